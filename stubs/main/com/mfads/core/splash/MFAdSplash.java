/* Stand-in for the MFAds ad SDK (not served): there is no ad here, so every load answers "no ad" through its error callback. */
package com.mfads.core.splash;

import android.app.Activity;
import android.view.ViewGroup;

import com.mfads.MFAds;

public class MFAdSplash {
    private final EASplashListener listener;

    public MFAdSplash(Activity activity, ViewGroup container, EASplashListener listener) {
        this.listener = listener;
    }

    public void setShowInSingleActivity(boolean single) {
    }

    public SupplierInf getSupplierInf() {
        return new SupplierInf();
    }

    public void loadAndShow() {
        MFAds.post(() -> listener.onAdFailed(MFAds.NO_AD));
    }

    /** Which ad network served the ad; none here. */
    public static class SupplierInf {
        public String tag = "";
    }
}
