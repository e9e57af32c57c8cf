/*
 * Shows one day's sleep breakdown for the connected device: awake, light and deep hours and
 * minutes, the total, a level label and a pie chart. The date starts at yesterday and changes
 * through the previous and next buttons or a calendar screen; each change calls update_View, which
 * queries Health_Sleep for that date. A listener registered with Dev redraws the current date on
 * the UI thread whenever Dev reports new data. It is enabled in init_View and disabled in
 * onDestroy. The calendar result returns through MainActivity's subfragmentResult callback under
 * request code 0.
 */
package com.evdeno.tjdmainS2.ui_page.Ly2Fm;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.google.gson.Gson;
import com.lh.maschart.Charts;
import com.lh.maschart.CircleSector;
import com.lh.maschart.draw.Vw_PieChart;
import com.evdeno.tjdmainS2.MainActivity;
import com.evdeno.tjdmainS2.R;
import com.evdeno.tjdmainS2.ui_page.Ly1Fragment.HealthMainFragment;
import com.evdeno.tjdmainS2.views.calendar.CalendarView;
import com.melroRen.tjdmain.Dev;
import com.melroRen.tjdmain.L4M;
import com.melroRen.tjdmain.contr.Health_Sleep;
import com.melroRen.tjdmain.utils.L4DateUtils;

import java.util.ArrayList;
import java.util.List;

import libs.tjd_module_base.log.core.TJDLog;

public class HealthSubFrmt_Sleep extends Fragment {

    private static final String TAG = "HealthSubFrmt_Sleep";
    /**
     * These are static, so they hold the views of whichever instance ran init_View last, not of a
     * particular fragment.
     */
    public static View rl_sleepData, ll_date, rl_sleep,rl_tu;

    private TextView tv_date;
    private Animation animation_a;
    private ImageView iv_circle_a;
    public MainActivity mMainActivity;
    private TextView tv_circle_Sleep, tvId_sleepInfo1, tvId_sleepInfo1m, tvId_sleepInfo2,
            tvId_sleepInfo2m, tvId_sleepInfo3, tvId_sleepInfo3m, tv_circle_SleepM,tv_circle_sleeplevel;

    /**
     * Holds the three stage labels in the same order as the pie sectors: awake, light, deep.
     */
    protected String[] mParties = new String[3];

