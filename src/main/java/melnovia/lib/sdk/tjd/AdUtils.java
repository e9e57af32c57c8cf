/*
 * Starts the ADGO ad SDK and loads splash ads. init passes a fixed app id to ADGO.initialize and
 * logs only on success. loadAd builds a splash loader for the unit id returned by getAd_unid,
 * places it in the given container, starts loading, and returns the loader so the caller can hold
 * on to it.
 */
package melnovia.lib.sdk.tjd;

import android.app.Activity;
import android.content.Context;
import android.util.Log;
import android.view.ViewGroup;

import com.adgo.sdk.ADGO;
import com.adgo.sdk.ADGOSplashAdLoader;
import com.adgo.sdk.dto.AdgoError;

public class AdUtils {

    private static final String TAG = "MelnoViaUtils";
    /**
     * Returns true with no condition.
     */
    public static boolean isAdInCN() {
        return true;
    }

    static final String APPID_ADGO = "YOUR_ADGO_APP_ID";
    static final String ADGO_UNIT = "YOUR_ADGO_UNIT_ID";


    public static final String USER_APPID_Lefun = "YOUR_USER_APP_ID";
    public static final String USER_KEY_Lefun = "YOUR_USER_KEY";

    public static void init(Context context) {
        // A null context returns early without initializing the SDK.
        if (context == null)
            return;
        ADGO.initialize(APPID_ADGO, context, new ADGO.InitCallback() {
            @Override
            public void onSuccess() {
                Log.e(TAG, "ADGO onSuccess->");

            }

            // Initialization errors are dropped; nothing is logged or retried.
            @Override
            public void onError(AdgoError adgoError) {
            }
        });


    }


    public static ADGOSplashAdLoader loadAd(Activity activity, ViewGroup adContainer, ADGOSplashAdLoader.ADGOSplashADListener listener) {

        // The listener passed in is handed to the loader, and the two drawables come from this
        // module's resources.
        ADGOSplashAdLoader adGoSplashAdLoader = new ADGOSplashAdLoader(activity, getAd_unid(), adContainer, 0, true, R.drawable.ad_logo, R.drawable.ad_splash_holder, listener);
        adGoSplashAdLoader.loadAD();
        return adGoSplashAdLoader;
    }



    public static String getAd_unid()  {

        return ADGO_UNIT;

    }

}
