/*
 * Typed getters and setters over one private preferences file, with each key named after its
 * accessor. Setters write with apply, so the in-memory value changes at once and the disk write
 * follows in the background. Alarm edits are first cached under *_mid keys, and setClockId_mid
 * then copies them into per-clock keys, so callers must set the switch before calling it.
 */
package com.evdeno.tjdmainS2.utils;

import android.content.Context;
import android.content.SharedPreferences;

/** The older screens' saved settings (one preferences file). */
public class SharedPreferenceUtil {

    /**
     * Every instance opens the same named file, and the platform hands all of them one shared
     * object, so a value set through one instance is seen by the others.
     */
    private final SharedPreferences sp;

    public SharedPreferenceUtil(Context context) {
        sp = context.getSharedPreferences("tjdmainS2_prefs", Context.MODE_PRIVATE);
    }

    /**
     * Unset string keys read as the empty string, never null, so callers cannot tell an unset key
     * from a saved empty value.
     */
    public String getAppUserID() {
        return sp.getString("AppUserID", "");
    }

    public void setAppUserID(String value) {
        sp.edit().putString("AppUserID", value).apply();
    }

    public String getDrinkHour() {
        return sp.getString("DrinkHour", "");
    }

    public void setDrinkHour(String value) {
        sp.edit().putString("DrinkHour", value).apply();
    }

    public String getDrinkMinute() {
        return sp.getString("DrinkMinute", "");
    }

    public void setDrinkMinute(String value) {
        sp.edit().putString("DrinkMinute", value).apply();
    }

    public String getSedHour() {
        return sp.getString("SedHour", "");
    }

    public void setSedHour(String value) {
        sp.edit().putString("SedHour", value).apply();
    }

    public String getSedMinute() {
        return sp.getString("SedMinute", "");
    }

    public void setSedMinute(String value) {
        sp.edit().putString("SedMinute", value).apply();
    }

    public String getPolicyDocVersion() {
        return sp.getString("PolicyDocVersion", "");
    }

    public void setPolicyDocVersion(String value) {
        sp.edit().putString("PolicyDocVersion", value).apply();
    }

    public String getPolicyDocURL() {
        return sp.getString("PolicyDocURL", "");
    }

    public void setPolicyDocURL(String value) {
        sp.edit().putString("PolicyDocURL", value).apply();
    }

    public String getMovTarget() {
        return sp.getString("MovTarget", "");
    }

    public void setMovTarget(String value) {
        sp.edit().putString("MovTarget", value).apply();
    }

    public String getTargetStep() {
        return sp.getString("TargetStep", "");
    }

    public String getReciprocal() {
        return sp.getString("Reciprocal", "");
    }

    public void setReciprocal(String value) {
        sp.edit().putString("Reciprocal", value).apply();
    }

    public String getFMSex() {
        return sp.getString("FMSex", "");
    }

    public void setFMSex(String value) {
        sp.edit().putString("FMSex", value).apply();
    }

    public void setU_Name(String value) {
        sp.edit().putString("U_Name", value).apply();
    }

    public String getPullWatchDimen() {
        return sp.getString("PullWatchDimen", "");
    }

    public void setPullWatchDimen(String value) {
        sp.edit().putString("PullWatchDimen", value).apply();
    }

    public void setDeviceDimension(String value) {
        sp.edit().putString("DeviceDimension", value).apply();
    }

    /**
     * Unset boolean keys read as false here; DialDefault and DialDefaultBg further down default to
     * true instead.
     */
    public boolean getPrivacyEnable() {
        return sp.getBoolean("PrivacyEnable", false);
    }

    public void setPrivacyEnable(boolean value) {
        sp.edit().putBoolean("PrivacyEnable", value).apply();
    }

    public boolean getFirstOpenApp() {
        return sp.getBoolean("FirstOpenApp", false);
    }

    public void setFirstOpenApp(boolean value) {
        sp.edit().putBoolean("FirstOpenApp", value).apply();
    }

    public boolean getPermLaucharActEnable() {
        return sp.getBoolean("PermLaucharActEnable", false);
    }

    public void setPermLaucharActEnable(boolean value) {
        sp.edit().putBoolean("PermLaucharActEnable", value).apply();
    }

    public boolean getFirstOpenScreenAd() {
        return sp.getBoolean("FirstOpenScreenAd", false);
    }

    public void setFirstOpenScreenAd(boolean value) {
        sp.edit().putBoolean("FirstOpenScreenAd", value).apply();
    }

    public boolean getPhyRes() {
        return sp.getBoolean("PhyRes", false);
    }

    public void setPhyRes(boolean value) {
        sp.edit().putBoolean("PhyRes", value).apply();
    }

    public long getLastRequestLocationTime() {
        return sp.getLong("LastRequestLocationTime", 0L);
    }

    public void setLastRequestLocationTime(long value) {
        sp.edit().putLong("LastRequestLocationTime", value).apply();
    }


    // the alarm being edited (cache of the last one saved on the edit page)

    public void setClockHour_mid(String value) {
        // Like the other *_mid setters, this only fills the cache; no per-clock key is written
        // here.
        sp.edit().putString("ClockHour_mid", value).apply();
    }

    public void setClockMinute_mid(String value) {
        sp.edit().putString("ClockMinute_mid", value).apply();
    }