    private Vw_PieChart pieChar;
    private HealthMainFragment HlMainFM;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        // Inflating with a null parent means the layout's own root layout_ attributes are not
        // applied against the container.
        View sleepView = inflater.inflate(R.layout.health_sub_sleep, null);
        init_View(sleepView);
        return sleepView;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Disables the Dev listener so data callbacks stop reaching this fragment once it is
        // destroyed; the callback calls getActivity(), which has no activity after detachment.
        unconfigure_View();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloads whatever date is currently shown each time the fragment becomes visible again.
        update_View(tv_date.getText().toString(), true);
    }

    public void init_View(View sleepView) {
        // Both casts assume the host activity is a MainActivity and the parent fragment is a
        // HealthMainFragment; any other host throws ClassCastException.
        mMainActivity = (MainActivity) getActivity();
        HlMainFM = (HealthMainFragment) getParentFragment();
        MyclickOnCl clListener = new MyclickOnCl();
        tv_date = sleepView.findViewById(R.id.tv_date);
        // start on the previous day
        tv_date.setText(L4DateUtils.getDate());
        // getDTStr_iToday shifts a date string by a day offset, so today's date plus -1 gives the
        // starting date.
        tv_date.setText(L4DateUtils.getDTStr_iToday(tv_date.getText().toString(), -1));
        tv_date.setOnClickListener(clListener);
        View btn_last = sleepView.findViewById(R.id.btn_last);
        btn_last.setOnClickListener(clListener);
        View btn_next = sleepView.findViewById(R.id.btn_next);
        btn_next.setOnClickListener(clListener);


        iv_circle_a = sleepView.findViewById(R.id.iv_circle_a);
        animation_a = AnimationUtils.loadAnimation(mMainActivity, R.anim.anim_image_enlarge);
        iv_circle_a.setAnimation(animation_a);
        tv_circle_Sleep = sleepView.findViewById(R.id.tv_circle_Sleep);
        tvId_sleepInfo1 = sleepView.findViewById(R.id.tvId_sleepInfo1);
        tvId_sleepInfo2 = sleepView.findViewById(R.id.tvId_sleepInfo2);
        tvId_sleepInfo3 = sleepView.findViewById(R.id.tvId_sleepInfo3);
        tvId_sleepInfo1m = sleepView.findViewById(R.id.tvId_sleepInfo1m);
        tvId_sleepInfo2m = sleepView.findViewById(R.id.tvId_sleepInfo2m);
        tvId_sleepInfo3m = sleepView.findViewById(R.id.tvId_sleepInfo3m);
        tv_circle_SleepM = sleepView.findViewById(R.id.tv_circle_SleepM);
        tv_circle_sleeplevel = sleepView.findViewById(R.id.tv_circle_sleeplevel);
        ll_date = sleepView.findViewById(R.id.ll_date);
        rl_sleep = sleepView.findViewById(R.id.rl_sleep);
        rl_sleepData = sleepView.findViewById(R.id.rl_sleepData);
        rl_tu = sleepView.findViewById(R.id.rl_tu);
        mParties[0] = this.getResources().getString(R.string.strId_sober);
        mParties[1] = this.getResources().getString(R.string.strId_light_sleep);
        mParties[2] = this.getResources().getString(R.string.strId_deep_sleep);
        pieChar = sleepView.findViewById(R.id.pieChar);
        configure_view();
    }



    public void configure_view() {
        // The listener is registered under a name first and then switched on with 1.
        // unconfigure_View switches the same object off with 0, so both calls must pass this one
        // instance.
        Dev.SetUpdateUiListener("Ui_PageData_Sleep", myUpDateUiCb);
        Dev.EnUpdateUiListener(myUpDateUiCb, 1);
    }

    /**
     * MainActivity calls this after the calendar screen finishes; request code 0 matches the
     * startActivityForResult call in the date click handler. The result is read from the "Date"
     * extra, while the request sends "date".
     */
    MainActivity.OnFragmentResultListener onFmtRslt = new MainActivity.OnFragmentResultListener() {
        @Override
        public void OnFragmentResult(int requestCode, int resultCode, Intent data) {
            switch (requestCode) {
                case 0:
                    if (resultCode == mMainActivity.RESULT_OK) {
                        String date = data.getStringExtra("Date");
                        tv_date.setText(date);
                        update_View(tv_date.getText().toString(), true);
                    }
                    break;
            }
        }
    };


    public void unconfigure_View() {
        Dev.EnUpdateUiListener(myUpDateUiCb, 0);
    }

    /**
     * Dev may call back off the main thread, so the reload is posted to the UI thread. type and
     * arg are ignored, and the currently shown date is simply re-queried.
     */
    Dev.UpdateUiListenerImpl myUpDateUiCb = new Dev.UpdateUiListenerImpl() {
        @Override
        public void UpdateUi(int type, String arg) {
            getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    update_View(tv_date.getText().toString(), true);
                }
            });
        }
    };

    /**
     * Time-of-day bounds of the sleep window, passed with every GetSleep_Data query.
     */
    final static String startTime = "22:00:00";
    final static String endTime = "10:00:00";

    /**
     * Nothing happens unless re is true. When no device is connected (null MAC), every view keeps
     * its previous contents.
     */
    public void update_View(String date, boolean re) {
        if (re) {
            String macString = L4M.GetConnectedMAC();
            if (macString != null) {
                Health_Sleep.HealthSleepData healthSleepData = Health_Sleep.GetSleep_Data(macString, date, startTime, endTime);
                tvId_sleepInfo1.setText(healthSleepData.awakeHour);
                tvId_sleepInfo1m.setText(healthSleepData.awakeMinute);
                tvId_sleepInfo2.setText(healthSleepData.lightHour);
                tvId_sleepInfo2m.setText(healthSleepData.lightMinute);
                tvId_sleepInfo3.setText(healthSleepData.deepHour);
                tvId_sleepInfo3m.setText(healthSleepData.deepMinute);
                tv_circle_Sleep.setText(healthSleepData.sumHour);
                tv_circle_SleepM.setText(healthSleepData.sumMinute);
                // Level codes "0" to "3" map to four rating strings; any other value leaves the
                // previous label in place.
                if (healthSleepData.sleelLevel.equals("0"))
                    tv_circle_sleeplevel.setText(this.getResources().getString(R.string.strId_cha));
                else if (healthSleepData.sleelLevel.equals("1"))
                    tv_circle_sleeplevel.setText(this.getResources().getString(R.string.strId_liang));
                else if (healthSleepData.sleelLevel.equals("2"))
                    tv_circle_sleeplevel.setText(this.getResources().getString(R.string.strId_you));
                else if (healthSleepData.sleelLevel.equals("3"))
                    tv_circle_sleeplevel.setText(this.getResources().getString(R.string.strId_wu));


                TJDLog.log("睡眠数据:" + new Gson().toJson(healthSleepData));

                // Each stage amount is divided by 3600f, so for example 5400 becomes 1.5f. The
                // total uses the same divisor, so the sector proportions match the raw values.
                ArrayList<CircleSector> list = new ArrayList<CircleSector>();
                list.add(new CircleSector(healthSleepData.Sober / 3600f, this.getResources().getString(R.string.strId_sober), Charts.Color(R.color.cl_theme_blue_a0)));
                list.add(new CircleSector(healthSleepData.Light / 3600f, this.getResources().getString(R.string.strId_light_sleep), Color.parseColor("#FC6303")));
                list.add(new CircleSector(healthSleepData.Deep / 3600f, this.getResources().getString(R.string.strId_deep_sleep), Color.parseColor("#4B3D9F")));
                // The chart takes the new sectors and total, and invalidate() forces a redraw with
                // them.
                pieChar.setReports(list, healthSleepData.sum / 3600f, 45);
                pieChar.setChartBgColor(R.color.cl_bigcircle_bg);
                pieChar.invalidate();
            }
        }
    }


    private class MyclickOnCl implements View.OnClickListener {
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.tv_date:
                    // The name and result callback are stored on MainActivity before the calendar
                    // starts, so the activity can route the returned date back to onFmtRslt. The
                    // current date goes out as the "date" extra.
                    mMainActivity.SubfragmentName = "HealthSubFrmt_Sleep";
                    mMainActivity.subfragmentResult = onFmtRslt;
                    Intent intent = new Intent(mMainActivity, CalendarView.class);
                    intent.putExtra("date", tv_date.getText().toString());
                    mMainActivity.startActivityForResult(intent, 0);
                    break;
                case R.id.btn_last:
                    // Moving back one day has no lower bound.
                    tv_date.setText(L4DateUtils.getDTStr_iToday(tv_date.getText().toString(), -1));
                    update_View(tv_date.getText().toString(), true);
                    break;
                case R.id.btn_next:
                    // only move forward while the shown date is before today
                    String str = L4DateUtils.getDate_1to01(tv_date.getText().toString());
                    // Both dates are normalised by getDate_1to01 and compared as strings with
                    // compareTo, so the comparison is lexicographic. A negative result means the
                    // shown date sorts before today, so advancing stops once the shown date
                    // reaches today.
                    int data = str.compareTo(L4DateUtils.getDate_1to01(L4DateUtils.getDate()));
                    if (data < 0) {
                        tv_date.setText(L4DateUtils.getDTStr_iToday(tv_date.getText().toString(), +1));
                        update_View(tv_date.getText().toString(), true);
                    }
                    break;
            }
        }
    }
}
