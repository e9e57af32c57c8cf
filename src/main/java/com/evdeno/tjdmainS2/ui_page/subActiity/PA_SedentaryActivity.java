/*
 * Screen for setting the sedentary-reminder interval. Two pickers, hours "00"–"03" and minutes
 * "00"–"50" in steps of ten, copy each selection into two labels. Confirm reads those labels,
 * converts them to total minutes, rejects totals under 10, and sends the value with
 * L4Command.SedentarySet. When that call returns "OK", a result listener is passed to
 * L4Command.SedentaryGet. On the UI thread, that listener persists the hour and minute, saves the
 * function-switch flags for the connected MAC through FunSettDaoImpl, and closes the screen.
 * onResume restores the pickers and labels from SharedPreferenceUtil, defaulting to 01:00.
 */
package com.evdeno.tjdmainS2.ui_page.subActiity;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.TextView;

import com.google.gson.Gson;
import com.evdeno.tjdmainS2.ErrShow;
import com.evdeno.tjdmainS2.R;
import com.evdeno.lelife.utils.AntiShake;
import com.evdeno.tjdmainS2.utils.SharedPreferenceUtil;
import com.evdeno.comm.views.PickerView;
import com.evdeno.comm.views.Vw_Toast;
import com.melroRen.tjdmain.L4M;
import com.melroRen.tjdmain.contr.BractletSedentarySet;
import com.melroRen.tjdmain.contr.Health_FunSwitch;
import com.melroRen.tjdmain.contr.L4Command;
import com.melroRen.tjdmain.db.database.FunSettDaoImpl;

import java.util.ArrayList;
import java.util.List;

import libs.tjd_module_base.log.core.TJDLog;

/**
 * 久坐提醒
 */
