/*
 * Seeds a DatePicker from an optional Date extra, and on confirm sends back a Date at local
 * midnight of the picked day.
 */
package com.evdeno.lelife.main.home;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.DatePicker;

import com.evdeno.lelife.R;
import com.evdeno.lelife.common.base.TitleActivity;
import com.evdeno.lelife.databinding.NewIncludeTitleBarBinding;

import java.util.Calendar;
import java.util.Date;

/**
 * 日期选择: opens on the Date given under "SEL_DATE" (today without one) and returns the picked day
 * under the same key with RESULT_OK.
 */
public class DateSelActivity extends TitleActivity {
    public static final String SEL_DATE = "SEL_DATE";

    private DatePicker datePicker;

    @Override
    protected View loadLayoutView() {
        return getLayoutInflater().inflate(R.layout.activity_date_sel, null);
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        super.initView(savedInstanceState);
        // The content view is inflated without a binding, so the included title bar is bound on
        // its own.
        NewIncludeTitleBarBinding titleBinding = NewIncludeTitleBarBinding.bind(findViewById(R.id.include_titleBar));
        initTitle(titleBinding.titleBar);
        titleBinding.titleBar.setTitle(R.string.date_sel_title);

        Date date = (Date) getIntent().getSerializableExtra(SEL_DATE);
        // Without the extra, the calendar keeps the current time and the picker opens on today.
        Calendar calendar = Calendar.getInstance();
        if (date != null) {
            calendar.setTime(date);
        }
        datePicker = findViewById(R.id.datePicker);
        // Calendar.MONTH is zero-based, just like DatePicker's month, so it passes through
        // unchanged.
        datePicker.updateDate(calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH));
        findViewById(R.id.btnConfirm).setOnClickListener(v -> confirm());
    }

    private void confirm() {
        Calendar calendar = Calendar.getInstance();
        // clear() zeroes the time fields, so picking 5 March gives 5 March 00:00:00.000 in the
        // default time zone, not the current hour.
        calendar.clear();
        calendar.set(datePicker.getYear(), datePicker.getMonth(), datePicker.getDayOfMonth());
        Intent intent = new Intent();
        intent.putExtra(SEL_DATE, calendar.getTime());
        setResult(RESULT_OK, intent);
        finish();
    }
}
