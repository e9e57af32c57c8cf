package lib.tjd.tjd_sdk_lib.callback;

import lib.tjd.tjd_bt_lib.enums.BtConnState;

/**
 * Connection events of the watch link, delivered on the main thread.
 */
public interface BtConnCallback {

    void onConnState(BtConnState connState);

    /**
     * The device connected but lacks the watch's service.
     */
    void notSupport();
}
