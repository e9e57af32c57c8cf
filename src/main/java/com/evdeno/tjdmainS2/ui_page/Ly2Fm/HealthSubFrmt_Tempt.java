/*
 * Shows body and wrist temperature for the base page's date: each reload fetches one
 * TemptPageData, shows its current values with a unit chosen by its unit field, and charts the
 * body temperatures.
 */
package com.evdeno.tjdmainS2.ui_page.Ly2Fm;

import android.view.View;
import android.widget.TextView;

import com.evdeno.tjdmainS2.R;
import com.lh.maschart.draw.Vw_BKLineChar;
import com.melroRen.tjdmain.contr.Health_Tempt;

import java.util.ArrayList;
import java.util.List;

/** Temperature page: the date's last body and wrist temperature (℃ or ℉) and the day's body temperatures. */
public class HealthSubFrmt_Tempt extends HealthSubFrmt_DayPage {

    private TextView tv_value, tv_wrist, tv_unit;
    private Vw_BKLineChar chart;

    @Override
    protected int layoutId() {
        return R.layout.health_sub_tempt;
    }

    @Override
    protected String listenerName() {
        return "Ui_PageData_Tempt";
    }

    @Override
    protected void init_Page(View view) {
        tv_value = view.findViewById(R.id.tv_value);
        // The wrist value goes in the view with the min id.
        tv_wrist = view.findViewById(R.id.tv_value_min);
        tv_unit = view.findViewById(R.id.tv_value_unit);
        chart = view.findViewById(R.id.vw_chart);
    }

    @Override
    protected void update_Page(String mac, String date) {
        Health_Tempt.TemptPageData d = Health_Tempt.GetTemptPageData(mMainActivity, mac, date);
        tv_value.setText(d.currentTempHead);
        tv_wrist.setText(d.currentTempWrist);
        // Unit 0 is Celsius; any other value shows Fahrenheit.
        tv_unit.setText(d.unit == 0 ? " ℃" : " ℉");
        List<String> x = new ArrayList<>();
        List<Integer> y = new ArrayList<>();
        for (Health_Tempt.TemptDiz t : d.mTemptDiz) {
            x.add(t.time);
            // Values are charted in tenths so that one decimal survives the int list; for example,
            // 36.5 becomes 365.
            y.add(Math.round(t.head * 10));
        }
        // The top is in tenths too: 450 for 45.0 ℃ and 1100 for 110.0 ℉.
        Draw(chart, x, y, d.unit == 0 ? 450 : 1100);
        chart.SetYK(0.1f, "0.0");
    }
}
