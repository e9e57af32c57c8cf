/* Stand-in for the UNAD ad SDK's splash ad (not served): there is no ad here, so a load answers "no ad" through onAdViewFailed. */
package com.unad.sdk;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import com.unad.sdk.dto.AdError;

public class UNADSplash {

    public interface AdViewListener {
        void onAdViewLoaded();

        void onAdViewFailed(AdError error);

        void onAdViewClose();
    }

    /** Error code of "no ad to show". */
    public static final int NO_AD = 40020;

    private final Activity activity;
    private final AdViewListener listener;

    public UNADSplash(Activity activity, AdViewListener listener) {
        this.activity = activity;
        this.listener = listener;
    }

    /** Answers "no ad" (asynchronously, as the SDK does). */
    public void loadAd() {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (listener != null) listener.onAdViewFailed(new AdError(NO_AD, "no ad"));
            }
        });
    }
}
