/*
 * Seeds the program's database through the DAOs with step, sleep, heart-rate, blood-oxygen,
 * blood-pressure and temperature rows. Most rows belong to MAC and a few to OTHER. The tests then
 * check the per-day, per-month and per-range queries and the chart statistics. open runs before
 * each test and writes on the worker thread through bgRun, and every read goes through bg. The
 * OTHER rows carry outlying values, so a row of theirs leaking into a MAC-filtered query would
 * change a count, an order or an average.
 */
package com.evdeno.component.db;

import static com.evdeno.component.db.DbTestSupport.bg;
import static com.evdeno.component.db.DbTestSupport.bgRun;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import org.robolectric.RuntimeEnvironment;

import com.evdeno.component.db.base.BaseDataEntity;
import com.evdeno.component.db.bloodOxygen.BloodOxygenDataEntity;
import com.evdeno.component.db.bloodPressure.BloodPressureDataEntity;
import com.evdeno.component.db.heartRate.HeartRateDataEntity;
import com.evdeno.component.db.sleep.SleepDataEntity;
import com.evdeno.component.db.statistics.guoup.MaxAvgMinGroupInt;
import com.evdeno.component.db.statistics.guoup.MaxAvgMinGroupIntOfBp;
import com.evdeno.component.db.statistics.maxavgmin.MaxMinAvgInt;
import com.evdeno.component.db.statistics.maxavgmin.MaxMinAvgIntOfBp;
import com.evdeno.component.db.statistics.maxavgmin.SumAvgInt;
import com.evdeno.component.db.statistics.maxavgmin.SumStep;
import com.evdeno.component.db.step.StepDataEntity;
import com.evdeno.component.db.tem.TemDataEntity;
import com.evdeno.lelife.db.AppDatabase;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The health records the watch sends, stored and read back through the program's database
 * (AppDatabase.init, as MyApplication opens it) with the DAO calls the health services make for
 * the bound device's MAC. (The services themselves read that MAC from lelife.ble.BleDeviceUtil,
 * which is not in the build yet.)
 */
@RunWith(RobolectricTestRunner.class)
public class HealthRecordsTest {
    /**
     * The bound device; every sleep row and most other rows are stored under it.
     */
    private static final String MAC = "C0:11:22:33:44:55";
    /**
     * A second device whose rows have extreme values (99999 steps, heart rate 200), so filtering
     * by MAC shows in every result.
     */
    private static final String OTHER = "D0:99:88:77:66:55";
    private AppDatabase db;

    @Before
    public void open() throws Exception {
        // init sets AppDatabase.roomDatabase, which is read on the next line.
        AppDatabase.init(RuntimeEnvironment.getApplication());
        db = AppDatabase.roomDatabase;
        bgRun(() -> {
            // Four step days: two for MAC in one month, one for MAC in the next month, and one for
            // OTHER on MAC's first day. Only MAC's second day carries part data.
            db.stepDao().insertData(step(MAC, "2024-05-01", 8000, 300, 5000, ""), step(MAC, "2024-05-02", 12000, 500, 9000, "[{\"step\":120}]"),
                    step(MAC, "2024-06-01", 4000, 100, 2000, ""), step(OTHER, "2024-05-01", 99999, 9, 9, ""));
            // Both nights belong to MAC; the first sums to 120 + 240 + 30 = 390 minutes.
            db.sleepDao().insertData(sleep("2024-05-02", 120, 240, 30, "[{\"type\":1}]"), sleep("2024-05-03", 100, 200, 20, ""));
            // Each row yields one record of all four kinds with values derived from v. For v = 70
            // these are heart rate 70, oxygen 97, pressure 110 over 70 and wrist temperature 37.0.
            for (Object[] r : new Object[][]{{MAC, "2024-05-02 08:05:00", 70}, {MAC, "2024-05-02 08:50:00", 90}, {MAC, "2024-05-02 14:00:00", 80},
                    {MAC, "2024-05-03 10:00:00", 60}, {MAC, "2024-06-01 09:00:00", 100}, {OTHER, "2024-05-02 08:30:00", 200}}) {
                String mac = (String) r[0], date = (String) r[1];
                int v = (Integer) r[2];
                // base gives every kind the same date, seconds and dataId, so the four records of
                // one row share the same dataId.
                HeartRateDataEntity hr = base(new HeartRateDataEntity(), mac, date);
                hr.macAddress = mac;
                hr.value = v;
                db.heartRateDao().insertData(hr);
                BloodOxygenDataEntity bo = base(new BloodOxygenDataEntity(), mac, date);
                bo.macAddress = mac;
                // Integer division: for v = 60, 60 / 10 + 90 = 96; for v = 90 it gives 99.
                bo.value = v / 10 + 90;
                db.bloodOxygenDao().insertData(bo);
                BloodPressureDataEntity bp = base(new BloodPressureDataEntity(), mac, date);
                bp.macAddress = mac;
                bp.valueH = v + 40;
                bp.valueL = v;
                db.bloodPressureDao().insertData(bp);
                TemDataEntity tem = base(new TemDataEntity(), mac, date);
                tem.macAddress = mac;
                // Float division keeps tenths: for v = 60, 30 + 6.0 = 36.0; the forehead reading
                // stays 36.5 on every row.
                tem.wristTem = 30 + v / 10f;
                tem.foreHeadTem = 36.5f;
                db.temDao().insertData(tem);
            }
        });
    }

