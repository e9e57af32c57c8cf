/* Stand-in for the MFAds ad SDK (not served): there is no ad here, so every load answers "no ad" through its error callback. */
package com.mfads;

import android.app.Application;
import android.os.Handler;
import android.os.Looper;

import com.mfads.model.EALogLevel;
import com.mfads.model.EasyAdError;
import com.mfutils.callback.InitCallBack;

public class MFAds {
    /** Error every load reports. */
    public static final EasyAdError NO_AD = new EasyAdError("9901", "no ad");

    public static void setDebug(boolean debug, EALogLevel level) {
    }

    /** The SDK itself starts; it just never has an ad to show. */
    public static void init(Application application, String appId, InitCallBack callBack) {
        new Handler(Looper.getMainLooper()).post(callBack::onInitSuccess);
    }

    public static void post(Runnable runnable) {
        new Handler(Looper.getMainLooper()).post(runnable);
    }
}
