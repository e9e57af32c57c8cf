/* Stand-in for the MFAds ad SDK (not served): there is no ad here, so every load answers "no ad" through its error callback. */
package com.mfads.core.banner;

import android.app.Activity;
import android.view.ViewGroup;

import com.mfads.MFAds;

public class MFAdBanner {
    private final EABannerListener listener;

    public MFAdBanner(Activity activity, ViewGroup container, EABannerListener listener) {
        this.listener = listener;
    }

    public void setCsjExpressSize(int widthDp, int heightDp) {
    }

    public void loadAndShow() {
        MFAds.post(() -> listener.onAdFailed(MFAds.NO_AD));
    }
}
