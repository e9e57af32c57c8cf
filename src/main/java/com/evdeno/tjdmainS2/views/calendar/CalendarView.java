/*
 * Lets the user pick a day from a KCalendar and returns it to the caller. It opens on the month of
 * an optional "date" extra and marks that day, and the date-changed listener keeps the title as
 * year-month. A click on a day of the shown month returns it under the "Date" extra with RESULT_OK
 * and finishes; a click on a day of a neighbouring month only turns the calendar. Cancel and back
 * finish with no result set, so the caller gets RESULT_CANCELED.
 */
package com.evdeno.tjdmainS2.views.calendar;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import com.evdeno.tjdmainS2.Applct;
import com.evdeno.tjdmainS2.R;
import com.evdeno.tjdmainS2.ui_page.subActiity.BaseActivity;

import java.util.Date;

public class CalendarView extends BaseActivity implements View.OnClickListener {
	private KCalendar calendar;
    String selectedDate=null;
	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.cancel) {
			finish();
		}
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.kcaledar3);
        Applct.getInstance().addActivity(this);
		findViewById(R.id.cancel).setOnClickListener(this);
		findViewById(R.id.left).setOnClickListener(this);
		Date cdate = new Date();
		calendar = (KCalendar) findViewById(R.id.calendar);
		// Today is passed as the calendar's maximum day.
		calendar.setMaxDay(cdate);
		final TextView titleView = (TextView) findViewById(R.id.title);
		titleView.setText(calendar.getCalendarYear() + "-"
				+ calendar.getCalendarMonth());
		selectedDate = getIntent().getStringExtra("date");
		// The extra is read as year-month-day; only the first two parts are parsed here, and a
		// non-numeric part throws NumberFormatException, which is not caught.
		if (selectedDate!=null&&!TextUtils.isEmpty(selectedDate)) {
			int a= Integer.parseInt(selectedDate.split("-")[0]);
			int b= Integer.parseInt(selectedDate.split("-")[1]);
			titleView.setText(a + "-"
					+ b);
			calendar.showMonth(a, b);//代表初始化的年月;

			calendar.markDate(selectedDate,R.drawable.kbg_calendar);//代表初始化的日期；

		}
		
		calendar.setOnCalendarClickListener(new KCalendar.OnCalendarClickListener() {
			@Override
			public void onCalendarClick(int year, int month, String date) {
				// a is the clicked cell's month, which differs from the shown month for leading or
				// trailing cells of the grid. Example: shown 3, clicked 2 gives 3-2=1, so
				// previousMonth; shown 1, clicked 12 gives -11, also previousMonth across the
				// year; shown 12, clicked 1 gives 1-12=-11, so nextMonth.
				int a= Integer.parseInt(date.split("-")[1]);
				if (calendar.getCalendarMonth() - a == 1//跨年跳转
						|| calendar.getCalendarMonth() - a == -11) {
					calendar.previousMonth();
				} else if (a
						- calendar.getCalendarMonth() == 1//跨年跳转
						|| a
						- calendar.getCalendarMonth() == -11) {
					calendar.nextMonth();
				} else {
					// Clearing first leaves only the newly picked day marked.
					calendar.clearMarks();
					calendar.markDate(date, R.drawable.kbg_calendar);
					selectedDate = date;
					System.out.println(selectedDate);
					Intent intent=new Intent();
					intent.putExtra("Date",selectedDate);
					setResult(RESULT_OK,intent);
					finish();
				}
			}
		});
		
		calendar.setOnCalendarDateChangedListener(new KCalendar.OnCalendarDateChangedListener() {
			@Override
			public void onCalendarDateChanged(int year, int month) {
				titleView.setText(year + "-" + month);
			}
		});

		
		ImageButton preImgBtn = (ImageButton) findViewById(R.id.btnPre);
		preImgBtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				//上个月
				calendar.previousMonth();
				
			}
		});
		ImageButton nextImgBtn = (ImageButton) findViewById(R.id.btnNext);
		nextImgBtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				//下个月
				calendar.nextMonth();
			}
		});
		TextView topToday = (TextView) findViewById(R.id.tv_today);
		topToday.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				calendar.showToday();
			}
		});
		
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Only the key-down of back is consumed; other keys go to the default handling.
		if ((keyCode == KeyEvent.KEYCODE_BACK)
				&& (event.getAction() == KeyEvent.ACTION_DOWN)) {
			finish();
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}
	
}
