package com.evdeno.common.storage.enums;

/**
 * The last three constants drop the MsgType prefix, so valueOf and any name-based lookup must use
 * them exactly as written. Reordering changes every later ordinal.
 */
public enum WristbandMessageType {

    /**
     * 电话
     */
    MsgTypeCall,
    /**
     * 短信
     */
    MsgTypeSMS,
    /**
     * QQ
     */
    MsgTypeQQ,
    /**
     * 微信
     */
    MsgTypeWechat,
    /**
     * facebook
     */
    MsgTypeFacebook,
    /**
     * twitter
     */
    MsgTypeTwitter,
    /**
     * linkin
     */
    MsgTypeLinkin,
    /**
     * whatsapp
     */
    MsgTypeWhatsApp,
    /**
     * Line
     */
    MsgTypeLine,
    /**
     * kakaotalk
     */
    MsgTypeKakaoTalk,
    /**
     * Facebook Messenger
     */
    MsgTypeFacebookMessenger,
    /**
     * instagram
     */
    MsgTypeInstagram,
    /**
     * WhatsApp business
     */
    MsgTypeWhatsAppBusiness,
    /**
     * viber
     */
    MsgTypeViber,
    /**
     * telegram
     */
    MsgTypeTelegram,
    /**
     * snapchat
     */
    MsgTypeSnapchat,
    /**
     * zalo
     */
    MsgTypeZalo,
    /**
     * outlook
     */
    MsgTypeOutlook,
    /**
     * sina weibo
     */
    MsgTypeSinaWeibo,
    /**
     * VK
     */
    MsgTypeVK,
    /**
     * TikTok
     */
    TikTok,
    /**
     * YouTube
     */
    YouTube,
    /**
     * Skype
     */
    Skype
}
