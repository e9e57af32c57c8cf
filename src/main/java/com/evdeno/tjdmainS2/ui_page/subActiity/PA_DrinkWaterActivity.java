/*
 * Lets the user pick a drink-reminder interval of 00–03 hours and 00–50 minutes in steps of 10,
 * sends it to the connected device and saves it once the device confirms. init_View wires two
 * PickerViews, each writing its selected text into an hour or minute label. On every resume,
 * init_select restores the saved values or falls back to 01:00. Confirm reads the labels back,
 * rejects totals under 10 minutes and sends DrinkSet; Drink_listener then waits for a
 * "SetDrink"/"OK" result before storing the choice and the switch data and closing.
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
import com.melroRen.tjdmain.contr.BractletDrinkSet;
import com.melroRen.tjdmain.contr.Health_FunSwitch;
import com.melroRen.tjdmain.contr.L4Command;
import com.melroRen.tjdmain.db.database.FunSettDaoImpl;

import java.util.ArrayList;
import java.util.List;

import libs.tjd_module_base.log.core.TJDLog;

public class PA_DrinkWaterActivity extends BaseActivity implements View.OnClickListener {

	private static final String TAG = "PA_DrinkWaterActivity";
	PickerView minute_pv;
	PickerView second_pv;
	/**
	 * Minute choices; each value's index is the picker position that init_select selects for that
	 * value.
	 */
	public static final int[] TARGET_TIME = new int[]{0, 10, 20, 30, 40, 50};
	/**
	 * Values last read from the labels; they are written to preferences only after the device
	 * confirms.
	 */
	private String HourStr = "01";
	private String MinStr = "00";
	private SharedPreferenceUtil sp;
	private ImageButton iBtn_left;
	Activity mActivity;
	private Button tt_left_cancel, tt_right_com;
	private TextView tt_right_hour, tt_right_minute;
	private FunSettDaoImpl mFunSettDaoImpl;
	private String tempAddr;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_drink_water);
		init_View();
	}

	@Override
	protected void onResume() {
		super.onResume();
		init_select();
	}

	private void init_select() {
		if (!TextUtils.isEmpty(sp.getDrinkHour()) && !TextUtils.isEmpty(sp.getDrinkMinute())) {
			HourStr = sp.getDrinkHour();
			MinStr = sp.getDrinkMinute();
			tt_right_hour.setText(sp.getDrinkHour());
			tt_right_minute.setText(sp.getDrinkMinute());
			// The saved hour is used directly as the picker index, because the hour list runs
			// "00".."03" in order; for example, "02" selects index 2.
			minute_pv.setSelected(Integer.parseInt(sp.getDrinkHour()) + 0);
		// The saved minute is mapped to its index in TARGET_TIME; a value not in that list leaves
		// the minute picker unchanged.
		if (Integer.parseInt(sp.getDrinkMinute()) == 0) {
			second_pv.setSelected(0);
		} else if (Integer.parseInt(sp.getDrinkMinute()) == 10) {
			second_pv.setSelected(1);
		} else if (Integer.parseInt(sp.getDrinkMinute()) == 20) {
			second_pv.setSelected(2);
		} else if (Integer.parseInt(sp.getDrinkMinute()) == 30) {
			second_pv.setSelected(3);
		} else if (Integer.parseInt(sp.getDrinkMinute()) == 40) {
			second_pv.setSelected(4);
		} else if (Integer.parseInt(sp.getDrinkMinute()) == 50) {
			second_pv.setSelected(5);
		}
	} else {
		// With nothing saved, the pickers and labels default to 01:00.
		minute_pv.setSelected(1);
		second_pv.setSelected(0);
		tt_right_hour.setText("01");
		tt_right_minute.setText("00");
		HourStr = "01";
		MinStr = "00";
	}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		TJDLog.log("onDestroy()-------->");
	}

	/**
	 * 监听接口
	 */
	private void Drink_listener() {
		// Results may arrive off the UI thread, so the handling below is posted with
		// runOnUiThread.
		L4Command.DrinkGet(new L4M.BTResultListenr() {
			@Override
			public void On_Result(final String tTypeInfo, final String inTempStr,
                                  final Object inTempObj) {
				TJDLog.log("inTempStr:" + inTempStr);
				// A timeout is ignored, so nothing is saved and the screen stays open.
				if (tTypeInfo.equals("ERROR") && inTempStr.equals("TIMEOUT")) {
					return;
				}
				runOnUiThread(new Runnable() {
					@Override
					public void run() {
						// Only a confirmed set stores HourStr and MinStr; on this path the
						// activity closes.
						if (tTypeInfo.equals("SetDrink") && inTempStr.equals("OK")) {
							sp.setDrinkHour(HourStr);
							sp.setDrinkMinute(MinStr);
							// 存储功能开关
							Health_FunSwitch.FunSwitchData data = Health_FunSwitch.GetSwitchData(mActivity, tempAddr);
							TJDLog.log("功能开关设置:" + new Gson().toJson(data));
							int mSW_manage = data.mSW_manage ? 1 : 0;
							int mSW_sed = data.mSW_sed ? 1 : 0;
							int mSW_drink = data.mSW_drink ? 1 : 0;
							int mSW_camera = data.mSW_camera ? 1 : 0;
							int mSW_antilost = data.mSW_antilost ? 1 : 0;
							mFunSettDaoImpl.SaveFunSett_Data(tempAddr, String.valueOf(mSW_manage),
									String.valueOf(mSW_sed), String.valueOf(mSW_drink), String.valueOf(mSW_camera),
									String.valueOf(mSW_antilost));
							L4Command.DrinkGet(null);
							mActivity.finish();
					}
					if (tTypeInfo.equals("GetDrink") && inTempStr.equals("Data")) {
						BractletDrinkSet.DrinkSetData DrinkListdata = (BractletDrinkSet.DrinkSetData) inTempObj;
						// Values are zero-padded to two digits, so 5 becomes "05" and 30 stays
						// "30".
						sp.setDrinkHour((DrinkListdata.hour < 10 ? "0" : "") + DrinkListdata.hour);
						sp.setDrinkMinute((DrinkListdata.minute < 10 ? "0" : "") + DrinkListdata.minute);
					}
				}
			});
		}
	});
}

