/*
 * Shows one day's step, sleep, distance or blood-oxygen, heart-rate, energy or temperature and
 * blood-pressure figures for the connected device, plus three concentric progress rings driven by
 * the step count against a stored target. onCreateView builds and styles the views, then registers
 * a Dev UI listener. That listener, onResume, the previous/next buttons and the calendar result
 * all end up calling update_View with the date string currently held in tv_date. Tapping a block
 * switches the parent HealthMainFragment's pager to another page. The listener is switched off
 * again in onDestroy.
 */
package com.evdeno.tjdmainS2.ui_page.Ly2Fm;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.google.gson.Gson;
import com.lh.maschart.draw.Vw_CircleProgressDR;
import com.evdeno.tjdmainS2.MainActivity;
import com.evdeno.tjdmainS2.R;
import com.evdeno.tjdmainS2.ui_page.Ly1Fragment.HealthMainFragment;
import com.evdeno.tjdmainS2.utils.SharedPreferenceUtil;
import com.evdeno.tjdmainS2.views.calendar.CalendarView;
import com.melroRen.tjdmain.BaseContents;
import com.melroRen.tjdmain.Dev;
import com.melroRen.tjdmain.L4M;
import com.melroRen.tjdmain.contr.Health_BldoxyGen;
import com.melroRen.tjdmain.contr.Health_Tempt;
import com.melroRen.tjdmain.contr.Health_TodayPedo;
import com.melroRen.tjdmain.utils.L4DateUtils;

import libs.tjd_module_base.log.core.TJDLog;

/**
 * Must be hosted by a MainActivity and nested inside a HealthMainFragment, because init_View casts
 * getActivity() and getParentFragment() to those types without checking.
 */
public class HealthSubFrmt_TodaySt extends Fragment {
    private static final String TAG = "HealthSubFrmt_TodaySt";
    /**
     * Parent fragment, read once in init_View; its myViewPager is the only navigation target of
     * the block clicks.
     */
    private HealthMainFragment HlMainFM;//健康Fragment
    private RelativeLayout rl_block_step;
    private RelativeLayout rl_block_sleep;
    private RelativeLayout rl_block_distance;
    private RelativeLayout rl_block_heartrate;
    private RelativeLayout rl_block_energy;
    private RelativeLayout rl_block_bloodpress;
    /**
     * All three rings receive the same target and progress in update_View, so they always show the
     * same fraction and differ only in style.
     */
    private Vw_CircleProgressDR vw_circle_a;
    private Vw_CircleProgressDR vw_circle_b;
    private Vw_CircleProgressDR vw_circle_c;
    private Animation animation_a;
    private Animation animation_b;
    private Animation animation_c;

    TextView tvId_SetpCount;//步数
    TextView tvId_sleep;
    TextView tvId_distance;
    TextView tvId_heartrate;
    TextView tvId_energy;
    TextView tvId_bloodpress;

    TextView tv_circle_stepcnt;//圆圈中间的步数
    TextView tv_circle_distance;//圆圈中间的距离
    TextView tv_circle_distance_uint;//圆圈中间的距离单位

    TextView tv_circle_energy;//圆圈中间的热量
    TextView tvId_distance_uint;//距离单位
    private TextView tvId_energy_uint;//热量单位
    /**
     * Source of the target step count that sets the ring scale in update_View.
     */
    private SharedPreferenceUtil sp;
    public MainActivity mMainActivity;
    TextView tvId_yeaterday;//今天数据或者昨天数据
    TextView tv_isHrt;
    TextView tv_isBldprs;
    /**
     * Holds the displayed date string, which is the single source of the date passed to every
     * update_View call, so changing the day means changing this text first.
     */
    TextView tv_date;
    /**
     * Swapped between the calories and temperature icons depending on Dev.IsFunction_Branch(2).
     */
    private ImageView iv_block_energy_tempt;
    /**
     * Swapped between the distance and blood-oxygen icons depending on Dev.IsFunction(1).
     */
    private ImageView iv_block_distance_oxy;

    private TextView tvId_distance_oxy;
    private TextView tvId_energy_tempt;

