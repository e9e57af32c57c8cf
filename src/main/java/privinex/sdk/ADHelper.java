/*
 * Wraps the MFAds advertising SDK behind one shared instance. init starts the SDK with the debug
 * or release app id, records the outcome, reports it to an optional InitResultCallback and also
 * sets up PayPal checkout. Each loadAD method builds an ad object with an anonymous listener that
 * logs every SDK event and forwards close and failure to the caller's ADListener; the reward video
 * also forwards success and reward. Set the callback before init so the result reaches it;
 * getInitResult can be polled afterwards.
 */
package privinex.sdk;

import android.app.Activity;
import android.app.Application;
import android.graphics.Color;
import android.os.Handler;
import android.view.View;
import android.view.ViewGroup;

import com.mfads.MFAds;
import com.mfads.core.banner.EABannerListener;
import com.mfads.core.banner.MFAdBanner;
import com.mfads.core.reward.EARewardServerCallBackInf;
import com.mfads.core.reward.EARewardVideoListener;
import com.mfads.core.reward.MFAdRewardVideo;
import com.mfads.core.splash.EASplashListener;
import com.mfads.core.splash.MFAdSplash;
import com.mfads.model.EALogLevel;
import com.mfads.model.EasyAdError;
import com.mfads.utils.ScreenUtil;
import com.mfutils.callback.InitCallBack;

public class ADHelper {

    /**
     * 初始化结果：成功
     */
    public static int RESULT_OK = 0;

    /**
     * 初始化结果：失败
     */
    public static int RESULT_FAILURE = 1;

    /**
     * 初始化结果回调
     */
    public interface InitResultCallback{
        /**
         * Receives RESULT_OK or RESULT_FAILURE.
         */
        void onInitResult(int res);
    }

    /**
     * Created eagerly when the class loads; the private constructor makes getInstance the only way
     * to reach it.
     */
    private static ADHelper adGoHelper = new ADHelper();

    /**
     * 初始化结果回调
     */
    private InitResultCallback initResultCallback;

    public void setInitResultCallback(InitResultCallback initResultCallback) {
        this.initResultCallback = initResultCallback;
    }

    /**
     * 初始化结果
     * -1-还未初始化完成
     * 0-初始化成功
     * 1-初始化失败
     */
    private int initResult = -1;

    public int getInitResult(){
        return initResult;
    }

    /**
     * Cleared of all pending callbacks and messages as soon as the SDK reports either result.
     */
    private Handler handler = new Handler();

    /**
     * 是否已强制超时，为true时不再回调初始化结果
     */
    private boolean isForceTimeout = false;

    /**
     * 开屏广告
     */
    private MFAdSplash easySplash = null;

    private ADHelper() {
    }

    public static ADHelper getInstance() {
        return adGoHelper;
    }

    /**
     * Resets the result to -1 and the timeout flag to false before each start, so a repeated call
     * reports afresh. isDebug selects both the SDK log mode and which AppSdkCfg app id is used.
     */
    public void init(Application application, boolean isDebug) {
        MFAds.setDebug(isDebug, EALogLevel.HIGH);
        initResult = -1;

        isForceTimeout = false;

        String appId;
        android.util.Log.e(AppSdkCfg.TAG, "广告SDK初始化");
        InitCallBack initCallBack = new InitCallBack() {
            @Override
            public void onInitSuccess() {
                // Runs before the result is stored, so nothing still queued on the handler runs
                // once the outcome is known.
                handler.removeCallbacksAndMessages(null);
                android.util.Log.e(AppSdkCfg.TAG, "广告SDK初始化 onInitSuccess");
                // The result is stored even when isForceTimeout is set, so getInitResult stays
                // accurate although the callback is skipped.
                initResult = RESULT_OK;

                if (isForceTimeout) {
                    return;
                }

                if (initResultCallback != null){
                    initResultCallback.onInitResult(RESULT_OK);
                }
            }

            @Override
            public void onInitFail(EasyAdError easyAdError) {
                handler.removeCallbacksAndMessages(null);
                android.util.Log.e(AppSdkCfg.TAG, "广告SDK初始化 onInitFail = " + easyAdError.toString());
                initResult = RESULT_FAILURE;

                if (isForceTimeout) {
                    return;
                }

                if (initResultCallback != null){
                    initResultCallback.onInitResult(RESULT_FAILURE);
                }
            }
        };

        if (isDebug) {
            appId = AppSdkCfg.AD_APPID_DEBUG;
            MFAds.init(application, appId, initCallBack);
        } else {
            appId = AppSdkCfg.AD_APPID_RELEASE;
            MFAds.init(application, appId, initCallBack);
        }

        // PayPal is configured on every init call, in debug and release alike, whether or not the
        // ad SDK later succeeds.
        PaypalHelper.getInstance().initPayPal(application);
    }

