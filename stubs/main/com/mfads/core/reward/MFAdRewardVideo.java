/* Stand-in for the MFAds ad SDK (not served): there is no ad here, so every load answers "no ad" through its error callback. */
package com.mfads.core.reward;

import android.app.Activity;

import com.mfads.MFAds;

public class MFAdRewardVideo {
    private final EARewardVideoListener listener;

    public MFAdRewardVideo(Activity activity, EARewardVideoListener listener) {
        this.listener = listener;
    }

    public void loadAndShow() {
        MFAds.post(() -> listener.onAdFailed(MFAds.NO_AD));
    }
}
