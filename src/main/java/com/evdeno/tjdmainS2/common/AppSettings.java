package com.evdeno.tjdmainS2.common;

import android.content.Context;

import com.evdeno.tjdmainS2.utils.SharedPreferenceUtil;

/**
 * The older version's stored ad switch: the flag the splash screen saves from the server's app
 * features ("FirstOpenScreenAd" of {@link SharedPreferenceUtil}), read by the ad reload screen.
 */
public class AppSettings {

    private final SharedPreferenceUtil prefs;

    public AppSettings(Context context) {
        prefs = new SharedPreferenceUtil(context);
    }

    public boolean isAdEnabled() {
        return prefs.getFirstOpenScreenAd();
    }

    public void setAdEnabled(boolean enabled) {
        prefs.setFirstOpenScreenAd(enabled);
    }
}
