/*
 * Shows and edits a user profile: name, gender, unit system, time format, skin tone, height,
 * weight, birthday and screen brightness. Stored values are read and written through L4M, and
 * changes are sent through L4Command. On create, update_View draws the stored values, then
 * init_View requests the unit and time settings with Brlt_LANGGet; the shared mBTResultListenr
 * applies the GetLANG reply, saves it, redraws the unit-dependent rows and notifies observers of
 * UPDATE_UNIT. Gender, height, weight and birthday edits are saved locally and then pushed with
 * UserParaSet. Unit and time edits go through setUnitAndTime, and the stored unit and time strings
 * change only when a SetLANG OK reply arrives.
 */
package com.evdeno.tjdmainS2.ui_page.subActiity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageButton;
import android.widget.TextView;
import android.widget.Toast;

import com.bigkoo.pickerview.listener.OnOptionsSelectListener;
import com.bigkoo.pickerview.listener.OnTimeSelectListener;
import com.google.gson.Gson;
import com.evdeno.tjdmainS2.ErrShow;
import com.evdeno.tjdmainS2.R;
import com.evdeno.tjdmainS2.fix.observers.ObjObserver;
import com.evdeno.tjdmainS2.fix.observers.ObjType;
import com.evdeno.tjdmainS2.utils.SharedPreferenceUtil;
import com.evdeno.tjdmainS2.views.Vw_Dialog_Input;
import com.evdeno.comm.views.Vw_Dialog_Rg3_Select;
import com.evdeno.comm.views.Vw_Toast;
import com.evdeno.tjdmainS2.views.picker.PickerBuilderUtils;
import com.evdeno.tjdmainS2.views.picker.PickerDataUtils;
import com.evdeno.comm.views.wheel.WVDialogTwo;
import com.melroRen.tjdmain.L4M;
import com.melroRen.tjdmain.contr.BracltLangSet;
import com.melroRen.tjdmain.contr.BrltUserParaSet;
import com.melroRen.tjdmain.contr.L4Command;
import com.melroRen.tjdmain.contr.TimeUnitSet;
import com.melroRen.tjdmain.utils.L4DateUtils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import libs.tjd_module_base.log.core.TJDLog;

/**
 * 个人信息界面
 */
public class PA_MineInfoActivity extends BaseActivity implements View.OnClickListener {
	public static final String TAG = "PA_MineInfoActivity";
	
	private static final int info = 0x01;
	private ImageButton iBtn_left;
	
	/**************User****************/
	private TextView tv_gender, tv_unit, tv_time, tv_height, tv_weight, tv_birthday, tv_Name, tv_skin, tv_screen;
	
	private SharedPreferenceUtil sp;
    /**
     * Parsed from the stored birthday in update_View and replaced when a date is picked; it is
     * passed to the birthday picker as its starting date.
     */
    private Calendar birthday;
   	/**
   	 * Height and weight are kept in CM and KG in storage, and these factors translate to and from
   	 * the imperial values used by the display and the pickers.
   	 */
   	static float CM_TO_IN = 0.3937008f;//厘米之英寸
   	static float IN_TO_CM =  2.54f;//英寸之厘米
   	static float KG_TO_LBS = 2.205f;//千克之磅
   	static float LBS_TO_KG = 0.4535924f;//磅之千克 
    
   	/**
   	 * Set from stored strings in update_View, overwritten by the GetLANG reply and changed
   	 * directly by the pickers before SetLANG is sent; if that request is rejected, the new value
   	 * stays here but not in storage.
   	 */
   	private int timeFormat = 0;// 时间制式 （0为 24小时制）（1为 12小时制）
   	private int unit = 0;// 单位制式 （0为 公制）（1为 英制）
	/**
	 * "1" means male and "0" female, both in the picker mapping and in the number sent by
	 * UserParaSet.
	 */
	private String SexStr = "1";// 性别
	/**
	 * The skin dialog receives mSkin+1 as its preselection, so white is passed as 1 and dark as 2.
	 */
	int mSkin = 1;//1深 0浅
	public String UIDStr = null, nameStr = null, skinStr = null, screenStr = null;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		// 添加广播监听(监听应用的前后台状态运行)
		IntentFilter filter = new IntentFilter();
		filter.addAction("notification_action_qiantai");
		filter.addAction("notification_action_toutai");
		// Paired with the unregisterReceiver call in onDestroy.
		registerReceiver(mAppStateReceiver, filter);
		
