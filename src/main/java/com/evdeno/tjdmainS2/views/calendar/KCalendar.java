/*
 * A vertical LinearLayout of six rows of seven TextView cells, built once in the constructor and
 * refilled by fill for the current year and month. fill tags every cell with its date in
 * zero-padded yyyy-MM-dd form, so plain string comparison orders dates and matches marks and the
 * maximum day. Navigation goes through showMonth, which refills and then tells the date-changed
 * listener. setMaxDay, markDate and clearMarks refill without that callback. A click reads the
 * year and month back from the tapped cell's tag.
 */
package com.evdeno.tjdmainS2.views.calendar;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

/**
 * A month of days as a grid of six weeks (Sunday first), with the neighbouring months' days at
 * its edges. A tap on a day gives its date ("yyyy-MM-dd"); days after the maximum day can't be
 * tapped. Marked dates show their background in every month shown.
 */
public class KCalendar extends LinearLayout {

    public interface OnCalendarClickListener {
        void onCalendarClick(int year, int month, String date);
    }

    public interface OnCalendarDateChangedListener {
        void onCalendarDateChanged(int year, int month);
    }

    private static final int WEEKS = 6;

    /**
     * 42 cells are enough for any month: at most 6 days before the 1st plus 31 days fills 37.
     */
    private final TextView[] cells = new TextView[WEEKS * 7];
    /**
     * Background resource per normalised date; marking the same date again replaces the resource.
     */
    private final Map<String, Integer> marks = new HashMap<>();
    private int year;
    /** 1..12 */
    private int month;
    private String maxDay;
    private OnCalendarClickListener clickListener;
    private OnCalendarDateChangedListener changedListener;

    public KCalendar(Context context) {
        this(context, null);
    }

    public KCalendar(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        for (int w = 0; w < WEEKS; w++) {
            LinearLayout row = new LinearLayout(context);
            row.setOrientation(HORIZONTAL);
            for (int d = 0; d < 7; d++) {
                final TextView cell = new TextView(context);
                cell.setGravity(Gravity.CENTER);
                cell.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        String date = (String) v.getTag();
                        // Cells later than maxDay are also disabled in fill, and this check drops
                        // such a tap as well.
                        if (maxDay != null && date != null && date.compareTo(maxDay) > 0) return;
                        if (clickListener != null && date != null) {
                            // Year and month come from the cell's own date, so a faded cell of a
                            // neighbouring month reports that month; e.g. "2024-04-02" gives 2024
                            // and 4.
                            clickListener.onCalendarClick(Integer.parseInt(date.substring(0, 4)),
                                    Integer.parseInt(date.substring(5, 7)), date);
                        }
                    }
                });
                row.addView(cell, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
                cells[w * 7 + d] = cell;
            }
            addView(row, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        }
        Calendar today = Calendar.getInstance();
        year = today.get(Calendar.YEAR);
        month = today.get(Calendar.MONTH) + 1;
        fill();
    }

    private static String format(Calendar c) {
        return String.format(Locale.US, "%04d-%02d-%02d", c.get(Calendar.YEAR),
                c.get(Calendar.MONTH) + 1, c.get(Calendar.DAY_OF_MONTH));
    }

    /** "2024-3-5" and "2024-03-05" name the same day. */
    private static String normal(String date) {
        // Splits on '-' and re-pads each part; a date without three numeric parts throws from the
        // array index or parseInt.
        String[] p = date.trim().split("-");
        return String.format(Locale.US, "%04d-%02d-%02d", Integer.parseInt(p[0]),
                Integer.parseInt(p[1]), Integer.parseInt(p[2]));
    }

    private void fill() {
        Calendar c = Calendar.getInstance();
        // clear resets every field, including the time of day, before the first of the month is
        // set.
        c.clear();
        c.set(year, month - 1, 1);
        // Steps back to the Sunday on or before the 1st: a month starting on a Wednesday
        // (DAY_OF_WEEK 4) goes back 3 days, and one starting on a Sunday stays put.
        c.add(Calendar.DAY_OF_MONTH, -(c.get(Calendar.DAY_OF_WEEK) - Calendar.SUNDAY));
        for (TextView cell : cells) {
            String date = format(c);
            cell.setTag(date);
            cell.setText(String.valueOf(c.get(Calendar.DAY_OF_MONTH)));
            // Days of neighbouring months are drawn at 40% opacity.
            boolean inMonth = c.get(Calendar.MONTH) + 1 == month;
            cell.setAlpha(inMonth ? 1f : 0.4f);
            // With no maxDay, every cell is enabled.
            cell.setEnabled(maxDay == null || date.compareTo(maxDay) <= 0);
            Integer mark = marks.get(date);
            if (mark != null) cell.setBackgroundResource(mark);
            else cell.setBackground(null);
            c.add(Calendar.DAY_OF_MONTH, 1);
        }
    }

    private void changed() {
        fill();
        if (changedListener != null) changedListener.onCalendarDateChanged(year, month);
    }

    public void setMaxDay(Date day) {
        Calendar c = Calendar.getInstance();
        c.setTime(day);
        maxDay = format(c);
        fill();
    }

    public int getCalendarYear() {
        return year;
    }

    public int getCalendarMonth() {
        return month;
    }

    public void showMonth(int year, int month) {
        this.year = year;
        this.month = month;
        changed();
    }

    public void showToday() {
        Calendar today = Calendar.getInstance();
        showMonth(today.get(Calendar.YEAR), today.get(Calendar.MONTH) + 1);
    }

    public void previousMonth() {
        // Wraps across the year: January steps back to December of the year before.
        if (month == 1) showMonth(year - 1, 12);
        else showMonth(year, month - 1);
    }

    public void nextMonth() {
        if (month == 12) showMonth(year + 1, 1);
        else showMonth(year, month + 1);
    }

    public void markDate(String date, int backgroundRes) {
        marks.put(normal(date), backgroundRes);
        fill();
    }

    public void clearMarks() {
        marks.clear();
        fill();
    }

    public void setOnCalendarClickListener(OnCalendarClickListener listener) {
        clickListener = listener;
    }

    public void setOnCalendarDateChangedListener(OnCalendarDateChangedListener listener) {
        changedListener = listener;
    }
}
