/*
 * Holds the SDK-wide application context and configuration as a singleton. init builds it and then
 * starts the link manager, and getInstance throws until init has run.
 */
package lib.tjd.tjd_sdk_lib.manager;

import android.app.Application;
import android.content.Context;

import lib.tjd.tjd_sdk_lib.cfg.BtConfig;
import lib.tjd.tjd_sdk_lib.manager.core.BtManager;

/**
 * Entry point of the wristband SDK: holds the application context and the configuration.
 * init must run (from Application.onCreate) before the link is used.
 */
public class BtSDK {

    private static volatile BtSDK instance;

    private final Context context;
    private BtConfig btConfig = new BtConfig();

    private BtSDK(Context context) {
        this.context = context;
    }

    /**
     * Each call replaces the instance, so a second init drops the earlier configuration for a
     * fresh default one; BtManager.init then resets the link.
     */
    public static void init(Application application) {
        synchronized (BtSDK.class) {
            instance = new BtSDK(application.getApplicationContext());
        }
        BtManager.getInstance().init(application.getApplicationContext());
    }

    public static BtSDK getInstance() {
        if (instance == null) {
            throw new IllegalStateException("BtSDK.init(Application) has not run");
        }
        return instance;
    }

    public Context getContext() {
        return context;
    }

    public BtConfig getBtConfig() {
        return btConfig;
    }

    public void setBtConfig(BtConfig btConfig) {
        // A null configuration is swapped for the defaults, so getBtConfig never returns null.
        this.btConfig = btConfig == null ? new BtConfig() : btConfig;
    }
}
