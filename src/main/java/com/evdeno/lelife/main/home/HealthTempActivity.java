/*
 * Shows the bound device's temperature history for a chosen day, week, month or year, and lets the
 * user pick a date, start a measurement or open the record list. refresh switches on periodType
 * and starts two separate TempServiceImpl queries: one fills the average, maximum and minimum
 * panels and the chart's Y maximum, and the other builds the chart series in dataList. Both
 * results arrive on the database executor thread and are applied on the UI thread through
 * runOnUiThread. Tab changes, the date picker result and live BLE temperature results all lead
 * back to refresh. Tapping a chart point copies that point into the headline value.
 */
package com.evdeno.lelife.main.home;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;

import com.google.gson.Gson;
import com.evdeno.lelife.R;
import com.evdeno.lelife.ble.BleObservable;
import com.evdeno.common.observers.IMessage;
import com.evdeno.lelife.common.base.TitleActivity;
import com.evdeno.lelife.common.utils.ClickUtils;
import com.evdeno.lelife.common.utils.DateUtil;
import com.evdeno.lelife.databinding.ActivityHealthTempBinding;
import com.evdeno.component.db.base.BaseDataListener;
import com.evdeno.component.db.statistics.guoup.MaxAvgMinGroupInt;
import com.evdeno.component.db.statistics.maxavgmin.MaxMinAvgFloat;
import com.evdeno.lelife.db.temp.TempServiceImpl;
import com.evdeno.lelife.main.home.adapter.RecycleHealthPanelAdapter;
import com.evdeno.lelife.main.home.charts.GraphChartData;
import com.evdeno.lelife.main.home.charts.GraphChartView;
import com.evdeno.lelife.main.home.model.HealthPanel;
import com.evdeno.lelife.main.sport.core.SportUtils;
import com.evdeno.lelife.utils.UnitUtils;
import com.evdeno.lelife.widget.LTabLayout;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Observable;

import lib.tjd.tjd_data_lib.data.wristband.measure.WristbandMeasureResult;
import com.evdeno.common.storage.enums.WristbandMeasureEnum;

import libs.tjd_module_base.log.core.TJDLog;

/**
 * 体温数据界面
 */
public class HealthTempActivity extends TitleActivity implements View.OnClickListener {
    //要显示的panel数据
    private List<HealthPanel> panels;
    /**
     * Backed by panels; the summary callback clears and refills that same list, then notifies this
     * adapter.
     */
    private RecycleHealthPanelAdapter adapter;
    // 1 日, 2 周, 3 月, 4 年
    private int periodType = 1;
    /**
     * Each period keeps its own anchor date, so switching tabs returns a period to the date last
     * chosen for it; initData sets all four to the current time.
     */
    private Date day;
    private Date week;
    private Date month;
    private Date year;

    /**
     * Formats the time shown next to a live measurement in onUpdate.
     */
    private SimpleDateFormat format = new SimpleDateFormat("yyyy/MM/dd HH:mm", Locale.US);
    /**
     * The series currently in the chart. onItemSelected indexes into it by position, so it must be
     * the list last passed to setDataList; each grouped callback replaces it with a new list.
     */
    private List<GraphChartData> dataList;

    /**
     * Created with the activity thread's looper; it runs the delayed refresh after a live
     * measurement, and onDestroy clears it.
     */
    private Handler mHandler = new Handler();
    private ActivityHealthTempBinding binding;

    @Override
    protected View loadLayoutView() {
        binding = ActivityHealthTempBinding.inflate(getLayoutInflater());
        return binding.getRoot();
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        super.initView(savedInstanceState);
        initTitle(binding.includeTitleBar.titleBar);
        binding.includeTitleBar.titleBar.setBackgroundColor(getResources().getColor(R.color.white));
        binding.includeTitleBar.titleBar.setRightImage(R.mipmap.icon_rec);
        binding.includeTitleBar.titleBar.setTitle(R.string.temp);

        // 单位  0.0℃
        if (SportUtils.isCN()) {
            // isCN is the one switch between Celsius and Fahrenheit on this screen; the panels,
            // chart and live value pass the same flag to UnitUtils, so numbers and unit labels
            // agree.
            binding.tvNumUnit.setText(R.string.tempC);
        } else {
            binding.tvNumUnit.setText(R.string.tempF);
        }

        // initData already calls refresh, so the first queries start before the tab and chart
        // listeners are attached; their results are applied later on the UI thread.
        initData();
        addListener();
    }

