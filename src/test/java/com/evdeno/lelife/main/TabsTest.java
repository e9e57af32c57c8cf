package com.evdeno.lelife.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.evdeno.component.db.base.BaseDataEntity;
import com.evdeno.component.db.bloodOxygen.BloodOxygenDataEntity;
import com.evdeno.component.db.bloodPressure.BloodPressureDataEntity;
import com.evdeno.component.db.heartRate.HeartRateDataEntity;
import com.evdeno.component.db.sport.SportDataEntity;
import com.evdeno.component.db.sport.SportServiceImpl;
import com.evdeno.component.db.step.StepDataEntity;
import com.evdeno.component.db.step.StepServiceImpl;
import com.evdeno.component.db.tem.TemDataEntity;
import com.evdeno.lelife.R;
import com.evdeno.lelife.Screens;
import com.evdeno.lelife.db.AppDatabase;
import com.evdeno.lelife.main.home.HealthTempActivity;
import com.evdeno.lelife.main.home.HomeFragment;
import com.evdeno.lelife.main.sport.SportDetailActivity;
import com.evdeno.lelife.main.mine.MineFragment;
import com.evdeno.lelife.main.mine.QuestionsActivity;
import com.evdeno.lelife.main.sport.SportFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;
import java.util.function.Supplier;

/**
 * The Home tab shows today's records of the database, the Sport tab lists the stored sport
 * records, newest first, and a record opens its detail (no watch bound: records carry the empty
 * MAC the services then use); each row of the Mine tab shows its word.
 */
@RunWith(RobolectricTestRunner.class)
public class TabsTest {
    private final String today = new SimpleDateFormat("yyyy-MM-dd", Locale.US).format(new Date());

