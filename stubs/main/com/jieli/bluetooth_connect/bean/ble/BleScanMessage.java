// Stand-in for the JieLi bluetooth_connect SDK (not served): what a JieLi device advertises.
package com.jieli.bluetooth_connect.bean.ble;

public class BleScanMessage {
}
