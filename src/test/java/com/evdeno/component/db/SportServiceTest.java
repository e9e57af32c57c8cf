/*
 * Inserts four sport records through SportServiceImpl on the worker thread, then checks its
 * listener-based queries. These cover range listing, the latest records per type, sums per type
 * and overall, and the day and month chart rows. Three records fall in one month: two of type 1 on
 * one day and one of type 2 on a later day. A fourth, of type 1, falls in the next month, so each
 * result shows which range and type filters applied.
 */
package com.evdeno.component.db;

import static com.evdeno.component.db.DbTestSupport.bgRun;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import com.evdeno.component.db.sport.SportDataEntity;
import com.evdeno.component.db.sport.SportServiceImpl;
import com.evdeno.component.db.sport.count.SportChartRow;
import com.evdeno.component.db.sport.count.SportCountPackBean;
import com.evdeno.lelife.db.AppDatabase;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Sport records: read back per range and type, summed and counted for the sport charts. */
@RunWith(RobolectricTestRunner.class)
public class SportServiceTest {

    @Test
    public void sportRecordsAreListedSummedAndCounted() throws Exception {
        AppDatabase.init(RuntimeEnvironment.getApplication());
        SportServiceImpl service = SportServiceImpl.getInstance();
        // insertData runs on the worker, where Room accepts it, and has finished when bgRun
        // returns, so the reads below use answer without retrying.
        bgRun(() -> service.insertData(run("2024-05-02 07:00:00", 1, 5000, 300, 1800), run("2024-05-02 18:00:00", 1, 3000, 200, 1200),
                run("2024-05-04 06:00:00", 2, 10000, 400, 3600), run("2024-06-01 06:00:00", 1, 4000, 250, 1500)));

        // The three records of the first month; the next month's record is outside the range.
        assertEquals(3, DbTestSupport.<SportDataEntity>answer(l -> service.queryAll("2024-05-01", "2024-05-31", l)).length);
        // Type 1 within the range, newest first, at most 10; the type 2 record is excluded.
        SportDataEntity[] runs = DbTestSupport.<SportDataEntity>answer(l -> service.queryLast(1, "2024-05-01", "2024-05-31", 10, l));
        assertArrayEquals(new String[]{"2024-05-02 18:00:00", "2024-05-02 07:00:00"}, new String[]{runs[0].date, runs[1].date});
        // The listener-only queryLast returns the newest record of all, the one in the next month.
        assertEquals("2024-06-01 06:00:00", DbTestSupport.<SportDataEntity>answer(service::queryLast)[0].date);

        // Type 1 in that month: distance 5000 + 3000 = 8000, calorie 300 + 200 = 500, duration
        // 1800 + 1200 = 3000, two runs on one day.
        SportCountPackBean type1 = DbTestSupport.<SportCountPackBean>answer(l -> service.sumSport(1, "2024-05-01", "2024-05-31", l))[0];
        assertEquals(8000f, type1.totalDistance, 0.5f);
        assertEquals(500f, type1.totalCalorie, 0.01f);
        assertEquals(3000f, type1.totalDuration, 0.01f);
        assertEquals(2, type1.totalCount);
        assertEquals(1, type1.dayCont);
        // All types: 5000 + 3000 + 10000 = 18000 over three runs on two distinct days.
        SportCountPackBean all = DbTestSupport.<SportCountPackBean>answer(l -> service.sumSport("2024-05-01", "2024-05-31", l))[0];
        assertEquals(18000f, all.totalDistance, 0.5f);
        assertEquals(3, all.totalCount);
        assertEquals(2, all.dayCont);

        // Day rows come back ascending; the first day's duration is 1800 + 1200 = 3000.
        SportChartRow[] days = DbTestSupport.<SportChartRow>answer(l -> service.queryChartDataGroupByDay("2024-05-01", "2024-05-31", l));
        assertArrayEquals(new String[]{"2024-05-02", "2024-05-04"}, new String[]{days[0].date, days[1].date});
        assertEquals(3000, days[0].duration);
        // Type 1 over the year, by month: the second row is the next month's single run of 1500.
        SportChartRow[] months = DbTestSupport.<SportChartRow>answer(l -> service.queryChartDataGroupByYearMonth(1, "2024-01-01", "2024-12-31", l));
        assertEquals("2024-06", months[1].date);
        assertEquals(1500, months[1].duration);
        // The answer is an Integer array; its first element holds the sum, unboxed through the
        // cast.
        assertEquals(8000, (int) DbTestSupport.<Integer>answer(l -> service.statisticsSumDistance("2024-05-31", l))[0]);
    }

    /**
     * dataId is the date plus "_0", so each of the four records has a distinct key. time is epoch
     * seconds in the JVM's default zone.
     */
    private static SportDataEntity run(String date, int type, float distance, float calorie, int duration) {
        SportDataEntity e = new SportDataEntity();
        e.dataId = date + "_0";
        e.date = date;
        e.time = java.sql.Timestamp.valueOf(date).getTime() / 1000;
        e.userId = "0";
        e.sportType = type;
        e.distance = distance;
        e.calorie = calorie;
        e.duration = duration;
        return e;
    }
}
