/* Stand-in for the ADGO ad SDK (not served): there is no ad here, so a load answers "no ad" through onADError. */
package com.adgo.sdk;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.view.ViewGroup;

import com.adgo.sdk.dto.AdgoError;

public class ADGOSplashAdLoader {
    public interface ADGOSplashADListener {
        void onADClicked();

        void onADDismissed();

        void onADError(AdgoError error);

        void onADExposure();

        void onADLoaded(long expireTime);

        void onADPresent();

        void onADTick(long millisLeft);
    }

    private final ADGOSplashADListener listener;

    public ADGOSplashAdLoader(Activity activity, String unitId, ViewGroup container, int timeout, boolean fullScreen,
                              int logoRes, int holderRes, ADGOSplashADListener listener) {
        this.listener = listener;
    }

    public void loadAD() {
        new Handler(Looper.getMainLooper()).post(() -> listener.onADError(new AdgoError(9901, "no ad")));
    }

    /** Shows a loaded ad; none ever loads here. */
    public void showAD() {
    }
}
