package com.melroRen.tjdmain.contr;

import com.evdeno.tjdmainS2.Applct;
import com.melroRen.tjdmain.db.database.HealthDaoImpl;
import com.melroRen.tjdmain.utils.L4DateUtils;

import java.util.Locale;

/** The sleep page's data: one night of the watch, as the sync stored it. */
public class Health_Sleep {

    public static class HealthSleepData {
        /** Seconds awake, in light and in deep sleep, and all together. */
        public long Sober, Light, Deep, sum;
        public String awakeHour = "0", awakeMinute = "0", lightHour = "0", lightMinute = "0";
        public String deepHour = "0", deepMinute = "0", sumHour = "0", sumMinute = "0";
        /** "0" poor (under 5 hours), "1" fair (under 7), "2" good, "3" no sleep stored. */
        public String sleelLevel = "3";
    }

    /**
     * The night of a date: the stretches that start from the date's startTime to its endTime, or,
     * when startTime is the later one ("22:00:00" to "10:00:00"), to the next day's endTime.
     */
    public static HealthSleepData GetSleep_Data(String mac, String date, String startTime, String endTime) {
        String day = L4DateUtils.getDate_1to01(date);
        String endDay = startTime.compareTo(endTime) > 0 ? L4DateUtils.getDTStr_iToday(day, 1) : day;
        HealthSleepData d = new HealthSleepData();
        for (HealthDaoImpl.SleepRow r : HealthDaoImpl.getInstance(Applct.getInstance())
                .Sleep(mac, day + " " + startTime.substring(0, 5), endDay + " " + endTime.substring(0, 5))) {
            long s = r.minutes * 60L;
            if (r.state == 3) d.Deep += s;
            else if (r.state == 2) d.Light += s;
            else d.Sober += s;
        }
        d.sum = d.Sober + d.Light + d.Deep;
        d.awakeHour = Hours(d.Sober);
        d.awakeMinute = Minutes(d.Sober);
        d.lightHour = Hours(d.Light);
        d.lightMinute = Minutes(d.Light);
        d.deepHour = Hours(d.Deep);
        d.deepMinute = Minutes(d.Deep);
        d.sumHour = Hours(d.sum);
        d.sumMinute = Minutes(d.sum);
        long asleep = d.Light + d.Deep;
        d.sleelLevel = d.sum == 0 ? "3" : asleep >= 7 * 3600 ? "2" : asleep >= 5 * 3600 ? "1" : "0";
        return d;
    }

    static String Hours(long seconds) {
        return String.valueOf(seconds / 3600);
    }

    static String Minutes(long seconds) {
        return String.format(Locale.US, "%d", seconds % 3600 / 60);
    }
}
