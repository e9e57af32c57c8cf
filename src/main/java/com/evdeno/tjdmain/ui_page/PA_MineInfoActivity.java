/*
 * Shows the user's profile (name, gender, unit system, 12/24-hour time, height, weight, birthday),
 * lets each row be edited in a dialog, and pushes changes to the band through L4Command.
 * update_View fills the rows from L4M and then lets non-empty AppIC.SData entries override name,
 * height, weight and birthday. Each dialog's OK handler writes the TextView, saves through L4M,
 * then sends either TimeUnitSet (unit and time rows) or UserParaSet (gender, height, weight,
 * birthday). Height and weight live as suffixed text such as "175CM", "5'9\"ft-in", "70KG" or
 * "154LB", and later handlers parse that text back, so the displayed format is the working state.
 */
package com.evdeno.tjdmain.ui_page;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.DatePicker;
import android.widget.ImageButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.evdeno.tjdmainS2.views.Vw_Dialog_Input;
import com.evdeno.comm.views.Vw_Dialog_Rg3_Select;
import com.evdeno.comm.views.calendar.SharedPreferenceUtil;
import com.evdeno.comm.views.wheel.WVDialogThree;
import com.evdeno.comm.views.wheel.WVDialogTwo;
import com.evdeno.tjdmainS2.R;
import com.melroRen.tjdmain.AppIC;
import com.melroRen.tjdmain.L4M;
import com.melroRen.tjdmain.contr.BrltUserParaSet;
import com.melroRen.tjdmain.contr.L4Command;
import com.melroRen.tjdmain.contr.TimeUnitSet;
import com.melroRen.tjdmain.utils.L4DateUtils;

import java.util.Calendar;

public class PA_MineInfoActivity extends Activity implements View.OnClickListener {
	public static final String TAG = "PA_MineInfoActivity";

	private ImageButton iBtn_left;
	RelativeLayout rl_Name, rl_gender, rl_unit, rl_time, rl_height,
			rl_weight, rl_birthday;
	TextView tv_Name, tv_gender, tv_unit, tv_time, tv_height, tv_weight,
			tv_birthday;
	/**
	 * Conversion factors used with truncating int casts; the code uses MI_TO_FT to turn meters
	 * into feet and FT_TO_MI to turn feet into meters.
	 */
	double KG_TO_LBS = 2.205;
	double LBS_TO_KG = 0.454;
	double CM_TO_IN = 0.394;
	double IN_TO_CM = 2.54;
	double MI_TO_FT = 3.2808399;
	double FT_TO_MI = 0.3048;
	/**
	 * mUnit is 1 for "CM KG" and 0 otherwise; mTime is 0 for "12" and 1 otherwise. Both feed the
	 * selection dialogs as mUnit + 1 and mTime + 1.
	 */
	int mUnit = 1;
	int mTime = 1;

	private static final int info = 1;

