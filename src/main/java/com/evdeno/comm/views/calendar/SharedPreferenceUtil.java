package com.evdeno.comm.views.calendar;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Settings of the older reminder screens: five alarm clocks (id, repeat, interval, week mask,
 * hour, minute, on/off and each weekday's on/off), the drink and sedentary reminder times and the
 * chosen gender text. The text getters give null when nothing is stored.
 */
public class SharedPreferenceUtil {

    private static final String FILE = "comm_reminders";
    private final SharedPreferences sp;

    public SharedPreferenceUtil(Context context) {
        sp = context.getSharedPreferences(FILE, Context.MODE_PRIVATE);
    }

    private String get(String key) {
        return sp.getString(key, null);
    }

    private void put(String key, String value) {
        sp.edit().putString(key, value).apply();
    }

    public String getClockId(int i) {
        return get("clock_id_" + i);
    }

    public void setClockId(int i, String id) {
        put("clock_id_" + i, id);
    }

    public void setClockRet(int i, String ret) {
        put("clock_ret_" + i, ret);
    }

    public String getClockInterval(int i) {
        return get("clock_interval_" + i);
    }

    public void setClockInterval(int i, String interval) {
        put("clock_interval_" + i, interval);
    }

    public String getClockWeek(int i) {
        return get("clock_week_" + i);
    }

    public void setClockWeek(int i, String week) {
        put("clock_week_" + i, week);
    }

    public String getClockHour(int i) {
        return get("clock_hour_" + i);
    }

    public void setClockHour(int i, String hour) {
        put("clock_hour_" + i, hour);
    }

    public String getClockMinute(int i) {
        return get("clock_minute_" + i);
    }

    public void setClockMinute(int i, String minute) {
        put("clock_minute_" + i, minute);
    }

    public boolean getSwitchEnable(int i) {
        return sp.getBoolean("clock_switch_" + i, false);
    }

    public void setSwitchEnable(int i, boolean on) {
        sp.edit().putBoolean("clock_switch_" + i, on).apply();
    }

    /** Whether clock i rings on weekday day (0..6). */
    public boolean getWeek_day(int day, int i) {
        return sp.getBoolean("clock_day_" + i + "_" + day, false);
    }

    public void setWeek_day(int day, int i, boolean on) {
        sp.edit().putBoolean("clock_day_" + i + "_" + day, on).apply();
    }

    public String getDrinkHour() {
        return get("drink_hour");
    }

    public void setDrinkHour(String hour) {
        put("drink_hour", hour);
    }

    public String getDrinkMinute() {
        return get("drink_minute");
    }

    public void setDrinkMinute(String minute) {
        put("drink_minute", minute);
    }

    public String getSedHour() {
        return get("sed_hour");
    }

    public String getSedMinute() {
        return get("sed_minute");
    }

    public void setFMSex(String sex) {
        put("fm_sex", sex);
    }
}
