/*
 * Shows and saves the on/off switches for the connected device's functions. init_View binds the
 * views, creates the preference and database helpers and reads the connected MAC. It must run
 * before initData, which reads the stored switch state for that MAC and mirrors each switch into a
 * 1/0 int field. The save button sends the manage, sedentary and drink states with
 * L4Command.Brlt_FuncSet and, on "OK", writes five 1/0 flags to FunSettDaoImpl and closes. The
 * drink and sedentary rows open their own screens and pass the current flags as extras.
 */
package com.evdeno.tjdmainS2.ui_page.subActiity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.github.iielse.switchbutton.SwitchView;
import com.google.gson.Gson;
import com.evdeno.tjdmainS2.ErrShow;
import com.evdeno.tjdmainS2.R;
import com.evdeno.lelife.utils.AntiShake;
import com.evdeno.tjdmainS2.utils.SharedPreferenceUtil;
import com.evdeno.comm.views.Vw_Toast;
import com.melroRen.tjdmain.L4M;
import com.melroRen.tjdmain.contr.BractletDrinkSet;
import com.melroRen.tjdmain.contr.BractletFuncSet;
import com.melroRen.tjdmain.contr.BractletSedentarySet;
import com.melroRen.tjdmain.contr.Health_FunSwitch;
import com.melroRen.tjdmain.contr.L4Command;
import com.melroRen.tjdmain.db.database.FunSettDaoImpl;

import libs.tjd_module_base.log.core.TJDLog;

public class PA_FunctionActivity extends BaseActivity implements View.OnClickListener {

    public static final String TAG = "PA_FunctionActivity";

    private SwitchView sw_manage;
    private SwitchView sw_sed;
    private SwitchView sw_drink;
    private SwitchView sw_camera;
    private SwitchView sw_timinghrt;
    private SwitchView sw_antilost;

    /**
     * Int mirrors of the switch states, 1 for on and 0 for off. They feed the database save and
     * the extras passed to the sub-screens.
     */
    private int mange = 1;
    private int sed = 0;
    private int drink = 0;
    private int camera = 1;
    private int antilost = 1;
    private int timinghrt = 0;


    private Button btn_qnuser;//保存按钮
    private ImageButton iBtn_left;

    private RelativeLayout rl_drinkWater;//喝水设置
    private RelativeLayout rl_sedentary;//久坐设置
    private RelativeLayout rl_camera;//拍照设置
    private RelativeLayout rl_antilost;
    private RelativeLayout rl_hrtTiming;

    private TextView sed_tt_hour;
    private TextView sed_tt_minute;
    private TextView drinker_tt_hour;
    private TextView drinker_tt_minute;



    private SharedPreferenceUtil sp;
    Activity mActivity;
    /**
     * MAC of the connected device, read at the end of init_View. It is the key for both reading
     * and saving the switch data.
     */
    private String tempAddr;

