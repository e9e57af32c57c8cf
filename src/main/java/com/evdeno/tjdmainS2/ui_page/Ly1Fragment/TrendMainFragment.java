/*
 * Shows trend charts of steps, distance, energy, sleep, heart rate and blood pressure for one
 * selected date and period (day, week, month or year). init_View binds the views once and
 * registers a device UI-update listener. Resume, radio changes, the date arrows, the calendar
 * result and device callbacks all call update_View, which fetches Health_Trend data for the
 * connected device and reconfigures and redraws every chart. Each section's expanded or collapsed
 * state is kept only in the rotation of its arrow button (0 shown, 90 hidden), which both the
 * click handler and the refresh code read back, so the two must agree. The listener is enabled in
 * configure_view and disabled in onDestroy.
 */
package com.evdeno.tjdmainS2.ui_page.Ly1Fragment;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lh.maschart.ChartType;
import com.lh.maschart.Charts;
import com.lh.maschart.CircleSector;
import com.lh.maschart.draw.Vw_BKLineChar;
import com.lh.maschart.draw.Vw_FlagChar;
import com.lh.maschart.draw.Vw_PieChart;
import com.evdeno.comm.utils.TimeUtils;
import com.evdeno.tjdmainS2.MainActivity;
import com.evdeno.tjdmainS2.R;
import com.evdeno.tjdmainS2.ui_page.Ly2Fm.FunctionItemHelper;
import com.evdeno.tjdmainS2.utils.DateUtils;
import com.evdeno.tjdmainS2.utils.MobShare;
import com.evdeno.tjdmainS2.views.calendar.CalendarView;
import com.melroRen.tjdmain.AppIC;
import com.melroRen.tjdmain.BaseContents;
import com.melroRen.tjdmain.Dev;
import com.melroRen.tjdmain.L4M;
import com.melroRen.tjdmain.contr.Health_Trend;
import com.melroRen.tjdmain.utils.L4DateUtils;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;

import libs.tjd_module_base.log.core.TJDLog;
import libs.tjd_module_base.permission.core.TJDPermissionInfo;
import libs.tjd_module_base.permission.tjdImpl.permission.FragmentPermissionManager;
import libs.tjd_module_base.permission.tjdImpl.permission.PermissionCallback;

/**
 * The parent must be a HealthMainFragment and the host a MainActivity, because init_View casts
 * both without checking.
 */
public class TrendMainFragment extends BaseFragment {
    private final static String TAG=TrendMainFragment.class.getSimpleName();
    /**
     * Host activity, set in init_View; used to open the calendar, to switch tabs and to hold the
     * pending result listener.
     */
    public MainActivity mMainActivity;
    private HealthMainFragment HlMainFM;

    /**
     * The displayed text is the only record of the selected date; every refresh reads it back as
     * the date argument for update_View.
     */
    TextView tv_date;
    private Vw_BKLineChar BKLineChar_step;
    private Vw_BKLineChar BKLineChar_distance;
    private Vw_BKLineChar BKLineChar_energy;

    private Vw_PieChart pieChar_sleep;
    private Vw_BKLineChar BKLineChar_sleep;

    private Vw_FlagChar FlagChart_heart;
    private Vw_FlagChar FlagChart_booldpress;

    ImageButton btn_right;

    /**
     * The step, mileage and calorie labels are overwritten from the fetched trend data on each
     * refresh with a connected device.
     */
    TextView step_tt_unit;
    TextView mileage_tt_unit;
    TextView calopie_tt_unit;
    TextView sleep_tt_unit;


    /**
     * Each arrow button and its header layout share one click case that toggles the same chart;
     * the arrow's rotation is that chart's visibility state.
     */
    ImageButton btn_step_tableR;
    RelativeLayout rl_step_table;
    ImageButton btn_distance_tableR;
    RelativeLayout rl_distance_table;
    ImageButton btn_energy_tableR;
    RelativeLayout rl_energy_table;
    ImageButton btn_sleep_tableR;
    RelativeLayout  rl_sleep_table;
    ImageButton btn_heart_tableR;
    RelativeLayout  rl_heart_table;
    ImageButton btn_booldpress_tableR;
    RelativeLayout  rl_booldpress_table;
    /**
     * Outer container handed to the share helper together with the step, distance and energy
     * sections.
     */
    RelativeLayout rl_trend;

    private RadioGroup rg;
    /**
     * Set only by the radio listener and read by update_View and loadLabel; it starts at 0, so the
     * first draw uses the day layout.
     */
    private int rg_chartType=0;//选择的类型：0日 1周 2月 3年