public class PA_SedentaryActivity extends BaseActivity implements View.OnClickListener {
	private static final String TAG = "PA_SedentaryActivity";
	private ImageButton iBtn_left;
	private Button tt_left_cancel;
	private Button tt_right_com;
	private TextView tt_right_hour;
	private TextView tt_right_minute;
	Activity mActivity;
	/**
	 * HourStr and MinStr are set by init_select and by the confirm tap; the listener reads them to
	 * persist the values it just sent.
	 */
	private String HourStr = "01";
	private String MinStr = "00";
	private SharedPreferenceUtil sp;
	PickerView minute_pv;
	PickerView second_pv;
	private FunSettDaoImpl mFunSettDaoImpl;
	/**
	 * Captured once in init_View; the switch flags read and saved after a successful set are keyed
	 * by this address.
	 */
	private String tempAddr;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_sedentary);
		init_View();
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
	}
	
	@Override
	protected void onStop() {
		super.onStop();
	}
	@Override
	protected void onResume() {
		super.onResume();
		// Runs on every resume, so the pickers reflect the preferences, including values written
		// by a GetSedentary reply.
		init_select();
	}
	
	/**
	 * The stored hour is used directly as the picker index: "02" selects index 2, the "02" entry.
	 * A GetSedentary reply stores String.valueOf(hour), such as "2", which the label shows as is
	 * but which still parses to index 2. Minutes 0, 10, …, 50 map to indices 0–5; any other stored
	 * minute leaves the minute picker's selection unchanged.
	 */
	private void init_select() {
		if (TextUtils.isEmpty(sp.getSedHour()) || TextUtils.isEmpty(sp.getSedMinute())) {
			minute_pv.setSelected(1);
			second_pv.setSelected(0);
			tt_right_hour.setText("01");
			tt_right_minute.setText("00");
			HourStr = "01";
			MinStr = "00";
		} else {
			HourStr = sp.getSedHour();
			MinStr = sp.getSedMinute();
			tt_right_hour.setText(sp.getSedHour());
			tt_right_minute.setText(sp.getSedMinute());
			minute_pv.setSelected(Integer.parseInt(sp.getSedHour()) + 0);
			if (Integer.parseInt(sp.getSedMinute()) == 0) {
				second_pv.setSelected(0);
			}else if (Integer.parseInt(sp.getSedMinute()) == 10) {
				second_pv.setSelected(1);
			}else if (Integer.parseInt(sp.getSedMinute()) == 20) {
				second_pv.setSelected(2);
			}else if (Integer.parseInt(sp.getSedMinute()) == 30) {
				second_pv.setSelected(3);
			}else if (Integer.parseInt(sp.getSedMinute()) == 40) {
				second_pv.setSelected(4);
			}else if (Integer.parseInt(sp.getSedMinute()) == 50) {
				second_pv.setSelected(5);
			}
		}
		
	}
	
	private void Sed_listener() {
		L4Command.SedentaryGet(new L4M.BTResultListenr() {
			
			@Override
			public void On_Result(final String tTypeInfo,final String TempStr,final Object TempObj) {
				TJDLog.log("inTempStr:"+TempStr);
				// A timeout is dropped without any UI change, so the screen stays open and nothing
				// is persisted.
				if(tTypeInfo.equals("ERROR")&&TempStr.equals("TIMEOUT")){
					return;
				}
				// Switched to the UI thread because the branches below touch preferences, the
				// database and finish().
				runOnUiThread(new Runnable() {
					
					@Override
					public void run() {
						if(tTypeInfo.equals("SetSedentary") && TempStr.equals("OK")){
							sp.setSedHour(HourStr);
							sp.setSedMinute(MinStr);
							Health_FunSwitch.FunSwitchData mData=Health_FunSwitch.GetSwitchData(mActivity,tempAddr);
							TJDLog.log("功能开关设置:"+new Gson().toJson(mData));
							// Each boolean switch becomes "1" or "0". SaveFunSett_Data receives
							// them in the order manage, sedentary, drink, camera, antilost.
							int swich=mData.mSW_manage?1:0;
							int swS=mData.mSW_sed?1:0;
							int swD=mData.mSW_drink?1:0;
							int swCanm=mData.mSW_camera?1:0;
							int swA=mData.mSW_antilost?1:0;
							mFunSettDaoImpl.SaveFunSett_Data(tempAddr, String.valueOf(swich), String.valueOf(swS), String.valueOf(swD), String.valueOf(swCanm), String.valueOf(swA));
							L4Command.SedentaryGet(null);
							mActivity.finish();
						}
						// A data reply only updates the preferences; the labels and pickers change
						// on the next init_select.
						if(tTypeInfo.equals("GetSedentary") && TempStr.equals("Data")){
							BractletSedentarySet.SedentarySetData mData=(BractletSedentarySet.SedentarySetData)TempObj;
							sp.setSedHour(String.valueOf(mData.hour));
							sp.setSedMinute(String.valueOf(mData.minute));
						}
					}
				});
				
			}
		});
	}
	
	public void init_View() {
		mActivity = this;
		sp = new SharedPreferenceUtil(this);
		mFunSettDaoImpl=FunSettDaoImpl.getInstance(mActivity);
		tempAddr=L4M.GetConnectedMAC();
		iBtn_left = (ImageButton) findViewById(R.id.btn_left);
		tt_left_cancel = (Button) findViewById(R.id.tt_left_cancel);
		tt_right_com = (Button) findViewById(R.id.tt_right_com);
		tt_right_hour = (TextView) findViewById(R.id.tt_right_hour);
		tt_right_minute = (TextView) findViewById(R.id.tt_right_minute);
		minute_pv = (PickerView) findViewById(R.id.minute_pv);
		second_pv = (PickerView) findViewById(R.id.second_pv);
		iBtn_left.setOnClickListener(this);
		tt_left_cancel.setOnClickListener(this);
		tt_right_com.setOnClickListener(this);
		sedentary_view();
	}

	public static final int[] TARGET_TIME = {0, 10, 20, 30, 40, 50 };

	/**
	 * Only index 0 gets a "0" prefix, because every other TARGET_TIME value already has two
	 * digits, giving "00","10",…,"50". The select listeners write into the labels, and confirm
	 * reads the labels, not the pickers.
	 */
	private void sedentary_view() {
		List<String> data = new ArrayList<String>();
		List<String> data1 = new ArrayList<String>();
		int index = 0; 
		int ind = 0; 
		for ( index = 0; index < 4; ++index) {
			data.add("0" + index);
		}
		for (ind = 0; ind < TARGET_TIME.length; ++ind) {
			if (ind < 1) {
				data1.add("0" + TARGET_TIME[ind]);
			} else {
				data1.add(TARGET_TIME[ind] + "");
			}
		}
		minute_pv.setData(data);
		minute_pv.setOnSelectListener(new PickerView.onSelectListener() {

			@Override
			public void onSelect(String text) {
				tt_right_hour.setText(text + "");
			}
		});
		second_pv.setData(data1);
		second_pv.setOnSelectListener(new PickerView.onSelectListener() {

			@Override
			public void onSelect(String text) {
				tt_right_minute.setText(text + "");
			}
		});
	}

	@Override
	public void onClick(View v) {
		// When AntiShake.check returns true for this view id, the click is dropped before any
		// action.
		if(AntiShake.check(Integer.valueOf(v.getId()))){
			return;
		}
		switch (v.getId()) {
		case R.id.tt_left_cancel:
			mActivity.finish();
			break;
		case R.id.btn_left:
			finish();
			break;
		case R.id.tt_right_com:
			HourStr = tt_right_hour.getText().toString();
			MinStr = tt_right_minute.getText().toString();
			// For example, "01" and "30" give 90 minutes. With the picker values, only "00"/"00"
			// (0 minutes) falls below the 10-minute floor.
			int allminutes = Integer.parseInt(HourStr) * 60 + Integer.parseInt(MinStr);
			int intervalMinute = 10; 
			
			if(allminutes < intervalMinute){
				Vw_Toast.makeText(getResources().getString(R.string.strId_tixing_time)).show();
				return;
			}
			BractletSedentarySet.SedentarySetData mData=new BractletSedentarySet.SedentarySetData();
			mData.allminutes=allminutes;
			// Only allminutes is filled in. A return other than "OK" is shown through
			// ErrShow.BTStMsg, and no listener is attached.
			String StbReg=L4Command.SedentarySet(mData);
			if(StbReg.equals("OK")){
				Sed_listener();
			}else{
				ErrShow.BTStMsg(mActivity,StbReg);
			}
			
			break;
		default:
			break;
		}
	}
	
}
