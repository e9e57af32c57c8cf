package com.evdeno.component.module.device;

/**
 * 设备连接状态
 */
public class DeviceState {
    /**
     * 连接失败
     */
    public static final int STATE_CONNECT_FAIL = -1;
    /**
     * 连接断开
     */
    public static final int STATE_NO_CONNECTION = 0;
    /**
     * 扫描中
     */
    public static final int STATE_SEARCHING = 1;
    /**
     * 连接中
     */
    public static final int STATE_CONNECTING = 2;

    /**
     * 已连接
     */
    public static final int STATE_CONNECTED = 3;

}
