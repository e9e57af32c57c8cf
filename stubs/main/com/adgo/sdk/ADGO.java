/* Stand-in for the ADGO ad SDK (not served): there is no ad here, so a load answers "no ad" through onADError. */
package com.adgo.sdk;

import android.content.Context;

import com.adgo.sdk.dto.AdgoError;

public class ADGO {
    public interface InitCallback {
        void onSuccess();

        void onError(AdgoError error);
    }

    public static void initialize(String appId, Context context, InitCallback callback) {
        callback.onSuccess();
    }
}
