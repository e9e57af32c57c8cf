/*
 * Shows the user's profile as stored by L4M: photo, name, gender, units, time format, skin,
 * screen, birthday, height and weight. update_View reads every value, sets the mUnit, mTime and
 * mSkin flags and fills the labels. It then calls updateHeightShow and updateWeightShow, which
 * format height and weight according to mUnit. Nothing is edited or saved here.
 */
package com.evdeno.tjdmainS2.ui_page.subActiity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.evdeno.tjdmainS2.R;
import com.evdeno.tjdmainS2.ui_page.base.CheckPermissionActivity;
import com.evdeno.tjdmainS2.utils.AvatarUtils;
import com.evdeno.comm.views.CircleImageView;
import com.melroRen.tjdmain.L4M;
import com.melroRen.tjdmain.utils.L4DateUtils;

import libs.tjd_module_base.log.core.TJDLog;

public class PA_PersonInfoListActivity extends CheckPermissionActivity  {
    
    /**
     * Conversion factors; the display code uses the kilogram-to-pound and centimetre-to-inch
     * factors.
     */
    static float KG_TO_LBS = 2.205f;
    static float LBS_TO_KG = 0.4535924f;
    static float CM_TO_IN = 0.3937008f;
    static float IN_TO_CM = 2.54f;
    
    /**
     * mUnit is 1 for "CM KG" and 0 otherwise, mTime is 0 for 12-hour and 1 for 24-hour time, and
     * mSkin is 0 for white and 1 for dark.
     */
    int mUnit = 1; 
    int mTime = 1;
    int mSkin = 1;
    
	public String UIDStr = null;
	public String nameStr = null;
	public String genderStr = null;
	public String unitStr = null;
	public String timeStr = null;
	public String birthdayStr = null;
	public String heightStr = null;
	public String weightStr = null;
	public String skinStr = null;
	public String screenStr = null;

	private TextView tv_Name ;
	private TextView tv_gender ;
	private TextView tv_unit ;
	private TextView tv_skin ;
	private TextView tv_time ;
	private TextView tv_height ;
	private TextView tv_weight ;
	private TextView tv_screen;
	private TextView tv_birthday ;
	private CircleImageView iv_Photo ;
    
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	
		setContentView(R.layout.activity_persioninfo_list);
		
