/*
 * Static lookup tables for the card types, each keyed by the type number written as a decimal
 * string. urlMap gives a name prefix for each type, localHelpMap gives the help layout to show,
 * and setTitle sets the title bar text. Every lookup must build its key with "" + type, in the
 * same way the maps are filled; for example, type 8 becomes the key "8". isHelpGuide reports
 * whether a type has a urlMap entry.
 */
package com.evdeno.lelife.main.device;

import android.util.ArrayMap;

import com.evdeno.lelife.R;

import java.util.HashMap;

import libs.tjd_module_base.widget.TitleBar;

class CardUtils {

    /**
     * Holds 11 entries, each ending in an underscore. Types 4, 5 and 14 have no entry.
     */
    public static HashMap<String, String> urlMap = new HashMap<>();

    static {
        // The type constants are compile-time constants, so they can be used in this static block
        // even though they are declared further down.
        urlMap.put("" + CardUtils.typeAliWallet, "zfbPay_");
        urlMap.put("" + CardUtils.typeWXWallet, "wxPay_");
        urlMap.put("" + CardUtils.typeWXCard, "wxCard_");
        urlMap.put("" + CardUtils.typeDnaCode, "nucleicAcid_");
        urlMap.put("" + CardUtils.typeCardFacebook, "facebookCard_");
        urlMap.put("" + CardUtils.typeCardInstagram, "InstagramCard_");
        urlMap.put("" + CardUtils.typeCardLine, "lineCard_");
        urlMap.put("" + CardUtils.typeCardQQ, "qqCard_");
        urlMap.put("" + CardUtils.typeCardTiktok, "tiktokCard_");
        urlMap.put("" + CardUtils.typeCardTwitter, "twitterCard_");
        urlMap.put("" + CardUtils.typeCardWhatsApp, "whatAppCard_");
    }

    public static boolean isHelpGuide(int type) {
        // For example, type 8 returns true, while type 14 returns false even though it has an
        // entry in localHelpMap.
        return urlMap.containsKey("" + type);
    }


    // Local help layout for each card type
    public static ArrayMap<String, Integer> localHelpMap = new ArrayMap<>();

    static {
        // Several types share a layout. Types 4 and 5 have no entry, so get returns null for them.
        localHelpMap.put("" + CardUtils.typeWXWallet, R.layout.include_local_help_wallet_wechat);
        localHelpMap.put("" + CardUtils.typeWXCard, R.layout.include_local_help_card_wechat);
        localHelpMap.put("" + CardUtils.typeDnaCode, R.layout.include_local_help_dna);
        localHelpMap.put("" + CardUtils.typeAliWallet, R.layout.include_local_help_com_wallet);
        localHelpMap.put("" + CardUtils.typeWalletPaypal, R.layout.include_local_help_com_wallet);
        localHelpMap.put("" + CardUtils.typeCardQQ, R.layout.include_local_help_com_card);
        localHelpMap.put("" + CardUtils.typeCardFacebook, R.layout.include_local_help_com_card);
        localHelpMap.put("" + CardUtils.typeCardWhatsApp, R.layout.include_local_help_com_card);
        localHelpMap.put("" + CardUtils.typeCardTwitter, R.layout.include_local_help_com_card);
        localHelpMap.put("" + CardUtils.typeCardInstagram, R.layout.include_local_help_com_card);
        localHelpMap.put("" + CardUtils.typeCardLine, R.layout.include_local_help_com_card);
        localHelpMap.put("" + CardUtils.typeCardTiktok, R.layout.include_local_help_com_card);
    }

    /**
     *   type    title
     *   "1":    WeChat Wallet
     *   "2":    WeChat Card
     *   "3":    Alipay Wallet
     *   "4":    Alipay Card
     *   "5":    PayPal Wallet
     *   "6":    DNA Code
     *   "7":    QQ Card
     *   "8":    Facebook Card
     *   "9":    WhatsApp Card
     *   "10":   Twitter Card
     *   "11":   Instagram Card
     *   "12":   Line Card
     *   "13":   Tiktok Card
     *   "14":   PayPal Wallet
     */
    public static final int typeWXWallet = 1;
    public static final int typeWXCard = 2;
    public static final int typeAliWallet = 3;
    public static final int typeAliCard = 4;
    public static final int typePalWallet = 5;
    public static final int typeDnaCode = 6;
    public static final int typeCardQQ = 7;
    public static final int typeCardFacebook = 8;
    public static final int typeCardWhatsApp = 9;
    public static final int typeCardTwitter = 10;
    public static final int typeCardInstagram = 11;
    public static final int typeCardLine = 12;
    public static final int typeCardTiktok = 13;
    public static final int typeWalletPaypal = 14;

    /**
     * Types with no case, namely 4 and 5, leave the title unchanged.
     */
    public static void setTitle(int type, TitleBar titleBar) {
        switch (type) {
            case CardUtils.typeAliWallet: // "3"
                titleBar.setTitle(R.string.wallet_pay_ali);
                break;
            case CardUtils.typeWXWallet: // "1"
                titleBar.setTitle(R.string.wallet_pay_wechat);
                break;
            case CardUtils.typeWXCard: // "2"
                titleBar.setTitle(R.string.weixin);
                break;
            case CardUtils.typeDnaCode: // "6"
                titleBar.setTitle(R.string.dna_card);
                break;
            // Type 14 has its own title, while type 5 falls through with no title set.
            case CardUtils.typeWalletPaypal: // "14"
                titleBar.setTitle(R.string.wallet_pay_pal);
                break;
            case CardUtils.typeCardQQ: // "7"
                titleBar.setTitle(R.string.QQ);
                break;
            case CardUtils.typeCardFacebook: // "8"
                titleBar.setTitle(R.string.Facebook);
                break;
            case CardUtils.typeCardWhatsApp: // "9"
                titleBar.setTitle(R.string.WhatsApp);
                break;
            case CardUtils.typeCardTwitter: // "10"
                titleBar.setTitle(R.string.Twitter);
                break;
            case CardUtils.typeCardInstagram: // "11"
                titleBar.setTitle(R.string.Instagram);
                break;
            case CardUtils.typeCardLine: // "12"
                titleBar.setTitle(R.string.Line);
                break;
            case CardUtils.typeCardTiktok: // "13"
                titleBar.setTitle(R.string.Tiktok);
                break;
        }
    }
}
