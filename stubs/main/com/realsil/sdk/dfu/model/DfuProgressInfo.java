// Stand-in for the Realtek DFU SDK (not served): a transfer's progress (e bytes in all, f sent, g percent).
package com.realsil.sdk.dfu.model;

public class DfuProgressInfo {
    public int e;
    public int f;
    public int g;
}
