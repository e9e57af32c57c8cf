/*
 * Keeps each health day page on one date and reloads it. The date text is the page's only record
 * of the shown date: the buttons, the calendar result and the data callback all read or change it
 * and then call update_View. update_View asks for the linked watch's address and, only when one is
 * linked, hands address and date to the subclass's update_Page. Subclasses supply the layout, a
 * listener name and the view binding, and onCreateView calls init_Page before the first update can
 * arrive. The update listener is enabled when the view is created and disabled in onDestroy.
 */
package com.evdeno.tjdmainS2.ui_page.Ly2Fm;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import com.evdeno.tjdmainS2.MainActivity;
import com.evdeno.tjdmainS2.R;
import com.evdeno.tjdmainS2.views.calendar.CalendarView;
import com.lh.maschart.ChartType;
import com.lh.maschart.draw.Vw_BKLineChar;
import com.lh.maschart.draw.Vw_FlagChar;
import com.melroRen.tjdmain.Dev;
import com.melroRen.tjdmain.L4M;
import com.melroRen.tjdmain.contr.Health_HeartBldPrs;
import com.melroRen.tjdmain.utils.L4DateUtils;

import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

/**
 * What the health pager's day pages (steps, heart rate, blood pressure, blood oxygen,
 * temperature) share, as the today and sleep pages do it: the shown date with its previous and
 * next buttons and its calendar, and the reload when the watch's data have come.
 */
public abstract class HealthSubFrmt_DayPage extends Fragment {

    /**
     * Set from getActivity in onCreateView; the subclasses use it as their context.
     */
    public MainActivity mMainActivity;
    /**
     * The shown date as text; it is read back on every reload.
     */
    protected TextView tv_date;

    /** The page's layout and its name for the update listener ("Ui_PageData_..."). */
    protected abstract int layoutId();

    protected abstract String listenerName();

    protected abstract void init_Page(View view);

    /** Shows the date's values of the linked watch. */
    protected abstract void update_Page(String mac, String date);

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(layoutId(), null);
        mMainActivity = (MainActivity) getActivity();
        MyclickOnCl cl = new MyclickOnCl();
        tv_date = view.findViewById(R.id.tv_date);
        // The page starts at today's date.
        tv_date.setText(L4DateUtils.getDate());
        tv_date.setOnClickListener(cl);
        view.findViewById(R.id.btn_last).setOnClickListener(cl);
        view.findViewById(R.id.btn_next).setOnClickListener(cl);
        init_Page(view);
        // Registers the callback under the subclass's name, then switches it on; onDestroy
        // switches it off again.
        Dev.SetUpdateUiListener(listenerName(), myUpDateUiCb);
        Dev.EnUpdateUiListener(myUpDateUiCb, 1);
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloads on every resume, so the values follow data that came while the page was hidden.
        update_View(tv_date.getText().toString());
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        Dev.EnUpdateUiListener(myUpDateUiCb, 0);
    }

    public void update_View(String date) {
        String mac = L4M.GetConnectedMAC();
        // With no linked watch the page keeps its previous values.
        if (mac != null) update_Page(mac, date);
    }

    /** A line chart of the values by time, as the trend tab draws them. */
    protected static void Draw(Vw_BKLineChar chart, List<String> x, List<Integer> y, int max) {
        chart.setChartBgColor(R.color.cl_black);
        chart.setPointColor(R.color.cl_Chart_line, R.color.cl_Chart_Dot);
        chart.setXAxis(2, 50, 0, 1);
        chart.setYAxis(0, max, 0, 4);
        chart.setReports(x, y);
        chart.setChartStyle(ChartType.AxisType.VALUE);
        chart.setLineType(ChartType.BKLineType.Curvedline);
        chart.invalidate();
    }

    /** A flag chart of the measurements by time. */
    protected static void Draw(Vw_FlagChar chart, List<String> x, List<Integer> y, int max) {
        chart.setChartBgColor(R.color.cl_black);
        chart.setPointColor(R.color.cl_Chart_line, R.color.cl_Chart_Dot);
        chart.setXAxis(2, 50, 0, 1);
        chart.setYAxis(0, max, 0, 4);
        chart.setReports(x, y);
        chart.setChartStyle(ChartType.AxisType.VALUE);
        chart.setLineType(ChartType.BKLineType.Curvedline);
        chart.invalidate();
    }

    /** A flag chart of the readings by their time. */
    protected static void Draw(Vw_FlagChar chart, List<Health_HeartBldPrs.HrtDiz> readings, int max) {
        // Splits the readings into parallel time and value lists in their given order; for
        // example, readings 08:00 → 72 and 09:00 → 80 give x [08:00, 09:00] and y [72, 80].
        List<String> x = new ArrayList<>();
        List<Integer> y = new ArrayList<>();
        for (Health_HeartBldPrs.HrtDiz h : readings) {
            x.add(h.time);
            y.add(h.value);
        }
        Draw(chart, x, y, max);
    }

    private final MainActivity.OnFragmentResultListener onFmtRslt = new MainActivity.OnFragmentResultListener() {
        @Override
        public void OnFragmentResult(int requestCode, int resultCode, Intent data) {
            // Request code 0 matches the calendar launch below, and a cancelled calendar leaves
            // the date unchanged.
            if (requestCode == 0 && resultCode == android.app.Activity.RESULT_OK) {
                tv_date.setText(data.getStringExtra("Date"));
                update_View(tv_date.getText().toString());
            }
        }
    };

    private final Dev.UpdateUiListenerImpl myUpDateUiCb = new Dev.UpdateUiListenerImpl() {
        @Override
        public void UpdateUi(int type, String arg) {
            // The callback can come after the page has left its activity; without this check
            // getActivity would be null below.
            if (getActivity() == null) return;
            // The views are changed on the UI thread, since the callback may arrive on another
            // thread.
            getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    update_View(tv_date.getText().toString());
                }
            });
        }
    };

    private class MyclickOnCl implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.tv_date:
                    // Stores this page's class name and its result listener on MainActivity before
                    // the calendar starts, and passes the shown date as the calendar's starting
                    // date.
                    mMainActivity.SubfragmentName = HealthSubFrmt_DayPage.this.getClass().getSimpleName();
                    mMainActivity.subfragmentResult = onFmtRslt;
                    Intent intent = new Intent(mMainActivity, CalendarView.class);
                    intent.putExtra("date", tv_date.getText().toString());
                    mMainActivity.startActivityForResult(intent, 0);
                    break;
                case R.id.btn_last:
                    // Steps one day back; there is no lower limit.
                    tv_date.setText(L4DateUtils.getDTStr_iToday(tv_date.getText().toString(), -1));
                    update_View(tv_date.getText().toString());
                    break;
                case R.id.btn_next:
                    // not past today
                    if (L4DateUtils.getDate_1to01(tv_date.getText().toString()).compareTo(L4DateUtils.getDate_1to01(L4DateUtils.getDate())) < 0) {
                        tv_date.setText(L4DateUtils.getDTStr_iToday(tv_date.getText().toString(), 1));
                        update_View(tv_date.getText().toString());
                    }
                    break;
            }
        }
    }
}
