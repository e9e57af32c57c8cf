package com.evdeno.lelife.netMoudle;

import libs.tjd_module_net.log.TJDNetLog;

/**
 * Notes that a request was skipped because the phone had no network; counts the skips.
 */
public class NetWorkHelper {

    private static final NetWorkHelper instance = new NetWorkHelper();
    private int notAvailableCount;

    public static NetWorkHelper getInstance() {
        return instance;
    }

    public synchronized void notifyNetNotAvailable() {
        notAvailableCount++;
        TJDNetLog.log("network not available, request skipped (" + notAvailableCount + ")");
    }
}
