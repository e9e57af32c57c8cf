package com.evdeno.common.storage.enums;

/**
 * 二维码类型
 */
public enum WristbandQrCodeEnum {
    WECHAT_RECEIVING_CODE,//微信收款
    WECHAT_BUSINESS_CARD,//微信名片
    ALIPAY_RECEIVING_CODE,//支付宝收款
    ALIPAY_BUSINESS_CARD,//支付宝名片
    FACEBOOK_CARD,//Facebook
    INSTAGRAM_CARD,//Instagram
    LINE_CARD,//Line
    TIKTOK_CARD,//抖音/TikTok
    TWITTER_CARD,//Twitter
    WHATSAPP_CARD,//Whatsapp
    PAYPAL_CARD,//Paypal


    /**
     * QQ types follow PAYPAL_CARD, so their ordinals are 11 and 12.
     */
    QQ_RECEIVING_CODE,//QQ收款
    QQ_BUSINESS_CARD,//QQ名片
}
