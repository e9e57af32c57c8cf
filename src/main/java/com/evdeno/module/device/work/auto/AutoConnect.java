package com.evdeno.module.device.work.auto;

/**
 * The auto-connect strategy: whether it is on for the current connection (on for a
 * scan-and-connect, off for a direct connect) and whether it has been started since the last link
 * came up. The reconnects themselves are the watch link's own (BtManager reconnects a dropped
 * watch by its configuration).
 */
public class AutoConnect {

    private static final AutoConnect INSTANCE = new AutoConnect();

    private boolean openStrategy;
    private boolean started;

    public static AutoConnect getInstance() {
        return INSTANCE;
    }

    public void setOpenStrategy(boolean open) {
        openStrategy = open;
    }

    public void startAutoConnect() {
        started = true;
    }
}
