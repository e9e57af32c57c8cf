/*
 * Builds one watch's trend charts for a date from the local health store. GetTrendData fills a
 * Health_TrendPageData in a fixed order: the previous night's sleep split, then one bucket at a
 * time for steps, distance, energy, sleep, heart rate and blood pressure, and last the axis tops.
 * Add converts one bucket's step sums, Average reduces measurement rows to one value, and Month
 * moves across year ends for the yearly buckets. Each x label list ends up the same length as its
 * y list.
 */
package com.melroRen.tjdmain.contr;

import com.evdeno.tjdmainS2.Applct;
import com.evdeno.tjdmainS2.R;
import com.melroRen.tjdmain.L4M;
import com.melroRen.tjdmain.db.database.HealthDaoImpl;
import com.melroRen.tjdmain.utils.L4DateUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * The trend tab's charts from what the sync stored: by hour for a day (0), by day for the week (1)
 * and month (2) that end on the date, by month for the year (3). Distance, kcal and sleep hours
 * are kept in tenths (the charts show them divided by ten).
 */
public class Health_Trend {

    public static class Health_TrendPageData {
        public String stepUnit, mileageUnit, calopieUnit;
        public List<String> xData_step = new ArrayList<>(), xData_sleep = new ArrayList<>();
        public List<String> xData_heart = new ArrayList<>(), xData_bloodpress = new ArrayList<>();
        public List<Integer> YValue_step = new ArrayList<>(), YValue_Distance = new ArrayList<>(), YValue_energy = new ArrayList<>();
        public List<Integer> YValue_sleep = new ArrayList<>(), YValue_heart = new ArrayList<>(), YValue_bloodpress = new ArrayList<>();
        /** 1: the steps are in tenths. Distance: 1 tenths of km, 2 tenths of miles. */
        public int YValue_step_unit_flg, YValue_Distance_unit_flg;
        /**
         * Axis tops, each set by Top from its finished y list, so they are filled only after every
         * bucket is added.
         */
        public int maxSetp, maxDistance, maxenergy, maxSleep, maxHeart, maxbloodpress;
        /** The night before the date: minutes awake, light, deep and in all. */
        public float Sober, Light, Deep, sum;
    }