		findViewById(R.id.btn_left).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            	finish();
            }
        });
		iv_Photo = (CircleImageView) findViewById(R.id.iv_block_touxiang);
		tv_Name = (TextView) findViewById(R.id.tv_Name);
		tv_gender = (TextView) findViewById(R.id.tv_gender);
		tv_unit = (TextView) findViewById(R.id.tv_unit);
		tv_skin =(TextView) findViewById(R.id.tv_skin);
		tv_time =(TextView) findViewById(R.id.tv_time);
		tv_height =(TextView) findViewById(R.id.tv_height);
		tv_weight =(TextView) findViewById(R.id.tv_weight);
		tv_birthday = (TextView)findViewById(R.id.tv_birthday); 
		this.tv_screen = (TextView) findViewById(R.id.tv_screen);
		// Passing true also loads the avatar.
		update_View(null,true);
		
	
	}

	/**
	 * Re-reads all profile values on each call; action decides whether the avatar image is
	 * reloaded too.
	 */
	public void update_View(String _face,boolean action){
		UIDStr = L4M.GetUserID();
		nameStr = L4M.GetUserName();
		genderStr = L4M.GetUser_Gender();
		unitStr = L4M.GetUser_Unit();
		timeStr = L4M.GetUser_TimeMode();
		birthdayStr =L4M.GetUser_Birthday_Fix();
		heightStr = L4M.GetUser_Height_Fix();
		weightStr = L4M.GetUser_Weight_Fix();
		skinStr = L4M.GetUser_Skin();
		screenStr = L4M.GetScreen();
		TJDLog.log("本地存的生日:" + birthdayStr);
		if (action) {
			// Falls back to the default drawable when AvatarUtils has no stored image.
			if (AvatarUtils.getImage(PA_PersonInfoListActivity.this) != null) {
				iv_Photo.setImageBitmap(AvatarUtils.getImage(this));
			} else {
				iv_Photo.setImageResource(R.drawable.my_icon_touxiang);
			}
		}
		if (unitStr.equals("CM KG")) {
			mUnit = 1;
		} else {
			mUnit = 0;
		}
		if (timeStr.equals("12")) {
			tv_time.setText(getResources().getString(R.string.strId_time12));
			mTime = 0;
		} else {
			tv_time.setText(getResources().getString(R.string.strId_time24));
			mTime = 1;
		}
		if (skinStr.equals("white")) {
			tv_skin.setText(getResources().getString(R.string.strId_white_skin));
			 mSkin = 0;
		} else {
			tv_skin.setText(getResources().getString(R.string.strId_dark_skin));
			mSkin = 1;
		}
		
		tv_Name.setText(nameStr);
		
		if (genderStr.equals("1")) {
			this.tv_gender.setText(getResources().getString(R.string.strId_male));
			
		} else {
			this.tv_gender.setText(getResources().getString(R.string.strId_female));
			
		}
		
		this.tv_unit.setText(unitStr);
				if (!TextUtils.isEmpty(screenStr)) {
					tv_screen.setText(screenStr);
				}
		// In Chinese a birthday whose last dash field has four digits is passed through
		// getInTDStr; in other languages one whose first field has four digits goes through
		// getInDTStr.
		if(L4DateUtils.isCNLang()){
			if(!TextUtils.isEmpty(birthdayStr)&&birthdayStr.split("-")[2].length()==4){
				birthdayStr = L4DateUtils.getInTDStr(birthdayStr);
			}
			this.tv_birthday.setText(birthdayStr);
		}else{
			if(!TextUtils.isEmpty(birthdayStr)&&birthdayStr.split("-")[0].length()==4){
				birthdayStr = L4DateUtils.getInDTStr(birthdayStr);
			}
			this.tv_birthday.setText(birthdayStr);
		}
		// A birthday equal to today's date, as formatted by getDate_1to01, is replaced on screen
		// by a locale-ordered default of 1 January 1990.
		if(birthdayStr.equals(L4DateUtils.getDate_1to01(L4DateUtils.getDate()))){
			if(L4DateUtils.isCNLang()){
				this.tv_birthday.setText("1990-1-1");
			}else{
				this.tv_birthday.setText("1-1-1990");
			}
			
		}else{
			this.tv_birthday.setText(birthdayStr);
		}
		
		
		
		updateHeightShow();
		
		updateWeightShow();
	}
	
	/**
	 * Height is stored in centimetres, and an empty value shows as 170.
	 */
	private void updateHeightShow(){
		
		float height_float;
		if (!TextUtils.isEmpty(heightStr)) {
			// A non-numeric stored height throws NumberFormatException here.
			height_float = Float.valueOf(heightStr);
		} else {
			height_float =170;
		}
		
		if (mUnit == 1) {
			// intValue truncates, so 170.9 shows as 170CM.
			tv_height.setText(Float.valueOf(height_float).intValue() + "CM");
		} else {
			
			// Example: 170 cm times 0.3937008 is 66.93 in, which makes 5 ft and 6 in after
			// truncation, shown as 5'6"ft-in.
			double inToCm = (height_float * CM_TO_IN) ;
			int feet = (int) (inToCm / 12);
			int inch = (int) (inToCm - feet * 12);
			String cmToInTxt = feet + "'" + inch + "\"";
			tv_height.setText(cmToInTxt + "ft-in");
			
		}
		
	}
	
	/**
	 * Weight is stored in kilograms, and an empty value shows as 60. In imperial units 60 times
	 * 2.205 is 132.3, truncated to 132LB.
	 */
	private void updateWeightShow(){
		float weight_float ;
		if (!TextUtils.isEmpty(weightStr)) {
			weight_float = Float.valueOf(weightStr);
		} else {
			weight_float = 60;
		}
		
		
		
		if (mUnit == 1) {
			tv_weight.setText(Float.valueOf(weight_float).intValue() + "KG");
		} else {
			
			String kgToLbs =  "" + Float.valueOf(weight_float * KG_TO_LBS).intValue();
			tv_weight.setText(kgToLbs + "LB");
			
		}
		
	}
	
	
	
}
