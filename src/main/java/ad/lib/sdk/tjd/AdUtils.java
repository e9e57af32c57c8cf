package ad.lib.sdk.tjd;

import android.app.Activity;
import android.content.Context;

import com.unad.sdk.UNADSplash;

/**
 * The older version's ad helper: whether this build shows the domestic ads (then no splash ad page
 * is shown) and the splash ad of the overseas build, from the UNAD SDK.
 */
public class AdUtils {

    /** This build is the overseas one: its launch goes through the splash ad page. */
    private static final boolean AD_IN_CN = false;

    private static Context appContext;

    public static void init(Context context) {
        appContext = context.getApplicationContext();
    }

    public static boolean isAdInCN() {
        return AD_IN_CN;
    }

    /** Loads the splash ad into the activity; the listener hears loaded, failed (no ad) or closed. */
    public static void loadAd(Context context, Activity activity, int appIcon, UNADSplash.AdViewListener listener) {
        if (appContext == null) init(context);
        new UNADSplash(activity, listener).loadAd();
    }
}