    // 显示开屏广告
    public void loadADBySplash(Activity activity, ViewGroup contentView, ViewGroup logoAdLayout, ADListener listener) {
        // The splash is kept in a field because onAdSucceed reads its supplier info. The field is
        // assigned before loadAndShow, so it is set by the time the listener fires.
        easySplash = new MFAdSplash(activity, contentView, new EASplashListener() {
            @Override
            public void onAdSucceed() {
                android.util.Log.e(AppSdkCfg.TAG, "loadADBySplash->onAdSucceed");
                // On success the logo layout is shown only for the supplier tagged csj; for other
                // suppliers it waits until exposure.
                if ("csj".equals(easySplash.getSupplierInf().tag)) {
                    if (logoAdLayout != null){
                        logoAdLayout.setVisibility(View.VISIBLE);
                    }
                }
            }

            @Override
            public void onAdExposure() {
                android.util.Log.e(AppSdkCfg.TAG, "loadADBySplash->onAdExposure");
                // On exposure the container gets a white background and the logo layout is shown
                // for every supplier; either view may be null.
                if (contentView != null){
                    contentView.setBackgroundColor(Color.WHITE);
                }

                if (logoAdLayout != null){
                    logoAdLayout.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onAdClicked() {
                android.util.Log.e(AppSdkCfg.TAG, "loadADBySplash->onAdClicked");
            }

            @Override
            public void onAdClose() {
                android.util.Log.e(AppSdkCfg.TAG, "loadADBySplash->onAdClose");
                if (listener != null) {
                    listener.onClose();
                }
            }

            @Override
            public void onAdFailed(EasyAdError easyAdError) {
                android.util.Log.e(AppSdkCfg.TAG, "loadADBySplash->onAdFailed" + easyAdError.toString());
                if (listener != null) {
                    listener.onError();
                }
            }
        });

        easySplash.setShowInSingleActivity(true);
        android.util.Log.e(AppSdkCfg.TAG, "广告请求中");
        easySplash.loadAndShow();
    }

    /**
     * 加载并展示激励视频广告
     */
    public void loadADByAward(Activity activity, ADListener listener) {
        // Unlike the splash, the reward video is held only in a local variable. Its listener
        // forwards load success and the reward grant as well as close and failure.
        MFAdRewardVideo easyRewardVideo;

        EARewardVideoListener easyRewardVideoListener = new EARewardVideoListener() {

            @Override
            public void onAdSucceed() {
                android.util.Log.e(AppSdkCfg.TAG, "广告加载成功");
                if (listener != null) {
                    listener.onAdSucceed();
                }
            }

            @Override
            public void onAdExposure() {
                android.util.Log.e(AppSdkCfg.TAG, "广告展示");
            }

            @Override
            public void onAdFailed(EasyAdError easyAdError) {
                // Failure details go only to the log, so the ADListener's onError receives no
                // error information.
                android.util.Log.e(AppSdkCfg.TAG, "广告加载失败 code=" + easyAdError.code + " msg=" + easyAdError.msg);

                if (listener != null) {
                    listener.onError();
                }
            }

            @Override
            public void onAdClicked() {
                android.util.Log.e(AppSdkCfg.TAG, "广告点击");
            }

            @Override
            public void onVideoCached() {
                android.util.Log.e(AppSdkCfg.TAG, "广告缓存成功");
            }

            @Override
            public void onVideoComplete() {
                android.util.Log.e(AppSdkCfg.TAG, "视频播放完毕");
            }

            @Override
            public void onVideoSkip() {
                android.util.Log.e(AppSdkCfg.TAG, "onVideoSkip");
            }

            //关闭广告时回调此方法
            @Override
            public void onAdClose() {
                android.util.Log.e(AppSdkCfg.TAG, "广告关闭");
                if (listener != null) {
                    listener.onClose();
                }
            }

            @Override
            public void onAdReward() {
                android.util.Log.e(AppSdkCfg.TAG, "激励发放");
                if (listener != null) {
                    listener.onAdReward();
                }
            }

            @Override
            public void onRewardServerInf(final EARewardServerCallBackInf obj) {

            }
        };
        easyRewardVideo = new MFAdRewardVideo(activity, easyRewardVideoListener);

        easyRewardVideo.loadAndShow();
    }

    public void loadADByBanner(final Activity activity, final ViewGroup adContainer, final ADListener listener) {
        // Returns without any listener call when activity is null.
        if (null == activity) {
            return;
        }
        android.util.Log.e("AD_SDK_EN", "开始请求Banner广告");

        EABannerListener bannerListener;

        bannerListener = new EABannerListener() {
            @Override
            public void onAdClose() {
                android.util.Log.e(AppSdkCfg.TAG, "广告关闭");
                if (null == activity) {
                    return;
                }
                // Visibility changes are posted with runOnUiThread so they run on the UI thread,
                // whichever thread delivers the callback. The container is hidden on close and
                // shown on success.
                activity.runOnUiThread(() -> {
                    adContainer.setVisibility(View.GONE);
                });
                if (listener != null) {
                    listener.onClose();
                }
            }

            @Override
            public void onAdExposure() {
                android.util.Log.e(AppSdkCfg.TAG, "广告展现");
            }

            @Override
            public void onAdFailed(EasyAdError easyAdError) {
                android.util.Log.e(AppSdkCfg.TAG, "广告加载失败 code=" + easyAdError.code + " msg=" + easyAdError.msg);
                if (listener != null) {
                    listener.onError();
                }
            }

            @Override
            public void onAdClicked() {
                android.util.Log.e(AppSdkCfg.TAG, "广告点击");
            }

            @Override
            public void onAdSucceed() {
                android.util.Log.e(AppSdkCfg.TAG, "广告加载成功");
                if (null == activity) {
                    return;
                }
                activity.runOnUiThread(() -> {
                    adContainer.setVisibility(View.VISIBLE);
                });
            }
        };
        MFAdBanner banner;
        banner = new MFAdBanner(activity, adContainer, bannerListener);
        // Width is the screen width converted from pixels to dp, and height keeps a 640 by 100
        // ratio. If the width comes back as 360 dp, the height is 360 / 640 * 100 = 56.25,
        // truncated to 56.
        int banWidth = ScreenUtil.px2dip(activity, ScreenUtil.getScreenWidth(activity));
        int banHeight = (int) (banWidth / 640.0 * 100.0);
        //设置Banner广告尺寸
        banner.setCsjExpressSize(banWidth, banHeight);

        banner.loadAndShow();
    }

    public void destroy() {

    }

    /**
     * Subclasses must implement onClose and onError. The other three methods default to doing
     * nothing, so subclasses override only the ones they need.
     */
    public static abstract class ADListener {
        /**
         * 广告SDK回调，广告关闭
         */
        public abstract void onClose();

        /**
         * 广告SDK回调，广告加载失败
         */
        public abstract void onError();

        /**
         * 广告SDK回调，广告加载成功
         */
        public void onAdSucceed(){
            // nothing
        }

        /**
         * 广告SDK回调，视频激励
         */
        public void onAdReward(){
            // nothing
        }

        /**
         * 广告SDK回调，返回加载完成的广告view
         */
        public void onLoadADView(Object obj){
            // nothing
        }
    }
}
