/*
 * Exposes typed getters and setters for individual app settings, each pairing a key constant from
 * the bottom of the class with a Preferences call and its own default. Missing strings read as ""
 * or, for the card-index settings, as NONE. Missing ints read as 0 and missing booleans as false,
 * except the weather flag, which defaults to true. The contact list is stored as fastjson text.
 */
package com.evdeno.lelife.common.utils;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.evdeno.lelife.main.home.model.ContactInfoBean;

import java.util.List;

public class SpHelper {
    /**
     * The private constructor keeps this class used only through its static members.
     */
    private SpHelper() {
    }

    /**
     * Returned by the card-index getters only when no value is stored, so callers can tell "never
     * set" apart from a stored empty string.
     */
    public static final String NONE = "NONE";
    /**
     * Public, unlike the other keys, so code outside this class can refer to this key directly.
     */
    public static final String realTimeHrName = "realTimeHr";

    public static String getShowCardIndex() {
        return Preferences.getString(showCardIndexName, NONE);
    }

    public static void setShowCardIndex(String showCardIndex) {
        Preferences.putString(showCardIndexName, showCardIndex);
    }

    public static String getHideCardIndex() {
        return Preferences.getString(hideCardIndexName, NONE);
    }

    public static void setHideCardIndex(String hideCardIndex) {
        Preferences.putString(hideCardIndexName, hideCardIndex);
    }
    
    public static String getToken() {
        // An absent token reads as "" through the one-argument getString.
        return Preferences.getString(loginTokenName);
    }

    public static void setToken(String token) {
        Preferences.putString(loginTokenName, token);
    }

    public static int getTimePosition() {
        // The time-dial settings read 0 when unset, and so do the content and colour indexes
        // below.
        return Preferences.getInt(timePositionName, 0);
    }

    public static void setTimePosition(int index) {
        Preferences.putInt(timePositionName, index);
    }

    public static int getTimeTopContent() {
        return Preferences.getInt(timeTopContentName, 0);

    }

    public static void setTimeTopContent(int index) {
        Preferences.putInt(timeTopContentName, index);
    }

    public static int getTimeBottomContent() {
        return Preferences.getInt(timeBottomContentName, 0);
    }

    public static void setTimeBottomContent(int index) {
        Preferences.putInt(timeBottomContentName, index);
    }

    public static int getTextColor() {
        return Preferences.getInt(textColorName, 0);
    }

    public static void setTextColor(int index) {
        Preferences.putInt(textColorName, index);
    }

    public static void setDialImagePath(String path) {
        Preferences.putString(dialImagePathName, path);
    }

    public static String getDialImagePath() {
        return Preferences.getString(dialImagePathName);
    }

    public static String getJieLiOTAFailureFile() {
        return Preferences.getString(jlOTAFailureFileName);
    }

    public static void setJieLiOTAFailureFile(String path) {
        Preferences.putString(jlOTAFailureFileName, path);
    }

    public static void setAccount(String path) {
        Preferences.putString(accountName, path);
    }

    public static String getAccount() {
        return Preferences.getString(accountName);
    }

    public static void setPhone(String phone) {
        Preferences.putString(phoneName, phone);
    }

    public static String getPhone() {
        return Preferences.getString(phoneName);
    }
    
    public static void setUserId(int userId) {
        // Qualifying with SpHelper selects the key constant, because the int parameter has the
        // same name and would shadow it.
        Preferences.putInt(SpHelper.userId, userId);
    }

    public static int getUserId() {
        return Preferences.getInt(SpHelper.userId, 0);
    }

    public static int getMemberFlag() {
        return Preferences.getInt(SpHelper.memberFlagName, 0);
    }

    public static void setMemberFlag(int memberFlag) {
        Preferences.putInt(SpHelper.memberFlagName, memberFlag);
    }
    
    public static String getMemberType() {
        return Preferences.getString(SpHelper.memberTypeName, "");
    }

    public static void setMemberType(String memberType) {
        Preferences.putString(SpHelper.memberTypeName, memberType);
    }

    public static long getLastSyncWeatherTime() {
        // The value is in seconds since the epoch; 0 means weather has never been synced.
        return Preferences.getLong(SpHelper.lastSyncWeatherTimeName, 0);
    }

    public static void setLastSyncWeatherTime() {
        // Milliseconds are divided down to seconds, so 1234567 ms is stored as 1234. Comparisons
        // against this value must use seconds too.
        Preferences.putLong(SpHelper.lastSyncWeatherTimeName, System.currentTimeMillis() / 1000);
    }

    public static String getLastSyncWeatherJson() {
        return Preferences.getString(SpHelper.lastSyncWeatherJsonName);
    }

    public static void setLastSyncWeatherJson(String json) {
        Preferences.putString(SpHelper.lastSyncWeatherJsonName,  json);
    }

    public static int getAltitude() {
        return Preferences.getInt(SpHelper.altitudeName, 0);
    }

    public static void setAltitude(int altitude) {
        Preferences.putInt(SpHelper.altitudeName, altitude);
    }

    public static void saveContacts(List<ContactInfoBean> beans) {
        Preferences.putString(SpHelper.contactsName, JSON.toJSONString(beans));
    }

    public static List<ContactInfoBean> getContacts() {
        // An empty default lets the isEmpty check below catch both a missing key and a cleared
        // list.
        String list = Preferences.getString(SpHelper.contactsName, "");

        if (!TextUtils.isEmpty(list)) {
            // Malformed stored text is not caught here, so fastjson's exception reaches the
            // caller.
            List<ContactInfoBean> beans = JSON.parseArray(list, ContactInfoBean.class);
            return beans;
        }

        // Returns null rather than an empty list when nothing is saved, so callers must check for
        // null.
        return null;
    }
    
    public static boolean getRealTimeHr() {
        return Preferences.getBoolean(SpHelper.realTimeHrName, false);
    }
    
    public static void setRealTimeHr(boolean b) {
        Preferences.putBoolean(SpHelper.realTimeHrName, b);
    }
    
    public static boolean getWeatherEnable() {
        // Weather is enabled by default, unlike real-time heart rate, and its key is written
        // inline rather than as a constant.
        return Preferences.getBoolean("weatherEnable", true);
    }

    public static void setWeatherEnable(boolean realTimeHr) {
        Preferences.putBoolean("weatherEnable", realTimeHr);
    }

    /**
     * These strings are the stored key names. Changing one leaves any data already saved under the
     * old name unreachable.
     */
    static final String showCardIndexName = "showCardIndexCfg";
    static final String hideCardIndexName = "hideCardIndexCfg";
    static final String loginTokenName = "loginToken";
    static final String timePositionName = "timePosition";
    static final String timeTopContentName = "timeTopContent";
    static final String timeBottomContentName = "timeBottomContent";
    static final String textColorName = "textColor";
    static final String dialImagePathName = "dialImagePath";
    static final String jlOTAFailureFileName = "";
    static final String accountName = "account";
    static final String phoneName = "phone";
    static final String userId = "userId";
    static final String memberFlagName = "memberFlag";
    static final String memberTypeName = "memberType";
    private static final String lastSyncWeatherTimeName = "lastSyncWeatherTime";
    private static final String lastSyncWeatherJsonName = "lastSyncWeatherJson";
    private static final String altitudeName = "altitude";
    private static final String contactsName = "contactList";
}