    @Test
    public void recordsAreReadBackPerDayMonthAndRangeForTheBoundDevice() throws Exception {
        // Only MAC's row for that day; its part data must come back verbatim.
        StepDataEntity[] day = bg(() -> db.stepDao().queryByDate(MAC, "2024-05-02"));
        assertEquals(1, day.length);
        assertEquals(12000, day[0].step);
        assertEquals("[{\"step\":120}]", day[0].partData);
        // The range list is newest first, and OTHER's 99999-step row on the first day is left out.
        assertArrayEquals(new String[]{"2024-05-02", "2024-05-01"}, dates(bg(() -> db.stepDao().queryByDuration(MAC, "2024-05-01", "2024-05-31"))));
        assertEquals(2, bg(() -> db.stepDao().queryByMonth(MAC, "2024-05")).length);

        SleepDataEntity[] night = bg(() -> db.sleepDao().queryByDate(MAC, "2024-05-02"));
        assertEquals(1, night.length);
        // 390 is the sum the sleep helper computed from the deep, light and awake minutes.
        assertEquals(390, night[0].sumSleep);
        assertEquals("[{\"type\":1}]", night[0].partData);
        assertEquals("23:10", night[0].sleepTime);
        assertArrayEquals(new String[]{"2024-05-03", "2024-05-02"}, dates(bg(() -> db.sleepDao().queryByDuration(MAC, "2024-05-01", "2024-05-31"))));
        assertEquals(2, bg(() -> db.sleepDao().queryByMonth(MAC, "2024-05")).length);

        // Per month, newest first, only the bound device's rows.
        String[] may = {"2024-05-03 10:00:00", "2024-05-02 14:00:00", "2024-05-02 08:50:00", "2024-05-02 08:05:00"};
        // The four MAC readings of that month; OTHER's reading between the two morning ones and
        // MAC's reading in the next month are both excluded.
        assertArrayEquals(may, dates(bg(() -> db.heartRateDao().queryByMonth(MAC, "2024-05"))));
        assertArrayEquals(may, dates(bg(() -> db.bloodPressureDao().queryByMonth(MAC, "2024-05"))));
        assertArrayEquals(may, dates(bg(() -> db.bloodOxygenDao().queryByMonth(MAC, "2024-05"))));
        TemDataEntity[] tems = bg(() -> db.temDao().queryByMonth(MAC, "2024-05"));
        assertArrayEquals(may, dates(tems));
        // tems[0] is the newest row, with v = 60, so its wrist value is 30 + 60 / 10f = 36.0.
        assertEquals(36.0f, tems[0].wristTem, 0.001f);
        assertEquals(36.5f, tems[0].foreHeadTem, 0.001f);
        // The latest MAC reading is the one in the next month, with value 100, not OTHER's 200.
        assertEquals(100, bg(() -> db.heartRateDao().queryLast(MAC)).value);
    }

