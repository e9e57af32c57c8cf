/*
 * Shows blood oxygen for the date the base page holds: the base page calls init_Page once to bind
 * the views, then update_Page with the linked watch's address and date on each reload.
 */
package com.evdeno.tjdmainS2.ui_page.Ly2Fm;

import android.view.View;
import android.widget.TextView;

import com.evdeno.tjdmainS2.R;
import com.lh.maschart.draw.Vw_FlagChar;
import com.melroRen.tjdmain.contr.Health_BldoxyGen;

/** Blood oxygen page: the date's last reading, its highest and lowest, and the day's readings (percent). */
public class HealthSubFrmt_BldOxyGen extends HealthSubFrmt_DayPage {

    private TextView tv_value, tv_max, tv_min;
    private Vw_FlagChar chart;

    @Override
    protected int layoutId() {
        return R.layout.health_sub_bldoxygen;
    }

    @Override
    protected String listenerName() {
        // Name under which this page registers for the watch's data updates; each day page uses
        // its own.
        return "Ui_PageData_BO";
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
        Health_BldoxyGen.BldOxyGenPageData d = Health_BldoxyGen.GetBodOxyGenPageData(mMainActivity, mac, date);
        tv_value.setText(d.BldOxyGen);
        tv_max.setText(d.BldOxyGenMax);
        tv_min.setText(d.BldOxyGenMin);
        // The y axis runs from 0 to 100, the full percent range.
        Draw(chart, d.mBldOxyDiz, 100);
    }
}
