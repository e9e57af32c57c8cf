/*
 * Base dialog for the date and date-time pickers. It builds equal-width wheels from formatted
 * number lists, each starting at the given date, or at now when the date is null. Wheel indexes
 * map back to values by fixed offsets (year - 1900, month zero-based, day - 1, hour and minute as
 * they are), and getDate rebuilds a Calendar from them. Scrolling the year or month rebuilds the
 * day list for that month. OK dismisses the dialog and hands getDate to the subclass's onPicked.
 */
package com.evdeno.lelife.widget;

import android.app.Dialog;
import android.content.Context;
import android.widget.Button;
import android.widget.LinearLayout;

import com.evdeno.lelife.R;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * Wheels for year, month and day (and hour and minute when withTime), starting at the given date;
 * OK reports the chosen date, cancel just closes. The day wheel follows the month's length.
 */
abstract class WheelDateDialog extends Dialog {

    private static final int FIRST_YEAR = 1900;

    private final EasyPickerView epvYear;
    private final EasyPickerView epvMonth;
    private final EasyPickerView epvDay;
    private EasyPickerView epvHour;
    private EasyPickerView epvMinute;

    WheelDateDialog(Context context, Date date, boolean withTime) {
        super(context, R.style.dialog);
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date == null ? new Date() : date);
        // Years run from 1900 to the later of the current year and the given one, so a starting
        // date in the future is still on the wheel.
        int lastYear = Math.max(Calendar.getInstance().get(Calendar.YEAR), calendar.get(Calendar.YEAR));

        LinearLayout root = DialogViews.card(context);
        LinearLayout wheels = new LinearLayout(context);
        wheels.setOrientation(LinearLayout.HORIZONTAL);
        root.addView(wheels, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));

        epvYear = wheel(context, wheels, numbers(FIRST_YEAR, lastYear, "%d"), calendar.get(Calendar.YEAR) - FIRST_YEAR);
        // Calendar.MONTH is zero-based, which is exactly the wheel index: March is 2 and shows
        // "03".
        epvMonth = wheel(context, wheels, numbers(1, 12, "%02d"), calendar.get(Calendar.MONTH));
        // Sized to the starting month, e.g. 29 entries for February of a leap year; day 15 sits at
        // index 14.
        epvDay = wheel(context, wheels, numbers(1, calendar.getActualMaximum(Calendar.DAY_OF_MONTH), "%02d"), calendar.get(Calendar.DAY_OF_MONTH) - 1);
        if (withTime) {
            epvHour = wheel(context, wheels, numbers(0, 23, "%02d"), calendar.get(Calendar.HOUR_OF_DAY));
            epvMinute = wheel(context, wheels, numbers(0, 59, "%02d"), calendar.get(Calendar.MINUTE));
        }
        EasyPickerView.OnScrollChangedListener monthLength = new EasyPickerView.OnScrollChangedListener() {
            @Override
            public void onScrollChanged(int curIndex) {
            }

            // Nothing happens mid-scroll; the day list is rebuilt only once a year or month wheel
            // settles.
            @Override
            public void onScrollFinished(int curIndex) {
                // Read before setDataList replaces the list, then set back on the new one.
                int day = epvDay.getCurIndex();
                Calendar c = Calendar.getInstance();
                c.clear();
                // Day 1 is always a valid date. Year index 100 means 1900 + 100, a leap year, so
                // with month index 1 the maximum is 29.
                c.set(FIRST_YEAR + epvYear.getCurIndex(), epvMonth.getCurIndex(), 1);
                epvDay.setDataList(numbers(1, c.getActualMaximum(Calendar.DAY_OF_MONTH), "%02d"));
                epvDay.setCurIndex(day);
            }
        };
        // Only year and month decide the month length, so the day, hour and minute wheels get no
        // listener.
        epvYear.setOnScrollChangedListener(monthLength);
        epvMonth.setOnScrollChangedListener(monthLength);

        Button[] buttons = DialogViews.buttons(context, root,
                context.getString(R.string.base_cancel), context.getString(R.string.base_confirm));
        buttons[0].setOnClickListener(v -> dismiss());
        buttons[1].setOnClickListener(v -> {
            // dismiss comes before onPicked, so the subclass callback runs with the dialog already
            // closing.
            dismiss();
            onPicked(getDate());
        });
        setContentView(root);
    }

    /** The date on the wheels (seconds 0). */
    Date getDate() {
        Calendar c = Calendar.getInstance();
        // clear zeroes the milliseconds and every field not set below, so the result is a whole
        // minute.
        c.clear();
        // Without time wheels, hour and minute are 0, giving midnight of the chosen day; with
        // them, each index equals its value.
        c.set(FIRST_YEAR + epvYear.getCurIndex(), epvMonth.getCurIndex(), epvDay.getCurIndex() + 1,
                epvHour == null ? 0 : epvHour.getCurIndex(), epvMinute == null ? 0 : epvMinute.getCurIndex(), 0);
        return c.getTime();
    }

    abstract void onPicked(Date date);

    private static EasyPickerView wheel(Context context, LinearLayout parent, List<String> data, int index) {
        EasyPickerView view = new EasyPickerView(context);
        view.setDataList(data);
        view.setCurIndex(index);
        // Width 0 with weight 1 shares the row equally: three wheels get a third each, five get a
        // fifth; the height is fixed at 200dp.
        parent.addView(view, new LinearLayout.LayoutParams(0, LoadingDialog.dp(context, 200), 1f));
        return view;
    }

    private static List<String> numbers(int from, int to, String format) {
        List<String> list = new ArrayList<>();
        for (int i = from; i <= to; i++) {
            // Locale.US keeps ASCII digits whatever the device language; %02d pads, so 7 becomes
            // "07".
            list.add(String.format(Locale.US, format, i));
        }
        return list;
    }
}