    public static Health_TrendPageData GetTrendData(String mac, String date, int type) {
        HealthDaoImpl dao = HealthDaoImpl.getInstance(Applct.getInstance());
        String day = L4DateUtils.getDate_1to01(date);
        // Only the exact string "CM KG" selects kilometres; any other value, null included, gives
        // miles.
        boolean metric = "CM KG".equals(L4M.GetUser_Unit());
        Health_TrendPageData d = new Health_TrendPageData();
        d.stepUnit = Applct.getInstance().getString(R.string.strId_steps);
        d.mileageUnit = Applct.getInstance().getString(metric ? R.string.strid_km : R.string.strId_Mile);
        d.calopieUnit = Applct.getInstance().getString(R.string.strId_dka);
        d.YValue_Distance_unit_flg = metric ? 1 : 2;
        // Kilometres to miles factor used by Add; 1 leaves distance in tenths of a kilometre.
        double perKm = metric ? 1 : 0.6213712;

        // The night window runs from 22:00 on the day before the date to 10:00.
        Health_Sleep.HealthSleepData night = Health_Sleep.GetSleep_Data(mac, L4DateUtils.getDTStr_iToday(day, -1), "22:00:00", "10:00:00");
        d.Sober = night.Sober / 60f;
        d.Light = night.Light / 60f;
        d.Deep = night.Deep / 60f;
        d.sum = night.sum / 60f;

        if (type == 0) {
            // Per hour: steps, metres and kcal summed over the rows; a row's hour must be 0..23 or
            // the index throws.
            long[][] hours = new long[24][3];
            for (HealthDaoImpl.StepRow r : dao.StepHours(mac, day)) {
                hours[r.hour][0] += r.steps;
                hours[r.hour][1] += r.metres;
                hours[r.hour][2] += r.kcal;
            }
            for (int h = 0; h < 24; h++) {
                d.xData_step.add(String.valueOf(h));
                Add(d, hours[h][0], hours[h][1], hours[h][2], perKm);
            }
            d.xData_sleep.add(day.substring(5));
            // If Light and Deep are in seconds, dividing by 360 gives tenths of an hour: 25200 s
            // of light plus deep sleep gives 70 (7.0 h).
            d.YValue_sleep.add(Math.round((night.Light + night.Deep) / 360f));
            for (Health_HeartBldPrs.HrtDiz h : Health_HeartBldPrs.Day(mac, HealthDaoImpl.HR, day)) {
                d.xData_heart.add(h.time);
                d.YValue_heart.add(h.value);
            }
            for (Health_HeartBldPrs.HrtDiz h : Health_HeartBldPrs.Day(mac, HealthDaoImpl.BP, day)) {
                d.xData_bloodpress.add(h.time);
                d.YValue_bloodpress.add(h.value);
            }
        } else {
            // periods ending on the date: days (week, month) or months (year)
            int count = type == 1 ? 7 : type == 2 ? 31 : 12;
            // Counting i down puts the oldest period first; the last bucket (i = 0) is the date's
            // own day or month.
            for (int i = count - 1; i >= 0; i--) {
                String from, to, label;
                if (type == 3) {
                    String month = Month(day, -i);
                    from = month + "-01";
                    // to is the first day after the period; StepDays below gets to minus one day,
                    // the period's last day.
                    to = Month(day, -i + 1) + "-01";
                    label = month;
                } else {
                    from = L4DateUtils.getDTStr_iToday(day, -i);
                    to = L4DateUtils.getDTStr_iToday(from, 1);
                    // Month and day are parsed as ints, so "03" and "05" give "3/5".
                    label = Integer.parseInt(from.substring(5, 7)) + "/" + Integer.parseInt(from.substring(8));
                }
                long steps = 0, metres = 0, kcal = 0;
                for (HealthDaoImpl.StepRow r : dao.StepDays(mac, from, L4DateUtils.getDTStr_iToday(to, -1))) {
                    steps += r.steps;
                    metres += r.metres;
                    kcal += r.kcal;
                }
                d.xData_step.add(label);
                Add(d, steps, metres, kcal, perKm);
                long asleep = 0;
                // The sleep window runs from 22:00 before the first day to 10:00 on the last day,
                // so each bucket counts the nights that end in it.
                for (HealthDaoImpl.SleepRow r : dao.Sleep(mac, L4DateUtils.getDTStr_iToday(from, -1) + " 22:00", L4DateUtils.getDTStr_iToday(to, -1) + " 10:00")) {
                    if (r.state == 2 || r.state == 3) asleep += r.minutes;
                }
                d.xData_sleep.add(label);
                // Minutes divided by 6 give tenths of an hour: 450 minutes gives 75 (7.5 h).
                d.YValue_sleep.add((int) Math.round(asleep / 6.0));
                d.xData_heart.add(label);
                // Average gives 0 for a period with no measurements.
                d.YValue_heart.add(Average(dao.Measures(mac, HealthDaoImpl.HR, from, to)));
                d.xData_bloodpress.add(label);
                d.YValue_bloodpress.add(Average(dao.Measures(mac, HealthDaoImpl.BP, from, to)));
            }
        }
        d.maxSetp = Top(d.YValue_step);
        d.maxDistance = Top(d.YValue_Distance);
        d.maxenergy = Top(d.YValue_energy);
        d.maxSleep = Top(d.YValue_sleep);
        d.maxHeart = Top(d.YValue_heart);
        d.maxbloodpress = Top(d.YValue_bloodpress);
        return d;
    }

    private static void Add(Health_TrendPageData d, long steps, long metres, long kcal, double perKm) {
        d.YValue_step.add((int) steps);
        // Metres / 100 gives tenths of a km: 12345 m gives 123, or in miles 123.45 × 0.6213712 ≈
        // 76.7, which rounds to 77.
        d.YValue_Distance.add((int) Math.round(metres / 100.0 * perKm));
        // Kcal times 10 keeps energy in tenths, like distance and sleep.
        d.YValue_energy.add((int) (kcal * 10));
    }

    private static int Average(List<HealthDaoImpl.MeasureRow> rows) {
        if (rows.isEmpty()) return 0;
        double sum = 0;
        for (HealthDaoImpl.MeasureRow r : rows) sum += r.v1;
        return (int) Math.round(sum / rows.size());
    }

    /** The axis top: the highest value rounded up to a multiple of 4 tens (at least 40). */
    private static int Top(List<Integer> values) {
        int max = 0;
        for (int v : values) max = Math.max(max, v);
        // Values are rounded up to a multiple of 40: a max of 123 gives 162 / 40 = 4, so 160; an
        // exact 80 stays 80. Since max starts at 0, negative values and an empty list give 40.
        return Math.max(40, (max + 39) / 40 * 40);
    }

    /** "yyyy-MM" so many months from the date's month. */
    private static String Month(String day, int months) {
        int y = Integer.parseInt(day.substring(0, 4)), m = Integer.parseInt(day.substring(5, 7)) - 1 + months;
        // floorDiv and floorMod carry negative offsets into earlier years: month 02 with −3 gives
        // m = −2, so the year drops by one and the month becomes 11.
        y += Math.floorDiv(m, 12);
        m = Math.floorMod(m, 12) + 1;
        return String.format(java.util.Locale.US, "%04d-%02d", y, m);
    }
}
