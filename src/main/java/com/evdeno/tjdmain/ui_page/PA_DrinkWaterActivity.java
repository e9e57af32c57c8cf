/*
 * Lets the user pick a drink-reminder interval and sends it to the device as a total minute count.
 * The hour runs from 00 to 03 and the minute goes in steps of ten. onCreate builds the views and
 * both pickers. Each onResume passes a result callback to L4Command.DrinkGet and restores the
 * labels and picker positions from SharedPreferenceUtil. Confirm sends the interval; the callback
 * saves the picked strings, and it closes the page only when both the send status and the device
 * reply are "OK".
 */
package com.evdeno.tjdmain.ui_page;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.TextView;

import com.evdeno.comm.views.PickerView;
import com.evdeno.comm.views.calendar.SharedPreferenceUtil;
import com.evdeno.tjdmainS2.R;
import com.melroRen.tjdmain.L4M;
import com.melroRen.tjdmain.contr.BractletDrinkSet;
import com.melroRen.tjdmain.contr.L4Command;

import java.util.ArrayList;
import java.util.List;

public class PA_DrinkWaterActivity extends Activity implements View.OnClickListener {
	private final static String TAG = "PA_DrinkWaterActivity";
	/**
	 * Minute choices for second_pv; an entry's index here is also the picker index that onResume
	 * selects for the matching stored minute string.
	 */
	public static final int[] TARGET_TIME = { 0, 10, 20, 30, 40, 50 };
    // view 创建用
	private Button tt_right_com;
	private Button tt_left_cancel;
	private ImageButton iBtn_left;
	private TextView tt_right_hour;
	private TextView tt_right_minute;
	/**
	 * HourStr and MinStr hold the label text captured at confirm time; the "SetDrink" callback
	 * stores these rather than the live labels.
	 */
	private String HourStr = null;
	private String MinStr = null;
	/**
	 * Status string returned by L4Command.DrinkSet on the last confirm; the "SetDrink" callback
	 * compares it, so it is only set once confirm has been pressed.
	 */
	private String ret;	
	Activity mActivity=null;
	PickerView second_pv;
	PickerView minute_pv;
	private SharedPreferenceUtil sp;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_pa__drink_water);
		init_View();
	}


	@Override
	protected void onResume() {
		super.onResume();
		Drink_listener();
		// With nothing stored, the labels show 02:30 but the pickers stay where sedentary_view
		// left them.
		if(TextUtils.isEmpty(sp.getDrinkHour())|| TextUtils.isEmpty(sp.getDrinkMinute())) {
			tt_right_hour.setText("02");		
			tt_right_minute.setText("30");
		}else {
			tt_right_hour.setText(sp.getDrinkHour());
			tt_right_minute.setText(sp.getDrinkMinute());
			// The stored hour string is also the picker index; for example "02" parses to 2 and
			// selects the entry "02". The minute chain maps "00".."50" to 0..5, and a value not in
			// the list leaves second_pv unchanged.
			minute_pv.setSelected(0+Integer.parseInt(sp.getDrinkHour()));
			if(sp.getDrinkMinute().equals("00")){
				second_pv.setSelected(0);
			}else if(sp.getDrinkMinute().equals("10")){
				second_pv.setSelected(1);
			}else if(sp.getDrinkMinute().equals("20")){
				second_pv.setSelected(2);
			}else if(sp.getDrinkMinute().equals("30")){
				second_pv.setSelected(3);
			}else if(sp.getDrinkMinute().equals("40")){
				second_pv.setSelected(4);
			}else if(sp.getDrinkMinute().equals("50")){
				second_pv.setSelected(5);
			}
		}
	}


	@Override
	protected void onDestroy() {
		super.onDestroy();
		Log.e(TAG, "onDestroy()-------->");
	}

	private void Drink_listener(){
		L4Command.DrinkGet(new L4M.BTResultListenr() {
			@Override
			public void On_Result(String tTypeInfo, String inTempStr,Object tempObj) {
				Log.e(TAG, "inTempStr:" + inTempStr);
				// A timeout error is dropped without touching the UI.
				if (tTypeInfo.equals("ERROR") && inTempStr.equals("TIMEOUT")) {
					return;
				}
				final String TempStr = inTempStr;
				final String Ti = tTypeInfo;
				// Preference writes and finish() run on the UI thread; the arguments are copied
				// into finals so the Runnable can capture them.
				runOnUiThread(new Runnable() {
					@Override
					public void run() {
						if(Ti.equals("SetDrink")&&TempStr.equals("OK")){		
							sp.setDrinkHour(HourStr);
							sp.setDrinkMinute(MinStr);
							L4Command.DrinkGet(null);
							// Finishing also requires that the DrinkSet call itself returned "OK".
							if(ret.equals("OK")){
								mActivity.finish();
							}
						}
						if(Ti.equals("GetDrink")&&TempStr.equals("Data")){
							BractletDrinkSet.DrinkSetData drinkSetData=(BractletDrinkSet.DrinkSetData)tempObj;			
							// Pads to two digits so stored strings match the picker entries; for
							// example hour 2 becomes "02" and minute 30 stays "30". Only the
							// preferences change here, and the labels pick the values up on the
							// next onResume.
							sp.setDrinkHour((drinkSetData.hour<10?"0":"")+drinkSetData.hour);
							sp.setDrinkMinute((drinkSetData.minute<10?"0":"")+drinkSetData.minute);
						}
					}
				});
			}
		});
	}
	public void init_View() {
		mActivity=this;
		sp = new SharedPreferenceUtil(this);
		iBtn_left = (ImageButton) findViewById(R.id.btn_left);
		tt_left_cancel = (Button) findViewById(R.id.tt_left_cancel);
		tt_right_com = (Button) findViewById(R.id.tt_right_com);		
		tt_right_hour = (TextView) findViewById(R.id.tt_right_hour);
		tt_right_minute = (TextView) findViewById(R.id.tt_right_minute);		
		minute_pv=(PickerView)findViewById(R.id.minute_pv);
		second_pv=(PickerView)findViewById(R.id.second_pv);
		tt_left_cancel.setOnClickListener(this);
		iBtn_left.setOnClickListener(this);
		tt_right_com.setOnClickListener(this);
		sedentary_view();
	}
	private void sedentary_view(){
		List<String> minuteList = new ArrayList<>();
		List<String> SecondList = new ArrayList<>();

		// Hour entries "00" to "03"; each value is one digit, so the "0" prefix always gives two
		// characters.
		for (int i = 0; i <4 ; i++) {
			minuteList.add("0"+i);
		}
		for (int i = 0; i < TARGET_TIME.length; i++) {
			// Only the first entry, 0, needs padding to "00"; the others are already two digits.
			if (i<1) {
				SecondList.add("0"+TARGET_TIME[i]);
			} else {
				SecondList.add(""+TARGET_TIME[i]);
			}
		}		
		minute_pv.setData(minuteList);	
		// A selection only updates its label, and confirm reads the labels, so the label text is
		// what gets sent.
		minute_pv.setOnSelectListener(new PickerView.onSelectListener() {
			@Override
			public void onSelect(String text) {	
				tt_right_hour.setText(""+text);
			}
		});
		second_pv.setData(SecondList);
		second_pv.setOnSelectListener(new PickerView.onSelectListener() {
			@Override
			public void onSelect(String text) {
				tt_right_minute.setText(""+text);
			}
		});
	}


	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_left:
			finish();
			break;
		case R.id.tt_left_cancel:
			finish();
			break;
		case R.id.tt_right_com:
			HourStr = tt_right_hour.getText().toString();
			MinStr = tt_right_minute.getText().toString();
			if(HourStr!=null&&MinStr!=null){
				// Converts to total minutes; for example "02" and "30" give 2*60+30 = 150.
				int i = (Integer.parseInt(HourStr) * 60) + (Integer.parseInt(MinStr));  
				BractletDrinkSet.DrinkSetData drinkSetData = new BractletDrinkSet.DrinkSetData();
				drinkSetData.allminutes = i;
				ret=L4Command.DrinkSet(drinkSetData);
				// Shows the status for ret; the page closes later, in the "SetDrink" callback.
				ErrShow.BTStMsg(this, ret);
			}		
		break;
		}
	}

}
