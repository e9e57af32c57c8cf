package com.melroRen.tjdmain.contr;

import android.content.Context;
import android.content.SharedPreferences;

import com.evdeno.tjdmainS2.Applct;
import com.melroRen.tjdmain.L4M;

/**
 * Today's steps page data of the older screens: the daily step target, kept per watch, and its
 * sending to the watch.
 */
public class Health_TodayPedo {

    private static final String PREFS = "L4M_Pedo";

    private static SharedPreferences prefs() {
        return Applct.getInstance().getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    /** The step target stored for this watch ("" when none is). */
    public static String DevInfoDoTarget(String mac) {
        return prefs().getString("target_" + mac, "");
    }

    /** Stores the step target for the connected watch and sends it to the watch (type 1). */
    public static void TargetSett1(String target) {
        prefs().edit().putString("target_" + L4M.GetConnectedMAC(), target).apply();
        TargetMsgs(target);
    }

    /** Sends the step target to the watch; its answer comes as ("RETGoal", "OK"). */
    public static String TargetMsgs(String target) {
        return L4Command.StepTargetSet(Integer.parseInt(target));
    }

    /** The today page's figures of a date, as text. */
    public static class TodayStepPageData {
        public String step = "0", distance = "0.00", energy = "0", sleep = "0:00", heart = "--", bloodPrs = "--";
        /** Distance unit: "1" km (metric), "3" miles. */
        public String distanceUnit = "1";
        /** "0" the date is today, "1" yesterday, "2" another day. */
        public String day = "2";
    }

    /** A date's steps, distance, kcal, last night's sleep, and the last heart rate and blood pressure of the watch. */
    public static TodayStepPageData GetHealth_Data(String mac, String date) {
        String dayStr = com.melroRen.tjdmain.utils.L4DateUtils.getDate_1to01(date);
        String today = com.melroRen.tjdmain.utils.L4DateUtils.getDate();
        TodayStepPageData d = new TodayStepPageData();
        long steps = 0, metres = 0, kcal = 0;
        com.melroRen.tjdmain.db.database.HealthDaoImpl dao = com.melroRen.tjdmain.db.database.HealthDaoImpl.getInstance(Applct.getInstance());
        java.util.List<com.melroRen.tjdmain.db.database.HealthDaoImpl.StepRow> rows = dao.StepDays(mac, dayStr, dayStr);
        if (rows.isEmpty()) rows = dao.StepHours(mac, dayStr);
        for (com.melroRen.tjdmain.db.database.HealthDaoImpl.StepRow r : rows) {
            steps += r.steps;
            metres += r.metres;
            kcal += r.kcal;
        }
        boolean metric = "CM KG".equals(L4M.GetUser_Unit());
        d.step = String.valueOf(steps);
        d.distanceUnit = metric ? "1" : "3";
        d.distance = String.format(java.util.Locale.US, "%.2f", metres / 1000.0 * (metric ? 1 : 0.6213712));
        d.energy = String.valueOf(kcal);
        Health_Sleep.HealthSleepData sleep = Health_Sleep.GetSleep_Data(mac,
                com.melroRen.tjdmain.utils.L4DateUtils.getDTStr_iToday(dayStr, -1), "22:00:00", "10:00:00");
        d.sleep = sleep.sumHour + ":" + String.format(java.util.Locale.US, "%02d", sleep.sum % 3600 / 60);
        d.heart = Health_HeartBldPrs.GetHeart_Data(mac, dayStr).HeartRate;
        d.bloodPrs = Health_HeartBldPrs.GetBldPrs_Data(mac, dayStr).BloodPrs;
        d.day = dayStr.equals(today) ? "0" : dayStr.equals(com.melroRen.tjdmain.utils.L4DateUtils.getDTStr_iToday(today, -1)) ? "1" : "2";
        return d;
    }
}
