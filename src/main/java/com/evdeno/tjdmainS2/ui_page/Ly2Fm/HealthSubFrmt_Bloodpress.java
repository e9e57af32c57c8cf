/*
 * Shows blood pressure for the base page's date: the views are bound once in init_Page, and each
 * reload fetches the readings by watch address and date and fills them in.
 */
package com.evdeno.tjdmainS2.ui_page.Ly2Fm;

import android.view.View;
import android.widget.TextView;

import com.evdeno.tjdmainS2.R;
import com.lh.maschart.draw.Vw_FlagChar;
import com.melroRen.tjdmain.contr.Health_HeartBldPrs;

/** Blood pressure page: the date's last pressure (systolic/diastolic) and the day's systolic readings. */
public class HealthSubFrmt_Bloodpress extends HealthSubFrmt_DayPage {

    private TextView tv_value, tv_max, tv_min;
    private Vw_FlagChar chart;

    @Override
    protected int layoutId() {
        return R.layout.health_sub_bloodpress;
    }

    @Override
    protected String listenerName() {
        return "Ui_PageData_BP";
    }

    @Override
    protected void init_Page(View view) {
        tv_value = view.findViewById(R.id.tv_value);
        tv_max = view.findViewById(R.id.tv_value_max);
        tv_min = view.findViewById(R.id.tv_value_min);
        chart = view.findViewById(R.id.vw_chart);
    }

    @Override
    protected void update_Page(String mac, String date) {
        Health_HeartBldPrs.BldPrsPageData d = Health_HeartBldPrs.GetBldPrs_Data(mac, date);
        tv_value.setText(d.BloodPrs);
        // The higher-value view shows the systolic value and the lower-value view the diastolic
        // one.
        tv_max.setText(d.Systolic);
        tv_min.setText(d.Diastolic);
        // The y axis runs from 0 to 200 for the systolic readings.
        Draw(chart, d.mBPDiz, 200);
    }
}
