/*
 * Shows and edits the device's function switches (message management, sedentary, drink, camera and
 * anti-lost) and the stored reminder intervals. Each onResume resets UI_SED and UI_DRINK, shows a
 * five-second progress dialog and registers a callback with L4Command.Brlt_FuncGet. It also
 * refreshes the interval labels and the rows shown for QY41. A "GetFunc" reply moves the switches
 * to the device state. One checked-change listener mirrors every switch into an int field, and
 * switching sedentary or drink on by hand sends its stored interval at once. The right button
 * sends all five states with Brlt_FuncSet, and the page closes after that returns "OK" and the
 * "SetFunc" reply arrives.
 */
package com.evdeno.tjdmain.ui_page;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.Switch;
import android.widget.TextView;

import com.evdeno.comm.utils.CDownTimer;
import com.evdeno.tjdmainS2.views.Vw_Dialog_Progress;
import com.evdeno.comm.views.calendar.SharedPreferenceUtil;
import com.evdeno.tjdmainS2.R;
import com.melroRen.tjdmain.BaseContents;
import com.melroRen.tjdmain.Dev;
import com.melroRen.tjdmain.L4M;
import com.melroRen.tjdmain.contr.BractletDrinkSet;
import com.melroRen.tjdmain.contr.BractletFuncSet;
import com.melroRen.tjdmain.contr.BractletSedentarySet;
import com.melroRen.tjdmain.contr.L4Command;

public class PA_FunctionActivity extends Activity implements View.OnClickListener {
	public static final String TAG = "PA_FunctionActivity";
	private ImageButton iBtn_left;
	private Button btn_qnuser;
	private Switch sw_manage;// 消息管理
	private Switch sw_sed;// 久坐提醒
	private Switch sw_drink;// 喝水提醒
	private Switch sw_camera;// 拍照
	private Switch sw_antilost;
	Activity mActivity = null;
	/**
	 * These are 0/1 mirrors of the five switches. Only the checked-change listener writes them,
	 * and only the right button reads them to build FuncSetData; each stays 0 until its switch
	 * changes.
	 */
	private int mange = 0;
	private int sed = 0;
	private int drink = 0;
	private int camera = 0;
	private int antilost = 0;
	/**
	 * Status from the last Brlt_FuncSet; the "SetFunc" callback compares it, so it is set only
	 * after the right button is pressed.
	 */
	private String ret;
	private RelativeLayout rl_drinkWater;
	private RelativeLayout rl_sedentary;
	private RelativeLayout rl_camera;
	private RelativeLayout rl_antilost;
	private TextView sed_tt_hour;
	private TextView sed_tt_minute;
	private TextView drinker_tt_hour;
	private TextView drinker_tt_minute;
	int UI_SED = 0;// 为0时 代表是正常流程，1代表开启，2代表关闭情况
	int UI_DRINK = 0;// 为0时 代表是正常流程，1代表开启，2代表关闭情况

