/*
 * Reads and writes the user profile in shared preferences through ICC_APPData and fills in
 * defaults on first start. The user ID and name use plain keys. Gender, units, time mode, height,
 * weight and birthday are stored under keys that include the current user ID, so each of those
 * calls looks the ID up again. LocalData is a separate mutable holder of location values.
 */
package com.evdeno.tjdmain.icentre;

import android.content.Context;
import android.text.TextUtils;

import com.evdeno.comm.utils.IRes;
import com.evdeno.comm.utils.LanguageUtils;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import libs.tjd_module_base.log.core.TJDLog;

public class BData_Ext {
	
	
	private void ______________1_1(){}
	private final static String BaseDATA_myInfo_UserId = "myInfo_UserId";  //用户ID
	/**
	 * An unset ID comes back as the empty string, which is the default of getStringData.
	 */
	public static String 		GetUserID() {return ICC_APPData.GetInstance().getStringData(BaseDATA_myInfo_UserId);}
	public static void	 		SaveUserID(String uid) {ICC_APPData.GetInstance().setStringData(BaseDATA_myInfo_UserId,uid);}

	private final static String BaseDATA_myInfo_name = "myInfo_name"; //姓名
	public static String 		GetUserName() {return ICC_APPData.GetInstance().getStringData(BaseDATA_myInfo_name);}
	public static void	 		SaveUserName(String uid) {ICC_APPData.GetInstance().setStringData(BaseDATA_myInfo_name,uid);}

	private final static String BaseDATA_myInfo_gender = "myInfo_gender";//性別
	/**
	 * The key includes whatever GetUserID returns at call time, so saving a different ID leaves
	 * values stored under the old one unread by these methods.
	 */
	public static String 		GetUser_Gender() {return ICC_APPData.GetInstance().getStringData_ID(BaseDATA_myInfo_gender,GetUserID());}
	public static void	 		SaveUser_Gender(String gender) {ICC_APPData.GetInstance().setStringData_ID(BaseDATA_myInfo_gender,GetUserID(),gender);}

	private final static String BaseDATA_myInfo_unit = "myInfo_unit"; //單位
	public static String 		GetUser_Unit() {return ICC_APPData.GetInstance().getStringData_ID(BaseDATA_myInfo_unit,GetUserID());}
	public static void	 		SaveUser_Unit(String unit) {ICC_APPData.GetInstance().setStringData_ID(BaseDATA_myInfo_unit,GetUserID(),unit);}

	private final static String BaseDATA_myInfo_time = "myInfo_time";
	public static String 		GetUser_TimeMode() {return ICC_APPData.GetInstance().getStringData_ID(BaseDATA_myInfo_time,GetUserID());}
	public static void	 		SaveUser_TimeMode(String time) {ICC_APPData.GetInstance().setStringData_ID(BaseDATA_myInfo_time,GetUserID(),time);}

	private final static String BaseDATA_myInfo_weight_fix = "myInfo_weight_fix";
	public static String 		GetUser_Weight_Fix() {return ICC_APPData.GetInstance().getStringData_ID(BaseDATA_myInfo_weight_fix,GetUserID());}
	private final static String BaseDATA_myInfo_birthday_fix = "myInfo_birthday_fix";
	public static String 		GetUser_Birthday_Fix() {return ICC_APPData.GetInstance().getStringData_ID(BaseDATA_myInfo_birthday_fix,GetUserID());}
	public static void	 		SaveUser_Weight_Fix(String data) {ICC_APPData.GetInstance().setStringData_ID(BaseDATA_myInfo_weight_fix,GetUserID(),data);}

	private final static String BaseDATA_myInfo_height_fix = "myInfo_height_fix";
	public static String 		GetUser_Height_Fix() {return ICC_APPData.GetInstance().getStringData_ID(BaseDATA_myInfo_height_fix,GetUserID());}
	public static void	 		SaveUser_Height_Fix(String data) {ICC_APPData.GetInstance().setStringData_ID(BaseDATA_myInfo_height_fix,GetUserID(),data);}

	private final static String BaseDATA_myInfo_height = "myInfo_height";

	private final static String BaseDATA_myInfo_weight = "myInfo_weight";

	private final static String BaseDATA_myInfo_birthday = "myInfo_birthday";
	public static void	 		SaveUser_Birthday_Fix(String data) {ICC_APPData.GetInstance().setStringData_ID(BaseDATA_myInfo_birthday_fix,GetUserID(),data);}

	/**
	 * Defaults are written only when no user ID is stored. The ID is saved first because every
	 * per-user setter that follows builds its key from it. The birthday check runs on every call,
	 * so a profile that already has an ID still gets a birthday if it lacks one.
	 */
	public static void InitUserInfo(Context ctx){
		String uid = GetUserID();
		if (uid.isEmpty() || (uid.equals(""))){
			SaveUserID("0000000000");
			SaveUserName("user");
			// On a Russian locale, the name written just before is overwritten with the Russian
			// default.
			if(LanguageUtils.isRU())
				SaveUserName("Пользователь");
			SaveUser_Gender("1");
			String country = IRes.get_LocalCountryStr(ctx);
			// A country of exactly "CN" gets "CM KG"; every other country gets "IN LB". Time mode
			// is "0" in both cases.
			if (country.equals("CN")) {
				SaveUser_Unit("CM KG");
				SaveUser_TimeMode("0");
			} else{
				SaveUser_Unit("IN LB");
				SaveUser_TimeMode("0");
			}
			SaveUser_Height_Fix("170");
			SaveUser_Weight_Fix("60");
		}

		if(TextUtils.isEmpty(GetUser_Birthday_Fix())){//如果没有设置生日则设置默认生日
			// The current year is formatted with Locale.US so the digits parse as an integer.
			// Twenty is subtracted, and "-01-01" is appended to form the stored birthday string.
			int year=Integer.valueOf(new SimpleDateFormat("yyyy", Locale.US).format(new Date()))-20;
			String birthday=""+year+"-01-01";
			TJDLog.log("出生年月日的时间时间戳(单位秒):"+birthday);
			SaveUser_Birthday_Fix(birthday);
		}
	}

	
	private void ______________________________0(){}
	public static class LocalData{
		public int LocType=0;
		public double latD = 0d;
		public double lngD = 0d;
		public float AccuracyF=0f;
		public double HeightD = 0d;
		public float SpeedF=0f;
		public float AngleF=0f;
		public int StartNumI=0;
		public int SignalStrength=0;
		
		/**
		 * Puts all nine fields back to the zero values they start with, so one instance can be
		 * reused.
		 */
		public void Reset(){
			LocType=0;
			latD = 0d;
			lngD = 0d;
			AccuracyF=0f;
			HeightD = 0d;
			SpeedF=0f;
			AngleF=0f;
			StartNumI=0;
			SignalStrength=0;
		}
	}
	
	
	private void ______________________________1(){}
	
}