    @Test
    public void statisticsForTheChartsOverallByDayMonthAndHour() throws Exception {
        // All MAC heart rates (70, 90, 80, 60, 100) give max 100, min 60 and average 400 / 5 = 80.
        assertStats(bg(() -> db.heartRateDao().statisticsMaxMinAvg(MAC)), 100, 60, 80);
        assertStats(bg(() -> db.heartRateDao().statisticsMaxMinAvg(MAC, "2024-05-02", "2024-05-02")), 90, 70, 80);
        // Group rows come back oldest first, unlike the record lists.
        MaxAvgMinGroupInt[] byDay = bg(() -> db.heartRateDao().statisticsMaxMinAvgGroup(MAC, "2024-05-01", "2024-05-31"));
        assertArrayEquals(new String[]{"2024-05-02", "2024-05-03"}, groupDates(byDay));
        assertStats(byDay[0], 90, 70, 80);
        // The first month holds 70, 90, 80 and 60, giving max 90, min 60 and average 300 / 4 = 75;
        // the second month holds 100 alone.
        MaxAvgMinGroupInt[] byMonth = bg(() -> db.heartRateDao().statisticsMaxMinAvgGroupByMonth(MAC, "2024-05-01", "2024-06-30"));
        assertArrayEquals(new String[]{"2024-05", "2024-06"}, groupDates(byMonth));
        assertStats(byMonth[0], 90, 60, 75);
        // 70 and 90 both fall in hour 08 and are labelled "08:00", with average 80; the reading of
        // 80 forms the "14:00" group.
        MaxAvgMinGroupInt[] byHour = bg(() -> db.heartRateDao().statisticsMaxMinAvgGroupByHour(MAC, "2024-05-02"));
        assertArrayEquals(new String[]{"08:00", "14:00"}, groupDates(byHour));
        assertStats(byHour[0], 90, 70, 80);

        // The month's oxygen values are 97, 99, 98 and 96, so the average of 390 / 4 = 97.5 reads
        // back as 97.
        assertStats(bg(() -> db.bloodOxygenDao().statisticsMaxMinAvg(MAC, "2024-05-01", "2024-05-31")), 99, 96, 97);
        // The first hour holds wrist values 37.0 and 39.0, giving 39, 37 and 38; the forehead's
        // 36.5 is not among them.
        assertStats(bg(() -> db.temDao().statisticsMaxMinAvgGroupByHour(MAC, "2024-05-02"))[0], 39, 37, 38);
        // The high values are 110, 130, 120, 100 and 140, so max 140; the low values are 70, 90,
        // 80, 60 and 100, so min 60 and average 80.
        MaxMinAvgIntOfBp bp = bg(() -> db.bloodPressureDao().statisticsMaxMinAvg(MAC));
        assertEquals(140, bp.maxValueH);
        assertEquals(60, bp.minValueL);
        assertEquals(80, bp.avgValueL);
        // The second day group holds the single reading v = 60, so its high value is 60 + 40 =
        // 100.
        MaxAvgMinGroupIntOfBp[] bpDays = bg(() -> db.bloodPressureDao().statisticsMaxMinAvgGroup(MAC, "2024-05-01", "2024-05-31"));
        assertEquals("2024-05-03", bpDays[1].date);
        assertEquals(100, bpDays[1].maxValueH);

        // Steps: totals and averages over the days walked, month sums, 10000-step days, all-time sum.
        SumAvgInt sum = bg(() -> db.stepDao().statisticsSumAvg(MAC, "2024-05-01", "2024-05-31"));
        // The MAC days of that month are 8000 and 12000 steps: total 20000 over two days, average
        // 10000 and max 12000. Calories are 300 + 500 = 800 and distance 5000 + 9000 = 14000;
        // OTHER's row is not counted.
        assertEquals(20000, sum.totalStep);
        assertEquals(10000, sum.avgStep);
        assertEquals(12000, sum.maxStep);
        assertEquals(800, sum.totalCalorie);
        assertEquals(14000, sum.totalDistance);
        // Months come back in ascending order: the first month totals 20000 and the second holds
        // the single 4000-step day.
        SumStep[] months = bg(() -> db.stepDao().statisticsTotalGroupByMonth(MAC, "2024-05-01", "2024-06-30"));
        assertEquals("2024-06", months[1].date);
        assertEquals(20000, months[0].totalStep);
        // No MAC is passed. Of that month's rows, MAC's 12000 and OTHER's 99999 reach 10000 steps,
        // while MAC's 8000 does not, giving 2.
        assertEquals(2, (int) bg(() -> db.stepDao().statisticsNumByDuration("2024-05-01", "2024-05-31")));
        // No MAC is passed and the sum runs up to the given day, so OTHER's 99999 counts and the
        // next month's 4000 does not.
        assertEquals(8000 + 12000 + 99999, (int) bg(() -> db.stepDao().statisticsSumStep("2024-05-31")));
    }