	private SharedPreferenceUtil sp;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_pa__function);
		init_View();
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
	}

	@Override
	protected void onStop() {
		super.onStop();
	}

	@Override
	protected void onStart() {
		super.onStart();
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Cleared on each resume so the next user change starts in the normal path, where turning
		// a reminder on sends its interval.
		UI_DRINK = 0;
		UI_SED = 0;
		// mActivity must already be set by init_View in onCreate. The dialog ends after 5000 ms,
		// and its end handler does nothing.
		listen_wait();
		switch_listener();
		reInit_view();
	}

	private void listen_wait() {
		Vw_Dialog_Progress.Start(mActivity, null, 5 * 1000, new CDownTimer.OnFinishListener() {
			@Override
			public void OnEnd() {
			}
		});
	}

	private void reInit_view() {
		// A label keeps its layout text until both parts are stored. Both are written by the
		// detail pages this page opens, and onResume reruns when those pages return.
		if (!TextUtils.isEmpty(sp.getSedHour()) && !TextUtils.isEmpty(sp.getSedMinute())) {
			sed_tt_hour.setText("" + sp.getSedHour());
			sed_tt_minute.setText("" + sp.getSedMinute());
		}
		if (!TextUtils.isEmpty(sp.getDrinkHour()) && !TextUtils.isEmpty(sp.getDrinkMinute())) {
			drinker_tt_hour.setText(sp.getDrinkHour());
			drinker_tt_minute.setText(sp.getDrinkMinute());
		}
		// QY41 devices hide the sedentary, camera and anti-lost rows; the drink row stays visible
		// for every device.
		if (Dev.get_VendorCode().equals(BaseContents.DEV_VendorCode_QY41)) {
			rl_sedentary.setVisibility(View.GONE);
			rl_camera.setVisibility(View.GONE);
			rl_antilost.setVisibility(View.GONE);
		} else {
			rl_sedentary.setVisibility(View.VISIBLE);
			rl_camera.setVisibility(View.VISIBLE);
			rl_antilost.setVisibility(View.VISIBLE);
		}
	}

	public void switch_listener() {
		L4Command.Brlt_FuncGet(new L4M.BTResultListenr() {
			@Override
			public void On_Result(String tTypeInfo, String inTempStr, Object tempObj) {
				Log.e(TAG, "inTempStr:" + inTempStr);
				// Timeouts are dropped without touching the switches.
				if (tTypeInfo.equals("ERROR") && inTempStr.equals("TIMEOUT")) {
					return;
				}
				final String Ti = tTypeInfo;
				final String TempStr = inTempStr;
				runOnUiThread(new Runnable() {
					@Override
					public void run() {
						if (Ti.equals("SetFunc") && TempStr.equals("OK")) {
							L4Command.Brlt_FuncGet(null);
							// Finishing also requires that the Brlt_FuncSet call itself returned
							// "OK".
							if (ret.equals("OK")) {
								mActivity.finish();
							}
						} else if (Ti.equals("GetFunc") && TempStr.equals("Data")) {
							BractletFuncSet.FuncSetData funcSetData = (BractletFuncSet.FuncSetData) tempObj;
							// Switches without a flag fire the listener normally, which only
							// updates their int mirrors.
							sw_manage.setChecked(funcSetData.mSW_manage);
							// The flag is set before setChecked so the listener it fires skips
							// sett_sedentary. setChecked fires only on a real change, so each
							// flag is set only when the state differs.
							if (funcSetData.mSW_sed) {
								UI_SED = sw_sed.isChecked() ? 0 : 1;
								sw_sed.setChecked(true);
							} else {
								UI_SED = sw_sed.isChecked() ? 2 : 0;
								sw_sed.setChecked(false);
							}
							if (funcSetData.mSW_drink) {
								UI_DRINK = sw_drink.isChecked() ? 0 : 1;
								sw_drink.setChecked(true);
							} else {
								UI_DRINK = sw_drink.isChecked() ? 2 : 0;
								sw_drink.setChecked(false);
							}
							sw_camera.setChecked(funcSetData.mSW_camera);
							sw_antilost.setChecked(funcSetData.mSW_antilost);
						}
					}
				});
			}
		});
	}

	private void sett_sedentary() {
		// Does nothing until both hour and minute are stored.
		if (TextUtils.isEmpty(sp.getSedHour()) || TextUtils.isEmpty(sp.getSedMinute())) {
			return;
		}
		// Total minutes; for example "01" and "30" give 60+30 = 90.
		int i = (Integer.parseInt(sp.getSedHour()) * 60) + (Integer.parseInt(sp.getSedMinute()));
		BractletSedentarySet.SedentarySetData sedentarySetData = new BractletSedentarySet.SedentarySetData();
		sedentarySetData.allminutes = i;
		String s=L4Command.SedentarySet(sedentarySetData);
		// The status is shown only when mActivity is set, which init_View does.
		if(mActivity!=null){
			ErrShow.BTStMsg(mActivity, s);
		}
	}

	private void sett_drink() {
		if (TextUtils.isEmpty(sp.getDrinkHour()) || TextUtils.isEmpty(sp.getDrinkMinute())) {
			return;
		}
		// Same conversion as PA_DrinkWaterActivity; for example "02" and "30" give 150.
		int i = (Integer.parseInt(sp.getDrinkHour()) * 60) + (Integer.parseInt(sp.getDrinkMinute()));
		BractletDrinkSet.DrinkSetData drinkSetData = new BractletDrinkSet.DrinkSetData();
		drinkSetData.allminutes = i;
		String s=L4Command.DrinkSet(drinkSetData);
		if(mActivity!=null){
			ErrShow.BTStMsg(mActivity, s);
		}
		
	}

	public void init_View() {
		mActivity = this;
		sp = new SharedPreferenceUtil(mActivity);
		iBtn_left = (ImageButton) findViewById(R.id.btn_left);
		btn_qnuser = (Button) findViewById(R.id.btn_right);
		sw_manage = (Switch) findViewById(R.id.cb_fun1);
		sw_sed = (Switch) findViewById(R.id.cb_fun2);
		sw_drink = (Switch) findViewById(R.id.cb_fun3);
		sw_camera = (Switch) findViewById(R.id.cb_fun4);
		sw_antilost = (Switch) findViewById(R.id.cb_fun6);
		// 久坐和喝水
		rl_drinkWater = (RelativeLayout) findViewById(R.id.rl_drinkWater);
		rl_sedentary = (RelativeLayout) findViewById(R.id.rl_sedentary);
		rl_camera = (RelativeLayout) findViewById(R.id.rl_camera);
		rl_antilost = (RelativeLayout) findViewById(R.id.rl_antilost);
		sed_tt_hour = (TextView) findViewById(R.id.sed_tt_hour);
		sed_tt_minute = (TextView) findViewById(R.id.sed_tt_minute);
		drinker_tt_hour = (TextView) findViewById(R.id.drinker_tt_hour);
		drinker_tt_minute = (TextView) findViewById(R.id.drinker_tt_minute);

		rl_drinkWater.setOnClickListener(this);
		rl_sedentary.setOnClickListener(this);
		iBtn_left.setOnClickListener(this);
		btn_qnuser.setOnClickListener(this);
		configure_view();
	}

	public void configure_view() {
		// A single listener serves all five switches and dispatches on the view id.
		CompoundButton.OnCheckedChangeListener mCheckChange = new CompoundButton.OnCheckedChangeListener() {

			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				switch (buttonView.getId()) {
				case R.id.cb_fun1:
					if (isChecked) {
						mange = 1;
					} else {
						mange = 0;
					}
					break;
				case R.id.cb_fun2:
					if (isChecked) {
						sed = 1;
						// UI_SED == 1 means a "GetFunc" reply made this change, so the flag is
						// consumed and nothing is sent. Otherwise the user switched it on and the
						// stored interval goes out.
						if (UI_SED == 1) {
							UI_SED = 0;
							return;
						} else {
							
							sett_sedentary();
						}
					} else {
						sed = 0;
						// Switching off sends nothing by itself; the off state reaches the device
						// only through the right button.
						if (UI_SED == 2) {
							UI_SED = 0;
							return;
						}
					}
					break;
				case R.id.cb_fun3:
					if (isChecked) {
						drink = 1;
						// Same handling as the sedentary switch, using UI_DRINK and sett_drink.
						if (UI_DRINK == 1) {
							UI_DRINK = 0;
							return;
						} else {						
							sett_drink();
						}
					} else {
						drink = 0;
						if (UI_DRINK == 2) {
							UI_DRINK = 0;
							return;
						}
					}
					break;
				case R.id.cb_fun4:
					if (isChecked) {
						camera = 1;
					} else {
						camera = 0;
					}
					break;
				case R.id.cb_fun6:
					if (isChecked) {
						antilost = 1;
					} else {
						antilost = 0;
					}
					break;
				}
			}
		};
		sw_manage.setOnCheckedChangeListener(mCheckChange);
		sw_sed.setOnCheckedChangeListener(mCheckChange);
		sw_drink.setOnCheckedChangeListener(mCheckChange);
		sw_camera.setOnCheckedChangeListener(mCheckChange);
		sw_antilost.setOnCheckedChangeListener(mCheckChange);
	}

	@Override
	public void onClick(View v) {
		// Both rows open their detail pages; on return, onResume re-reads the stored intervals.
		Intent intent = new Intent();
		switch (v.getId()) {
		case R.id.rl_drinkWater:
			intent.setClass(mActivity, PA_DrinkWaterActivity.class);
			startActivity(intent);
			break;
		case R.id.rl_sedentary:
			intent.setClass(mActivity, PA_SedentaryActivity.class);
			startActivity(intent);
			break;
		case R.id.btn_right:
			BractletFuncSet.FuncSetData funcSetData = new BractletFuncSet.FuncSetData();
			// Only the switch states are sent here; intervals go out separately through
			// sett_sedentary and sett_drink.
			funcSetData.mSW_manage = (mange == 1) ? true : false;
			funcSetData.mSW_sed = (sed == 1) ? true : false;
			funcSetData.mSW_drink = (drink == 1) ? true : false;
			funcSetData.mSW_camera = (camera == 1) ? true : false;
			funcSetData.mSW_antilost = (antilost == 1) ? true : false;
			ret=L4Command.Brlt_FuncSet(funcSetData);
			if(mActivity!=null){
				ErrShow.BTStMsg(mActivity, ret);
			}		
			break;
		case R.id.btn_left:
			mActivity.finish();
			break;
		}
	}
}
