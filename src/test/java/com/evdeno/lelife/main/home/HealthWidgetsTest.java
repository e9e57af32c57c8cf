package com.evdeno.lelife.main.home;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evdeno.lelife.R;
import com.evdeno.lelife.main.home.adapter.RecDataAdapter;
import com.evdeno.lelife.main.home.adapter.RecycleHealthPanelAdapter;
import com.evdeno.lelife.main.home.charts.GraphChartData;
import com.evdeno.lelife.main.home.charts.GraphChartView;
import com.evdeno.lelife.main.home.model.HealthPanel;
import com.evdeno.lelife.main.home.model.RecData;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * The pieces of the temperature screens that build today: the chart reports the slot the user
 * taps, the panels and the record list show what the screen hands them.
 */
@RunWith(RobolectricTestRunner.class)
public class HealthWidgetsTest {
    private final Application app = RuntimeEnvironment.getApplication();

    @Test
    public void chartTapReportsTheSlotUnderTheFinger() {
        GraphChartView chart = new GraphChartView(app);
        chart.setShowMotion(false);
        List<GraphChartData> hours = new ArrayList<>();
        for (int i = 0; i < 24; i++) {
            hours.add(new GraphChartData(i == 9 ? 36.6f : 0, String.format("%02d:00", i)));
        }
        chart.setDataList(hours);
        chart.measure(View.MeasureSpec.makeMeasureSpec(240, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(100, View.MeasureSpec.EXACTLY));
        chart.layout(0, 0, 240, 100);
        final int[] selected = {-1};
        chart.setOnItemSelectListener(position -> selected[0] = position);

        long t = SystemClock.uptimeMillis();
        chart.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 95, 50, 0));
        chart.dispatchTouchEvent(MotionEvent.obtain(t, t + 10, MotionEvent.ACTION_UP, 95, 50, 0));
        assertEquals(9, selected[0]);

        // Taps beyond the last slot select the last one.
        chart.dispatchTouchEvent(MotionEvent.obtain(t, t + 20, MotionEvent.ACTION_UP, 239.9f, 50, 0));
        assertEquals(23, selected[0]);
        chart.setMaxValue(0);
        assertEquals(100, chart.getMaxValue());
    }

    @Test
    public void panelsAndRecordsShowTheirValues() {
        FrameLayout parent = new FrameLayout(app);
        RecycleHealthPanelAdapter panels = new RecycleHealthPanelAdapter(app,
                Arrays.asList(new HealthPanel("Average", "36.5", R.mipmap.ic_launcher, "C")));
        RecycleHealthPanelAdapter.ViewHolder holder = panels.onCreateViewHolder(parent, 0);
        panels.onBindViewHolder(holder, 0);
        assertEquals("36.5", ((TextView) holder.itemView.findViewById(R.id.tvNum)).getText().toString());
        assertEquals("Average", ((TextView) holder.itemView.findViewById(R.id.tvLabel)).getText().toString());

        RecData day = new RecData("05/01", "36.2-36.8", "C");
        day.children.add(new RecData("08:00", "36.2", "C"));
        day.children.add(new RecData("20:00", "36.8", "C"));
        RecDataAdapter records = new RecDataAdapter(app, Arrays.asList(day));
        View row = records.getView(0, null, parent);
        assertEquals("36.2-36.8", ((TextView) row.findViewById(R.id.tvValue)).getText().toString());
        LinearLayout children = row.findViewById(R.id.llChildren);
        assertEquals(2, children.getChildCount());
        assertEquals("20:00", ((TextView) children.getChildAt(1).findViewById(R.id.tvLabel)).getText().toString());
    }
}
