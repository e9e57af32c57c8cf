/*
 * Checks the temperature screens against stored and freshly measured readings. The first test
 * saves two wrist readings for today through TemServiceImpl, then opens the chart and record
 * screens. The second sends a frame from the bound watch and follows it from the Home card into
 * both screens. The third feeds a result straight into BleObservable. The last only checks that
 * the date picker returns its day. tem builds the stored rows, and waitFor polls the main looper.
 */
package com.evdeno.lelife.main.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.evdeno.common.storage.enums.WristbandMeasureEnum;
import com.evdeno.component.db.tem.TemDataEntity;
import com.evdeno.component.db.tem.TemServiceImpl;
import com.evdeno.lelife.BoundWatch;
import com.evdeno.lelife.MainActivity;
import com.evdeno.lelife.R;
import com.evdeno.lelife.ble.BleObservable;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;
import java.util.function.Supplier;

import lib.tjd.tjd_data_lib.data.wristband.measure.WristbandMeasureResult;
import watch.WatchGatt;

/**
 * The temperature screen the Home tab opens: today's readings as panels and the latest chart
 * point, the record screen its days; the date picker hands the chosen day back. A reading the
 * bound watch measures reaches the Home card and both screens.
 */
@RunWith(RobolectricTestRunner.class)
public class HealthTempScreensTest {

    @Test
    public void temperatureScreenShowsTodaysReadings() throws Exception {
        // The readings are dated today, so the screens' default day and month include them.
        String today = new SimpleDateFormat("yyyy-MM-dd", Locale.US).format(new Date());
        // The insert runs on a separate thread. The test blocks on its future for up to 10 s, so
        // an exception or timeout fails here.
        Executors.newSingleThreadExecutor().submit(() -> {
            // through the service the watch's readings are saved with (it keeps the database it first met)
            TemServiceImpl.getInstance().insertData(tem(today + " 08:33:00", 36f), tem(today + " 08:50:00", 36f));
        }).get(10, TimeUnit.SECONDS);

        Activity activity = Robolectric.buildActivity(HealthTempActivity.class).setup().get();
        RecyclerView panels = activity.findViewById(R.id.recyclerPanel);
        TextView tvNum = activity.findViewById(R.id.tvNum);
        TextView tvTime = activity.findViewById(R.id.tvTime);
        // Both readings, 08:33 and 08:50, fall in the 8 o'clock hour. The header's time range is
        // expected to read "08:00 - 09:00" once the three panels are in.
        waitFor(() -> panels.getAdapter().getItemCount() == 3 && "08:00 - 09:00".equals(tvTime.getText().toString()));
        assertEquals(3, panels.getAdapter().getItemCount());
        assertEquals("08:00 - 09:00", tvTime.getText().toString());
        // The statistics read the wrist readings.
        assertEquals("36.0", tvNum.getText().toString());

        // The record screen lists the month's readings by day, forehead readings as stored.
        Activity records = Robolectric.buildActivity(HealthTempRecActivity.class).setup().get();
        android.widget.ListView list = records.findViewById(R.id.lvDatas);
        waitFor(() -> list.getAdapter().getCount() == 1);
        android.view.View row = list.getAdapter().getView(0, null, list);
        // The one day row is labelled with today as MM/dd. Its range is the forehead min and max,
        // 36.5 and 36.5, and it has one child row per reading: two.
        assertEquals(new SimpleDateFormat("MM/dd", Locale.US).format(new Date()), ((TextView) row.findViewById(R.id.tvLabel)).getText().toString());
        assertEquals("36.5-36.5", ((TextView) row.findViewById(R.id.tvValue)).getText().toString());
        assertEquals(2, ((android.widget.LinearLayout) row.findViewById(R.id.llChildren)).getChildCount());
    }