    @Override
    public View onCreateView(LayoutInflater inflater,  ViewGroup container,  Bundle savedInstanceState)
    {
        // attachToRoot is false because the fragment manager attaches the returned view to the
        // container itself.
        View view=inflater.inflate(R.layout.trend_main,container,false);
        init_View(view);

        return view;
    }

    public void init_data(){}
    public void configure_data(){
    }

    public void init_View(View v)
    {

        // Cached once; later clicks and callbacks rely on this reference rather than calling
        // getActivity again.
        mMainActivity = (MainActivity) this.getActivity();

        HlMainFM = (HealthMainFragment) this.getParentFragment();

        // One listener instance serves every clickable view and dispatches on the view id.
        MyclickOnCl cl=new MyclickOnCl();

        tv_date = (TextView) v.findViewById(R.id.tv_date);
        // Starts on today's date as formatted by L4DateUtils; the next-day arrow compares against
        // the same source.
        tv_date.setText(L4DateUtils.getDate());
        tv_date.setOnClickListener(cl);

        v.findViewById(R.id.btn_last).setOnClickListener(cl);
        v.findViewById(R.id.btn_next).setOnClickListener(cl);

        rg = (RadioGroup) v.findViewById(R.id.rg);
        rg.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // Each option stores its period index and then redraws for the date currently
                // shown; a thrown exception is printed and swallowed, so the charts stay as they
                // were.
                switch (checkedId) {
                    case R.id.rbtn_day:
                        rg_chartType=0;
                        try {
                            update_View(tv_date.getText().toString(),true);
                        }catch (Exception e){
                            e.printStackTrace();
                        }
                        break;
                    case R.id.rbtn_week:
                        rg_chartType=1;
                        try {
                            update_View(tv_date.getText().toString(),true);
                        }catch (Exception e){
                            e.printStackTrace();
                        }
                        break;
                    case R.id.rbtn_month:
                        rg_chartType=2;
                        try {
                            update_View(tv_date.getText().toString(),true);
                        }catch (Exception e){
                            e.printStackTrace();
                        }
                        break;
                    case R.id.rbtn_year:
                        rg_chartType=3;
                        try {
                            update_View(tv_date.getText().toString(),true);
                        }catch (Exception e){
                            e.printStackTrace();
                        }
                        break;
                }
            }
        });

        BKLineChar_step= (Vw_BKLineChar) v.findViewById(R.id.BKLineChar_step);
        BKLineChar_distance= (Vw_BKLineChar) v.findViewById(R.id.BKLineChar_distance);
        BKLineChar_energy= (Vw_BKLineChar) v.findViewById(R.id.BKLineChar_energy);
        pieChar_sleep= (Vw_PieChart) v.findViewById(R.id.pieChar_sleep);
        BKLineChar_sleep= (Vw_BKLineChar) v.findViewById(R.id.BKLineChar_sleep);
        FlagChart_heart= (Vw_FlagChar) v.findViewById(R.id.FlagChart_heart);
        FlagChart_booldpress= (Vw_FlagChar) v.findViewById(R.id.FlagChart_booldpress);
        // Tapping the heart or blood pressure chart leaves this page for the matching health
        // sub-page.
        FlagChart_heart.setOnClickListener(cl);
        FlagChart_booldpress.setOnClickListener(cl);
        btn_right= (ImageButton) v.findViewById(R.id.btn_right);

        btn_step_tableR= (ImageButton) v.findViewById(R.id.btn_step_tableR);
        btn_distance_tableR= (ImageButton) v.findViewById(R.id.btn_distance_tableR);
        btn_energy_tableR= (ImageButton) v.findViewById(R.id.btn_energy_tableR);
        btn_sleep_tableR= (ImageButton) v.findViewById(R.id.btn_sleep_tableR);
        btn_heart_tableR= (ImageButton) v.findViewById(R.id.btn_heart_tableR);
        btn_booldpress_tableR= (ImageButton) v.findViewById(R.id.btn_booldpress_tableR);

        btn_step_tableR.setOnClickListener(cl);
        btn_distance_tableR.setOnClickListener(cl);
        btn_energy_tableR.setOnClickListener(cl);
        btn_sleep_tableR.setOnClickListener(cl);
        btn_heart_tableR.setOnClickListener(cl);
        btn_booldpress_tableR.setOnClickListener(cl);
        btn_right.setOnClickListener(cl);

        // The header rows get the same listener, so tapping a row behaves the same as tapping its
        // arrow.
        rl_step_table=(RelativeLayout) v.findViewById(R.id.rl_step_table);
        rl_distance_table= (RelativeLayout) v.findViewById(R.id.rl_distance_table);
        rl_energy_table= (RelativeLayout) v.findViewById(R.id.rl_energy_table);
        rl_sleep_table= (RelativeLayout) v.findViewById(R.id.rl_sleep_table);
        rl_heart_table= (RelativeLayout) v.findViewById(R.id.rl_heart_table);
        rl_booldpress_table= (RelativeLayout) v.findViewById(R.id.rl_booldpress_table);

        rl_step_table.setOnClickListener(cl);
        rl_distance_table.setOnClickListener(cl);
        rl_energy_table.setOnClickListener(cl);
        rl_sleep_table.setOnClickListener(cl);
        rl_heart_table.setOnClickListener(cl);
        rl_booldpress_table.setOnClickListener(cl);

        rl_trend= (RelativeLayout) v.findViewById(R.id.rl_trend);
        step_tt_unit= (TextView) v.findViewById(R.id.step_tt_unit);
        mileage_tt_unit= (TextView) v.findViewById(R.id.mileage_tt_unit);
        calopie_tt_unit= (TextView) v.findViewById(R.id.calopie_tt_unit);
        sleep_tt_unit= (TextView) v.findViewById(R.id.sleep_tt_unit);

        // Runs last, after every view field is assigned, because a device callback calls
        // update_View, which touches all of them.
        configure_view();

    }
    public void configure_view()
    {
        // Registers the callback under the key "Ui_PageData_Today" and then enables it with flag
        // 1; unconfigure_View passes 0 to turn it off.
        Dev.SetUpdateUiListener("Ui_PageData_Today",myUpDateUiCb);
        Dev.EnUpdateUiListener(myUpDateUiCb,1);
    }
    public void unconfigure_View()
    {
        // Only disables the callback; the registration under the key is not removed here.
        Dev.EnUpdateUiListener(myUpDateUiCb,0);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        TJDLog.log("onDestroy---->");
        // Turns off device-driven redraws so no callback arrives for a fragment that has been
        // destroyed.
        unconfigure_View();
    }

    @Override
    public void onResume() {
        super.onResume();
        TJDLog.log("onResume---->");
        // Records this page in the static MainActivity.curFragmentTag field so the activity knows
        // which page is in front.
        MainActivity.curFragmentTag = this.getString(R.string.strid_trend_fg);
        try {
            // Redraws on every resume so data synced while the page was hidden is shown.
            update_View(tv_date.getText().toString(),true);
        }catch (Exception e){
            e.printStackTrace();
        }

    }



    //更新view再数据上
    //日期变化时是否需要更新数据
    public void update_View(String date,boolean refresh) throws Exception {

        // Data is fetched only when refresh is true and a device MAC is available, and the chart
        // code below dereferences it, so both must hold; every caller shown passes true. The
        // exception is declared and left to callers, which all catch and print it.
        String mac;
        Health_Trend.Health_TrendPageData data = null;

        if(refresh)
        {

            // Runs first so the heart and blood pressure sections match the device's supported
            // functions before anything is drawn.
            isDevBldPrs_Hrt();

            mac=L4M.GetConnectedMAC();
            if(mac!=null)
            {
                // The fetched data depends on the MAC, the date string and the period index, so
                // changing any one of them needs a new call here.
                data = Health_Trend.GetTrendData(mac, date, rg_chartType);

                step_tt_unit.setText(data.stepUnit);
                calopie_tt_unit.setText(data.calopieUnit);
                mileage_tt_unit.setText(data.mileageUnit);

            }

        }

        //判断当前的布局样式
        int AxisType = ChartType.AxisType.VALUE;
        // Maps the radio choice to a chart axis style: 0→VALUE, 1→WEEK, 2→MONTH, 3→YEAR. Any other
        // value keeps AxisType at VALUE.
        if (rg_chartType == 0) {
            AxisType = ChartType.AxisType.VALUE;
        } else if (rg_chartType == 1) {
            AxisType = ChartType.AxisType.WEEK;
        } else if (rg_chartType == 2) {
            AxisType = ChartType.AxisType.MONTH;
        } else if (rg_chartType == 3) {
            AxisType = ChartType.AxisType.YEAR;
        }


        // Each line chart gets the same setup: top and bottom margins of 50, black background,
        // line and dot colours, the X axis arguments, a Y axis from 0 to the data maximum, the
        // labels and values, the axis style for the period, a curved line and finally invalidate
        // to redraw.
        BKLineChar_step.mConstant.margin_bottom=50f;
        BKLineChar_step.mConstant.margin_top=50f;
        BKLineChar_step.setChartBgColor(R.color.cl_black);
        BKLineChar_step.setPointColor(R.color.cl_Chart_line, R.color.cl_Chart_Dot);
        BKLineChar_step.setXAxis(2, 50, 0, 1);
        BKLineChar_step.setYAxis(0, data.maxSetp, 0, 4);
        BKLineChar_step.setReports(data.xData_step, data.YValue_step);
        BKLineChar_step.setChartStyle(AxisType);
        BKLineChar_step.setLineType(ChartType.BKLineType.Curvedline);
        // The 0.1 factor with the "0.0" pattern is applied to the step chart only when the data
        // flags it with 1.
        if(data.YValue_step_unit_flg==1)
            BKLineChar_step.SetYK(0.1f, "0.0");
        BKLineChar_step.invalidate();


        BKLineChar_distance.mConstant.margin_bottom=50f;
        BKLineChar_distance.mConstant.margin_top=50f;
        BKLineChar_distance.setChartBgColor(R.color.cl_black);
        BKLineChar_distance.setPointColor(R.color.cl_Chart_line, R.color.cl_Chart_Dot);
        BKLineChar_distance.setXAxis(2, 50, 0, 1);
        BKLineChar_distance.setYAxis(0, data.maxDistance, 0, 4);
        // Distance reuses the step X labels, so both charts share one time axis.
        BKLineChar_distance.setReports(data.xData_step, data.YValue_Distance);
        BKLineChar_distance.setChartStyle(AxisType);
        BKLineChar_distance.setLineType(ChartType.BKLineType.Curvedline);

        // Distance applies the factor for flag 1 or 2; energy and sleep below apply it on every
        // refresh.
        if(data.YValue_Distance_unit_flg==1||data.YValue_Distance_unit_flg==2)
        BKLineChar_distance.SetYK(0.1f, "0.0");//缩小十倍
        BKLineChar_distance.invalidate();

        BKLineChar_energy.mConstant.margin_bottom=50f;
        BKLineChar_energy.mConstant.margin_top=50f;
        BKLineChar_energy.setChartBgColor(R.color.cl_black);
        BKLineChar_energy.setPointColor(R.color.cl_Chart_line, R.color.cl_Chart_Dot);
        BKLineChar_energy.setXAxis(2, 50, 0, 1);
        BKLineChar_energy.setYAxis(0, data.maxenergy, 0, 4);
        // Energy also reuses the step X labels.
        BKLineChar_energy.setReports(data.xData_step, data.YValue_energy);
        BKLineChar_energy.setChartStyle(AxisType);
        BKLineChar_energy.setLineType(ChartType.BKLineType.Curvedline);
        BKLineChar_energy.SetYK(0.1f, "0.0");//缩小十倍
        BKLineChar_energy.invalidate();


        // The sleep pie has three sectors: sober, light and deep, in that order. Each value is
        // truncated by the int cast, so 7.9 becomes 7, while data.sum is passed unchanged as the
        // total along with 45.
        ArrayList<CircleSector> mSectors = new ArrayList<CircleSector>();
        //实例化圆饼数据
        ArrayList<String> xData = new ArrayList<>();
        mSectors = new ArrayList<>();
        int downTimes = (int) data.Sober;
        mSectors.add(new CircleSector(downTimes, getResources().getString(R.string.strId_sober), Charts.Color(R.color.cl_theme_blue_a0)));
        int SportsTimes = (int) data.Light;
        mSectors.add(new CircleSector(SportsTimes,getResources().getString(R.string.strId_light_sleep), Color.parseColor("#FC6303")));
        int sleepTimes = (int) data.Deep;
        mSectors.add(new CircleSector(sleepTimes,getResources().getString(R.string.strId_deep_sleep), Color.parseColor("#4B3D9F")));
        pieChar_sleep.setReports(mSectors,data.sum,45);
        pieChar_sleep.setChartBgColor(R.color.cl_bigcircle_bg);
        pieChar_sleep.invalidate();

        // The sleep line chart has its own X labels and maximum, taken from the sleep fields of
        // the data.
        BKLineChar_sleep.mConstant.margin_bottom=50f;
        BKLineChar_sleep.mConstant.margin_top=50f;
        BKLineChar_sleep.setChartBgColor(R.color.cl_black);
        BKLineChar_sleep.setPointColor(R.color.cl_Chart_line, R.color.cl_Chart_Dot);
        BKLineChar_sleep.setXAxis(2, 50, 0, 1);
        BKLineChar_sleep.setYAxis(0, data.maxSleep, 0, 4);
        BKLineChar_sleep.setReports(data.xData_sleep, data.YValue_sleep);
        BKLineChar_sleep.setChartStyle(AxisType);
        BKLineChar_sleep.setLineType(ChartType.BKLineType.Curvedline);
        BKLineChar_sleep.SetYK(0.1f, "0.0");//缩小十倍
        BKLineChar_sleep.invalidate();

        // Day mode shows the pie and every other period shows the line chart; an arrow at 90 then
        // hides whichever one is active. For example, week mode with the arrow at 90 ends with
        // both sleep charts gone.
        if(rg_chartType==0)
        {
            //当天的睡眠用扇形的
            BKLineChar_sleep.setVisibility(View.GONE);
            pieChar_sleep.setVisibility(View.VISIBLE);

            //如果右边拉绳的扇形
            if(btn_sleep_tableR.getRotation()==90f)
                pieChar_sleep.setVisibility(View.GONE);
            else
                pieChar_sleep.setVisibility(View.VISIBLE);
        }
        else
        {
            //变形为折线图
            pieChar_sleep.setVisibility(View.GONE);
            BKLineChar_sleep.setVisibility(View.VISIBLE);

            if(btn_sleep_tableR.getRotation()==90f)
                BKLineChar_sleep.setVisibility(View.GONE);
            else
                BKLineChar_sleep.setVisibility(View.VISIBLE);
        }

        // Heart rate and blood pressure use the flag chart type with the same setup as the line
        // charts but without the 0.1 factor.
        FlagChart_heart.mConstant.margin_bottom=50f;
        FlagChart_heart.mConstant.margin_top=50f;
        FlagChart_heart.setChartBgColor(R.color.cl_black);
        FlagChart_heart.setPointColor(R.color.cl_Chart_line, R.color.cl_Chart_Dot);
        FlagChart_heart.setXAxis(2, 50, 0, 1);
        FlagChart_heart.setYAxis(0, data.maxHeart, 0, 4);
        FlagChart_heart.setReports(data.xData_heart, data.YValue_heart);
        FlagChart_heart.setChartStyle(AxisType);
        FlagChart_heart.setLineType(ChartType.BKLineType.Curvedline);
        FlagChart_heart.invalidate();


        FlagChart_booldpress.mConstant.margin_bottom=50f;
        FlagChart_booldpress.mConstant.margin_top=50f;
        FlagChart_booldpress.setChartBgColor(R.color.cl_black);
        FlagChart_booldpress.setPointColor(R.color.cl_Chart_line, R.color.cl_Chart_Dot);
        FlagChart_booldpress.setXAxis(2, 50, 0, 1);
        // The Y axis for blood pressure runs from 0 to the data maximum.
        FlagChart_booldpress.setYAxis(0, data.maxbloodpress, 0, 4);
        FlagChart_booldpress.setReports(data.xData_bloodpress, data.YValue_bloodpress);
        FlagChart_booldpress.setChartStyle(AxisType);
        FlagChart_booldpress.setLineType(ChartType.BKLineType.Curvedline);
        FlagChart_booldpress.invalidate();


    }
    //统一的更新view
    Dev.UpdateUiListenerImpl myUpDateUiCb=new Dev.UpdateUiListenerImpl(){
        @Override
        public void UpdateUi(int type, String MAC) {
            // The callback may arrive off the main thread, so the redraw is posted to the UI
            // thread. type and MAC are not used; any update redraws everything for the displayed
            // date.
            getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    try {
                        update_View(tv_date.getText().toString(),true);
                    }catch (Exception e){
                        e.printStackTrace();
                    }

                }
            });
        }
    };

    /**
     * 识别当前设备不支持血压、心率，隐藏当前的FlagCharts
     */
    private void isDevBldPrs_Hrt() {
        // Visibility is changed only once device info has been synced; before that, the sections
        // keep their current state.
        if (!Dev.IsSynInfo()) {

        } else {

            // A supported heart rate shows the row, and also the chart when the arrow is at 0; any
            // other rotation is forced to 90 and only the chart is hidden, so the row stays and
            // can re-expand it. Unsupported hides both row and chart.
            if (Dev.IsSupportFunc(BaseContents.DEV_SUPPORT_HeartRate)) //心率
            {
                //右边拉绳的对象
                if (btn_heart_tableR.getRotation() == 0f) {
                    btn_heart_tableR.setRotation(0);
                    FlagChart_heart.setVisibility(View.VISIBLE);
                    rl_heart_table.setVisibility(View.VISIBLE);

                } else {
                    btn_heart_tableR.setRotation(90f);
                    FlagChart_heart.setVisibility(View.GONE);
                }

            } else {
                //隐藏
                rl_heart_table.setVisibility(View.GONE);
                FlagChart_heart.setVisibility(View.GONE);
            }
            // Follows the same rules as heart rate, applied to the blood pressure row, arrow and
            // chart.
            if (Dev.IsSupportFunc(BaseContents.DEV_SUPPORT_BP)) //血压
            {
                //右边拉绳的对象
                if (btn_booldpress_tableR.getRotation() == 0f) {
                    btn_booldpress_tableR.setRotation(0);
                    rl_booldpress_table.setVisibility(View.VISIBLE);
                    FlagChart_booldpress.setVisibility(View.VISIBLE);

                } else {
                    btn_booldpress_tableR.setRotation(90f);
                    FlagChart_booldpress.setVisibility(View.GONE);
                }
            } else {
                //隐藏
                rl_booldpress_table.setVisibility(View.GONE);
                FlagChart_booldpress.setVisibility(View.GONE);
            }

        }
    }
    /**
     * Builds X-axis labels that end at yesterday: the first step already moves back from today.
     * Week gives seven "M/d" labels from today minus 7 to today minus 1. Month gives 31 days with
     * a label at every fourth index and blanks elsewhere. Year gives 12 steps of 30 days labelled
     * "yyyy-MM" at every fourth index. Day mode returns an empty list.
     */
    private List<String> loadLabel() throws Exception {

        List<String> dateStr_data=new ArrayList<>();
        List<String> dateStr_data_end=new ArrayList<>();
        int length = 0;

        // Today's date is formatted as yyyy-MM-dd in the default locale and is the starting point
        // that each step moves back from.
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
        Date date = new Date();
        String mDateTime = format.format(date);

        if (rg_chartType == 1) {//周
            length = 7;
            for (int i = 0; i < length; i++) {
                // Each step moves back one day from the previous result, so the dates form a
                // chain; the result must parse as yyyy-MM-dd at the reformatting step or a
                // ParseException propagates.
                mDateTime = TimeUtils.DateFmt_1to01(DateUtils.getDTStr_iToday( mDateTime, -1));
                dateStr_data.add(mDateTime);
                TJDLog.log("dateStr1:" + mDateTime);
            }
            // The dates were collected newest first; reversing puts the oldest on the left of the
            // axis.
            Collections.reverse(dateStr_data);
            //修改显示格式
            //将实际的格式转换一下
            for(int i=0;i<length;i++)
            {
                SimpleDateFormat sto = new SimpleDateFormat("yyyy-MM-dd");
                Date d = sto.parse(dateStr_data.get(i));

                SimpleDateFormat oldStfrmat = new SimpleDateFormat("M/d");
                dateStr_data_end.add(oldStfrmat.format(d));

            }

        } else if (rg_chartType == 2) {//月

            length = 31;
            for (int i = 0; i < length; i++) {
                mDateTime = TimeUtils.DateFmt_1to01(DateUtils.getDTStr_iToday(mDateTime, -1));
                dateStr_data.add(mDateTime);
                TJDLog.log("dateStr1:" + mDateTime);
            }
            Collections.reverse(dateStr_data);

            //修改显示格式
            //将实际的格式转换一下
            for(int i=0;i<length;i++)
            {
                // Of the 31 indices, 0, 4, …, 28 get labels, so 8 of 31 points are labelled and
                // the rest stay blank to avoid crowding.
                if(i%4==0)
                {
                    SimpleDateFormat sto = new SimpleDateFormat("yyyy-MM-dd");
                    Date d = sto.parse(dateStr_data.get(i));

                    SimpleDateFormat oldStfrmat = new SimpleDateFormat("M/d");
                    dateStr_data_end.add(oldStfrmat.format(d));
                }else
                    dateStr_data_end.add("");

            }
        } else if (rg_chartType == 3) {//年
            length = 12;
            for (int i = 0; i < length; i++) {
                // Steps are fixed 30-day jumps, not calendar months, so two labels can fall in the
                // same month.
                mDateTime = TimeUtils.DateFmt_1to01(DateUtils.getDTStr_iToday(mDateTime, -30));
                dateStr_data.add(mDateTime);
                TJDLog.log("dateStr1:" + mDateTime);
            }
            Collections.reverse(dateStr_data);
            for(int i=0;i<length;i++)
            {
                // Indices 0, 4 and 8 get a "yyyy-MM" label, so 3 of the 12 points are labelled.
                if(i%4==0)
                {
                    SimpleDateFormat sto = new SimpleDateFormat("yyyy-MM-dd");
                    Date d = sto.parse(dateStr_data.get(i));

                    SimpleDateFormat oldStfrmat = new SimpleDateFormat("yyyy-MM");
                    dateStr_data_end.add(oldStfrmat.format(d));
                }else
                    dateStr_data_end.add("");

            }
        }
        // The list always has exactly one entry per point (7, 31 or 12), including blanks, so it
        // lines up with the data.
        return dateStr_data_end;
    }
    /**
     * 完成点击事件
     */
    private class MyclickOnCl implements View.OnClickListener {

        @Override
        public void onClick(View v) {

            switch (v.getId()) {
                case R.id.tv_date:
                    // The name and the result listener are stored on the activity before the
                    // calendar starts, so the activity can route the result to onFmtRslt. Request
                    // code 0 matches the check there, and the current date goes out under the
                    // "date" extra.
                    mMainActivity.SubfragmentName="TrendMainFragment";
                    mMainActivity.subfragmentResult=onFmtRslt;
                    Intent intent = new Intent(mMainActivity, CalendarView.class);
                    intent.putExtra("date", tv_date.getText().toString());
                    mMainActivity.startActivityForResult(intent, 0);

                    break;
                case R.id.btn_last:
                    // Moving back one day has no lower bound.
                    tv_date.setText(L4DateUtils.getDTStr_iToday(tv_date.getText().toString(),-1));
                    try {
                        update_View(tv_date.getText().toString(),true);
                    }catch (Exception e){
                        e.printStackTrace();
                    }
                    break;

                case R.id.btn_next:
                    //同时小于今天的日期
                    if (L4DateUtils.getDate_1to01(tv_date.getText().toString()).compareTo(L4DateUtils.getDate_1to01(L4DateUtils.getDate())) < 0) {
                        tv_date.setText(L4DateUtils.getDTStr_iToday(tv_date.getText().toString(), 1));
                        try {
                            update_View(tv_date.getText().toString(),true);
                        }catch (Exception e){
                            e.printStackTrace();
                        }
                    }
                    break;

                case R.id.btn_sleep_tableR://表
                case R.id.rl_sleep_table:

                    // The chart for the other mode is forced hidden first; then the arrow rotation
                    // and the active chart flip together, 90 to 0 showing it and anything else to
                    // 90 hiding it.
                    if(rg_chartType==0)
                    {
                        BKLineChar_sleep.setVisibility(View.GONE);
                        pieChar_sleep.setVisibility(View.VISIBLE);
                        if (btn_sleep_tableR.getRotation() == 90f) {
                            btn_sleep_tableR.setRotation(0);
                            pieChar_sleep.setVisibility(View.VISIBLE);
                        } else {
                            btn_sleep_tableR.setRotation(90f);
                            pieChar_sleep.setVisibility(View.GONE);
                        }

                    }else
                    {
                        pieChar_sleep.setVisibility(View.GONE);
                        BKLineChar_sleep.setVisibility(View.VISIBLE);
                        if (btn_sleep_tableR.getRotation() == 90f) {
                            btn_sleep_tableR.setRotation(0);
                            BKLineChar_sleep.setVisibility(View.VISIBLE);
                        } else {
                            btn_sleep_tableR.setRotation(90f);
                            BKLineChar_sleep.setVisibility(View.GONE);
                        }
                    }

                    break;
                case R.id.btn_booldpress_tableR://表
                case R.id.rl_booldpress_table:
                    //右边拉绳的对象
                    if (btn_booldpress_tableR.getRotation() == 90f) {
                        btn_booldpress_tableR.setRotation(0);
                        FlagChart_booldpress.setVisibility(View.VISIBLE);

                    } else {
                        btn_booldpress_tableR.setRotation(90f);
                        FlagChart_booldpress.setVisibility(View.GONE);
                    }
                    break;
                case R.id.btn_heart_tableR://表
                case R.id.rl_heart_table:
                    //右边拉绳的对象
                    if (btn_heart_tableR.getRotation() == 90f) {
                        btn_heart_tableR.setRotation(0);
                        FlagChart_heart.setVisibility(View.VISIBLE);

                    } else {
                        btn_heart_tableR.setRotation(90f);
                        FlagChart_heart.setVisibility(View.GONE);
                    }
                    break;

                case R.id.btn_energy_tableR://表
                case R.id.rl_energy_table:
                    //右边拉绳的对象
                    if (btn_energy_tableR.getRotation() == 90f) {
                        btn_energy_tableR.setRotation(0);
                        BKLineChar_energy.setVisibility(View.VISIBLE);

                    } else {
                        btn_energy_tableR.setRotation(90f);
                        BKLineChar_energy.setVisibility(View.GONE);
                    }

                    break;
                case R.id.btn_distance_tableR://表
                case R.id.rl_distance_table:
                    //右边拉绳的对象
                    if (btn_distance_tableR.getRotation() == 90f) {
                        btn_distance_tableR.setRotation(0);
                        BKLineChar_distance.setVisibility(View.VISIBLE);

                    } else {
                        btn_distance_tableR.setRotation(90f);
                        BKLineChar_distance.setVisibility(View.GONE);
                    }
                    break;
                case R.id.btn_step_tableR://表
                case R.id.rl_step_table:

                    //右边拉绳的对象
                    if (btn_step_tableR.getRotation() == 90f) {
                        btn_step_tableR.setRotation(0);
                        BKLineChar_step.setVisibility(View.VISIBLE);

                    } else {
                        btn_step_tableR.setRotation(90f);
                        BKLineChar_step.setVisibility(View.GONE);
                    }
                    break;

                case R.id.FlagChart_booldpress:
                    // The tab switches before the lookup, so a missing sub-page (-1) still lands
                    // on the health tab, just without storing an index.
                    mMainActivity.setTabSelection(getString(R.string.strid_health_fg));

                    String Booldpress_index = FunctionItemHelper.getInstance().getIndex("PG_BP")+"";
                    TJDLog.log("血压index:"+Booldpress_index);
                    if(Booldpress_index.equals("-1"))
                        return;
                    // The sub-page index is stored as a string under "HlMainFM_sub" in shared app
                    // data rather than passed directly.
                    AppIC.SData().setStringData("HlMainFM_sub", Booldpress_index);

                    break;
                case R.id.FlagChart_heart:
                    mMainActivity.setTabSelection(getString(R.string.strid_health_fg));

                    String Heart_index = FunctionItemHelper.getInstance().getIndex("PG_HR")+"";
                    TJDLog.log("心率index:"+Heart_index);
                    if(Heart_index.equals("-1"))
                        return;
                    // Uses the same key as the blood pressure case, so the most recent tap decides
                    // the selected health sub-page.
                    AppIC.SData().setStringData("HlMainFM_sub", Heart_index);

                    break;

                case R.id.btn_right:
                    // Sharing needs both storage permissions; the prompt text explains why before
                    // the request.
                    TJDPermissionInfo tjdPermissionInfo = createPermissionStencilInfo();
                    //设置提示内容
                    tjdPermissionInfo.setMessage(getResources().getString(R.string.storage_permision_for_share));
                    //设置权限
                    tjdPermissionInfo.setPermissionGroup("android.permission.WRITE_EXTERNAL_STORAGE", "android.permission.READ_EXTERNAL_STORAGE");
                    basePermissionService.setTjdPermissionInfo(tjdPermissionInfo);
                    FragmentPermissionManager.requestPermission(basePermissionService, TrendMainFragment.this, new PermissionCallback() {
                        @Override
                        public void onGetPermissionResult(boolean result) {
                            // Only a grant shares: the trend container plus the step, distance and
                            // energy rows and charts are handed to MobShare. A refusal or a
                            // disagree does nothing.
                            if (result) {
                                MobShare.showShare(getActivity(),rl_trend, rl_step_table,BKLineChar_step, rl_distance_table,BKLineChar_distance,
                                        rl_energy_table,BKLineChar_energy);
                            }
                        }

                        @Override
                        public void onDisagree() {

                        }
                    });

                    break;
            }
        }

    }
    /**
     * Handles the calendar result routed back by the activity. Only request code 0 with RESULT_OK
     * is accepted, and the chosen date is read from the "Date" extra, capitalised unlike the
     * "date" extra that was sent.
     */
    MainActivity.OnFragmentResultListener  onFmtRslt=new MainActivity.OnFragmentResultListener()
    {
        @Override
        public void OnFragmentResult(int requestCode, int resultCode, Intent data)
        {
            if(requestCode == 0 && resultCode == mMainActivity.RESULT_OK){
                String dateStr=data.getStringExtra("Date");
                // Sets the new date before redrawing because update_View reads the date back from
                // this view.
                tv_date.setText(dateStr);
                try {
                    update_View(tv_date.getText().toString(),true);
                }catch (Exception e){
                    e.printStackTrace();
                }
            }
        }

    };

}
