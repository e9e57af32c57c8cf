/*
 * Holds the fixed identifiers the SDK helpers read, all returned as constant strings: ad app ids
 * for debug and release builds, PayPal client ids, ad slot ids and keys for other services.
 */
package privinex.sdk;

public class AppSdkCfg {

    /**
     * Shared log tag used by ADHelper and Log, so their output can be filtered under one name.
     */
    static final String TAG = "AD_SDK_EN";
    static final String AD_APPID_DEBUG = "YOUR_AD_APP_ID_DEBUG";
    static final String AD_APPID_RELEASE = "YOUR_AD_APP_ID_RELEASE";

    public static final String getAppKepByUM() {
        return "YOUR_UMENG_APP_KEY";
    }

    // paypal配置
    public static final String paypalClient_SANBOX =
            "YOUR_PAYPAL_CLIENT_ID_SANDBOX";
    public static final String paypalClient_LIVE =
            "YOUR_PAYPAL_CLIENT_ID_LIVE";

    public static final String getADDialMarket() {
        // 表盘市场广告位
        return "YOUR_AD_DIAL_MARKET_ID";
    }

    public static final String getADSplash() {
        // 闪屏广告位
        return "YOUR_AD_SPLASH_ID";
    }

    public static final String getAppChannelTag() {
        return "Lefun Health";
    }

    /**
     * 获取tjdsdk appkey
     */
    public static final String getAppKeyByTJD() {
        return "YOUR_TJD_APP_KEY";
    }

    /**
     * 获取tjdsdk appid
     */
    public static final String getAppIdByTJD() {
        return "YOUR_TJD_APP_ID";
    }
}