    /**
     * deviceCode is set to an empty string; the part data is stored as given.
     */
    private static StepDataEntity step(String mac, String date, int step, int cal, int dist, String part) {
        StepDataEntity e = base(new StepDataEntity(), mac, date);
        e.macAddress = mac;
        e.deviceCode = "";
        e.step = step;
        e.calorie = cal;
        e.distance = dist;
        e.partData = part;
        return e;
    }

    /**
     * Always stored under MAC. sumSleep is the sum of its parts, and bed and wake times are fixed.
     */
    private static SleepDataEntity sleep(String date, int deep, int light, int awake, String part) {
        SleepDataEntity e = base(new SleepDataEntity(), MAC, date);
        e.macAddress = MAC;
        e.sumDeep = deep;
        e.sumLight = light;
        e.sumAwake = awake;
        e.sumSleep = deep + light + awake;
        e.partData = part;
        e.sleepTime = "23:10";
        e.awakeTime = "06:40";
        return e;
    }

    /** The fields BleObservable sets on every record: date, seconds, user "0", dataId. */
    private static <T extends BaseDataEntity> T base(T e, String mac, String date) {
        // The date is kept as given; day strings and full timestamps both appear.
        e.date = date;
        // A 10-character day gets midnight appended so Timestamp.valueOf can parse it; the result
        // is epoch seconds in the JVM's default zone.
        e.time = java.sql.Timestamp.valueOf(date.length() == 10 ? date + " 00:00:00" : date).getTime() / 1000;
        e.userId = "0";
        // The key joins date, user and MAC, so the same date on two devices gives two rows instead
        // of one replacing the other.
        e.dataId = date + "_" + e.userId + "_" + mac + "_";
        return e;
    }

    /**
     * Dates in the order the query returned them, so assertArrayEquals checks order as well as
     * content.
     */
    private static String[] dates(BaseDataEntity[] rows) {
        String[] d = new String[rows.length];
        for (int i = 0; i < rows.length; i++) d[i] = rows[i].date;
        return d;
    }

    /**
     * For hour groups the date field holds labels such as "08:00".
     */
    private static String[] groupDates(MaxAvgMinGroupInt[] rows) {
        String[] d = new String[rows.length];
        for (int i = 0; i < rows.length; i++) d[i] = rows[i].date;
        return d;
    }

    /**
     * Each assertion is labelled so a failure names the field that differed.
     */
    private static void assertStats(MaxMinAvgInt s, int max, int min, int avg) {
        assertEquals("max", max, s.maxValue);
        assertEquals("min", min, s.minValue);
        assertEquals("avg", avg, s.avgValue);
    }
}
