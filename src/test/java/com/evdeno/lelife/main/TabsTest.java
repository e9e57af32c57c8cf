/*
 * Seeds the sport database on a worker thread, waits for the services to finish writing, then
 * shows SportFragment and MineFragment through Screens and checks the rows they render. The
 * helpers are used in a fixed order: db for the writes, settle to flush them, and wait to poll the
 * adapter while idling the main looper. The base helper fills the shared entity fields from a date
 * string. firstRow forces a layout so the RecyclerView has child rows. collectTappableRows and
 * words walk the Mine tab's view tree.
 */
package com.evdeno.lelife.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.evdeno.component.db.base.BaseDataEntity;
import com.evdeno.component.db.sport.SportDataEntity;
import com.evdeno.component.db.sport.SportServiceImpl;
import com.evdeno.lelife.R;
import com.evdeno.lelife.Screens;
import com.evdeno.lelife.main.sport.SportDetailActivity;
import com.evdeno.lelife.main.mine.MineFragment;
import com.evdeno.lelife.main.mine.QuestionsActivity;
import com.evdeno.lelife.main.sport.SportFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;
import java.util.function.Supplier;

/**
 * The Sport tab lists the stored sport records, newest first, and a record opens its detail (no
 * watch bound: records carry the empty MAC the services then use); each row of the Mine tab shows
 * its word.
 */
@RunWith(RobolectricTestRunner.class)
public class TabsTest {

    @Test
    public void sportTabListsStoredRecordsNewestFirst() throws Exception {
        // The insert runs off the main thread and db blocks until it returns.
        db(() -> {
            SportDataEntity older = base(new SportDataEntity(), "2024-05-01 07:00:00");
            older.distance = 3000;
            older.duration = 1200;
            older.calorie = 150.5f;
            SportDataEntity newer = base(new SportDataEntity(), "2024-05-03 07:00:00");
            newer.distance = 5000;
            // 5000 m in 1650 s gives the figures asserted below. The distance shows as 5.00 km.
            // The duration shows as 00:27:30, since 1650 = 27 × 60 + 30. The average pace is 1650
            // / 5 = 330 s per km, which shows as 5'30".
            newer.duration = 1650;
            newer.calorie = 260f;
            // Two 1000 m splits of 320 s and 345 s. The fastest, 320 s, shows as 5'20", and the
            // two splits give the pace list its two rows.
            newer.paceList = "[{\"distance\":1000,\"timeCount\":320},{\"distance\":1000,\"timeCount\":345}]";
            SportServiceImpl.getInstance().insertData(older, newer);
        });
        // Settling before the fragment is shown lets its first query see both records.
        settle();
        View view = Screens.show(new SportFragment());
        RecyclerView rv = view.findViewById(R.id.rvSport);
        wait(() -> rv.getAdapter().getItemCount() == 2);
        View first = firstRow(rv);
        // The newer record's date heads the list.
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
    public void aRecordWithoutSplitsOpensItsDetailWithoutThePaceSection() throws Exception {
        db(() -> {
            SportDataEntity walk = base(new SportDataEntity(), "2024-06-01 07:00:00");
            walk.distance = 800;
            // No paceList is set, so the detail screen hides its pace section.
            walk.duration = 600;
            SportServiceImpl.getInstance().insertData(walk);
        });
        settle();
        View view = Screens.show(new SportFragment());
        RecyclerView rv = view.findViewById(R.id.rvSport);
        wait(() -> rv.getAdapter().getItemCount() > 0);
        View first = firstRow(rv);
        assertEquals("2024-06-01 07:00:00", ((TextView) first.findViewById(R.id.tvDate)).getText().toString());

        first.performClick();
        SportDetailActivity detail = Screens.next((android.app.Activity) view.getContext(), SportDetailActivity.class);
        // 800 m shows as 0.80 km.
        assertEquals("0.80", ((TextView) detail.findViewById(R.id.tvDetailSportDistance)).getText().toString());
        assertFalse(detail.findViewById(R.id.rvPaceList).isShown());
    }

    @Test
    public void everyRowOfTheMineTabShowsItsWord() {
        View view = Screens.show(new MineFragment());
        List<View> rows = new ArrayList<>();
        collectTappableRows(view, rows);
        // A lower bound rather than an exact count, so at least 12 clickable rows must be found.
        assertTrue(rows.size() >= 12);
        for (View row : rows) {
            // The row's resource entry name becomes the failure message, so a failing row is
            // named.
            assertTrue(row.getResources().getResourceEntryName(row.getId()), !words(row).isEmpty());
        }
        View faq = view.findViewById(R.id.rlFaq);
        assertEquals(view.getContext().getString(R.string.faq), words(faq));
        faq.performClick();
        assertEquals(QuestionsActivity.class.getName(),
                shadowOf((android.app.Activity) view.getContext()).getNextStartedActivity().getComponent().getClassName());
    }

    /** Lays the list out on a 480 x 800 screen and gives back its first row. */
    private static View firstRow(RecyclerView rv) {
        // Without an exact measure and layout the RecyclerView has no child views, and
        // getChildAt(0) would be null.
        rv.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        rv.layout(0, 0, 480, 800);
        return rv.getChildAt(0);
    }

    private static void collectTappableRows(View view, List<View> rows) {
        // A view that is not VISIBLE is skipped together with all its children.
        if (view.getVisibility() != View.VISIBLE) return;
        // Only clickable RelativeLayouts count as rows, and the walk still descends into them, so
        // nested clickable rows are collected too.
        if (view instanceof android.widget.RelativeLayout && view.hasOnClickListeners()) rows.add(view);
        if (view instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) view).getChildCount(); i++) {
                collectTappableRows(((android.view.ViewGroup) view).getChildAt(i), rows);
            }
        }
    }

    /** The text a row shows: its first text view's. */
    private static String words(View view) {
        // Depth-first: the first non-empty text found wins, and "" comes back when no TextView has
        // text.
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
        java.util.concurrent.CountDownLatch latch = new java.util.concurrent.CountDownLatch(1);
        SportServiceImpl.getInstance().queryAll(rows -> latch.countDown());
        // The boolean from await is not checked, so after 10 seconds the method goes on without
        // the callback.
        latch.await(10, TimeUnit.SECONDS);
        Thread.sleep(200);
    }


    private static void wait(Supplier<Boolean> done) throws InterruptedException {
        // At most 100 rounds of 50 ms, about 5 seconds. On timeout it returns silently, and the
        // caller's assertions then fail.
        for (int i = 0; i < 100 && !done.get(); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    private static void db(Runnable r) throws Exception {
        // Each call uses a new single-thread executor; get waits up to 10 seconds and rethrows a
        // failure of r as an ExecutionException.
        Executors.newSingleThreadExecutor().submit(r).get(10, TimeUnit.SECONDS);
    }

    private static <T extends BaseDataEntity> T base(T e, String date) {
        e.date = date;
        // A 10-character date such as "2024-06-01" gets " 00:00:00" appended before parsing.
        // Timestamp.valueOf reads it in the default time zone, and dividing the milliseconds by
        // 1000 gives seconds.
        e.time = java.sql.Timestamp.valueOf(date.length() == 10 ? date + " 00:00:00" : date).getTime() / 1000;
        e.userId = "0";
        // dataId is the date followed by "_0__", so two entities with the same date would share
        // one dataId.
        e.dataId = date + "_0__";
        return e;
    }
}
