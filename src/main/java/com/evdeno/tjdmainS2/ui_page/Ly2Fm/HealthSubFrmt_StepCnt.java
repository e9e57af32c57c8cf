/*
 * Shows a day's steps from two sources: the day totals fill the text views, and the hourly trend
 * data fills both the chart and a list of the hours that have steps. init_Page also publishes
 * layout parts in static fields, so the most recently created page replaces the ones the share
 * button sees.
 */
package com.evdeno.tjdmainS2.ui_page.Ly2Fm;

import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.evdeno.comm.views.Step_listView;
import com.evdeno.tjdmainS2.R;
import com.lh.maschart.draw.Vw_BKLineChar;
import com.melroRen.tjdmain.contr.Health_TodayPedo;
import com.melroRen.tjdmain.contr.Health_Trend;

import java.util.ArrayList;
import java.util.List;

/** Steps page: the date's steps, distance and kcal, and its steps hour by hour (chart and list). */
public class HealthSubFrmt_StepCnt extends HealthSubFrmt_DayPage {

    /** The parts the health tab's share button puts in the picture (the page shown last). */
    public static View ll_a, rl_stepCnt, BKLineChar_step, step_listView;

    private TextView tv_step, tv_distance, tv_energy;
    private Vw_BKLineChar chart;
    private Step_listView list;

    @Override
    protected int layoutId() {
        return R.layout.health_sub_stepcnt;
    }

    @Override
    protected String listenerName() {
        return "Ui_PageData_Step";
    }

    @Override
    protected void init_Page(View view) {
        ll_a = view.findViewById(R.id.ll_a);
        rl_stepCnt = view.findViewById(R.id.rl_stepCnt);
        tv_step = view.findViewById(R.id.tv_value);
        tv_distance = view.findViewById(R.id.tv_distance);
        tv_energy = view.findViewById(R.id.tv_energy);
        chart = view.findViewById(R.id.BKLineChar_step);
        list = view.findViewById(R.id.step_listView);
        BKLineChar_step = chart;
        // The static fields point at the same chart and list that this page uses.
        step_listView = list;
    }

    @Override
    protected void update_Page(String mac, String date) {
        Health_TodayPedo.TodayStepPageData day = Health_TodayPedo.GetHealth_Data(mac, date);
        tv_step.setText(day.step);
        // Distance unit "1" gives km; any other value, including null, gives miles.
        tv_distance.setText(day.distance + " " + getString("1".equals(day.distanceUnit) ? R.string.strid_km : R.string.strId_Mile));
        tv_energy.setText(day.energy + " " + getString(R.string.strId_dka));
        // The trend query for the same date supplies the chart's labels, its values and its top
        // value.
        Health_Trend.Health_TrendPageData hours = Health_Trend.GetTrendData(mac, date, 0);
        Draw(chart, hours.xData_step, hours.YValue_step, hours.maxSetp);
        List<String> rows = new ArrayList<>();
        for (int h = 0; h < hours.YValue_step.size(); h++) {
            // The list index is the hour, and hours without steps are left out; for example, index
            // 9 with 1200 steps becomes "09:00  1200".
            if (hours.YValue_step.get(h) > 0) rows.add(String.format("%02d:00  %d", h, hours.YValue_step.get(h)));
        }
        // A new adapter on each reload replaces the previous rows.
        list.setAdapter(new ArrayAdapter<>(mMainActivity, android.R.layout.simple_list_item_1, rows));
    }
}
