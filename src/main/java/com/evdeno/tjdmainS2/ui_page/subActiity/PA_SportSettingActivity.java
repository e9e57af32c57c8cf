/*
 * Sport settings screen. The sport goal and the countdown length are stored through
 * SharedPreferenceUtil, shown again in onResume, and changed through two dialogs. The vibration
 * and light rows only switch their label between the open and close strings; nothing in this
 * screen stores those two settings.
 */
package com.evdeno.tjdmainS2.ui_page.subActiity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.evdeno.tjdmainS2.R;
import com.evdeno.tjdmainS2.utils.SharedPreferenceUtil;
import com.evdeno.tjdmainS2.views.Vw_Dialog_target;
import com.evdeno.comm.views.wheel.WVDialogTwo;

public class PA_SportSettingActivity extends BaseActivity implements View.OnClickListener {
    public static final String TAG=PA_SportSettingActivity.class.getSimpleName();
    private ImageButton iBtn_left;// 定义back键

    private ImageView iv_set_vib, iv_set_light;
    private TextView tv_set_vib_st, tv_set_light_st;

    private RelativeLayout rl_sport_goal, rl_sport_downcount;
    private TextView tv_sport_goal_set, tv_sport_downcount_set;

    private SharedPreferenceUtil sp;
    /**
     * Used only when the goal dialog opens, where it is replaced by the stored goal.
     */
    private String targetStr = "2000";//默认值;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.sports_setting);
        sp = new SharedPreferenceUtil(this);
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

        // Shows stored values only when they are non-empty; otherwise the layout's own text stays.
        // The countdown is shown with an "s" suffix, for example "3s".
        if (!TextUtils.isEmpty(sp.getReciprocal())) {
            tv_sport_downcount_set.setText(sp.getReciprocal() + "s");
        }
        if (!TextUtils.isEmpty(sp.getMovTarget())) {
            tv_sport_goal_set.setText(sp.getMovTarget());
        }
    }

    public void init_View() {
        iBtn_left = (ImageButton) findViewById(R.id.btn_left);
        iBtn_left.setOnClickListener(this);

        iv_set_vib = (ImageView) findViewById(R.id.iv_set_vib);
        iv_set_light = (ImageView) findViewById(R.id.iv_set_light);
        iv_set_vib.setOnClickListener(this);
        iv_set_light.setOnClickListener(this);

        tv_set_vib_st = (TextView) findViewById(R.id.tv_set_vib_st);
        tv_set_light_st = (TextView) findViewById(R.id.tv_set_light_st);

        rl_sport_goal = (RelativeLayout) findViewById(R.id.rl_sport_goal);
        rl_sport_downcount = (RelativeLayout) findViewById(R.id.rl_sport_downcount);
        rl_sport_goal.setOnClickListener(this);
        rl_sport_downcount.setOnClickListener(this);

        tv_sport_goal_set = (TextView) findViewById(R.id.tv_sport_goal_set);
        tv_sport_downcount_set = (TextView) findViewById(R.id.tv_sport_downcount_set);

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_left:
                finish();
                break;
            case R.id.iv_set_vib:
                // Any label other than the close string, including the layout's initial text,
                // switches to close.
                if (tv_set_vib_st.getText().toString().equals(getResources().getString(R.string.strId_close))) {
                    tv_set_vib_st.setText(getResources().getString(R.string.strId_open));
                } else {
                    tv_set_vib_st.setText(getResources().getString(R.string.strId_close));
                }
                break;
            case R.id.iv_set_light:
                if (tv_set_light_st.getText().toString().equals(getResources().getString(R.string.strId_close))) {
                    tv_set_light_st.setText(getResources().getString(R.string.strId_open));
                } else {
                    tv_set_light_st.setText(getResources().getString(R.string.strId_close));
                }

                break;

            case R.id.rl_sport_goal:
                showDialog_inputSport_goal();
                break;
            case R.id.rl_sport_downcount:
                showDialog_inputDwCount();
                break;
            default:
                break;
        }
    }

    private void showDialog_inputSport_goal() {
        targetStr = sp.getMovTarget();
        Vw_Dialog_target dialog_target = new Vw_Dialog_target(this, R.string.Str_NUll, targetStr);
        dialog_target.setOnOKClickListener(new Vw_Dialog_target.OnOKClickListener() {
            @Override
            public void click(String tar) {
                // Null or empty input is ignored, so neither the stored goal nor the label
                // changes.
                if (tar == null) return;
                if (tar.isEmpty()) {
                    return;
                }
                sp.setMovTarget(tar);
                tv_sport_goal_set.setText(tar);
            }
        });
        dialog_target.show();
    }

    /**
     * 弹出倒计时设置 Dialog
     */
    private void showDialog_inputDwCount() {
        // Reads the current label back after stripping "s", for example "5s" becomes 5. Text that
        // is not a number makes Integer.valueOf throw NumberFormatException.
        int dateNow = Integer.valueOf(tv_sport_downcount_set.getText().toString().replace("s", ""));
        // The wheel's starting position is passed as dateNow - 1, so a label of "5s" passes 4.
        WVDialogTwo v = new WVDialogTwo(this,
                getResources().getString(R.string.strId_bottom_sett),
                -1, 1, 10, 0, 0,
                dateNow - 1,
                0, new String[]{"s"});
        v.setOnOKClickListener(new WVDialogTwo.OnOKClickListener() {

            @Override
            public void click(int num, String endStr) {
                // The picked number is shown with "s" and stored as a string, which onResume and
                // this dialog read back later.
                tv_sport_downcount_set.setText(num + "s");
                sp.setReciprocal(num + "");
            }

        });
        v.show();
    }

}