    private void initData() {
        panels = new ArrayList<>();
        adapter = new RecycleHealthPanelAdapter(mContext, panels);
        // Two columns, so the three summary panels fill one full row and half of the next.
        GridLayoutManager manager = new GridLayoutManager(this, 2);
        binding.recyclerPanel.setLayoutManager(manager);
        binding.recyclerPanel.setAdapter(adapter);

        day = new Date();
        week = new Date();
        month = new Date();
        year = new Date();

        // refresh sets tvDate again with the label for the active period.
        binding.tvDate.setText(DateUtil.getDayStr(day));

        refresh();
    }

    /**
     * Walks the series from the end and shows the last point with a positive value, which is the
     * latest reading in the period. Example: values 0, 36.5, 0 show 36.5 with the second point's
     * label; an empty or all-zero series shows 0 and --.
     */
    private void initShowValue(List<GraphChartData> list) {
        GraphChartData lastItemData = null;
        for (int i = list.size() - 1; i > -1; i--) {
            GraphChartData itemData = list.get(i);
            if (itemData.value > 0) {
                lastItemData = itemData;
                TJDLog.log(new Gson().toJson(lastItemData));
                break;
            }
        }

        if (lastItemData != null) {
            binding.tvNum.setText(lastItemData.value + "");
            binding.tvTime.setText(lastItemData.label);
            binding.llNum.setVisibility(View.VISIBLE);
        } else {
            binding.tvNum.setText("0");
            binding.tvTime.setText("--");
            binding.llNum.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 统计最大 最小 平均数据
     *
     * @param dateBean 时间范围
     */
    private void statisticsMaxMinAvg(DateUtil.DateBean dateBean) {
        // Day, week and month ranges are sent as the yyyy-MM-dd of the DateBean's two ends. The
        // year range is widened to whole months by adding -01 to the start month and -31 to the
        // end month, whatever that month's length.
        String startDate;
        String endDate;
        if (periodType != 4) {
            SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd", Locale.US);
            startDate = format.format(dateBean.startDate);
            endDate = format.format(dateBean.endDate);
        } else {
            SimpleDateFormat format = new SimpleDateFormat("yyyy-MM", Locale.US);
            startDate = format.format(dateBean.startDate) + "-01";
            endDate = format.format(dateBean.endDate) + "-31";
        }
        TempServiceImpl.getInstance().statisticsMaxMinAvg(startDate, endDate, new BaseDataListener<MaxMinAvgFloat>() {
            @Override
            public void onDataResult(MaxMinAvgFloat... result) {
                runOnUiThread(new Runnable() { //回来子线程，要跟主线程同步
                    @Override
                    public void run() {
                        // Cleared first, so a period with no data ends with an empty panel grid
                        // and not the previous period's values.
                        panels.clear();

                        if (result.length > 0) {
                            // A maximum of 0 counts as no data: no panels are added and the
                            // chart's Y maximum keeps its previous value.
                            if (result[0].maxValue > 0) {
                                //平均体温
                                panels.add(new HealthPanel(getResources().getString(R.string.temp_label_average),
                                        UnitUtils.getTemp_1Bit(result[0].avgValue,SportUtils.isCN()),
                                        R.mipmap.icon_label_temp,
                                        getResources().getString(SportUtils.isCN() ? R.string.tempC : R.string.tempF)));
                                //最高体温
                                panels.add(new HealthPanel(getResources().getString(R.string.temp_label_max),
                                        UnitUtils.getTemp_1Bit(result[0].maxValue,SportUtils.isCN()),
                                        R.mipmap.icon_up_temp,
                                        getResources().getString(SportUtils.isCN() ?R.string.tempC : R.string.tempF)));
                                //最低体温
                                panels.add(new HealthPanel(getResources().getString(R.string.temp_label_min),
                                        UnitUtils.getTemp_1Bit(result[0].minValue,SportUtils.isCN()),
                                        R.mipmap.icon_down_temp,
                                        getResources().getString(SportUtils.isCN() ? R.string.tempC : R.string.tempF)));

                                //设置好 Y轴 最大值
                                float maxValue =(UnitUtils.getTemp_1BitFloat(result[0].maxValue,SportUtils.isCN()) / 50 + 1) * 50;
                                // The value above is the converted maximum run through (max / 50 +
                                // 1) * 50 and cast to int. With float division this equals max +
                                // 50; for example, 37.0 gives 87.
                                binding.healthChartView.setMaxValue((int) maxValue);
                            }
                        }

                        // Called for every result, the empty case included, so the grid always
                        // matches panels.
                        adapter.notifyDataSetChanged();
                    }
                });
            }
        });
    }

    /**
     * 分组 统计
     *
     * @param dateList 在 历史数据 中找出是否有 指定的 日期数据
     */
    private void statisticsMaxMinAvgGroup(DateUtil.DateBean dateBean, final List<String> dateList) {
        // Each group's date is compared with the labels in dateList, so those labels must use the
        // same format as the DAO's group dates for any point to get a value.
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd", Locale.US);
        String startDate = format.format(dateBean.startDate);
        String endDate = format.format(dateBean.endDate);

        TempServiceImpl.getInstance().statisticsMaxMinAvgGroup(startDate, endDate, new BaseDataListener<MaxAvgMinGroupInt>() {
            @Override
            public void onDataResult(MaxAvgMinGroupInt... results) {
                MaxAvgMinGroupInt[] entitys = results;

                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        dataList = new ArrayList<>();
                        // No groups at all shows the no-data view and gives the chart an empty
                        // series. Otherwise there is one point per label, in dateList order, with
                        // 0 where no group matches.
                        if (entitys != null && entitys.length > 0) {
                            //把 日期 拿出来
                            for (String str : dateList) {
                                GraphChartData data = new GraphChartData(0, str);
                                for (MaxAvgMinGroupInt item : results) {
                                    // If several groups share a date, the point keeps the average
                                    // of the last one.
                                    if (item.date.equals(data.label)) {
                                        data.value = UnitUtils.getTemp_1BitFloat(item.avgValue,SportUtils.isCN());
                                    }
                                }
                                dataList.add(data);
                            }
                            binding.vNodata.setVisibility(View.GONE);
                        } else {
                            binding.vNodata.setVisibility(View.VISIBLE);
                        }

                        // The series is set even when empty, which clears the previous period's
                        // points.
                        binding.healthChartView.setDataList(dataList);

                        // The headline moves to the latest non-zero point of the new series.
                        initShowValue(dataList);
                    }
                });
            }
        });
    }

    /**
     * 分组 统计 按月
     *
     * @param dateList 在 历史数据 中找出是否有 指定的 日期数据
     */
    private void statisticsMaxMinAvgGroupByMonth(DateUtil.DateBean dateBean, final List<String> dateList) {
        // Uses the same month widening as the year case of statisticsMaxMinAvg, so the series and
        // the summary cover the same range.
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM", Locale.US);
        String startDate = format.format(dateBean.startDate) + "-01";
        String endDate = format.format(dateBean.endDate) + "-31";

        TempServiceImpl.getInstance().statisticsMaxMinAvgGroupByMonth(startDate, endDate, new BaseDataListener<MaxAvgMinGroupInt>() {
            @Override
            public void onDataResult(MaxAvgMinGroupInt... results) {
                MaxAvgMinGroupInt[] entitys = results;

                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        dataList = new ArrayList<>();
                        if (entitys != null && entitys.length > 0) {
                            //把 日期 拿出来
                            for (String str : dateList) {
                                GraphChartData data = new GraphChartData(0, str);
                                for (MaxAvgMinGroupInt item : results) {
                                    // Month groups are matched against the labels from
                                    // DateUtil.getYearStrList, giving one point per label.
                                    if (item.date.equals(data.label)) {
                                        data.value = UnitUtils.getTemp_1BitFloat(item.avgValue,SportUtils.isCN());
                                    }
                                }
                                dataList.add(data);
                            }
                            binding.vNodata.setVisibility(View.GONE);
                        } else {
                            binding.vNodata.setVisibility(View.VISIBLE);
                        }

                        binding.healthChartView.setDataList(dataList);

                        initShowValue(dataList);
                    }
                });
            }
        });
    }

    /**
     * 按小时统计
     */
    private void statisticsMaxMinAvgGroupByHour(Date date) {
        // Only the day is sent; the hourly groups that come back are matched below against
        // zero-padded HH:00 strings.
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd", Locale.US);
        String strDate = format.format(date);
        TempServiceImpl.getInstance().statisticsMaxMinAvgGroupByHour(strDate, new BaseDataListener<MaxAvgMinGroupInt>() {
            @Override
            public void onDataResult(MaxAvgMinGroupInt... results) {
                MaxAvgMinGroupInt[] entitys = results;

                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        dataList = new ArrayList<>();

                        if (entitys != null && entitys.length > 0) {
                            // 00:00 - 01:00  01:00 - 02:00
                            for (int i = 1; i < 25; i++) {
                                int j = i - 1;
                                String str1 = j < 10 ? "0" + j + ":00" : j + ":00";
                                String str2 = i < 10 ? "0" + i + ":00" : i + ":00";
                                String valueLabel = str1 + " - " + str2;
                                GraphChartData data = new GraphChartData(0, valueLabel);
                                for (MaxAvgMinGroupInt item : results) {
                                    // Groups are matched on the start-hour string only, so the
                                    // group date must be zero-padded HH:00; the full range text is
                                    // used only as the point label.
                                    if (item.date.equals(str1)) {
                                        data.value = UnitUtils.getTemp_1BitFloat(item.avgValue,SportUtils.isCN());
                                    }
                                }
                                dataList.add(data);
                            }

                            binding.vNodata.setVisibility(View.GONE);
                        } else {
                            binding.vNodata.setVisibility(View.VISIBLE);
                        }

                        binding.healthChartView.setDataList(dataList);

                        initShowValue(dataList);
                    }
                });
            }
        });
    }

    private void addListener() {
        //历史记录
        binding.includeTitleBar.titleBar.setRightViewOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the record list; the selected period and date are not passed.
                HealthTempRecActivity.start(mContext);
            }
        });

        //时期切换
        binding.lTabLayout.setOnTabSelectListener(new LTabLayout.OnTabSelectListener() {
            @Override
            public void onTabSelected(int position) {
                // Tab positions are used directly as period codes, so they must be 1 to 4 in day,
                // week, month, year order; any other position makes refresh match no case.
                // Reselecting the active tab does nothing.
                if (position == periodType) {
                    return;
                }
                //关闭动画
                binding.healthChartView.setShowMotion(false);
                // Must be set before refresh, which reads periodType to choose the range and the
                // queries.
                periodType = position;
                refresh();
            }
        });

        //点线图之后，上面的值变成对应的值
        binding.healthChartView.setOnItemSelectListener(new GraphChartView.OnItemSelectListener() {
            @Override
            public void onItemSelected(int position) {
                // position indexes the series last handed to the chart, so the value and label
                // match the tapped point.
                GraphChartData data = dataList.get(position);
                binding.tvNum.setText(data.value + "");
                binding.tvTime.setText(data.label);
                binding.llNum.setVisibility(View.VISIBLE);
            }
        });

        // Both go to onClick, which drops fast repeated taps.
        binding.lldate.setOnClickListener(this);
        binding.btnMeasure.setOnClickListener(this);
    }

    /**
     * 刷新页面
     */
    private void refresh() {
        // Passing null keeps each period's stored anchor date.
        refresh(null);
    }

    private void refresh(Date date) {
        // Each case stores the given date, if any, as that period's anchor, relabels the date text
        // and chart, then starts the summary query and the grouped query; their callbacks are
        // applied independently of each other.
        switch (periodType) {
            case 1:  //日
                if (date != null) {
                    this.day = date;
                }
                binding.tvDate.setText(DateUtil.getDayStr(this.day));
                // Unlike the other periods, the day case sets no x labels; its points carry the
                // hourly range text as labels.
                binding.healthChartView.setPeriodType(periodType);
                DateUtil.DateBean dayBean = new DateUtil.DateBean();
                // Start and end are the same day, so the summary covers only that day.
                dayBean.startDate = this.day;
                dayBean.endDate = this.day;
                //开始数据统计
                statisticsMaxMinAvg(dayBean);

                // 按小时分组统计
                statisticsMaxMinAvgGroupByHour(this.day);
                break;
            case 2: //周
                if (date != null) {
                    this.week = date;
                }
                binding.tvDate.setText(DateUtil.getWeekStr(this.week));
                binding.healthChartView.setxLabels(DateUtil.getWeekStrArray(this.week));
                binding.healthChartView.setPeriodType(periodType);
                // The range and the per-day labels both come from this.week, so chart points line
                // up with the summary's range.
                DateUtil.DateBean weekBean = DateUtil.getWeekRange(this.week);
                //开始数据统计
                statisticsMaxMinAvg(weekBean);

                //一周 7天
                statisticsMaxMinAvgGroup(weekBean, DateUtil.getWeekStrList(this.week));
                break;
            case 3: //月
                if (date != null) {
                    this.month = date;
                }
                binding.tvDate.setText(DateUtil.getMonthStr(this.month));
                binding.healthChartView.setxLabels(DateUtil.getMonthStrArray(this.month));
                binding.healthChartView.setPeriodType(periodType);
                // Month points are per day and are matched against the labels from
                // DateUtil.getMonthStrList.
                DateUtil.DateBean monthBean = DateUtil.getMonthRange(this.month);
                //开始数据统计
                statisticsMaxMinAvg(monthBean);

                // 一个月天数
                statisticsMaxMinAvgGroup(monthBean, DateUtil.getMonthStrList(this.month));
                break;
            case 4: //年
                if (date != null) {
                    this.year = date;
                }
                binding.tvDate.setText(DateUtil.getYearStr(this.year));
                binding.healthChartView.setxLabels(DateUtil.getYearStrArray(this.year));
                binding.healthChartView.setPeriodType(periodType);
                // The year summary and the month-grouped series both widen this range to whole
                // months.
                DateUtil.DateBean yearBean = DateUtil.getYearRange(this.year);
                //开始数据统计
                statisticsMaxMinAvg(yearBean);

                // 一年12月
                statisticsMaxMinAvgGroupByMonth(yearBean, DateUtil.getYearStrList(this.year));
                break;
        }
    }

    @Override
    public void onClick(View v) {
        // A fast repeated tap is dropped before any action.
        if (ClickUtils.isFastClick()) {
            return;
        }
        switch (v.getId()) {
            case R.id.lldate:
                // The picker opens on the active period's anchor; this new Date() remains only if
                // periodType is outside 1 to 4.
                Date date = new Date();
                switch (periodType) {
                    case 1:
                        date = this.day;
                        break;
                    case 2:
                        date = this.week;
                        break;
                    case 3:
                        date = this.month;
                        break;
                    case 4:
                        date = this.year;
                        break;
                }
                Intent intent = new Intent(mContext, DateSelActivity.class);
                intent.putExtra("SEL_DATE", date);
                // The request code and the "SEL_DATE" key must match what onActivityResult checks.
                startActivityForResult(intent, REQUEST_CODE_SEL_DATE);
                break;
            case R.id.btnMeasure:
                // 进行测量
                if (isBtConnected(false)) {
                    // A measurement starts only when a device is connected; otherwise only a tip
                    // is shown.
                    MeasureActivity.start(mContext, 1);
                } else {
                    showBottomTip(R.string.unconnected_tip);
                }
                break;
        }
    }

    @Override
    protected void onUpdate(Observable o, Object arg) {
        // Only BleObservable updates are handled, and arg is cast to IMessage without a check, so
        // that observable must deliver IMessage objects.
        if (o instanceof BleObservable) {
            IMessage message = (IMessage) arg;
            switch (message.type) {
                case MEASURE_RESULT:
                    WristbandMeasureResult result = (WristbandMeasureResult) message.obj;
                    // Other measurement types in MEASURE_RESULT are ignored on this screen.
                    if (result.getMeasureType() == WristbandMeasureEnum.Temperature) {
                        // The watch sends hundredths of a degree Celsius, as in its records.
                        binding.tvNum.setText(UnitUtils.getTemp_1Bit(result.getTemperature() / 100f, SportUtils.isCN()));
                        // The time shown is the phone's current time, not a time taken from the
                        // result.
                        binding.tvTime.setText(format.format(System.currentTimeMillis()));
                        binding.llNum.setVisibility(View.VISIBLE);
                        // After 500 ms the current period is queried again, and the grouped
                        // callback then resets the headline from the stored series; onDestroy can
                        // cancel this through the same Handler.
                        mHandler.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                refresh();
                            }
                        }, 500);
                    }
                    break;
                default:
                    break;
            }
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK && requestCode == REQUEST_CODE_SEL_DATE) {
            // data is read only on RESULT_OK for this request. The picked date applies to
            // whichever period is active now.
            Date selectDate = (Date) data.getSerializableExtra("SEL_DATE");
            refresh(selectDate);
        }
    }

    @Override
    protected void onDestroy() {
        // Removing every pending callback keeps a delayed refresh from running after the activity
        // is gone.
        mHandler.removeCallbacksAndMessages(null);
        binding.healthChartView.release();
        super.onDestroy();
    }

    /**
     * Static entry point; the screen needs no extras.
     */
    public static void start(Context mContext) {
        mContext.startActivity(new Intent(mContext, HealthTempActivity.class));
    }
}
