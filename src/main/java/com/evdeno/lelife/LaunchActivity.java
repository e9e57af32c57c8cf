/*
 * Splash screen that gates startup on the privacy agreement, then shows a splash ad or moves on to
 * MainActivity. With consent already stored, loadADCfg picks the splash ad or a one-second wait
 * from the cached ad config; without consent, the privacy dialog appears after one second. Apart
 * from declining the agreement, every path ends in goToMain.
 */
package com.evdeno.lelife;

import android.os.Bundle;
import android.os.Handler;
import android.view.View;

import com.evdeno.lelife.common.base.BaseActivity;
import com.evdeno.lelife.common.utils.Preferences;
import com.evdeno.lelife.databinding.ActivityLaunchBinding;
import com.evdeno.lelife.main.mine.AgreementActivity;
import com.evdeno.lelife.netMoudle.entity.ad.ADData;
import com.evdeno.lelife.utils.GsonUtils;
import com.evdeno.lelife.widget.PrivacyDialog;

import libs.tjd_module_base.log.core.TJDLog;

import privinex.sdk.ADHelper;

public class LaunchActivity extends BaseActivity {

    private ActivityLaunchBinding binding;

    /**
     * Carries the delayed dialog and navigation tasks; onDestroy clears it so neither runs after
     * the activity is gone.
     */
    public Handler mHandler = new Handler();

    @Override
    protected View loadLayoutView() {
        binding = ActivityLaunchBinding.inflate(getLayoutInflater());
        return binding.getRoot();
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        if (Preferences.getBoolean("TJD_AGREE_PRIVACY", false)) {
            loadADCfg();
        } else {
            mHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    showPrivacyDialog();
                }
            }, 1000);
        }
    }

    /**
     * 加载广告配置
     */
    private void loadADCfg() {
        ADData adData = Preferences.getObj("TJD_AD_MAIN", ADData.class);
        TJDLog.log("adData = " + GsonUtils.getGson().toJson(adData));
        // The ad is used only when a cached config exists with status "1" and affiliate type "2";
        // a missing config or any other value waits one second and opens MainActivity.
        if (adData != null && "1".equals(adData.getStatus()) && "2".equals(adData.getAdvertAffiliateType())) {
            TJDLog.log("加载第三方广告");
            loadAd();
        } else {
            mHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    goToMain();
                }
            }, 1000);
        }
    }

    private void loadAd() {
        TJDLog.log("ADHelper.getInstance().getInitResult() = " + ADHelper.getInstance().getInitResult());
        // Both an ad error and the ad closing continue to MainActivity, so neither outcome leaves
        // the user on this screen.
        ADHelper.getInstance().loadADBySplash(this, binding.splashContainer, binding.llLogo, new ADHelper.ADListener() {
            @Override
            public void onError() {
                goToMain();
            }

            @Override
            public void onClose() {
                goToMain();
            }
        });
    }

    private void showPrivacyDialog() {
        PrivacyDialog privacyDialog = new PrivacyDialog(this, new PrivacyDialog.Callback() {
            @Override
            public void callback(int position) {
                switch (position) {
                    case PrivacyDialog.DISAGREE:
                        finish();
                        break;
                    // Agreeing stores the flag read in initView, starts the SDKs MyApplication
                    // holds back until consent, and goes straight to the splash ad without reading
                    // the cached ad config.
                    case PrivacyDialog.AGREE:
                        Preferences.putBoolean("TJD_AGREE_PRIVACY", true);
                        MyApplication.initThirdSDK();
                        loadAd();
                        break;
                    // The policy and agreement entries open AgreementActivity with type 1 or 2 and
                    // do not move past this screen.
                    case PrivacyDialog.PRIVACY_POLICY:
                        AgreementActivity.start(mContext, 1);
                        break;
                    case PrivacyDialog.USER_AGREEMENT:
                        AgreementActivity.start(mContext, 2);
                        break;
                }
            }
        });
        privacyDialog.show();
    }

    @Override
    protected void onDestroy() {
        mHandler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }

    private void goToMain() {
        // Posted to the main thread because it is reached from the ad listener's callbacks as well
        // as from the handler.
        runOnUiThread(() -> {
            MainActivity.start(mContext);
            finish();
        });
    }
}
