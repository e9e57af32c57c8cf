// Stand-in for the Realtek DFU SDK (not served): a transfer's speed.
package com.realsil.sdk.dfu.model;

public class Throughput {
}