    //******************************************************  基本机制  ****************************************************************
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        View view = inflater.inflate(R.layout.health_sub_todayst, null);
        init_View(view);
        return view;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Turns the Dev UI listener off with flag 0, mirroring the flag 1 set in configure_view,
        // so device updates stop calling update_View on a destroyed view.
        unconfigure_View();
    }

    @Override
    public void onResume() {
        super.onResume();
        TJDLog.log("刷新今日数据");
        // onResume runs after onCreateView, so tv_date already holds a date here; this reloads
        // whatever day is shown when the page becomes visible again.
        update_View(tv_date.getText().toString(), true);
    }

    //******************************************************  功能函数  ****************************************************************
    public void init_View(View view) {
        this.mMainActivity = (MainActivity) getActivity();
        sp = new SharedPreferenceUtil(getActivity());
        HlMainFM = (HealthMainFragment) getParentFragment();
        // A single listener instance serves all six blocks, the date label and both arrow buttons,
        // dispatching on the view id.
        MyclickOnCl cl = new MyclickOnCl();

        rl_block_step = view.findViewById(R.id.rl_block_step);
        rl_block_sleep = view.findViewById(R.id.rl_block_sleep);
        rl_block_distance = view.findViewById(R.id.rl_block_distance);
        rl_block_heartrate = view.findViewById(R.id.rl_block_heartrate);
        rl_block_energy = view.findViewById(R.id.rl_block_energy);
        rl_block_bloodpress = view.findViewById(R.id.rl_block_bloodpress);

        rl_block_step.setOnClickListener(cl);
        rl_block_sleep.setOnClickListener(cl);
        rl_block_distance.setOnClickListener(cl);
        rl_block_heartrate.setOnClickListener(cl);
        rl_block_energy.setOnClickListener(cl);
        rl_block_bloodpress.setOnClickListener(cl);

        vw_circle_a = view.findViewById(R.id.vw_circle_a);
        vw_circle_b = view.findViewById(R.id.vw_circle_b);
        vw_circle_c = view.findViewById(R.id.vw_circle_c);
        // Each ring gets its own Animation object from the same resource, so the three rings can
        // be started separately.
        animation_a = AnimationUtils.loadAnimation(mMainActivity, R.anim.anim_image_enlarge);
        animation_b = AnimationUtils.loadAnimation(mMainActivity, R.anim.anim_image_enlarge);
        animation_c = AnimationUtils.loadAnimation(mMainActivity, R.anim.anim_image_enlarge);
        vw_circle_a.startAnimation(animation_a);
        vw_circle_b.startAnimation(animation_b);
        vw_circle_c.startAnimation(animation_c);

        /**
         * 外层圆圈 A环 的样式
         */
        int[] arr_AA = {Color.parseColor("#01A9F5"), Color.parseColor("#0187F7"), Color.parseColor("#0274F8"),
                Color.parseColor("#0268F9"), Color.parseColor("#0261F9"), Color.parseColor("#0264F9")};
        // The blue gradient for the outer ring; the rings differ only in colours, border widths
        // and spacing, while the grey background and dark indicator fill are the same.
        vw_circle_a.SetColorSweepGradient(arr_AA);
        vw_circle_a.SetMainCircleborder(2.5f);
        vw_circle_a.SetInnerCircleborder(1.2f);
        vw_circle_a.SetSpaceWidth(8f);
        vw_circle_a.SetIndicatorRadius(4f);
        /*外层圆圈背景*/
        vw_circle_a.SetMainCircleBGColor("#BBBBBB");
        /*指示小圆圈内部颜色*/
        vw_circle_a.SetInnerCircleColor(false, "#444444");
        /**
         * 中间圆圈 B环 的样式
         */
        int[] arr_B = {Color.parseColor("#FED200"), Color.parseColor("#FFA700"), Color.parseColor("#FE5C4B"),
                Color.parseColor("#FF4945"), Color.parseColor("#FD413C"), Color.parseColor("#F90054")};
        vw_circle_b.SetColorSweepGradient(arr_B);
        vw_circle_b.SetMainCircleborder(2f);
        vw_circle_b.SetInnerCircleborder(1f);
        vw_circle_b.SetSpaceWidth(5f);

        /*中间圆圈背景*/
        vw_circle_b.SetMainCircleBGColor("#BBBBBB");
        /*指示小圆圈内部颜色*/
        vw_circle_b.SetInnerCircleColor(false, "#444444");
        /**
         * 里面圆圈 C环 的样式
         */
        int[] arr_C = {Color.parseColor("#C582F2"), Color.parseColor("#C481F3"), Color.parseColor("#B565F4"),
                Color.parseColor("#AB54F5"), Color.parseColor("#9936F7"), Color.parseColor("#8A1AF8")};
        vw_circle_c.SetColorSweepGradient(arr_C);
        vw_circle_c.SetMainCircleborder(2f);
        vw_circle_c.SetInnerCircleborder(1f);
        vw_circle_c.SetSpaceWidth(5);

        /*里层圆圈背景*/
        vw_circle_c.SetMainCircleBGColor("#BBBBBB");
        /*指示小圆圈内部颜色*/
        vw_circle_c.SetInnerCircleColor(false, "#444444");

        tv_circle_stepcnt = view.findViewById(R.id.tv_circle_stepcnt);
        tv_circle_distance = view.findViewById(R.id.tv_circle_distance);
        tv_circle_energy = view.findViewById(R.id.tv_circle_energy);

        tvId_SetpCount = view.findViewById(R.id.tvId_SetpCount);
        tvId_sleep = view.findViewById(R.id.tvId_sleep);
        tvId_distance = view.findViewById(R.id.tvId_distance);
        tvId_heartrate = view.findViewById(R.id.tvId_heartrate);
        tvId_energy = view.findViewById(R.id.tvId_energy);
        tvId_bloodpress = view.findViewById(R.id.tvId_bloodpress);

        tv_circle_distance_uint = view.findViewById(R.id.tv_circle_distance_uint);//圈圈中间的距离单位
        tvId_distance_uint = view.findViewById(R.id.tvId_distance_uint);//距离单位

        tvId_yeaterday = view.findViewById(R.id.tvId_yeaterday);//今日，昨日数据
        tv_isHrt = view.findViewById(R.id.tt_isHrt);
        tv_isBldprs = view.findViewById(R.id.tt_isBldprs);

        tv_date = view.findViewById(R.id.tv_date);
        // Starts on the current date from L4DateUtils.getDate(); btn_next later compares against
        // this same function to stop at today.
        tv_date.setText(L4DateUtils.getDate());//初始化日期
        tv_date.setOnClickListener(cl);

        view.findViewById(R.id.btn_last).setOnClickListener(cl);
        view.findViewById(R.id.btn_next).setOnClickListener(cl);

        iv_block_energy_tempt = view.findViewById(R.id.iv_block_energy_tempt);
        iv_block_distance_oxy = view.findViewById(R.id.iv_block_distance_oxy);
        tvId_energy_uint = view.findViewById(R.id.tvId_energy_uint);

        tvId_energy_tempt = view.findViewById(R.id.tvId_energy_tempt);
        tvId_distance_oxy = view.findViewById(R.id.tvId_distance_oxy);

        // Called last because the listener it registers reads tv_date and the text views, which
        // must already be found by then.
        configure_view();
    }

    public void configure_view() {
        // Registers the callback under the key "Ui_PageData_Today", then enables it with flag 1;
        // unconfigure_View later disables the same object with flag 0.
        Dev.SetUpdateUiListener("Ui_PageData_Today", myUpDateUiCb);//开启更新UI
        Dev.EnUpdateUiListener(myUpDateUiCb, 1);
    }

    public void unconfigure_View() {
        Dev.EnUpdateUiListener(myUpDateUiCb, 0);
    }

    /**
     * With refresh true, reloads every block for the given date from the connected device's stored
     * data; with refresh false, only the ring section at the end runs. The ring section always
     * runs, and it reads the step count back from tv_circle_stepcnt rather than from the loaded
     * data.
     */
    public void update_View(String data, boolean refresh) {
        if (refresh) {
            isDevBldPrs_Hrt();//判断是否有血压和心率
            // With no connected MAC the text views keep their previous contents, but the ring
            // section below still runs on whatever step text is already shown.
            String defaultMac = L4M.GetConnectedMAC();
            if (defaultMac != null) {
                // One lookup yields step, distance, energy, sleep, heart, blood pressure, unit and
                // day fields, all used as ready-made strings.
                Health_TodayPedo.TodayStepPageData todayData = Health_TodayPedo.GetHealth_Data(defaultMac, data);
                tv_circle_stepcnt.setText(todayData.step);
                tv_circle_distance.setText(todayData.distance);
                tv_circle_energy.setText(todayData.energy);
                tvId_SetpCount.setText(todayData.step);
                tvId_sleep.setText(todayData.sleep);

                // Heart-rate and blood-pressure values are written only once device info is synced
                // and the function is supported; otherwise isDevBldPrs_Hrt may have put an
                // explanatory label in the matching tv_isHrt or tv_isBldprs view.
                if (Dev.IsSynInfo()) {//设备信息已同步时
                    if (Dev.IsSupportFunc(BaseContents.DEV_SUPPORT_HeartRate)) {
                        tvId_heartrate.setText(todayData.heart);
                    }
                    if (Dev.IsSupportFunc(BaseContents.DEV_SUPPORT_BP)) {
                        tvId_bloodpress.setText(todayData.bloodPrs);
                    }
                }
                TJDLog.log("todayData.distanceUnit = " + todayData.distanceUnit);
                // Unit codes map "0" to strid_mi, "1" to strid_km, "2" to strId_FT and "3" to
                // strId_Mile; any other code leaves the previous unit text in place.
                if (todayData.distanceUnit.equals("0")) {//在圆圈中间距离单位
                    tv_circle_distance_uint.setText(getResources().getString(R.string.strid_mi));//mi
                } else if (todayData.distanceUnit.equals("1")) {
                    tv_circle_distance_uint.setText(getResources().getString(R.string.strid_km));//km
                } else if (todayData.distanceUnit.equals("2")) {
                    tv_circle_distance_uint.setText(getResources().getString(R.string.strId_FT));//ft
                } else if (todayData.distanceUnit.equals("3")) {
                    tv_circle_distance_uint.setText(getResources().getString(R.string.strId_Mile));//mile
                }

                // The day code picks the label: "0" gives strId_today and "1" gives
                // strId_yesterday; other values leave the label unchanged.
                if (todayData.day.equals("0")) {//今日
                    tvId_yeaterday.setText(getResources().getString(R.string.strId_today));
                } else if (todayData.day.equals("1")) {//昨日
                    tvId_yeaterday.setText(getResources().getString(R.string.strId_yesterday));
                }

                // When this returns true, the distance block is repurposed: icon, title, value and
                // unit all switch to blood oxygen. Because every field is set in both branches,
                // the block stays consistent when the device changes.
                boolean isBldOxyGen = Dev.IsFunction(1);//是否支持血氧数据
                TJDLog.log("是否支持血氧数据: isBldOxyGen = " + isBldOxyGen);
                if (isBldOxyGen) {
                    // Loads blood-oxygen data for the same MAC and date as the step data.
                    Health_BldoxyGen.BldOxyGenPageData bldOxyGenPgData = Health_BldoxyGen.GetBodOxyGenPageData(mMainActivity, defaultMac, data);
                    TJDLog.log("最新的血氧数据:" + new Gson().toJson(bldOxyGenPgData));

                    iv_block_distance_oxy.setImageResource(R.drawable.home_icon_bldoxy);//图片切换
                    tvId_distance_oxy.setText(getResources().getString(R.string.strId_bldoxygen));//文字切换

                    tvId_distance.setText(bldOxyGenPgData.BldOxyGen);//血氧值
                    // The unit is a fixed percent sign rather than a string resource.
                    tvId_distance_uint.setText("%");//单位符号


                } else {
                    iv_block_distance_oxy.setImageResource(R.drawable.home_icon_distance);
                    tvId_distance_oxy.setText(getResources().getString(R.string.strId_distance));
                    tvId_distance.setText(todayData.distance);
                    // Same unit-code mapping as the centre label, applied to the bottom distance
                    // block.
                    if (todayData.distanceUnit.equals("0")) {//在界面底部距离单位
                        tvId_distance_uint.setText(getResources().getString(R.string.strid_mi));//mi
                    } else if (todayData.distanceUnit.equals("1")) {
                        tvId_distance_uint.setText(getResources().getString(R.string.strid_km));//km
                    } else if (todayData.distanceUnit.equals("2")) {
                        tvId_distance_uint.setText(getResources().getString(R.string.strId_FT));//ft
                    } else if (todayData.distanceUnit.equals("3")) {
                        tvId_distance_uint.setText(getResources().getString(R.string.strId_Mile));//mile
                    }
                }

                // When this returns true, the energy block shows temperature instead, with icon,
                // title, value and unit switched together.
                boolean isTempt = Dev.IsFunction_Branch(2);//是否支持体温
                if (isTempt) {
                    Health_Tempt.TemptPageData temptPageData = Health_Tempt.GetTemptPageData(mMainActivity, defaultMac, data);
                    iv_block_energy_tempt.setImageResource(R.drawable.home_icon_tempt);//图片切换
                    tvId_energy_tempt.setText(getResources().getString(R.string.strId_tempt));//文字切换
                    tvId_energy.setText(temptPageData.currentTempHead);//体温
                    // Unit 0 shows Celsius and 1 shows Fahrenheit; any other value keeps the old
                    // unit text.
                    if (temptPageData.unit == 0) {//摄氏度
                        tvId_energy_uint.setText(" ℃");
                    } else if (temptPageData.unit == 1) {//华氏度
                        tvId_energy_uint.setText(" ℉");
                    }
                } else {
                    iv_block_energy_tempt.setImageResource(R.drawable.home_icon_calories);
                    tvId_energy_tempt.setText(getResources().getString(R.string.strId_energy));
                    tvId_energy.setText(todayData.energy);
                    // Restores the energy unit string, which the temperature branch may have
                    // replaced with a degree sign.
                    tvId_energy_uint.setText(getResources().getString(R.string.strId_dka));
                }
            }
        }
        // 设计总环目标
        if (!TextUtils.isEmpty(sp.getTargetStep())) {
            int targetStep = Integer.parseInt(sp.getTargetStep());//目标步数
            int nTargetStep = Integer.parseInt(tv_circle_stepcnt.getText().toString());//手环当前步数
            // The progress is clamped to the target. For example, a target of 8000 and a shown
            // count of 9500 gives progress 8000, so the rings stay full instead of overrunning.
            if (nTargetStep > targetStep) {//如果当前步数超过了设定的目标步数
                nTargetStep = targetStep;//那么圆圈就只显示设定的步数停着
            }
            vw_circle_a.SetTarget((float) targetStep);
            vw_circle_b.SetTarget((float) targetStep);
            vw_circle_c.SetTarget((float) targetStep);
            vw_circle_a.SetPro((float) nTargetStep);
            vw_circle_b.SetPro((float) nTargetStep);
            vw_circle_c.SetPro((float) nTargetStep);
        } else {//没有设定目标步数
            // With no stored target, the rings get a scale of 30000 and zero progress, so they
            // appear empty whatever the step count is.
            vw_circle_a.SetTarget(30000);
            vw_circle_b.SetTarget(30000);
            vw_circle_c.SetTarget(30000);
            vw_circle_a.SetPro(0);
            vw_circle_b.SetPro(0);
            vw_circle_c.SetPro(0);
        }
    }

    /**
     * Only adds labels and never clears them; both checks are skipped entirely until
     * Dev.IsSynInfo() is true.
     */
    private void isDevBldPrs_Hrt() {
        if (Dev.IsSynInfo()) {//设备信息已同步时
            if (!Dev.IsSupportFunc(BaseContents.DEV_SUPPORT_HeartRate)) {
                tv_isHrt.setText(getResources().getString(R.string.strId_ishrt));
            }
            if (!Dev.IsSupportFunc(BaseContents.DEV_SUPPORT_BP)) {
                tv_isBldprs.setText(getResources().getString(R.string.strId_isbldprs));
            }
        }
    }

    /**
     * Pager indices come from three sources: fixed numbers (1, 2, 7) and indices looked up by key
     * through FunctionItemHelper.
     */
    private class MyclickOnCl implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.rl_block_step://跳转到步数页面
                    // Step and sleep pages use fixed pager positions 1 and 2.
                    HlMainFM.myViewPager.setCurrentItem(1);
                    break;

                case R.id.rl_block_sleep://跳转到睡眠页面
                    HlMainFM.myViewPager.setCurrentItem(2);
                    break;

                case R.id.rl_block_distance:
                    if (Dev.IsFunction(1)) {//有血氧功能的手环，点击里程将直接跳转到血氧
                        // The blood-oxygen page index is looked up by key; -1 means the page is
                        // not present, so the click does nothing rather than pass an invalid index
                        // to the pager.
                        int nHealthFragment_Bldoxy = FunctionItemHelper.getInstance().getIndex("PG_BO");
                        if (nHealthFragment_Bldoxy == -1) {
                            return;
                        }
                        HlMainFM.myViewPager.setCurrentItem(nHealthFragment_Bldoxy);
                    } else {
                        HlMainFM.myViewPager.setCurrentItem(1);//跳转到步数主页
                    }
                    break;

                case R.id.rl_block_heartrate://跳转到心率页面
                    // Same lookup rule as blood oxygen: a missing page (-1) makes the tap a no-op.
                    int nHealthFragment_heart = FunctionItemHelper.getInstance().getIndex("PG_HR");
                    if (nHealthFragment_heart == -1) {
                        return;
                    }
                    HlMainFM.myViewPager.setCurrentItem(nHealthFragment_heart);
                    break;

                case R.id.rl_block_energy:
                    if (Dev.IsFunction_Branch(2)) {//有体温功能的手环，点击能量将直接跳转到体温页面
                        // Unlike the other optional pages, this one uses the fixed index 7 with no
                        // -1 check.
                        HlMainFM.myViewPager.setCurrentItem(7);
                    } else {
                        HlMainFM.myViewPager.setCurrentItem(1);//跳转到步数主页
                    }
                    break;

                case R.id.rl_block_bloodpress:
                    int nHealthFragment_bp = FunctionItemHelper.getInstance().getIndex("PG_BP");
                    if (nHealthFragment_bp == -1) {
                        return;
                    }
                    HlMainFM.myViewPager.setCurrentItem(nHealthFragment_bp);
                    break;

                case R.id.tv_date://切换日历
                    // Registers this fragment's name and result listener on the activity before
                    // launching, so that the activity can pass the calendar result back through
                    // onFmtRslt.
                    mMainActivity.SubfragmentName = HealthSubFrmt_TodaySt.class.getSimpleName();
                    mMainActivity.subfragmentResult = onFmtRslt;
                    Intent intent = new Intent(mMainActivity, CalendarView.class);
                    // Passes the currently shown date so the calendar opens on it; request code 0
                    // is the value onFmtRslt checks.
                    intent.putExtra("date", tv_date.getText().toString());
                    mMainActivity.startActivityForResult(intent, 0);
                    break;

                case R.id.btn_last://切换上一页日期
                    // Steps one day back from the shown date with no lower limit, then reloads.
                    tv_date.setText(L4DateUtils.getDTStr_iToday(tv_date.getText().toString(), -1));
                    TJDLog.log("刷新今日数据");
                    update_View(tv_date.getText().toString(), true);
                    break;

                case R.id.btn_next://切换下一页日期
                    // Both dates go through getDate_1to01 before comparing, so the date only
                    // advances while the shown date is earlier than today and the page never moves
                    // into the future.
                    if (L4DateUtils.getDate_1to01(tv_date.getText().toString()).compareTo(L4DateUtils.getDate_1to01(L4DateUtils
                            .getDate())) < 0) {
                        tv_date.setText(L4DateUtils.getDTStr_iToday(tv_date.getText().toString(), 1));
                        TJDLog.log("刷新今日数据");
                        update_View(tv_date.getText().toString(), true);
                    }
                    break;
            }
        }
    }

    /**
     * Runs when the activity forwards a result; only request code 0 with RESULT_OK is handled, and
     * any other result leaves the date unchanged.
     */
    MainActivity.OnFragmentResultListener onFmtRslt = new MainActivity.OnFragmentResultListener() {
        @Override
        public void OnFragmentResult(int requesCode, int reslt, Intent data) {
            if (requesCode == 0) {
                if (reslt == mMainActivity.RESULT_OK) {
                    // Reads the extra under the key "Date" and writes it into tv_date before
                    // refreshing, since update_View takes its date from that label.
                    String date = data.getStringExtra("Date");
                    tv_date.setText(date);
                    TJDLog.log("刷新今日数据");
                    update_View(tv_date.getText().toString(), true);
                }
            }
        }
    };
    //更新UI回调接口
    Dev.UpdateUiListenerImpl myUpDateUiCb = new Dev.UpdateUiListenerImpl() {
        @Override
        public void UpdateUi(int data, String extraData) {
            // UpdateUi may be called off the main thread, so the refresh is posted to the UI
            // thread. It ignores both arguments and simply reloads the date currently shown in
            // tv_date.
            getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    TJDLog.log("刷新今日数据");
                    update_View(tv_date.getText().toString(), true);
                }
            });
        }
    };
}