	/**
	 * Filled from L4M by update_View; heightStr and weightStr are also refreshed when the unit
	 * system is switched.
	 */
	public String UIDStr = null;
	public String nameStr = null;
	public String genderStr = null;
	public String unitStr = null;
	public String timeStr = null;
	public String birthdayStr = null;
	public String heightStr = null;
	public String weightStr = null;
	/**
	 * Values read from AppIC.SData keys "mineInfo_*"; when non-empty they replace what L4M
	 * supplied on screen.
	 */
	private String mineUserName = null;
	private String mineHeight = null;
	private String mineWeight = null;
	private String mineBirthday = null;
	private Context mContext;
	private Dialog mCurDialog;
	private SharedPreferenceUtil sp;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.pa_myinfo_main); // 个人信息
		sp = new SharedPreferenceUtil(this);

		init_View();
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		L4M.SetResultListener(null);
	}

	@Override
	protected void onStop() {
		super.onStop();
	}

	@Override
	protected void onStart() {
		super.onStart();
	}

	/**
	 * Re-reads the profile each time the page returns to the front, so on first launch update_View
	 * runs twice (once from init_View).
	 */
	@Override
	protected void onResume() {
		super.onResume();
		unit_listener();
		update_View(null, true);
	}

	/**
	 * Requests the band language with a callback. An ERROR/TIMEOUT result returns at once; every
	 * other result is handled on the UI thread, where a SetLANG "OK" triggers a follow-up
	 * Brlt_LANGGet with no listener.
	 */
	private void unit_listener() {
		L4Command.Brlt_LANGGet(new L4M.BTResultListenr() {
			@Override
			public void On_Result(final String tTypeInfo, final String TempStr,
					Object extra) {
				Log.e(TAG, "inTempStr:" + TempStr);
				if (tTypeInfo.equals("ERROR")) {
					if (TempStr.equals("TIMEOUT")) {
						return;
					}

				}
				runOnUiThread(new Runnable() {
					@Override
					public void run() {
						if (tTypeInfo.equals("SetLANG")) {
							if (TempStr.equals("OK")) {
								L4Command.Brlt_LANGGet(null);
							}
						} else if (tTypeInfo.equals("GetLANG")) {
							if (TempStr.equals("OK")) {

							}
						}

					}
				});
			}
		});
	}

	public void init_View() {
		// mContext must be set before update_View runs, because it is used for the country lookup
		// that formats the birthday.
		mContext = this;
		iBtn_left = (ImageButton) findViewById(R.id.btn_left);// 回退按钮
		iBtn_left.setOnClickListener(this);

		rl_Name = (RelativeLayout) findViewById(R.id.rl_Name);// 昵称
		rl_gender = (RelativeLayout) findViewById(R.id.rl_gender);// 性别
		rl_unit = (RelativeLayout) findViewById(R.id.rl_unit);// 度量衡
		rl_time = (RelativeLayout) findViewById(R.id.rl_time);// 时间
		rl_height = (RelativeLayout) findViewById(R.id.rl_height);// 身高
		rl_weight = (RelativeLayout) findViewById(R.id.rl_weight);// 体重
		rl_birthday = (RelativeLayout) findViewById(R.id.rl_birthday);// 生日

		rl_Name.setOnClickListener(this);
		rl_gender.setOnClickListener(this);
		rl_unit.setOnClickListener(this);
		rl_time.setOnClickListener(this);
		rl_height.setOnClickListener(this);
		rl_weight.setOnClickListener(this);
		rl_birthday.setOnClickListener(this);

		tv_Name = (TextView) findViewById(R.id.tv_Name);
		tv_gender = (TextView) findViewById(R.id.tv_gender);

		tv_unit = (TextView) findViewById(R.id.tv_unit);
		tv_time = (TextView) findViewById(R.id.tv_time);
		tv_height = (TextView) findViewById(R.id.tv_height);
		tv_weight = (TextView) findViewById(R.id.tv_weight);
		tv_birthday = (TextView) findViewById(R.id.tv_birthday);

		update_View(null, true);
	}

	/**
	 * Requires L4M to return non-null unit, time, gender and birthday strings, since equals is
	 * called on each of them.
	 */
	@SuppressLint("ResourceAsColor")
	public void update_View(String TempStr, boolean INTFlg) {
		UIDStr = L4M.GetUserID();
		nameStr = L4M.GetUserName();
		genderStr = L4M.GetUser_Gender();

		unitStr = L4M.GetUser_Unit();
		timeStr = L4M.GetUser_TimeMode();
		birthdayStr = L4M.GetUser_Birthday();
		heightStr = L4M.GetUser_Height();
		weightStr = L4M.GetUser_Weight();

		mineUserName = AppIC.SData().getStringData("mineInfo_UserName");
		mineHeight = AppIC.SData().getStringData("mineInfo_Height");
		mineWeight = AppIC.SData().getStringData("mineInfo_Weight");
		mineBirthday = AppIC.SData().getStringData("mineInfo_Birthday");

		// Only the exact text "CM KG" counts as metric; any other value, including empty, selects
		// the imperial mode.
		if (unitStr.equals("CM KG")) {
			mUnit = 1;
		} else {
			mUnit = 0;
		}

		if (timeStr.equals("12")) {// 12小时制
			tv_time.setText(getResources().getString(R.string.strId_time12));
			mTime = 0;
		} else {// 24小时制
			tv_time.setText(getResources().getString(R.string.strId_time24));
			mTime = 1;
		}

		tv_Name.setText(nameStr);

		// "0" shows male; any other value shows female.
		if (genderStr.equals("0")) {
			tv_gender.setText(getResources().getString(R.string.strId_male));
		} else {
			tv_gender.setText(getResources().getString(R.string.strId_female));
		}

		tv_unit.setText(unitStr);
		tv_height.setText(heightStr);
		tv_weight.setText(weightStr);

		if (L4DateUtils.get_LocalCountryStr(mContext).equals("CN")) {
			tv_birthday.setText(birthdayStr);
		} else {
			tv_birthday.setText(L4DateUtils.getInDTStr(birthdayStr));
		}

		// Sets the final birthday text: if the stored value equals today's date as formatted by
		// getDate_1to01, "1990-1-1" is shown in its place.
		if (birthdayStr.equals(L4DateUtils.getDate_1to01(L4DateUtils.getDate()))) {
			tv_birthday.setText("1990-1-1");
		} else {
			tv_birthday.setText(birthdayStr);
		}

		// The SData height and weight always get "CM" and "KG" appended, whatever mUnit says.
		if (!TextUtils.isEmpty(mineUserName)) {
			tv_Name.setText(mineUserName);
		}

		if (!TextUtils.isEmpty(mineHeight)) {
			tv_height.setText(mineHeight + "CM");
		}

		if (!TextUtils.isEmpty(mineWeight)) {
			tv_weight.setText(mineWeight + "KG");
		}

		if (!TextUtils.isEmpty(mineBirthday)) {
			tv_birthday.setText(mineBirthday);
		}
	}

	public void init_data() {

	}

	public void configure_view() {

	}

	public void configure_data() {

	}

	@Override
	public void onClick(View v) {
		// Dispatches on the id of the clicked row or button; the back button saves the gender text
		// into sp before finishing, as onKeyDown does.
		int lU_Allday_CalorieUnit = v.getId();
		switch (lU_Allday_CalorieUnit) {
		case R.id.btn_left: // 左上
			sp.setFMSex(tv_gender.getText().toString());
			this.finish();
			break;

		case R.id.rl_Name: //用户名
			showDialog_inputName();
			break;

		case R.id.rl_gender: // 性别
			GenderDialog();
			break;

		case R.id.rl_unit: // 度量衡
			// rbtn_a selects imperial and rbtn_b metric; each branch converts and saves only if
			// the mode actually changes.
			Vw_Dialog_Rg3_Select lVw_Dialog_Rg3_Select = new Vw_Dialog_Rg3_Select(
					PA_MineInfoActivity.this, getResources().getString(
							R.string.strId_unit_sys), mUnit + 1, "IN LB", "CM KG", "");
			lVw_Dialog_Rg3_Select
					.setOnOKClickListener(new Vw_Dialog_Rg3_Select.OnOKClickListener() {
						@Override
						public void click(int ArrN) {
							switch (ArrN) {
							case R.id.rbtn_a:
								if (mUnit == 1) {
									mUnit = 0;
									tv_unit.setText("IN LB");

									// The displayed height must be "<int>CM" here, otherwise
									// Integer.valueOf throws. Example: 175 / 100 * 3.2808399 =
									// 5.74, giving 5 whole feet.
									int cm = Integer.valueOf(tv_height.getText().toString().replace("CM", ""));
									int in = (int) (cm / 100.0 * MI_TO_FT);
									// The variable in holds whole feet and lb the leftover inches:
									// 175CM gives 5 ft, 5 × 0.3048 × 100 = 152.4 → 152, (175 −
									// 152) × 0.394 = 9.06 → 9, shown as 5'9"ft-in.
									int lb = (int) ((cm - (int)(in * FT_TO_MI * 100)) * CM_TO_IN);
									tv_height.setText(in + "'" + lb + "\"ft-in");
									heightStr = tv_height.getText().toString();
									
                                	// Reuses in for pounds: 70KG × 2.205 = 154.35, truncated to
                                	// 154LB.
                                	int kg = Integer.valueOf(tv_weight.getText().toString().replace("KG", ""));
                                    in = (int) (kg * KG_TO_LBS);
                                    tv_weight.setText(in + "LB");
                                    weightStr = tv_weight.getText().toString();

									L4M.SaveUser_Unit(tv_unit.getText()
											.toString());
									L4M.SaveUser_Height(tv_height.getText()
											.toString());
									L4M.SaveUser_Weight(tv_weight.getText().toString());
									// The unit row always sends 0 and 255 in the first two slots
									// and 1 (imperial) or 0 (metric) in the third.
									TimeUnitSet(0, 255, 1);
								}
								break;
							case R.id.rbtn_b:
								if (mUnit == 0) {
									mUnit = 1;
									tv_unit.setText("CM KG");

									// Reverse of the imperial conversion: "5'9\"ft-in" splits into
									// 5 and 9, and 152.4 + 22.86 = 175.26 truncates to 175CM.
									String[] heightStrs = tv_height.getText().toString().replace("\"ft-in", "").split("'");
									int ft = Integer.valueOf(heightStrs[0]);
									int in = Integer.valueOf(heightStrs[1]);
									int cm = (int) (ft * FT_TO_MI * 100 + in * IN_TO_CM);
									tv_height.setText(cm + "CM");
									heightStr = tv_height.getText().toString();

                                	// 154LB × 0.454 = 69.9 → 69KG, so a metric → imperial → metric
                                	// round trip can lose a kilogram because each step truncates.
                                	int lb = Integer.valueOf(tv_weight.getText().toString().replace("LB", ""));
                                    cm = (int) (lb * LBS_TO_KG);
                                    tv_weight.setText(cm + "KG");
                                    weightStr = tv_weight.getText().toString();

									L4M.SaveUser_Unit(tv_unit.getText()
											.toString());
									L4M.SaveUser_Height(tv_height.getText()
											.toString());
									L4M.SaveUser_Weight(tv_weight.getText().toString());
									TimeUnitSet(0, 255, 0);
								}
								break;
							}
						}
					});
			lVw_Dialog_Rg3_Select.show();
			break;

		case R.id.rl_time: // 时间
			Vw_Dialog_Rg3_Select lVw_Dialog_Rg3_Select3h = new Vw_Dialog_Rg3_Select(
					PA_MineInfoActivity.this, getResources().getString(
							R.string.strId_time_sys), mTime + 1,
					getResources().getString(R.string.strId_time12),
					getResources().getString(R.string.strId_time24), "");
			lVw_Dialog_Rg3_Select3h
					.setOnOKClickListener(new Vw_Dialog_Rg3_Select.OnOKClickListener() {
						@Override
						public void click(int ArrN) {
							switch (ArrN) {
							case R.id.rbtn_a:
								if (mTime == 1) {
									mTime = 0;
									tv_time.setText(getResources().getString(
											R.string.strId_time12));// 12小时制
									L4M.SaveUser_TimeMode("12");
									// The time row puts its value in the second slot (1 for
									// 12-hour, 0 for 24-hour) and 255 in the third.
									TimeUnitSet(0, 1, 255);
								}
								break;
							case R.id.rbtn_b:
								if (mTime == 0) {
									mTime = 1;
									tv_time.setText(getResources().getString(
											R.string.strId_time24));// 24小时制
									L4M.SaveUser_TimeMode("24");
									TimeUnitSet(0, 0, 255);
								}
								break;
							}
						}
					});
			lVw_Dialog_Rg3_Select3h.show();
			break;

		case R.id.rl_height: // 身高
			// In imperial mode the displayed "ft'in\"ft-in" text is parsed, so it must hold two
			// integers around the apostrophe.
			if (mUnit == 0) {
				WVDialogThree wvDialogThree = new WVDialogThree(
						PA_MineInfoActivity.this,
						getResources().getString(R.string.strId_height));
				String[] heightStrs = tv_height.getText().toString().replace("\"ft-in", "").split("'");

				int ft = Integer.valueOf(heightStrs[0]);
				int in = Integer.valueOf(heightStrs[1]);
				wvDialogThree.SetCl0(0, 10, ft);
				wvDialogThree.SetCl1(0, 11, in);
				wvDialogThree.SetCl2_ListFt(0, new String[] { "FT" });
				wvDialogThree.SetCl2_List(0, new String[] { "IN" });
				wvDialogThree
						.setOnOKClickListener(new WVDialogThree.OnOKClickListener() {
							@Override
							public void click(int ft, int in, int Unit) {
								// Only a result with Unit == 0 is applied; any other unit index
								// leaves the height unchanged.
								if (Unit == 0) {
									tv_height.setText(ft + "'" + in
											+ "\"ft-in");
									L4M.SaveUser_Height(tv_height.getText()
											.toString());
									UserParaSet();
								}
							}
						});
				wvDialogThree.show();
			} else {
				// Metric height passes 44 and 250 plus height − 44 to WVDialogTwo, so 175CM gives
				// 131.
				int height = Integer.valueOf(tv_height.getText().toString().replace("CM", ""));
				WVDialogTwo wvDialog = new WVDialogTwo(PA_MineInfoActivity.this,
						getResources().getString(R.string.strId_height), -1,
						44, 250, 0, 0, height - 44, 0, new String[] { "CM  " });
				wvDialog.setOnOKClickListener(new WVDialogTwo.OnOKClickListener() {
					@Override
					public void click(int Data, String UinM) {
						tv_height.setText(Data + "CM");
						L4M.SaveUser_Height(tv_height.getText().toString());
						UserParaSet();
					}
				});
				wvDialog.show();
			}
			break;

		case R.id.rl_weight: // 体重
			// The pound picker uses 44 and 562 with lb − 44, and the kilogram picker uses 20 and
			// 255 with kg − 20. Both OK handlers choose the suffix from mUnit at the moment of the
			// click.
			if (mUnit == 0) {
				int lb = Integer.valueOf(tv_weight.getText().toString()
						.replace("LB", ""));
				WVDialogTwo wvDialog = new WVDialogTwo(PA_MineInfoActivity.this,
						getResources().getString(R.string.strId_weight), -1,
						44, 562, 0, 0, lb - 44, 0, new String[] { "LB " });
				wvDialog.setOnOKClickListener(new WVDialogTwo.OnOKClickListener() {
					@Override
					public void click(int Data, String UinM) {
						if (mUnit == 0) {
							tv_weight.setText(Data + "LB");
						} else {
							tv_weight.setText(Data + "KG");
						}
						L4M.SaveUser_Weight(tv_weight.getText().toString());
						UserParaSet();
					}
				});
				wvDialog.show();
			} else {
				int kg = Integer.valueOf(tv_weight.getText().toString()
						.replace("KG", ""));
				WVDialogTwo wvDialog = new WVDialogTwo(PA_MineInfoActivity.this,
						getResources().getString(R.string.strId_weight), -1,
						20, 255, 0, 0, kg - 20, 0, new String[] { "KG " });
				wvDialog.setOnOKClickListener(new WVDialogTwo.OnOKClickListener() {
					@Override
					public void click(int Data, String UinM) {
						if (mUnit == 0) {
							tv_weight.setText(Data + "LB");
						} else {
							tv_weight.setText(Data + "KG");
						}
						L4M.SaveUser_Weight(tv_weight.getText().toString());
						UserParaSet();
					}
				});
				wvDialog.show();
			}
			break;

		case R.id.rl_birthday: // 生日
			// initDatePicker must run first because it sets mYear, mMonth and mDay, which
			// MyCreateDialog reads.
			initDatePicker();
			MyCreateDialog(DATE_DIALOG).show();
			break;

		default:
			break;
		}
	}

	/**
	 * Copies the three arguments into Sett1, Sett2 and Sett3 in order and sends them with
	 * Brlt_LANGSet; the return value is not checked.
	 */
	private void TimeUnitSet(int time, int unit, int temp) {

		TimeUnitSet.TimeUnitSetData mTimeUnitSet = new TimeUnitSet.TimeUnitSetData();
		mTimeUnitSet.Sett1 = time;
		mTimeUnitSet.Sett2 = unit;
		mTimeUnitSet.Sett3 = temp;

		L4Command.Brlt_LANGSet(mTimeUnitSet);

	}

	int mYear;
	int mMonth;
	int mDay;
	final int DATE_DIALOG = 10;

	public void initDatePicker() {
		// Accepts year-month-day or month-day-year text. The month becomes 0-based to match
		// Calendar and DatePickerDialog.
		String dateStr = tv_birthday.getText().toString();
		if (dateStr.equals("")) {
			Calendar calendar = Calendar.getInstance();
			mYear = calendar.get(Calendar.YEAR);
			mMonth = calendar.get(Calendar.MONTH);
			mDay = calendar.get(Calendar.DAY_OF_MONTH);
		} else {
			// Example: "1990-01-05" and "01-05-1990" both give year 1990, month 0, day 5, and
			// "1990-1-1" gives 1990, 0, 1. Text with fewer than three dash-separated parts throws.
			String[] parts = dateStr.split("-");
			boolean yearFirst = parts[0].length() == 4;
			mYear = Integer.parseInt(yearFirst ? parts[0] : parts[2]);
			mMonth = Integer.parseInt(yearFirst ? parts[1] : parts[0]) - 1;
			mDay = Integer.parseInt(yearFirst ? parts[2] : parts[1]);
		}
	}

	/**
	 * Only DATE_DIALOG builds a dialog; any other id returns null, which the caller in onClick
	 * would then dereference.
	 */
	protected Dialog MyCreateDialog(int id) {
		switch (id) {
		case DATE_DIALOG:
			return new DatePickerDialog(this, 3, mdateListener, mYear, mMonth,
					mDay);

		}
		return null;
	}

	private DatePickerDialog.OnDateSetListener mdateListener = new DatePickerDialog.OnDateSetListener() {
		@Override
		public void onDateSet(DatePicker view, int year, int monthOfYear,
				int dayOfMonth) {
			// Example: year 1990, monthOfYear 0, day 5 gives "1990-01-05" for storage and
			// "01-05-1990" for non-CN display. The year-first form is always saved because
			// UserParaSet reads the year from its first four characters.
			String passengerBirthdayStr = String.format("%02d-%02d-%02d", year,
					(monthOfYear + 1), dayOfMonth);
			String passengerBirthdayStr2 = String.format("%02d-%02d-%02d",
					(monthOfYear + 1), dayOfMonth, year);

			if (L4DateUtils.get_LocalCountryStr(mContext).equals("CN")) {
				tv_birthday.setText(passengerBirthdayStr);
			} else {
				tv_birthday.setText(passengerBirthdayStr2);
			}
			L4M.SaveUser_Birthday(passengerBirthdayStr);
			UserParaSet();
		}
	};

	private void showDialog_inputName() {
		nameStr = L4M.GetUserName();
		Vw_Dialog_Input lVw_Dialog_Input = new Vw_Dialog_Input(
				PA_MineInfoActivity.this, R.string.Str_NUll, nameStr, "uname");
		lVw_Dialog_Input.setOnOKClickListener(new Vw_Dialog_Input.OnOKClickListener() {
			@Override
			public void click(String Data) {
				// Null or empty input keeps the old name; an accepted name is only saved locally,
				// and no UserParaSet is sent.
				if (Data == null) {
					return;
				}
				if (Data.isEmpty()) {
					return;
				}
				tv_Name.setText(Data);
				L4M.SaveUserName(Data);
			}
		});
		lVw_Dialog_Input.show();
		mCurDialog = lVw_Dialog_Input;
	}

	/**
	 * dialog holds the current gender dialog so that a second click cancels the old one before a
	 * new one is built.
	 */
	String SexStr = null;
	Dialog dialog;

	private void GenderDialog() {
		if (dialog != null) {
			dialog.cancel();
		}
		View tDialog_view = getLayoutInflater().inflate(
				R.layout.vw_dialog_gender, null);
		dialog = new Dialog(this, R.style.transparentFrameWindowStyle);
		dialog.setContentView(tDialog_view, new ViewGroup.LayoutParams(
				ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
		Window window = dialog.getWindow();
		WindowManager.LayoutParams lp = window.getAttributes();

		// These layout values take effect only through onWindowAttributesChanged, which is called
		// just before show.
		lp.width = WindowManager.LayoutParams.MATCH_PARENT;
		lp.height = WindowManager.LayoutParams.WRAP_CONTENT;

		RadioGroup rg = (RadioGroup) tDialog_view.findViewById(R.id.rg);
		SexStr = L4M.GetUser_Gender();
		if (SexStr.equals("0")) {
			rg.check(R.id.rbtn_man);
		} else {
			rg.check(R.id.rbtn_woman);
		}
		// The listener is attached after rg.check, so preselecting the stored gender does not save
		// or send anything.
		rg.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(RadioGroup group, int checkedId) {
				switch (checkedId) {
				case R.id.rbtn_man:// 男
					SexStr = "0";
					PA_MineInfoActivity.this.tv_gender
							.setText(getResources().getString(
									R.string.strId_male));
					break;
				case R.id.rbtn_woman:// 女
					SexStr = "1";
					PA_MineInfoActivity.this.tv_gender
							.setText(getResources().getString(
									R.string.strId_female));
					break;
				}
				// "0" is male and "1" is female; the choice is saved, sent to the band, and the
				// dialog is then closed.
				L4M.SaveUser_Gender(SexStr);
				UserParaSet();
				dialog.cancel();
			}
		});

		dialog.onWindowAttributesChanged(lp);
		dialog.setCanceledOnTouchOutside(true);
		dialog.show();

	}

	/**
	 * Rebuilds gender, height in cm, weight in kg and age from the L4M strings, with defaults 0,
	 * 165, 60 and 26, then sends them together with Brlt_UserParaSet.
	 */
	private void UserParaSet() {
		String genders = L4M.GetUser_Gender();
		String units = L4M.GetUser_Unit();
		String heights = L4M.GetUser_Height();
		String weights = L4M.GetUser_Weight();
		String birthdays = L4M.GetUser_Birthday();
		
		int Gender = 0;
		int High = 165;
		int Weight = 60;
		int Age;

		if (!TextUtils.isEmpty(genders)) {
			Gender = Integer.parseInt(genders);
		}
		if (!TextUtils.isEmpty(units)) {
			if (units.equals("IN LB")) {
				if (!TextUtils.isEmpty(heights)) {
					String[] heightStrs = heights.replace("\"ft-in", "").split("'");
					int ft = Integer.valueOf(heightStrs[0]);
					int in = Integer.valueOf(heightStrs[1]);
					// Imperial height is converted back to centimeters, so "5'9\"ft-in" becomes
					// 175.
					High = (int) (ft * FT_TO_MI * 100 + in * IN_TO_CM);
				}
				if (!TextUtils.isEmpty(weights)) {
					int lb = Integer.valueOf(weights.replace("LB", ""));
                    Weight = (int) (lb * LBS_TO_KG);
				}
			} else {
				if (!TextUtils.isEmpty(heights)) {
					// Metric values drop their last two characters, so "175CM" gives 175 and
					// "70KG" gives 70.
					High = Integer.parseInt(heights.substring(0,heights.length() - 2));
				}
				if (!TextUtils.isEmpty(weights)) {
					Weight = Integer.parseInt(weights.substring(0,weights.length() - 2));
				}
			}
		} else {
			// With no unit string stored, height keeps its default and weight becomes 59.
			Weight = 59;
		}
		// An empty birthday, or one equal to today's formatted date, uses age 26. Otherwise the
		// age is the current year minus the first four characters, so a month-first birthday would
		// not parse here.
		if (TextUtils.isEmpty(birthdays) || birthdays.equals(L4DateUtils.getDate_1to01(L4DateUtils.getDate()))) {
			Age = 26;
		} else {
			Age = Integer.parseInt(L4DateUtils.getYear()) - Integer.parseInt(birthdays.substring(0, 4));
		}

		BrltUserParaSet.UserParaSetData mUserParaSetData = new BrltUserParaSet.UserParaSetData();
		mUserParaSetData.mGender = Gender;
		mUserParaSetData.mHeight = High;
		mUserParaSetData.mWeight = Weight;
		mUserParaSetData.mAge = Age;
		int ctrRlt = L4Command.Brlt_UserParaSet(mUserParaSetData);
		// The command result code is handed to ErrShow.BTStMsg to report the outcome.
		ErrShow.BTStMsg(PA_MineInfoActivity.this, ctrRlt);
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// The hardware back key saves the gender text to sp, just like the top-left button, before
		// the default handling finishes the activity.
		if (event.getKeyCode() == KeyEvent.KEYCODE_BACK) {// 点击物理返回键触发的事件
			sp.setFMSex(tv_gender.getText().toString());
		}
		return super.onKeyDown(keyCode, event);
	}

}
