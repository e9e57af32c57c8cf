/*
 * Shows a fullscreen launch screen that may play an open-screen ad before handing over to
 * MainActivity. With a network, it posts a feature query to Constants.USER_OPEN_AD_SW.
 * parseJsonReg loads a splash ad only when the reply has status "OK" and its result's data
 * contains "-ad-", and loadSplashAd shows it only when AdUtils.isAdInCN() is false. No network, a
 * request error, a "Not Found" reply, bad JSON, ads turned off or a failed ad all lead to
 * goToMainActivity, which starts MainActivity and finishes this screen. On ad close, the static
 * MainActivity.hadLoadAD decides between just finishing and opening MainActivity.
 */
package com.evdeno.tjdmainS2.ui_page.subActiity.ad;

import ad.lib.sdk.tjd.AdUtils;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import com.squareup.okhttp.Request;
import com.evdeno.tjdmainS2.Applct;
import com.evdeno.tjdmainS2.MainActivity;
import com.evdeno.tjdmainS2.R;
import com.evdeno.tjdmainS2.ui_page.subActiity.BaseActivity;
import com.evdeno.tjdmainS2.utils.NetworkUtil;
import com.evdeno.tjdmainS2.utils.SharedPreferenceUtil;
import com.evdeno.tjdmainS2.utils.VersionUtil;
import com.melroRen.tjdmain.Constants;
import com.unad.sdk.UNADSplash;
import com.unad.sdk.dto.AdError;
import com.utils.okhttp.OkHttpClientManager;

import libs.tjd_module_base.log.core.TJDLog;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 开屏广告，结束后进入主页面
 */
public class SplashAdGoActivity extends BaseActivity {
    private final static String TAG = "SplashActivity";
    /**
     * Set to this in initView; goToMainActivity and the network helpers use it as their Context,
     * so they must not run before initView.
     */
    private  Activity mActivity;
    private SharedPreferenceUtil sharedPreferenceUtil;
    private ViewGroup mSplashContainer;
    /**
     * Covers the splash area until the ad view reports it has loaded, then is hidden so the ad
     * shows.
     */
    private View bg_view;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // 全屏显示
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(
                WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN
        );
        // requestWindowFeature must be called before the content view is set, so this order is
        // required.
        setContentView(R.layout.activity_splash);
        initView();
    }

    /**
     * 初始化视图
     */
    private void initView() {
        mActivity =this;
        sharedPreferenceUtil = new SharedPreferenceUtil(mActivity);
        mSplashContainer = (ViewGroup) findViewById(R.id.splashLayout);
        bg_view = findViewById(R.id.bg_view);

        TJDLog.log("网络可用:///"+ NetworkUtil.isNetworkAvailable(mActivity));
        // Without a network, the server query and the ad are skipped and the main page opens at
        // once.
        if (NetworkUtil.isNetworkAvailable(mActivity)){
            openScreenAd();
        }else{
            goToMainActivity();
        }
    }

    private void loadSplashAd() {
        // When AdUtils.isAdInCN() returns true, no ad is loaded and the main page opens at once.
        if (!AdUtils.isAdInCN()){
            AdUtils.loadAd(Applct.getInstance(), this, R.mipmap.ic_launcher, new UNADSplash.AdViewListener() {
                @Override
                public void onAdViewLoaded() {
                    bg_view.setVisibility(View.GONE);
                    TJDLog.log("onAdViewLoaded splash");
                }

                @Override
                public void onAdViewFailed(AdError error) {
                    TJDLog.log("onAdViewFailed:"+error.getCode()+"///"+error.getMessage());
                    // Navigation is posted to the UI thread so it runs there whichever thread the
                    // ad SDK calls back on.
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            goToMainActivity();
                        }
                    });
                }

                @Override
                public void onAdViewClose() {
                    TJDLog.log("onAdViewClose");
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // If the flag is already set, only this screen closes; otherwise
                            // MainActivity is started and the flag is set, so a later ad close
                            // just finishes.
                            if (MainActivity.hadLoadAD){
                                finish();
                            }else {
                                goToMainActivity();
                                MainActivity.hadLoadAD = true;
                            }
                        }
                    });
                }
            });
        }else {
            goToMainActivity();
        }
    }

    private void goToMainActivity() {
        Intent intent = new Intent(mActivity, MainActivity.class);
        startActivity(intent);
        finish();
    }

    private void openScreenAd() {
        TJDLog.log("AD 开始获取广告开关状态");
        String url = Constants.USER_OPEN_AD_SW;
        String APPVer = VersionUtil.getVerName(mActivity);
        // 参数数组
        OkHttpClientManager.Param[] paramsMine = {
                new OkHttpClientManager.Param("OpName", "getAppFt"),
                new OkHttpClientManager.Param("Key", "YOUR_API_KEY"),
                new OkHttpClientManager.Param("APPId", "YOUR_APP_ID"),
                new OkHttpClientManager.Param("APPVer", APPVer)
        };
        // 网络请求
        OkHttpClientManager.postAsyn(url, new OkHttpClientManager.ResultCallback<String>() {
            @Override
            public void onError(Request request, Exception e) {
                TJDLog.log("AD 获取app特征信息数据失败---->" + request);
                goToMainActivity();
            }

            @Override
            public void onResponse( String response) {
                TJDLog.log("AD 获取app特征信息数据---->" + response);
                // A plain "Not Found" body is not JSON, so it is checked before parsing and
                // treated as no ad config.
                if (response.equals("Not Found")){
                    goToMainActivity();
                }else {
                    parseJsonReg(response);
                }
            }
        }, paramsMine);

    }
    
    /**
     * Example: {"status":"OK","result":"{\"data\":\"x-ad-y\"}"} records the ad flag and loads the
     * ad, while data "x" opens the main page without touching the flag. The result value is read
     * as text and parsed again. A missing result throws JSONException, which the catch turns into
     * opening the main page.
     */
    public void parseJsonReg(String jsonReg) {
        // 创建JSONObject对象
        try {
            JSONObject jsonObject = new JSONObject(jsonReg);
            // 获取状态码
            String statusCode = jsonObject.optString("status");
            if (statusCode.equals("OK")){
                String result = jsonObject.getString("result");
                JSONObject resultJson = new JSONObject(result);

                String data = resultJson.optString("data");
                if (data.contains("-ad-")){
                    sharedPreferenceUtil.setFirstOpenScreenAd(true);
                    loadSplashAd();
                }else{
                    TJDLog.log("AD 广告没开 ");
                    goToMainActivity();
                }
            }else{
                // Only a non-OK status clears the ad flag; an OK reply without "-ad-" leaves it
                // unchanged.
                sharedPreferenceUtil.setFirstOpenScreenAd(false);
                goToMainActivity();
            }

        } catch (JSONException e) {
            e.printStackTrace();
            goToMainActivity();
        }
    }



}
