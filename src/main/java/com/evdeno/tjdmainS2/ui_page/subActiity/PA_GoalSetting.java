/*
 * Lets the user pick a daily step goal on a circular seek bar whose progress counts hundreds of
 * steps. initView loads the connected device's stored target and divides it by 100 to place the
 * bar. Each progress change relabels the goal and highlights the easy, healthy or high icon.
 * Saving depends on L4M.GetRemoteType. For type 0 the goal is sent to the device and stored
 * locally only after a "RETGoal"/"OK" reply. For any other type it is stored at once and the
 * screen closes.
 */
package com.evdeno.tjdmainS2.ui_page.subActiity;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.evdeno.tjdmainS2.R;
import com.evdeno.tjdmainS2.ui_page.base.CheckPermissionActivity;
import com.evdeno.tjdmainS2.views.Vw_CircularSeekBar;
import com.evdeno.tjdmainS2.views.Vw_Dialog_Progress;
import com.melroRen.tjdmain.L4M;
import com.melroRen.tjdmain.contr.Health_TodayPedo;

import libs.tjd_module_base.log.core.TJDLog;

public class PA_GoalSetting extends CheckPermissionActivity implements View.OnClickListener {

    private static final String TAG = "PA_GoalSetting";
    private Vw_CircularSeekBar csb;
    private TextView tv_goal_a;
    private TextView tv_goal_b;
    private TextView tv_goal_c;
    private TextView tv_goal;
    private ImageView iv_goal_a;
    private ImageView iv_goal_b;
    private ImageView iv_goal_c;

    public Activity mContext;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.pa_goal_setting);
        mContext = this;
        findViewById(R.id.btn_left).setOnClickListener(this);
        findViewById(R.id.btn_save).setOnClickListener(this);

        tv_goal = (TextView) findViewById(R.id.tv_goal);
        tv_goal_a = (TextView) findViewById(R.id.tv_goal_a);
        tv_goal_b = (TextView) findViewById(R.id.tv_goal_b);
        tv_goal_c = (TextView) findViewById(R.id.tv_goal_c);
        iv_goal_a = (ImageView) findViewById(R.id.iv_goal_a);
        iv_goal_b = (ImageView) findViewById(R.id.iv_goal_b);
        iv_goal_c = (ImageView) findViewById(R.id.iv_goal_c);

        csb = (Vw_CircularSeekBar)findViewById(R.id.csb);
        csb.setOnSeekBarChangeListener(new Vw_CircularSeekBar.OnCircularSeekBarChangeListener() {
            @Override
            public void onProgressChanged(Vw_CircularSeekBar circularSeekBar, int progress, boolean fromUser) {
                // Fires for user drags and also for the setProgress in initView, so the label and
                // icons match the loaded target.
                refreshView(progress);
            }
            @Override
            public void onStopTrackingTouch(Vw_CircularSeekBar seekBar) { }

            @Override
            public void onStartTrackingTouch(Vw_CircularSeekBar seekBar) { }
        });

        initView();
    }

    @Override
    public void onDestroy() {
        // Clears the L4M result listener that saveDeviceInfo may have installed, before the screen
        // is torn down.
        L4M.SetResultListener(null);
        super.onDestroy();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back closes the screen without saving anything, and the key event is still handed to the
        // superclass.
        if ((keyCode == KeyEvent.KEYCODE_BACK) && (event.getAction() == KeyEvent.ACTION_DOWN)) {
            finish();
        }
        return super.onKeyDown(keyCode, event);
    }

    private void initView() {

        String TempAddr = L4M.GetConnectedMAC();
        // With no connected device or no stored target, the bar keeps its default progress.
        if (TempAddr == null) {
            return;
        }

        if (TextUtils.isEmpty(Health_TodayPedo.DevInfoDoTarget(TempAddr)))
            return;

        // A stored target of "8000" sets progress 80, and integer division drops any remainder
        // below 100. Integer.valueOf throws NumberFormatException on non-numeric text.
        csb.setProgress(Integer.valueOf(Health_TodayPedo.DevInfoDoTarget(TempAddr)) / 100);
    }

    private void refreshView(int p) {
        // Appending "00" turns progress into steps, so 75 shows "7500".
        tv_goal.setText(String.valueOf(p)+"00");

        // The bands are: up to 90 is easy, 91 to 149 is healthy, and 150 to 199 is high. At 200 or
        // more no branch runs, and the icons keep their previous state.
        if (p<=90){
            iv_goal_a.setImageResource(R.drawable.easy_goal_pressed);
            iv_goal_b.setImageResource(R.drawable.health_goal_normal);
            iv_goal_c.setImageResource(R.drawable.high_goal_normal);
        }else if (p<150){
            iv_goal_a.setImageResource(R.drawable.easy_goal_normal);
            iv_goal_b.setImageResource(R.drawable.health_goal_pressed);
            iv_goal_c.setImageResource(R.drawable.high_goal_normal);
        }else if (p<200){
            iv_goal_a.setImageResource(R.drawable.easy_goal_normal);
            iv_goal_b.setImageResource(R.drawable.health_goal_normal);
            iv_goal_c.setImageResource(R.drawable.high_goal_pressed);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.btn_left:
                finish();
                break;

            case R.id.btn_save:
                if (L4M.GetRemoteType()==0)
                {
                    saveDeviceInfo();
                    return;
                }
                else
                {
                    // For a non-zero remote type the goal is stored without contacting the device,
                    // as the progress followed by "00".
                    Health_TodayPedo.TargetSett1(csb.getProgress()+"00");
                    mContext.finish();
                    return;
                }
        }
    }

    private void saveDeviceInfo(){
        Health_TodayPedo.TargetMsgs(csb.getProgress()+"00");
        // Shows a progress dialog while the device's reply is awaited.
        Vw_Dialog_Progress.Start(this, null, 20*500);

        L4M.SetResultListener(new L4M.BTResultListenr(){
            @Override
            public void On_Result(final String tTypeInfo,final String TempStr, Object obj){
                TJDLog.log("inTempStr:"+TempStr);

                // Only a "RETGoal" result with "OK" stores the goal and closes the screen. A
                // timeout hides the dialog and unhooks the listener but leaves the screen open.
                if (tTypeInfo.equals("RETGoal")){
                    if (TempStr.equals("OK"))
                    {
                        Vw_Dialog_Progress.Stop(mContext, null);
                        L4M.SetResultListener(null);
                        // The goal is stored locally only after the device has accepted it, using
                        // the bar's progress at the moment of the reply.
                        Health_TodayPedo.TargetSett1(csb.getProgress()+"00");
                        mContext.finish();
                    }
                }
                else if (tTypeInfo.equals("ERROR") &&  TempStr.equals("TIMEOUT"))
                {
                    Vw_Dialog_Progress.Stop(mContext, null);
                    L4M.SetResultListener(null);
                }
            }
        });
    }

}