		setContentView(R.layout.pa_myinfo_main);
		sp = new SharedPreferenceUtil(this);
		
		// This is dismissed when the GetLANG reply arrives in the shared listener, or at once if
		// the request is rejected.
		showLoading();

		// Wires the rows, draws stored values and then sends the GetLANG request, so the rows show
		// stored data until the reply arrives.
		init_View();
	}
	
	@Override
	public void onDestroy() {
		super.onDestroy();
		// Clears the result listener that setUnitAndTime and UserParaSet register.
		L4M.SetResultListener(null);
		unregisterReceiver(mAppStateReceiver);
	}
	
	public void init_View() {
		iBtn_left = findViewById(R.id.btn_left);
		iBtn_left.setOnClickListener(this);
		findViewById(R.id.rl_Name).setOnClickListener(this);
		findViewById(R.id.rl_gender).setOnClickListener(this);
		findViewById(R.id.rl_unit).setOnClickListener(this);
		findViewById(R.id.rl_time).setOnClickListener(this);
		findViewById(R.id.rl_skin).setOnClickListener(this);
		findViewById(R.id.rl_height).setOnClickListener(this);
		findViewById(R.id.rl_weight).setOnClickListener(this);
		findViewById(R.id.rl_birthday).setOnClickListener(this);
		findViewById(R.id.rl_screen).setOnClickListener(this);
		
		tv_Name = findViewById(R.id.tv_Name);
		tv_gender = findViewById(R.id.tv_gender);
		tv_unit = findViewById(R.id.tv_unit);
		tv_skin = findViewById(R.id.tv_skin);
		tv_time = findViewById(R.id.tv_time);
		tv_height = findViewById(R.id.tv_height);
		tv_weight = findViewById(R.id.tv_weight);
		tv_birthday = findViewById(R.id.tv_birthday);
		tv_screen = findViewById(R.id.tv_screen);
		
		// Draws the stored values before the device reply, so the unit-dependent rows start from
		// the last saved unit.
		update_View(null, true);
		
		TJDLog.log("读取设备制式");
		// The request is given mBTResultListenr directly; a result other than "OK" closes the
		// loading indicator at once, because showLoading ran in onCreate.
		String ret = L4Command.Brlt_LANGGet(mBTResultListenr);
		if (!ret.equals("OK")) {
			dismissLoading();
		}
		
	}
	
	/**
	 * Maps stored strings onto the fields and rows: gender "1" shows male and anything else
	 * female, "CM KG" gives unit 0 and anything else 1, "24" gives timeFormat 0 and anything else
	 * 1, and "white" gives mSkin 0 and anything else 1.
	 */
	public void update_View(String age, boolean refresh){
		//应用获取的
		UIDStr = L4M.GetUserID();// 用户账号
		nameStr = L4M.GetUserName();// 用户名
		String unitStr = L4M.GetUser_Unit();//米千克
		String timeModeStr = L4M.GetUser_TimeMode();//24小时，12小时
		String birthdayStr = L4M.GetUser_Birthday_Fix();//出生日期
		birthday = Calendar.getInstance();
		// A birthday that cannot be parsed falls back to today for the picker's start, while the
		// row still shows the raw stored string.
		try {
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd", Locale.US);
            Date parseDate = sdf.parse(birthdayStr);
            birthday.setTime(parseDate);
        } catch (ParseException e) {
        	birthday.setTime(new Date());
            e.printStackTrace();
        }
		String heightStr = L4M.GetUser_Height_Fix();//身高
		String weightStr = L4M.GetUser_Weight_Fix();//体重
		SexStr = L4M.GetUser_Gender();// 性别
		skinStr = L4M.GetUser_Skin();// 皮肤颜色
		screenStr = L4M.GetScreen();//屏幕亮度

		TJDLog.log("本地存的生日:" + birthdayStr);
		TJDLog.log("读取出来的身高:" + heightStr);
		TJDLog.log("读取出来的体重:" + weightStr);
		TJDLog.log("读取出来的单位制:" + unitStr);
		TJDLog.log("读取出来的时间制:" + timeModeStr);
		TJDLog.log("读取出来的性别（1男 0女）:" + SexStr);

		if (SexStr.equals("1")) {
			tv_gender.setText(getResources().getString(R.string.strId_male));
		} else {
			tv_gender.setText(getResources().getString(R.string.strId_female));
		}
		if (unitStr.equals("CM KG")) {
			unit = 0;
		} else {
			unit = 1;
		}
		if (timeModeStr.equals("24")) {
			timeFormat = 0;
		} else {
			timeFormat = 1;
		}
		if (skinStr.equals("white")) {
			tv_skin.setText(getResources().getString(R.string.strId_white_skin));
			mSkin = 0;
		} else {
			tv_skin.setText(getResources().getString(R.string.strId_dark_skin));
			mSkin = 1;
		}
		//昵称
		tv_Name.setText(nameStr);
		//单位和时间制式
		updateTimeAndUnitShow();
		//更新身高，体重显示
		updateHeightShow();
		updateWeightShow();
		
		//亮度
		if (!TextUtils.isEmpty(screenStr)) {
			tv_screen.setText(screenStr);
		}
		
		tv_birthday.setText(birthdayStr);
	}
	
	@Override
	public void onClick(View v) {
		// The birthday, gender, unit, time, height and weight rows require isConnected(true)
		// first; the name, skin and brightness rows open without that check.
		switch (v.getId()) {
			case R.id.btn_left:// 返回
				// Saves the shown gender text; onKeyDown does the same for the hardware back key.
				sp.setFMSex(tv_gender.getText().toString());//保存用户性别
				finish();
				break;
			
			case R.id.rl_birthday:// 出生日期
				if (!isConnected(true))
					break;
				pickerBirthday();
				break;
			
			case R.id.rl_gender:// 性别
				if (!isConnected(true))
					break;
				showGenderPicker();
				break;
			
			case R.id.rl_Name:// 姓名
				showDialog_inputName();
				break;
			
			case R.id.rl_unit:// 单位制式
				if (!isConnected(true))
					break;
				showUnitFormatPicker();
				break;
			
			case R.id.rl_time:// 时间制式
				if (!isConnected(true))
					break;
				showTimeFormatPicker();
				break;
			
			case R.id.rl_skin:// 皮肤颜色
				// Choosing the option that is already current saves nothing, and a skin change is
				// stored only locally, with no device request.
				Vw_Dialog_Rg3_Select rg3_select = new Vw_Dialog_Rg3_Select(PA_MineInfoActivity.this, getResources().getString(R.string.strId_skin_selection), mSkin+1, getResources().getString(R.string.strId_white_skin), getResources().getString(R.string.strId_dark_skin), "");
				rg3_select.setOnOKClickListener(new Vw_Dialog_Rg3_Select.OnOKClickListener() {
					@Override
					public void click(int checkedId) {
						switch (checkedId) {
						case R.id.rbtn_a:
							if (mSkin == 1) {
								mSkin = 0;
								tv_skin.setText(getResources().getString(R.string.strId_white_skin));
								L4M.SaveUser_Skin("white");
							}
							break;
						case R.id.rbtn_b:
							if (mSkin == 0) {
								mSkin = 1;
								tv_skin.setText(getResources().getString(R.string.strId_dark_skin));
								L4M.SaveUser_Skin("dark");
							}
							break;
						}
					}
				});
				rg3_select.show();
				break;
			
			case R.id.rl_height:// 身高
				if (!isConnected(true))
					break;
				showHeightPicker();
				break;
			
			case R.id.rl_weight:// 体重
				if (!isConnected(true))
					break;
				showWeightPicker();
				break;
			
			case R.id.rl_screen://亮度
				screenDialog();
				break;

			default:
				break;
		}
		
	}
	
	private void showGenderPicker() {
		final List<String> list = PickerDataUtils.getSexItems();
		// A stored "1" selects the first item; the listener maps index 0 back to "1" and any other
		// index to "0".
		int genderIndex = !SexStr.equals("1") ?1 : 0;
		TJDLog.log("sex Index = " + genderIndex);
		PickerBuilderUtils.showPicker(this, getString(R.string.strId_gender), genderIndex, list, new OnOptionsSelectListener() {
			@Override
			public void onOptionsSelect(int options1, int option2, int options3, View v) {
				String genderText = list.get(options1);
				tv_gender.setText(genderText);
					if (options1 == 0) {
						SexStr = "1";
					} else {
						SexStr = "0";
					}
					L4M.SaveUser_Gender(SexStr);// 存储性别
				// UserParaSet takes gender from SexStr and re-reads height, weight and birthday
				// from storage.
				UserParaSet();//同步到设备
			}
		});
	}
	
	private void showWeightPicker() {
		String weightStr = L4M.GetUser_Weight_Fix();
		// Defaults to 60 kg when nothing is stored; weightStr becomes the truncated kilograms, for
		// example "72.6" gives "72".
		float weightValue = !TextUtils.isEmpty(weightStr) ? Float.valueOf(weightStr) : 60.0f;
		weightStr = String.valueOf(Float.valueOf(weightValue).intValue());

		String unitStr = unit == 0 ? "公制" : "英制";
		TJDLog.log("unitStr = " + unitStr + ",weightValue = " + weightValue + ",weightStr = " + weightStr);
		
		// isCN reads the stored unit string, not the unit field, so the picker follows the last
		// confirmed unit.
		boolean isCN = isCN();
		// For imperial, kilograms convert to whole pounds: 72.6 × 2.205 = 160.08, which gives
		// "160". A value missing from the list falls back to index 0.
		String position = !isCN ? String.valueOf(Float.valueOf(weightValue * KG_TO_LBS).intValue()) : weightStr;
		final List<String> list = PickerDataUtils.getWeightShowItems(isCN);
		int weightIndex = list.indexOf(position);
		weightIndex = weightIndex == -1 ? 0 : weightIndex;
		
		PickerBuilderUtils.showPicker(this, getString(R.string.strId_weight), weightIndex, list, isCN ? "KG" : "LB", new OnOptionsSelectListener() {
			@Override
			public void onOptionsSelect(int options1, int option2, int options3, View v) {
				String weightStr = list.get(options1);
				float weight = Float.valueOf(weightStr);
				weightStr = String.valueOf(Float.valueOf(weight).intValue()) + getWeightUnit();
				tv_weight.setText(weightStr);
				
				// Storage is always metric, so a picked pound value converts back: 160 lb ×
				// 0.4535924 ≈ 72.57 kg is stored.
				if (!isCN) {
					weight = weight * LBS_TO_KG;
				}
				TJDLog.log("保存的体重数据是:" + weight);
				L4M.SaveUser_Weight_Fix(String.valueOf(weight));
				UserParaSet();
			}
		});
	}
	
	private void showHeightPicker() {
		boolean isCN = isCN();
		String heightValueStr = L4M.GetUser_Height_Fix();
		// Defaults to 170 cm when nothing is stored.
		float heightValue = !TextUtils.isEmpty(heightValueStr) ? Float.valueOf(heightValueStr) : 170.0f;
		if (isCN) {
			final List<String> list = PickerDataUtils.getHeightCMShowItems();
			String position = String.valueOf(Float.valueOf(heightValue).intValue());
			int heightIndex = list.indexOf(position);
			if (heightIndex == -1)
				heightIndex = 135;
			
			PickerBuilderUtils.showPicker(this, getString(R.string.strId_height), heightIndex, list, "CM", new OnOptionsSelectListener() {
				@Override
				public void onOptionsSelect(int options1, int option2, int options3, View v) {
					String heightStr = list.get(options1);
					String heightShowStr = heightStr + getHeightUnit();
					tv_height.setText(heightShowStr);
					TJDLog.log("保存的身高数据是:" + heightStr);
					L4M.SaveUser_Height_Fix(String.valueOf(Float.valueOf(heightStr)));
					UserParaSet();
				}
			});
		} else {
			final List<String> ftList = PickerDataUtils.getHeightFtShowItems();
			final List<String> inList = PickerDataUtils.getHeightInShowItems();
			// Splits centimetres into feet and inches: 170 × 0.3937008 ≈ 66.93 in, so ft is 5 and
			// in is 6.93, which selects "5" and "6".
			float heightValInches = CM_TO_IN * heightValue;
			float ftValue = (int) (heightValInches / 12);
			float inValue = heightValInches - ftValue*12;
			int ftIndex = ftList.indexOf("" + (int) ftValue);
			int inIndex = inList.indexOf("" + (int) inValue);
			PickerBuilderUtils.showPicker(this, getString(R.string.strId_height), ftIndex, ftList, inIndex, inList, "Ft", "In", new OnOptionsSelectListener() {
				@Override
				public void onOptionsSelect(int options1, int option2, int options3, View v) {
					int ftVal = Float.valueOf(ftList.get(options1)).intValue();
					int inVal = Float.valueOf(inList.get(option2)).intValue();
					// Converts back to centimetres: (12×5 + 6) × 2.54 = 167.64 is stored, so
					// choosing 5'6" turns 170 into 167.64.
					float heightCMVal = (12*ftVal + inVal) * IN_TO_CM;
					TJDLog.log("ftValue = " + ftVal + ",inValue = " + inVal);
					
					String ftStr = ftVal + "'" + inVal + "\"";
					ftStr = ftStr + getHeightUnit();
					tv_height.setText(ftStr);
					TJDLog.log("保存的身高数据是:" + heightCMVal);
					L4M.SaveUser_Height_Fix("" + heightCMVal);
					UserParaSet();
				}
			});
		}
	}
	
	// 选择出生日期
	private void pickerBirthday() {
		PickerBuilderUtils.showBirthdayPicker(this, new OnTimeSelectListener() {
			@Override
			public void onTimeSelect(Date date, View v) {
				birthday = Calendar.getInstance();
				birthday.setTime(date);
				// Locale.US keeps yyyy-MM-dd in ASCII digits, which update_View parses and
				// UserParaSet reads the year from with substring(0, 4).
				SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd", Locale.US);
				String birthdayText = formatter.format(date);
				tv_birthday.setText(birthdayText);
				L4M.SaveUser_Birthday_Fix(birthdayText);
				UserParaSet();
			}
		}, birthday);
		
	}
	
	private void showTimeFormatPicker() {
		final List<String> list = PickerDataUtils.getTimeFormatShowItems();
		PickerBuilderUtils.showPicker(this, getString(R.string.strId_time_system), timeFormat, list, new OnOptionsSelectListener() {
			@Override
			public void onOptionsSelect(int options1, int option2, int options3, View v) {
				// The picker index is used directly as timeFormat, so the list order must match 0
				// for 24-hour and 1 for 12-hour; storage changes only on the SetLANG reply.
				timeFormat = options1;
				tv_time.setText(list.get(options1));
				setUnitAndTime();
			}
		});
	}
	
	private void showUnitFormatPicker() {
		final List<String> list = PickerDataUtils.getUnitItems();
		PickerBuilderUtils.showPicker(this, getString(R.string.strId_unit_system), unit, list, new OnOptionsSelectListener() {
			@Override
			public void onOptionsSelect(int options1, int option2, int options3, View v) {
				// The index is used directly as unit, so the list order must match 0 for metric
				// and 1 for imperial.
				unit = options1;
				tv_unit.setText(list.get(options1));
				setUnitAndTime();
			}
		});
	}

	/**
	 * 修改用户昵称姓名
	 */
	private void showDialog_inputName() {
		nameStr = L4M.GetUserName();// 用户名
		final Vw_Dialog_Input dialog = new Vw_Dialog_Input(PA_MineInfoActivity.this, R.string.Str_NUll, nameStr, "uname");
		dialog.setOnOKClickListener(new Vw_Dialog_Input.OnOKClickListener() {
			@Override
			public void click(String result) {
				// 隐藏虚拟键盘
				InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
				// The keyboard is hidden before the result is checked, so empty input closes the
				// keyboard but keeps the dialog open.
				imm.hideSoftInputFromWindow(dialog.getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
				if (result == null) {
					return;
				} else if (result.isEmpty()) {
					return;
				}
				tv_Name.setText(result);
				// The name is saved only through L4M, and no device request is sent.
				L4M.SaveUserName(result);// 存储昵称
				dialog.dismiss();
			}
		});
		dialog.show();
	}

	//屏幕亮度
	private void screenDialog(){
		// The row text must be an integer; the wheel starts at brightness-1.
		int brightness = Integer.valueOf(tv_screen.getText().toString());
		WVDialogTwo dialog = new WVDialogTwo(PA_MineInfoActivity.this, getResources().getString(R.string.strId_screen),
				-1, 1, 10, 0, 0, brightness-1, 0, new String[] { " " });
		dialog.setOnOKClickListener(new WVDialogTwo.OnOKClickListener() {
			@Override
			public void click(int value, String unit) {
				// The brightness is stored and shown only when the command returns "OK". This path
				// shows no loading indicator and registers no listener.
				if(L4Command.ScrBrightnessSet(value).equals("OK")){
					tv_screen.setText(value+"");
					L4M.SaveScreen(value+"");
					Vw_Toast.makeText(getResources().getString(R.string.strId_success)).show();
				}else{
					Vw_Toast.makeText(getResources().getString(R.string.strId_fail)).show();
				}
			}
		});
		dialog.show();
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Saves the gender text on back, matching the btn_left handler.
		if (event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
			sp.setFMSex(tv_gender.getText().toString());
		}
		
		return super.onKeyDown(keyCode, event);
	}
	
	private void updateHeightShow() {
		String heightStr = L4M.GetUser_Height_Fix();
		float heightValue = !TextUtils.isEmpty(heightStr) ? Float.valueOf(heightStr) : 170.0f;
		if (unit == 0) { //公制
			// Truncates to whole centimetres, so 167.64 shows as "167CM".
			tv_height.setText(Float.valueOf(heightValue).intValue() + "CM");
		} else { // 英制
			// Same feet and inches split as the picker, with inches truncated: 170 cm shows as
			// 5'6" followed by "ft-in".
			double heightInchesValue = CM_TO_IN * heightValue;
			int ftValue = (int) (heightInchesValue / 12.0);
			int inValue = (int) (heightInchesValue - 12.0f*ftValue);
			heightStr = ftValue + "'" + inValue + "\"";
			tv_height.setText(heightStr + "ft-in");
		}
	}
	
	private void updateWeightShow() {
		String weightStr = L4M.GetUser_Weight_Fix();
		float weightValue = !TextUtils.isEmpty(weightStr) ? Float.valueOf(weightStr) : 60.0f;
		if (unit == 0) { //公制
			tv_weight.setText(Float.valueOf(weightValue).intValue() + "KG");
		} else { // 英制
			// 60 kg × 2.205 = 132.3, which shows as "132LB".
			float pound = weightValue * KG_TO_LBS;
			weightStr = String.valueOf(Float.valueOf(pound).intValue());
			tv_weight.setText(weightStr + "LB");
		}
	}
	
	private void updateTimeAndUnitShow() {
		if (unit == 0) { // 公制
			tv_unit.setText("CM KG");
		} else { // 英制
			tv_unit.setText("IN LB");
		}
		
		if (timeFormat == 0) {
			tv_time.setText(getResources().getString(R.string.strId_time24));
		} else {// 12小时
			tv_time.setText(getResources().getString(R.string.strId_time12));
		}
		
	}
	
	/**
	 * Sends the time and unit fields together, with Sett1 always 0. On "OK" the listener is
	 * registered and storage waits for the SetLANG reply; any other result closes the loading
	 * indicator and shows the error through ErrShow.
	 */
	private void setUnitAndTime() {
		showLoading();
		TimeUnitSet.TimeUnitSetData timeunitdata = new TimeUnitSet.TimeUnitSetData();
		timeunitdata.Sett1 = 0;
		timeunitdata.Sett2 = timeFormat;// 时间制式 （0为 24小时制）（1为 12小时制）
		timeunitdata.Sett3 = unit;// 单位制式 （0为 公制）（1为 英制）
		
		String ret = L4Command.Brlt_LANGSet(timeunitdata);
		TJDLog.log("设置公英制结果ret:" + ret);
		if (ret.equals("OK")) {
			L4M.SetResultListener(mBTResultListenr);
		} else {
			dismissLoading();
			ErrShow.BTStMsg(this, ret);
		}
	}
	
	private boolean isCN() {
		String unitStr = L4M.GetUser_Unit();
        // An empty unit string, or one without "IN LB", counts as metric; getWeightUnit and
        // getHeightUnit use the same test for their suffixes.
        return TextUtils.isEmpty(unitStr) || !unitStr.contains("IN LB");
    }
	
	public String getWeightUnit() {
		String unitStr = L4M.GetUser_Unit();
        return !TextUtils.isEmpty(unitStr) && unitStr.contains("IN LB") ? "LB" : "KG";
    }
	
	public String getHeightUnit() {
		String unitStr = L4M.GetUser_Unit();
        return !TextUtils.isEmpty(unitStr) && unitStr.contains("IN LB") ? "ft-in" : "CM";
    }
	
	/**
	 * Shared by the GetLANG, SetLANG and SetUserPara replies; every branch other than the timeout
	 * runs on the UI thread, because it touches views and the loading indicator.
	 */
	L4M.BTResultListenr mBTResultListenr = new L4M.BTResultListenr() {
		
		@Override
		public void On_Result(final String tTypeInfo, final String TempStr, final Object TempObj) {
			TJDLog.log("tTypeInfo=" + tTypeInfo + ",TempStr=" + TempStr + ",TempObj=" + TempObj);
			// A timeout error returns here, after dismissing the loading indicator, so no result
			// branch runs.
			if (tTypeInfo.equals("ERROR") && TempStr.equals("TIMEOUT")) {
				runOnUiThread(new Runnable() {
					@Override
					public void run() {
						dismissLoading();
					}
				});
				return;
			}
			runOnUiThread(new Runnable() {
				
				@Override
				public void run() {
					// Saves the unit and timeFormat fields set by the pickers, then redraws the
					// unit row and the height and weight rows in the new units.
					if (tTypeInfo.equals("SetLANG") && TempStr.equals("OK")) {// 公英制
						dismissLoading();
						TJDLog.log("设置公英制，时间制成功");
						// 公英制单位存储
						if (unit == 0) {
							L4M.SaveUser_Unit("CM KG");
						} else {
							L4M.SaveUser_Unit("IN LB");
						}
						
						if (timeFormat == 0) {
							L4M.SaveUser_TimeMode("24");// 时间制式存储
						} else {
							L4M.SaveUser_TimeMode("12");
						}
						
						updateTimeAndUnitShow();
						updateHeightShow();
						updateWeightShow();
						
					} else if (tTypeInfo.equals("GetLANG") && TempStr.equals("Data")) {// 读取公英制成功
						dismissLoading();
						BracltLangSet.LangSetData mData = (BracltLangSet.LangSetData) TempObj;
						TJDLog.log("读取的时间，公英制参数:" + new Gson().toJson(mData));
						
						timeFormat = mData.mTimeUnit;
						unit = mData.mDisUnit;
						if (unit == 0) {
							L4M.SaveUser_Unit("CM KG");
						} else {
							L4M.SaveUser_Unit("IN LB");
						}
						
						if (timeFormat == 0) {
							L4M.SaveUser_TimeMode("24");// 时间制式存储
						} else {
							L4M.SaveUser_TimeMode("12");
						}
						
						updateTimeAndUnitShow();
						updateHeightShow();
						updateWeightShow();
						
						//通知其它界面
						ObjObserver.getInstance().notifyObj(ObjType.UPDATE_UNIT);
						
					} else if (tTypeInfo.equals("SetUserPara") && TempStr.equals("OK")) {// 用户参数设置成功
						dismissLoading();
					}
					
				}
			});
			
		}
	};
	
	/**
	 * 设置用户的基本信息(依赖身高体重数据)
	 */
	private void UserParaSet() {
		showLoading();
		int gender = !TextUtils.isEmpty(SexStr) ? Integer.parseInt(SexStr) : 1;
		BrltUserParaSet.UserParaSetData data = new BrltUserParaSet.UserParaSetData();
		
		float heightValue =  170.0f;
		String heightStr = L4M.GetUser_Height_Fix();
		if (!TextUtils.isEmpty(heightStr)){
			heightValue = Float.valueOf(heightStr);
		}
		
		float weightValue = 60.0f;
		String weightStr = L4M.GetUser_Weight_Fix();
		if (!TextUtils.isEmpty(weightStr)){
			weightValue = Float.valueOf(weightStr);
		}
		
		//年龄
		int age = 20;//默认年龄（小于6岁时或没有获取到用户生日的时候）
		String birth = L4M.GetUser_Birthday_Fix();
		if (!TextUtils.isEmpty(birth)){
			age = Integer.parseInt(L4DateUtils.getYear()) - Integer.parseInt(birth.substring(0, 4));
		}
		if(age <= 5){
			age = 20;
		}
		
		// Height and weight are truncated to integers, so a stored 167.64 is sent as 167.
		data.mHeight = Float.valueOf(heightValue).intValue();
		data.mWeight = Float.valueOf(weightValue).intValue();
		data.mAge = age;
		data.mGender = gender;
		TJDLog.log("设置的信息是:" + new Gson().toJson(data));
		// On "OK" the listener is registered and waits for the SetUserPara reply; any other result
		// closes the loading indicator and shows the error through ErrShow.
		String ret = L4Command.Brlt_UserParaSet(data);
		if (ret.equals("OK")) {
			L4M.SetResultListener(mBTResultListenr);
		} else {
			dismissLoading();
			ErrShow.BTStMsg(this, ret);
		}
	
	}

	// 监听应用前后台状态的广播
	private final BroadcastReceiver mAppStateReceiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			// The background action shows a toast, while the foreground action is only logged.
			final String action = intent.getAction();

			if (action.equals("notification_action_toutai")) {
				TJDLog.log("testuser","后台运行了，app后台运行了");

				Toast.makeText(context, getResources().getString(R.string.app_run_background), Toast.LENGTH_SHORT).show();
			}else if(action.equals("notification_action_qiantai")){
				TJDLog.log("testuser","前台运行了，app前台运行了");

			}
		}
	};
	
		
}