// 通过布局的ID将视图连接到底层代码:
	public void init_View() {
		mActivity = this;
		sp = new SharedPreferenceUtil(this);
		mFunSettDaoImpl = FunSettDaoImpl.getInstance(mActivity);
		// The MAC is read once at creation and used when saving the switch data.
		tempAddr = L4M.GetConnectedMAC();
		iBtn_left = (ImageButton) findViewById(R.id.btn_left);
		tt_left_cancel = (Button) findViewById(R.id.tt_left_cancel);
		tt_right_com = (Button) findViewById(R.id.tt_right_com);
//编辑视图
		tt_right_hour = (TextView) findViewById(R.id.tt_right_hour);
		tt_right_minute = (TextView) findViewById(R.id.tt_right_minute);
		minute_pv = (PickerView) findViewById(R.id.minute_pv);
		second_pv = (PickerView) findViewById(R.id.second_pv);
//控制
		tt_left_cancel.setOnClickListener(this);
		iBtn_left.setOnClickListener(this);
		tt_right_com.setOnClickListener(this);
		sedentary_view();
	}

/**
 * 提醒间隔选择器初始化
 */
private void sedentary_view() {
	List<String> data = new ArrayList<String>();
	List<String> data2 = new ArrayList<String>();
	// Hour options "00" to "03".
	for (int i = 0; i < 4; i++) {
		data.add("0" + i);
	}
	// Only index 0 gets a "0" prefix, giving "00"; the other values are already two digits
	// ("10".."50").
	for (int i = 0; i < TARGET_TIME.length; i++) {
		if (i < 1) {
			data2.add("0" + TARGET_TIME[i]);
		} else {
			data2.add("" + TARGET_TIME[i]);
		}
	}
	minute_pv.setData(data);
	minute_pv.setOnSelectListener(new PickerView.onSelectListener() {
		@Override
		public void onSelect(String text) {
			tt_right_hour.setText("" + text);
		}
	});

	second_pv.setData(data2);
	second_pv.setOnSelectListener(new PickerView.onSelectListener() {
		@Override
		public void onSelect(String text) {
			tt_right_minute.setText("" + text);
		}
	});

}

	/*-------------Button OnClick等函数---------------*/
// Button点击事件:
	@Override
	public void onClick(View v) {
		if (AntiShake.check(v.getId())) {// 判断是否多次点击
			return; // 不执行点击事件
		}
		switch (v.getId()) {
		case R.id.btn_left:
			finish();
			break;
		case R.id.tt_left_cancel:
			mActivity.finish();
			break;
		case R.id.tt_right_com:
			HourStr = tt_right_hour.getText().toString();
			MinStr = tt_right_minute.getText().toString();
			// Total minutes from the labels; for example, "01" and "30" give 90. "00" and "00"
			// give 0, which is rejected with the strId_tixing_time toast.
			int total = Integer.parseInt(HourStr) * 60 + Integer.parseInt(MinStr);
			if (total >= 10) {
				BractletDrinkSet.DrinkSetData data = new BractletDrinkSet.DrinkSetData();
				data.allminutes = total;
				// Any result other than "OK" goes to ErrShow; the result listener is registered
				// only after the command returns "OK".
				String SetStr = L4Command.DrinkSet(data);
				if (SetStr.equals("OK")) {
					Drink_listener();
				} else {
					ErrShow.BTStMsg(mActivity, SetStr);
				}
			} else {
				String tipText = getResources().getString(R.string.strId_tixing_time);
				Vw_Toast.makeText(tipText).show();
			}
			break;
		default:
			break;
		}
	}
}