    private FunSettDaoImpl mFunSettDaoImpl;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.pa_function_main);
        this.init_View();
        initData();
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
    }

    private void initData() {
        // Depends on init_View having run first, since it uses mActivity, tempAddr and the switch
        // views.
        Health_FunSwitch.FunSwitchData mFunSwitchData = Health_FunSwitch.GetSwitchData(mActivity, tempAddr);
        TJDLog.log("功能开关设置:"+new Gson().toJson(mFunSwitchData));
        // Each stored boolean sets both its switch and its int mirror; for example, mSW_sed true
        // opens sw_sed and sets sed to 1.
        boolean mSW_manage = mFunSwitchData.mSW_manage;
        sw_manage.setOpened(mSW_manage);
        if (mSW_manage) {
            mange = 1;
        } else {
            mange = 0;
        }
        boolean mSW_sed = mFunSwitchData.mSW_sed;
        sw_sed.setOpened(mSW_sed);
        if (mSW_sed) {
            sed = 1;
        } else {
            sed = 0;
        }
        boolean mSW_drink = mFunSwitchData.mSW_drink;
        sw_drink.setOpened(mSW_drink);
        if (mSW_drink) {//喝水
            drink = 1;
        } else {
            drink = 0;
        }
    }

    private void sett_sedentary()//久坐设置
    {
        // Nothing is sent unless both saved strings, hour and minute, are non-empty. A non-numeric
        // value makes parseInt throw NumberFormatException.
        if (TextUtils.isEmpty(sp.getSedHour()) || TextUtils.isEmpty(sp.getSedMinute()))
            return;
        int sedHour = Integer.parseInt(sp.getSedHour());
        int sedMinute = Integer.parseInt(sp.getSedMinute());
        // The interval is sent as total minutes. For example, hour "1" and minute "30" give 1 * 60
        // + 30 = 90.
        int allminutes = sedHour * 60 + sedMinute;
        BractletSedentarySet.SedentarySetData sedentarySetData = new BractletSedentarySet.SedentarySetData();
        sedentarySetData.allminutes = allminutes;
        // The command returns a status string at once. "OK" shows the success toast, and any other
        // value is passed to ErrShow.
        String str = L4Command.SedentarySet(sedentarySetData);

        TJDLog.log("Sedentary--->:"+str);
        if (str.equals("OK")) {
            Vw_Toast.makeText(getResources().getString(R.string.strId_success)).show();
        } else {
            ErrShow.BTStMsg(mActivity,str);
        }
    }

    private void sett_drink()//喝水设置
    {
        if (TextUtils.isEmpty(sp.getDrinkHour()) || TextUtils.isEmpty(sp.getDrinkMinute()))
            return;
        int drinkHour = Integer.parseInt(sp.getDrinkHour());
        int drinkMinute = Integer.parseInt(sp.getDrinkMinute());
        // Uses the same conversion as the sedentary setting, so hour "2" and minute "0" give 120
        // minutes.
        int allminutes = drinkHour * 60 + drinkMinute;
        BractletDrinkSet.DrinkSetData drinkSetData = new BractletDrinkSet.DrinkSetData();
        drinkSetData.allminutes = allminutes;
        String str = L4Command.DrinkSet(drinkSetData);


        TJDLog.log("Drink--->:"+str);

        if (str.equals("OK")) {
            Vw_Toast.makeText(getResources().getString(R.string.strId_success)).show();
        } else {
            ErrShow.BTStMsg(mActivity,str);
        }
    }


    private void sett_timingHrt()//定时测心率设置
    {
        L4Command.HrtTimingSet(timinghrt);
    }

    public void init_View() {
        // mActivity is set first because the preference and database helpers below are built from
        // it.
        mActivity=this;
        sp = new SharedPreferenceUtil(mActivity);
        mFunSettDaoImpl = FunSettDaoImpl.getInstance(mActivity);
        iBtn_left = (ImageButton) this.findViewById(R.id.btn_left);
        btn_qnuser = (Button) findViewById(R.id.btn_right);
        sw_manage = (SwitchView) this.findViewById(R.id.cb_fun1);
        sw_sed = (SwitchView) this.findViewById(R.id.cb_fun2);
        sw_drink = (SwitchView) this.findViewById(R.id.cb_fun3);
        sw_camera = (SwitchView) this.findViewById(R.id.cb_fun4);
        sw_antilost = (SwitchView) this.findViewById(R.id.cb_fun6);
        sw_timinghrt = (SwitchView) this.findViewById(R.id.cb_hrtTiming);
        rl_drinkWater = (RelativeLayout) findViewById(R.id.rl_drinkWater);
        rl_sedentary = (RelativeLayout) findViewById(R.id.rl_sedentary);
        rl_camera = (RelativeLayout) findViewById(R.id.rl_camera);
        rl_antilost = (RelativeLayout) findViewById(R.id.rl_antilost);
        rl_hrtTiming = (RelativeLayout) findViewById(R.id.rl_hrtTiming);

        sed_tt_hour = (TextView) findViewById(R.id.sed_tt_hour);
        sed_tt_minute = (TextView) findViewById(R.id.sed_tt_minute);
        drinker_tt_hour = (TextView) findViewById(R.id.drinker_tt_hour);
        drinker_tt_minute = (TextView) findViewById(R.id.drinker_tt_minute);

        rl_drinkWater.setOnClickListener(this);
        rl_sedentary.setOnClickListener(this);
        iBtn_left.setOnClickListener(this);
        btn_qnuser.setOnClickListener(this);

        // initData relies on tempAddr being set here before it looks up the stored switch data.
        tempAddr= L4M.GetConnectedMAC();

    }

    @Override
    public void onClick(View v) {
        // When AntiShake.check returns true for this view id, the click is dropped before any
        // command is sent or screen opened.
        if (AntiShake.check(v.getId())) {
            return;
        }

        Intent intent = new Intent();
        switch (v.getId()) {
            case R.id.btn_left:
                mActivity.finish();
                break;
            case R.id.btn_right:
                BractletFuncSet.FuncSetData funcData = new BractletFuncSet.FuncSetData();
                // camera and antilost take the values held by the newly built FuncSetData, not the
                // state of sw_camera or sw_antilost.
                boolean b_s = funcData.mSW_camera;
                if (b_s) {
                    camera = 1;
                } else {
                    camera = 0;
                }
                boolean s_s = funcData.mSW_antilost;
                if (s_s) {
                    antilost = 1;
                } else {
                    antilost = 0;
                }
                // Only the manage, sedentary and drink switch states are copied from the views
                // into the request, and their int mirrors are refreshed from it.
                boolean mange_s = sw_manage.isOpened();
                funcData.mSW_manage = mange_s;
                boolean s1 = sw_sed.isOpened();
                funcData.mSW_sed = s1;
                boolean d = sw_drink.isOpened();
                funcData.mSW_drink = d;


                if (funcData.mSW_manage) {
                    mange = 1;
                } else {
                    mange = 0;
                }
                if(funcData.mSW_sed)
                {
                    sed=1;
                }else{
                    sed=0;
                }
                if(funcData.mSW_drink){
                    drink=1;
                }
                else{
                    drink=0;
                }


                // Sent synchronously, and the returned string decides the outcome.
                String str = L4Command.Brlt_FuncSet(funcData);
                if (str.equals("OK")) {
                    Vw_Toast.makeText(getResources().getString(R.string.strId_success)).show();
                    // The five flags are stored as "1"/"0" strings under tempAddr. This happens
                    // only after the device answered "OK", and the screen then closes.
                    mFunSettDaoImpl.SaveFunSett_Data(tempAddr, String.valueOf(mange), String.valueOf(sed), String.valueOf(drink), String.valueOf(camera), String.valueOf(antilost));
                    finish();
                } else {
                    // On any other reply the screen stays open and nothing is written to the
                    // database.
                    ErrShow.BTStMsg(mActivity,str);
                }
                break;


            case R.id.rl_drinkWater:
                intent.setClass(mActivity, PA_DrinkWaterActivity.class);
                // The key names differ between the two sub-screens. The drink screen gets drink
                // under "manageSw" and sed under "sedentarySw", while the sedentary screen gets
                // sed under "manageSw" and drink under "drinkSw".
                intent.putExtra("manageSw", drink);
                intent.putExtra("sedentarySw", sed);
                startActivity(intent);
                break;
            case R.id.rl_sedentary:
                intent.setClass(mActivity, PA_SedentaryActivity.class);
                intent.putExtra("manageSw", sed);
                intent.putExtra("drinkSw", drink);
                startActivity(intent);
                break;

            default:
                break;
        }
    }

    private void FunSwitchListener() {
        // Requests the function settings with a callback. A timeout is ignored, and a
        // "SetFunc"/"OK" result closes the screen on the UI thread.
        L4Command.Brlt_FuncGet(new L4M.BTResultListenr() {
            @Override
            public void On_Result(final String tTypeInfo, final String TempStr, Object obj) {
                TJDLog.log("inTempStr:" + TempStr);
                if (tTypeInfo.equals("ERROR") && TempStr.equals("TIMEOUT")) {
                    return;
                }
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (tTypeInfo.equals("SetFunc")) {
                            if (TempStr.equals("OK")) {
                                mActivity.finish();
                            }
                        }
                    }
                });
            }
        });
    }
}
