/*
 * Shows a splash ad when ads are allowed, checking with a server first if the stored setting does
 * not already allow them. On create, an enabled setting loads the ad at once; otherwise, with the
 * network up, a feature request is posted with this activity handed to AppFeatureCallback, and
 * with no network the activity finishes. handleResponse reads a reply, stores the flag and either
 * loads the ad or finishes. The loader is kept in splashAdLoader so the listener's show task can
 * call showAD on it later.
 */
package com.evdeno.tjdmainS2.ui_page.subActiity.ad;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import com.evdeno.lelife.common.utils.NetworkUtils;
import com.adgo.sdk.ADGOSplashAdLoader;
import com.lib.tjd.log.util.LogUtil;
import com.evdeno.tjdmainS2.utils.VersionUtil;
import com.evdeno.tjdmainS2.common.AppSettings;
import com.melroRen.tjdmain.Constants;
import com.utils.okhttp.OkHttpClientManager;

import org.json.JSONException;
import org.json.JSONObject;

public class ReloadSplashAdGoActivity extends Activity {

    private Activity activity;

    private ViewGroup adContainer;
    private AppSettings settings;
    View loadingView;

    /**
     * The loading view is made visible before loading starts and is hidden by ShowAdTask once the
     * ad has loaded; the returned loader is stored for that task's showAD call.
     */
    private void loadSplashAd() {
        loadingView.setVisibility(View.VISIBLE);
        splashAdLoader = melnovia.lib.sdk.tjd.AdUtils.loadAd(this, adContainer, new SplashAdListener(this));
    }

    /**
     * Stays null until loadAd returns; ShowAdTask reads it through the listener.
     */
    ADGOSplashAdLoader splashAdLoader = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(2131230740);
        activity = this;
        settings = new AppSettings(activity);
        adContainer = (ViewGroup) this.findViewById(2131100341);
        loadingView = this.findViewById(2131099716);
        // An enabled setting skips both the network check and the server request.
        boolean ad = settings.isAdEnabled();
        if (ad) {
            loadSplashAd();
        } else {
            LogUtil.log("网络可用:///" + NetworkUtils.isNetworkAvailable(activity));
            if (NetworkUtils.isNetworkAvailable(activity)) {
                String url = Constants.USER_OPEN_AD_SW;
                String appVer;
                appVer = VersionUtil.getVerName(activity);
                // The request carries the operation name getAppFt plus key, app id and version
                // name.
                OkHttpClientManager.postAsyn(url, new AppFeatureCallback(this), new OkHttpClientManager.Param("OpName", "getAppFt"), new OkHttpClientManager.Param("Key", "YOUR_API_KEY"), new OkHttpClientManager.Param("APPId", "YOUR_APP_ID"), new OkHttpClientManager.Param("APPVer", appVer));

            } else {
                finish();
            }
        }

    }
    /**
     * Expects status "OK" and a result that is itself a JSON string, parsed a second time.
     * Example: data "x-ad-y" contains "-ad-", so the flag is stored as true and the ad loads. An
     * OK reply without "-ad-" finishes but leaves the stored flag as it was; any other status
     * clears it.
     */
    public void handleResponse(String s){
        try {
            JSONObject jb = new JSONObject(s);
            if(jb.optString("status").equals("OK")){
                String result=jb.getString("result");
                JSONObject dataObj=new JSONObject(result);
                String str=dataObj.optString("data");
                if(str.contains("-ad-")){
                    settings.setAdEnabled(true);
                    // Same steps as loadSplashAd.
                    loadingView.setVisibility(View.VISIBLE);
                    splashAdLoader = melnovia.lib.sdk.tjd.AdUtils.loadAd(this, adContainer, new SplashAdListener(this));
                }
                else{
                    finish();
                }
            }
            else{
                settings.setAdEnabled(false);
                finish();
            }
        } catch (JSONException e) {
            // A malformed reply is printed and, as no ad is shown, the activity finishes.
            e.printStackTrace();
            finish();
        }
    }

}
