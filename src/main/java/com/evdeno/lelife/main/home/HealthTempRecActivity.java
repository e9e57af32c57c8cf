/*
 * Shows one month of stored temperature readings as a list of days, each day row holding its
 * low-high range and one child row per reading. initView calls initData, which binds the adapter
 * to dataList and loads the current month through refresh. refresh asks TempServiceImpl for that
 * month and rebuilds dataList on the UI thread once the result arrives. Tapping the date bar opens
 * DateSelActivity with selDate, and the date it returns comes back through onActivityResult into
 * refresh. Readings are shown in Celsius or Fahrenheit according to SportUtils.isCN().
 */
package com.evdeno.lelife.main.home;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.google.gson.Gson;
import com.evdeno.lelife.R;
import com.evdeno.lelife.common.base.TitleActivity;
import com.evdeno.lelife.common.utils.ClickUtils;
import com.evdeno.lelife.databinding.ActivityHealthTempRecBinding;
import com.evdeno.component.db.base.BaseDataListener;
import com.evdeno.lelife.db.temp.TempDataEntity;
import com.evdeno.lelife.db.temp.TempServiceImpl;
import com.evdeno.lelife.main.home.adapter.RecDataAdapter;
import com.evdeno.lelife.main.home.model.RecData;
import com.evdeno.lelife.main.sport.core.SportUtils;
import com.evdeno.lelife.utils.UnitUtils;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import libs.tjd_module_base.log.core.TJDLog;

public class HealthTempRecActivity extends TitleActivity implements View.OnClickListener {
    private ActivityHealthTempRecBinding binding;
    /**
     * Month label shown in tvDate; Locale.US keeps the digits and separators the same whatever the
     * device language.
     */
    private SimpleDateFormat format = new SimpleDateFormat("yyyy/MM", Locale.US);
    /**
     * Month key handed to queryByMonth; it differs from the displayed label only in its separator.
     */
    private SimpleDateFormat format2 = new SimpleDateFormat("yyyy-MM", Locale.US);
    /**
     * Day label that doubles as the grouping key: readings whose day labels match are merged into
     * one parent row.
     */
    private SimpleDateFormat format3 = new SimpleDateFormat("MM/dd", Locale.US);
    /**
     * Time of day shown on each child row.
     */
    private SimpleDateFormat format4 = new SimpleDateFormat("HH:mm", Locale.US);
    private RecDataAdapter adapter;
    private List<RecData> dataList;
    /**
     * Last date loaded by refresh; it is sent to DateSelActivity so the picker opens on that
     * month.
     */
    private Date selDate;
    private String monthStr;

    public static void start(Context context) {
        Intent intent = new Intent(context, HealthTempRecActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected View loadLayoutView() {
        binding = ActivityHealthTempRecBinding.inflate(getLayoutInflater());
        return binding.getRoot();
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        super.initView(savedInstanceState);
        initTitle(binding.includeTitleBar.titleBar);
        binding.includeTitleBar.titleBar.setBackgroundColor(getResources().getColor(R.color.white));
        binding.includeTitleBar.titleBar.setTitle(R.string.rec_data);
        initData();
        addListener();
    }


    private void initData() {
        dataList = new ArrayList<>();
        adapter = new RecDataAdapter(mContext, dataList);
        binding.lvDatas.setAdapter(adapter);
        refresh(new Date());
    }

    private void addListener() {
        binding.lldate.setOnClickListener(this);
    }

    /**
     * Records the date, updates the month label and starts an asynchronous query; the list itself
     * is only replaced once the query answers.
     */
    private void refresh(Date date) {
        selDate = date;
        monthStr = format.format(date);
        binding.tvDate.setText(monthStr);
        String yyMM = format2.format(date);
        TJDLog.log(yyMM);
        TempServiceImpl.getInstance().queryByMonth(yyMM, new BaseDataListener<TempDataEntity>() {
            @Override
            public void onDataResult(TempDataEntity... temps) {
                TJDLog.log("" + new Gson().toJson(temps));
                // The rebuild runs on the UI thread because dataList backs the adapter and the
                // views are changed below.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // Starting from empty makes a month change replace the rows instead of
                        // appending to them, since each result covers a whole month.
                        dataList.clear();
                        for (TempDataEntity temp : temps) {
                            boolean isExist = false;
                            for (RecData recData : dataList) {
                                // temp.time is in seconds, hence the multiplication by 1000 before
                                // formatting it as milliseconds.
                                if (recData.label.equals(format3.format(temp.time * 1000L))) {
                                    // The parent value holds "low-high"; for example, a stored
                                    // 36.5-36.5 and a new reading of 36.2 gives 36.2 < 36.5, so
                                    // the value becomes 36.2-36.5.
                                    String[] values = recData.value.split("-");
                                    float reading = UnitUtils.getTemp_1BitFloat(temp.headTemp, SportUtils.isCN());
                                    if (reading < Float.valueOf(values[0])) {
                                        recData.value = UnitUtils.getTemp_1Bit(temp.headTemp, SportUtils.isCN()) + "-" + values[1];
                                    } else if (reading > Float.valueOf(values[1])) {
                                        // A reading above the stored high keeps the low and
                                        // becomes the new upper bound.
                                        recData.value = values[0] + "-" + UnitUtils.getTemp_1Bit(temp.headTemp, SportUtils.isCN());
                                    }
                                    RecData data = new RecData(format4.format(temp.time * 1000L), UnitUtils.getTemp_1Bit(temp.headTemp, SportUtils.isCN()), getString(SportUtils.isCN() ? R.string.tempC : R.string.tempF));
                                    recData.children.add(data);
                                    isExist = true;
                                }
                            }
                            // The first reading for a day creates the parent with low and high
                            // both equal to that reading, plus its own child row.
                            if (!isExist) {
                                RecData recData = new RecData(format3.format(temp.time * 1000L), UnitUtils.getTemp_1Bit(temp.headTemp, SportUtils.isCN()) + "-" + UnitUtils.getTemp_1Bit(temp.headTemp, SportUtils.isCN()), getString(SportUtils.isCN() ? R.string.tempC : R.string.tempF));
                                RecData recData2 = new RecData(format4.format(temp.time * 1000L), UnitUtils.getTemp_1Bit(temp.headTemp, SportUtils.isCN()), getString(SportUtils.isCN() ? R.string.tempC : R.string.tempF));
                                recData.children.add(recData2);
                                dataList.add(recData);
                            }
                        }
                        adapter.notifyDataSetChanged();
                        // Switches between the empty-state view and the list depending on whether
                        // any day was found.
                        if (dataList.size() > 0) {
                            binding.recNoData.setVisibility(View.GONE);
                            binding.lvDatas.setVisibility(View.VISIBLE);
                        } else {
                            binding.recNoData.setVisibility(View.VISIBLE);
                            binding.lvDatas.setVisibility(View.GONE);
                        }
                    }
                });
            }
        });
    }

    @Override
    public void onClick(View v) {
        // Drops repeated taps so the picker is not opened twice.
        if (ClickUtils.isFastClick()) {
            return;
        }
        if (v.getId() == R.id.lldate) {
            Intent intent = new Intent(mContext, DateSelActivity.class);
            intent.putExtra("SEL_DATE", selDate);
            // Request code REQUEST_CODE_SEL_DATE must match the check in onActivityResult.
            startActivityForResult(intent, REQUEST_CODE_SEL_DATE);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled pick leaves the current month on screen.
        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == REQUEST_CODE_SEL_DATE) {
                Date date = (Date) data.getSerializableExtra("SEL_DATE");
                refresh(date);
            }
        }
    }
}