    @Test
    public void homeTabShowsTodaysRecords() throws Exception {
        db(() -> {
            StepDataEntity step = base(new StepDataEntity(), today);
            step.macAddress = "";
            step.step = 8765;
            step.distance = 6120;
            step.calorie = 321;
            StepServiceImpl.getInstance().insertData(step);
            HeartRateDataEntity hr = base(new HeartRateDataEntity(), today + " 08:30:00");
            hr.macAddress = "";
            hr.value = 72;
            AppDatabase.roomDatabase.heartRateDao().insertData(hr);
            BloodPressureDataEntity bp = base(new BloodPressureDataEntity(), today + " 08:31:00");
            bp.macAddress = "";
            bp.valueH = 118;
            bp.valueL = 76;
            AppDatabase.roomDatabase.bloodPressureDao().insertData(bp);
            BloodOxygenDataEntity bo = base(new BloodOxygenDataEntity(), today + " 08:32:00");
            bo.macAddress = "";
            bo.value = 98;
            AppDatabase.roomDatabase.bloodOxygenDao().insertData(bo);
            TemDataEntity tem = base(new TemDataEntity(), today + " 08:33:00");
            tem.macAddress = "";
            tem.foreHeadTem = 36.6f;
            tem.wristTem = 33.1f;
            AppDatabase.roomDatabase.temDao().insertData(tem);
        });
        settle();
        HomeFragment home = new HomeFragment();
        View view = Screens.show(home);
        assertEquals("8765", waitText(view, R.id.tvStep, "8765"));
        assertEquals("6.12", waitText(view, R.id.tvDistance, "6.12"));
        assertEquals("321", waitText(view, R.id.tvCalorie, "321"));
        assertEquals("72 bpm", waitText(view, R.id.tvHr, "72 bpm"));
        assertEquals("118/76 mmHg", waitText(view, R.id.tvBp, "118/76 mmHg"));
        assertEquals("98%", waitText(view, R.id.tvBo, "98%"));
        String temp = "36.6" + RuntimeEnvironment.getApplication().getString(R.string.tempC);
        assertEquals(temp, waitText(view, R.id.tv_last_temp_value, temp));

        // The temperature card opens its detail screen.
        view.findViewById(R.id.llTemp).performClick();
        assertEquals(HealthTempActivity.class.getName(),
                shadowOf(home.requireActivity()).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void sportTabListsStoredRecordsNewestFirst() throws Exception {
        db(() -> {
            SportDataEntity older = base(new SportDataEntity(), "2024-05-01 07:00:00");
            older.distance = 3000;
            older.duration = 1200;
            older.calorie = 150.5f;
            SportDataEntity newer = base(new SportDataEntity(), "2024-05-03 07:00:00");
            newer.distance = 5000;
            newer.duration = 1650;
            newer.calorie = 260f;
            newer.paceList = "[{\"distance\":1000,\"timeCount\":320},{\"distance\":1000,\"timeCount\":345}]";
            SportServiceImpl.getInstance().insertData(older, newer);
        });
        settle();
        View view = Screens.show(new SportFragment());
        RecyclerView rv = view.findViewById(R.id.rvSport);
        wait(() -> rv.getAdapter().getItemCount() == 2);
        rv.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        rv.layout(0, 0, 480, 800);
        View first = rv.getChildAt(0);
        assertEquals("2024-05-03 07:00:00", ((TextView) first.findViewById(R.id.tvDate)).getText().toString());
        assertEquals("5.00", ((TextView) first.findViewById(R.id.tvDistance)).getText().toString());
        assertEquals("00:27:30", ((TextView) first.findViewById(R.id.tvDuration)).getText().toString());
        assertEquals(View.GONE, view.findViewById(R.id.tvNoSport).getVisibility());

        // A record opens its detail: its figures and its kilometre splits.
        first.performClick();
        SportDetailActivity detail = Screens.next((android.app.Activity) view.getContext(), SportDetailActivity.class);
        assertEquals("2024-05-03 07:00:00", ((TextView) detail.findViewById(R.id.tvStartDate)).getText().toString());
        assertEquals("5.00", ((TextView) detail.findViewById(R.id.tvDetailSportDistance)).getText().toString());
        assertEquals("00:27:30", ((TextView) detail.findViewById(R.id.tvDetailSportDuration)).getText().toString());
        assertEquals("5'30\"", ((TextView) detail.findViewById(R.id.tvDetailSportAvgPace)).getText().toString());
        assertEquals("5'20\"", ((TextView) detail.findViewById(R.id.tvFastPace)).getText().toString());
        assertEquals(2, ((RecyclerView) detail.findViewById(R.id.rvPaceList)).getAdapter().getItemCount());
    }

    @Test
    public void everyRowOfTheMineTabShowsItsWord() {
        View view = Screens.show(new MineFragment());
        List<View> rows = new ArrayList<>();
        collectTappableRows(view, rows);
        assertTrue(rows.size() >= 12);
        for (View row : rows) {
            assertTrue(row.getResources().getResourceEntryName(row.getId()), !words(row).isEmpty());
        }
        View faq = view.findViewById(R.id.rlFaq);
        assertEquals(view.getContext().getString(R.string.faq), words(faq));
        faq.performClick();
        assertEquals(QuestionsActivity.class.getName(),
                shadowOf((android.app.Activity) view.getContext()).getNextStartedActivity().getComponent().getClassName());
    }

    private static void collectTappableRows(View view, List<View> rows) {
        if (view.getVisibility() != View.VISIBLE) return;
        if (view instanceof android.widget.RelativeLayout && view.hasOnClickListeners()) rows.add(view);
        if (view instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) view).getChildCount(); i++) {
                collectTappableRows(((android.view.ViewGroup) view).getChildAt(i), rows);
            }
        }
    }

    /** The text a row shows: its first text view's. */
    private static String words(View view) {
        if (view instanceof TextView) return ((TextView) view).getText().toString();
        if (view instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) view).getChildCount(); i++) {
                String text = words(((android.view.ViewGroup) view).getChildAt(i));
                if (!text.isEmpty()) return text;
            }
        }
        return "";
    }

    /** The services write on their own executor; a query queued behind the writes marks them done. */
    private static void settle() throws Exception {
        java.util.concurrent.CountDownLatch latch = new java.util.concurrent.CountDownLatch(2);
        SportServiceImpl.getInstance().queryAll(rows -> latch.countDown());
        StepServiceImpl.getInstance().queryAll(rows -> latch.countDown());
        latch.await(10, TimeUnit.SECONDS);
        Thread.sleep(200);
    }

    private static String waitText(View root, int id, String expected) throws InterruptedException {
        TextView tv = root.findViewById(id);
        wait(() -> expected.equals(tv.getText().toString()));
        return tv.getText().toString();
    }

    private static void wait(Supplier<Boolean> done) throws InterruptedException {
        for (int i = 0; i < 100 && !done.get(); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    private static void db(Runnable r) throws Exception {
        Executors.newSingleThreadExecutor().submit(r).get(10, TimeUnit.SECONDS);
    }

    private static <T extends BaseDataEntity> T base(T e, String date) {
        e.date = date;
        e.time = java.sql.Timestamp.valueOf(date.length() == 10 ? date + " 00:00:00" : date).getTime() / 1000;
        e.userId = "0";
        e.dataId = date + "_0__";
        return e;
    }
}
