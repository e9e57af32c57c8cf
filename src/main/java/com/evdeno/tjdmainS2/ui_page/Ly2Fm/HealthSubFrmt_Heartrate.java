/*
 * Shows heart rate for the base page's date: the views are bound once, then each reload fetches
 * one HeartPageData by watch address and date and fills four text views and the chart.
 */
package com.evdeno.tjdmainS2.ui_page.Ly2Fm;

import android.view.View;
import android.widget.TextView;

import com.evdeno.tjdmainS2.R;
import com.lh.maschart.draw.Vw_FlagChar;
import com.melroRen.tjdmain.contr.Health_HeartBldPrs;

/** Heart rate page: the date's last heart rate, its highest, lowest and average, and the day's readings. */
public class HealthSubFrmt_Heartrate extends HealthSubFrmt_DayPage {

    private TextView tv_value, tv_max, tv_min, tv_avg;
    private Vw_FlagChar chart;

    @Override
    protected int layoutId() {
        return R.layout.health_sub_heartrate;
    }

    @Override
    protected String listenerName() {
        // Its own name for the update listener.
        return "Ui_PageData_Heart";
    }

    @Override
    protected void init_Page(View view) {
        tv_value = view.findViewById(R.id.tv_value);
        tv_max = view.findViewById(R.id.tv_value_max);
        tv_min = view.findViewById(R.id.tv_value_min);
        tv_avg = view.findViewById(R.id.tv_value_avg);
        chart = view.findViewById(R.id.vw_chart);
    }

    @Override
    protected void update_Page(String mac, String date) {
        // Fetched fresh on every reload; nothing is kept between dates.
        Health_HeartBldPrs.HeartPageData d = Health_HeartBldPrs.GetHeart_Data(mac, date);
        tv_value.setText(d.HeartRate);
        tv_max.setText(d.HeartMax);
        tv_min.setText(d.HeartMin);
        tv_avg.setText(d.HeartAvg);
        // The readings are drawn on a fixed 0 to 200 y axis through the base page's list-splitting
        // Draw.
        Draw(chart, d.mHrtDiz, 200);
    }
}