    public void setClockInterval_mid(String value) {
        sp.edit().putString("ClockInterval_mid", value).apply();
    }

    /** Day 0 (Sunday) .. 6 of clock clockId. */
    public void setWeek_day_mid(int day, int clockId, boolean value) {
        // Example: day 3 of clock 2 is stored under WeekDay_mid_2_3, so each clock keeps its own
        // seven flags.
        sp.edit().putBoolean("WeekDay_mid_" + clockId + "_" + day, value).apply();
    }

    /**
     * A value of 1 means on; setClockId_mid copies whether this value equals 1 into the clock's
     * SwitchEnable key, so call this first.
     */
    public void setSwitch_mid(int value) {
        sp.edit().putInt("Switch_mid", value).apply();
    }

    /** The clock the cached values belong to; it also keeps that clock's id and the cached switch. */
    public void setClockId_mid(int clockId) {
        // Reads Switch_mid at the moment of the call. Example: clockId 11 with Switch_mid 1 writes
        // ClockId_mid 11, ClockId_11 "b" and SwitchEnable_11 true in one edit.
        sp.edit().putInt("ClockId_mid", clockId)
                .putString("ClockId_" + clockId, Integer.toHexString(clockId))
                .putBoolean("SwitchEnable_" + clockId, sp.getInt("Switch_mid", 0) == 1)
                .apply();
    }

    /** The id (hex) of clock i once it was edited, else null. */
    public String getClockId(int i) {
        // Returns null, not "", for a clock never saved through setClockId_mid.
        return sp.getString("ClockId_" + i, null);
    }

    public boolean getSwitchEnable(int clockId) {
        // Returns false for a clock never saved through setClockId_mid.
        return sp.getBoolean("SwitchEnable_" + clockId, false);
    }

    // the dial picture chosen for the watch and the watch's screen size; a different watch clears them

    public void setDialImagePath(String value) {
        sp.edit().putString("DialImagePath", value).apply();
    }

    public void setDeviceWidth(int value) {
        sp.edit().putInt("DeviceWidth", value).apply();
    }

    public void setDeviceHeight(int value) {
        sp.edit().putInt("DeviceHeight", value).apply();
    }

    /** The watch's screen shape (2 round). */
    public void setDeviceType(Integer value) {
        // A null value is stored as 0, the same as the getter's default for an unset key.
        sp.edit().putInt("DeviceType", value == null ? 0 : value).apply();
    }

    public int getDeviceType() {
        return sp.getInt("DeviceType", 0);
    }

    // the older dial and wallpaper screens: the picture pushed last, the screen size, the time's
    // place and colour on the dial, and whether the watch shows its default background

    public android.graphics.Bitmap getDialImagePath() {
        // Decodes the file on every call; returns null when no path is saved or when BitmapFactory
        // cannot decode the file at that path.
        String path = getDialImagePathString();
        return path == null ? null : android.graphics.BitmapFactory.decodeFile(path);
    }

    /**
     * Reads the same DialImagePath key that setDialImagePath writes; unlike the string getters
     * above, it defaults to null.
     */
    public String getDialImagePathString() {
        return sp.getString("DialImagePath", null);
    }

    public void setDialBgImage(String value) {
        sp.edit().putString("DialBgImage", value).apply();
    }

    /**
     * Returns 0 until a watch's size has been saved.
     */
    public int getDeviceWidth() {
        return sp.getInt("DeviceWidth", 0);
    }

    public int getDeviceHeight() {
        return sp.getInt("DeviceHeight", 0);
    }

    public int getContentColor() {
        // Defaults to opaque white when no colour has been saved.
        return sp.getInt("ContentColor", android.graphics.Color.WHITE);
    }

    public void setContentColor(int value) {
        sp.edit().putInt("ContentColor", value).apply();
    }

    public int getTimePosition() {
        return sp.getInt("TimePosition", 0);
    }

    public void setTimePosition(int value) {
        sp.edit().putInt("TimePosition", value).apply();
    }

    public int getTimeContentTop() {
        return sp.getInt("TimeContentTop", 0);
    }

    public void setTimeContentTop(int value) {
        sp.edit().putInt("TimeContentTop", value).apply();
    }

    public int getTimeContentBottom() {
        // When unset, the bottom reads 1 while the top reads 0.
        return sp.getInt("TimeContentBottom", 1);
    }

    public void setTimeContentBottom(int value) {
        sp.edit().putInt("TimeContentBottom", value).apply();
    }

    public boolean getDialDefault() {
        // Defaults to true when never saved.
        return sp.getBoolean("DialDefault", true);
    }

    public void setDialDefault(boolean value) {
        sp.edit().putBoolean("DialDefault", value).apply();
    }

    public int getWallperDefault() {
        return sp.getInt("WallperDefault", 0);
    }

    public void setWallperDefault(int value) {
        sp.edit().putInt("WallperDefault", value).apply();
    }

    public boolean getDialDefaultBg() {
        return sp.getBoolean("DialDefaultBg", true);
    }

    public void setDialDefaultBg(boolean value) {
        sp.edit().putBoolean("DialDefaultBg", value).apply();
    }

    public void setDialDefaultBackGround(boolean value) {
        // Stored under its own key; getDialDefaultBg reads DialDefaultBg, not this one.
        sp.edit().putBoolean("DialDefaultBackGround", value).apply();
    }
}
