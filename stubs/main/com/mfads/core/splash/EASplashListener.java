/* Stand-in for the MFAds ad SDK (not served): there is no ad here, so every load answers "no ad" through its error callback. */
package com.mfads.core.splash;

import com.mfads.model.EasyAdError;

public interface EASplashListener {
    void onAdSucceed();

    void onAdExposure();

    void onAdClicked();

    void onAdClose();

    void onAdFailed(EasyAdError error);
}
