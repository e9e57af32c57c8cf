/* Stand-in for the MFAds ad SDK (not served): there is no ad here, so every load answers "no ad" through its error callback. */
package com.mfads.core.banner;

import com.mfads.model.EasyAdError;

public interface EABannerListener {
    void onAdClose();

    void onAdExposure();

    void onAdFailed(EasyAdError error);

    void onAdClicked();

    void onAdSucceed();
}