    @Test
    public void aReadingTheWatchMeasuresShowsOnHomeAndTheTemperatureScreens() throws Exception {
        BoundWatch bound = new BoundWatch().synced();
        MainActivity main = bound.main;
        TextView home = main.findViewById(R.id.tv_last_temp_value);
        // Before any reading, the Home card shows the no-value text.
        assertEquals(main.getString(R.string.home_no_value), home.getText().toString());
        // 36.4 is the first value in the watch's frame. The card shows it followed by the unit
        // string.
        bound.gatt.send(bound.watch.temperatureFrame(36.4f, 35.9f));
        String shown = "36.4" + main.getString(R.string.tempC);
        assertTrue(WatchGatt.idleUntil(() -> shown.equals(home.getText().toString()), 3000));

        main.findViewById(R.id.llTemp).performClick();
        Activity activity = Robolectric.buildActivity(HealthTempActivity.class, shadowOf(main).getNextStartedActivity()).setup().get();
        RecyclerView panels = activity.findViewById(R.id.recyclerPanel);
        TextView tvTime = activity.findViewById(R.id.tvTime);
        // "--" is the header before the chart fills. The hour depends on the clock, so only the
        // "HH:00 - HH:00" shape is checked.
        waitFor(() -> panels.getAdapter().getItemCount() == 3 && !"--".equals(tvTime.getText().toString()));
        assertEquals(3, panels.getAdapter().getItemCount());
        assertTrue(tvTime.getText().toString().matches("\\d\\d:00 - \\d\\d:00"));

        Activity records = Robolectric.buildActivity(HealthTempRecActivity.class).setup().get();
        android.widget.ListView list = records.findViewById(R.id.lvDatas);
        waitFor(() -> list.getAdapter().getCount() == 1);
        android.view.View row = list.getAdapter().getView(0, null, list);
        // One reading gives a day range of 36.4 to 36.4.
        assertEquals("36.4-36.4", ((TextView) row.findViewById(R.id.tvValue)).getText().toString());
    }

    /** A temperature the watch measures shows at once in the temperature screen's header. */
    @Test
    public void aTemperatureTheWatchMeasuresShowsInTheHeader() throws Exception {
        Activity activity = Robolectric.buildActivity(HealthTempActivity.class).setup().get();
        TextView tvNum = activity.findViewById(R.id.tvNum);
        TextView tvTime = activity.findViewById(R.id.tvTime);
        waitFor(() -> !tvTime.getText().toString().isEmpty()); // the day's chart has filled the header
        WristbandMeasureResult result = new WristbandMeasureResult();
        result.setMeasureType(WristbandMeasureEnum.Temperature);
        result.setTemperature(3680); // hundredths of a degree C
        // The result goes straight to BleObservable with no watch involved. The check follows with
        // no idling, so the header must update synchronously.
        BleObservable.getInstance().onGetData(result);
        assertEquals("36.8", tvNum.getText().toString());
    }

    @Test
    public void datePickerReturnsTheChosenDay() {
        // The starting day is passed as the Date extra SEL_DATE, and the picker must open on its
        // year.
        Calendar start = Calendar.getInstance();
        start.set(2024, Calendar.MAY, 1);
        Intent intent = new Intent().putExtra("SEL_DATE", start.getTime());
        intent.setClassName("com.evdeno.lelife", DateSelActivity.class.getName());
        Activity activity = Robolectric.buildActivity(DateSelActivity.class, intent).setup().get();
        DatePicker picker = activity.findViewById(R.id.datePicker);
        assertEquals(2024, picker.getYear());
        // The day is moved within the same month; confirm must finish with RESULT_OK and the new
        // day under the same extra.
        picker.updateDate(2024, Calendar.MAY, 20);
        ((Button) activity.findViewById(R.id.btnConfirm)).performClick();

        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        Date chosen = (Date) shadowOf(activity).getResultIntent().getSerializableExtra("SEL_DATE");
        assertEquals("2024-05-20", new SimpleDateFormat("yyyy-MM-dd", Locale.US).format(chosen));
    }

    /**
     * Builds one stored row. time is the date string parsed as local time, in epoch seconds
     * (milliseconds / 1000). The forehead value is fixed at 36.5, so the record screen's range is
     * known in advance, while the wrist value varies.
     */
    private static TemDataEntity tem(String date, float wrist) {
        TemDataEntity e = new TemDataEntity();
        e.date = date;
        e.time = java.sql.Timestamp.valueOf(date).getTime() / 1000;
        e.userId = "0";
        e.dataId = date + "_0__";
        e.macAddress = "";
        e.foreHeadTem = 36.5f;
        e.wristTem = wrist;
        return e;
    }

    /**
     * Polls at most 100 times, sleeping 50 ms and then idling the main looper, about 5 s in all.
     * On timeout it returns silently, which is why each call is followed by its own assertions.
     */
    private static void waitFor(Supplier<Boolean> done) throws InterruptedException {
        for (int i = 0; i < 100 && !done.get(); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }
}
