/* Stand-in for the MFAds ad SDK (not served): there is no ad here, so every load answers "no ad" through its error callback. */
package com.mfads.core.reward;

import com.mfads.model.EasyAdError;

public interface EARewardVideoListener {
    void onAdSucceed();

    void onAdExposure();

    void onAdFailed(EasyAdError error);

    void onAdClicked();

    void onVideoCached();

    void onVideoComplete();

    void onVideoSkip();

    void onAdClose();

    void onAdReward();

    void onRewardServerInf(EARewardServerCallBackInf inf);
}
