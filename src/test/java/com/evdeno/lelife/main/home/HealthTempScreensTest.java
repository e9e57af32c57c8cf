package com.evdeno.lelife.main.home;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.evdeno.component.db.tem.TemDataEntity;
import com.evdeno.lelife.R;
import com.evdeno.lelife.db.AppDatabase;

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

/**
 * The temperature screen the Home tab opens: today's readings as panels and the latest chart
 * point, the record screen its days; the date picker hands the chosen day back.
 */
@RunWith(RobolectricTestRunner.class)
public class HealthTempScreensTest {

    @Test
    public void temperatureScreenShowsTodaysReadings() throws Exception {
        String today = new SimpleDateFormat("yyyy-MM-dd", Locale.US).format(new Date());
        Executors.newSingleThreadExecutor().submit(() -> {
            AppDatabase.roomDatabase.temDao().insertData(tem(today + " 08:33:00", 36f), tem(today + " 08:50:00", 36f));
        }).get(10, TimeUnit.SECONDS);

        Activity activity = Robolectric.buildActivity(HealthTempActivity.class).setup().get();
        RecyclerView panels = activity.findViewById(R.id.recyclerPanel);
        TextView tvNum = activity.findViewById(R.id.tvNum);
        TextView tvTime = activity.findViewById(R.id.tvTime);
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
        assertEquals(new SimpleDateFormat("MM/dd", Locale.US).format(new Date()), ((TextView) row.findViewById(R.id.tvLabel)).getText().toString());
        assertEquals("36.5-36.5", ((TextView) row.findViewById(R.id.tvValue)).getText().toString());
        assertEquals(2, ((android.widget.LinearLayout) row.findViewById(R.id.llChildren)).getChildCount());
    }

    @Test
    public void datePickerReturnsTheChosenDay() {
        Calendar start = Calendar.getInstance();
        start.set(2024, Calendar.MAY, 1);
        Intent intent = new Intent().putExtra("SEL_DATE", start.getTime());
        intent.setClassName("com.evdeno.lelife", DateSelActivity.class.getName());
        Activity activity = Robolectric.buildActivity(DateSelActivity.class, intent).setup().get();
        DatePicker picker = activity.findViewById(R.id.datePicker);
        assertEquals(2024, picker.getYear());
        picker.updateDate(2024, Calendar.MAY, 20);
        ((Button) activity.findViewById(R.id.btnConfirm)).performClick();

        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        Date chosen = (Date) shadowOf(activity).getResultIntent().getSerializableExtra("SEL_DATE");
        assertEquals("2024-05-20", new SimpleDateFormat("yyyy-MM-dd", Locale.US).format(chosen));
    }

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

    private static void waitFor(Supplier<Boolean> done) throws InterruptedException {
        for (int i = 0; i < 100 && !done.get(); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }
}
