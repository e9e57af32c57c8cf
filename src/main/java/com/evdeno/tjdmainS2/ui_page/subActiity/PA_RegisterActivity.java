/*
 * Phone-number registration screen. Tapping the code label posts the typed phone number to request
 * a verification code. A successful reply starts a countdown on that label, built from the
 * server's expires value. Tapping the register area first opens a progress dialog and then posts
 * the phone number together with an MD5 of the phone number joined to the typed code. On a login
 * reply, the user name, id and key go into AppIC.SData() and PA_MineInfoActivity opens. Every
 * request goes through OkHttpClientManager.postAsyn, whose callbacks pass the raw response text to
 * the matching parseJson method.
 */
package com.evdeno.tjdmainS2.ui_page.subActiity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.squareup.okhttp.Request;
import com.evdeno.comm.utils.CDownTimer;
import com.evdeno.tjdmainS2.R;
import com.evdeno.tjdmainS2.utils.Check;
import com.evdeno.tjdmainS2.utils.NetworkUtil;
import com.evdeno.tjdmainS2.utils.SharedPreferenceUtil;
import com.evdeno.tjdmainS2.views.Vw_Dialog_Progress;
import com.evdeno.comm.views.Vw_Toast;
import com.melroRen.tjdmain.AppIC;
import com.melroRen.tjdmain.Constants;
import com.utils.okhttp.OkHttpClientManager;

import libs.tjd_module_base.log.core.TJDLog;

import org.json.JSONException;
import org.json.JSONObject;

public class PA_RegisterActivity extends BaseActivity implements View.OnClickListener {

    private Activity mActivity;
    private RelativeLayout lay_register;
    private ImageButton iBtn_left;
    private SharedPreferenceUtil sp;
    private TextView tvCode;// 获取验证码
    private EditText ed_register_uname;// 用户名
    private EditText ed_register_password;// 密码
    private EditText ed_ver_code;
    /**
     * Stays null until a code request succeeds; onDestroy cancels whatever instance it holds then.
     */
    private TimeCount time;
    public static final String TAG = "PA_RegisterActivity";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.pa_register_main);
        init_View();

    }

    @Override
    public void onDestroy() {
        // The null check covers leaving the screen before any code reply arrived; cancelling stops
        // further onTick/onFinish calls from writing into tvCode after the activity is gone.
        if (time != null) {
            time.cancel();
        }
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

    /**
     * Must run after setContentView, because every findViewById here searches the inflated
     * pa_register_main layout.
     */
    public void init_View() {
        mActivity = this;
        sp = new SharedPreferenceUtil(mActivity);
        iBtn_left = (ImageButton) findViewById(R.id.btn_left);
        ed_register_uname = (EditText) findViewById(R.id.ed_register_uname);
        ed_register_password = (EditText) findViewById(R.id.ed_register_password);
        ed_ver_code = (EditText) findViewById(R.id.ed_ver_code);
        lay_register = (RelativeLayout) findViewById(R.id.lay_register);
        //获取验证码
        tvCode = (TextView) findViewById(R.id.tt_ver_code);
        tvCode.setOnClickListener(this);

        lay_register.setOnClickListener(this);
        iBtn_left.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_left:
                mActivity.finish();
                break;
            /**
             * 手机号注册
             */
            case R.id.lay_register:
                // Spaces are stripped before validation, and the same stripping is applied when
                // PhNum is posted, so "138 0000 0000" is checked and sent as "13800000000".
                if (Check.isLegalPhone(ed_register_uname.getText().toString().replace(" ", ""))) {
                    // The request is made from OnEnd, so it goes out only when the progress dialog
                    // reports its end, not at the moment of the tap.
                    Vw_Dialog_Progress.Start(mActivity, null, 3000, new CDownTimer.OnFinishListener() {

                        @Override
                        public void OnEnd() {
                            UserRegisterPhone();
                        }

                    });
                } else {
                    Vw_Toast.makeText(getResources().getString(R.string.strId_correct_phone))
                            .show();
                }

                break;

            case R.id.tt_ver_code:
                if (Check.isLegalPhone(ed_register_uname.getText().toString().replace(" ", ""))) {
                    // Unlike registration, the code request is sent immediately, with no progress
                    // dialog in front of it.
                    UserRegisterCode();
                } else {
                    Vw_Toast.makeText(getResources().getString(R.string.strId_correct_phone))
                            .show();
                }
                break;

            default:
                break;
        }
    }

    /**
     * Success requires both st "ok" and inf "login"; st "ok" with any other inf does nothing.
     * optString yields an empty string for missing keys, so an absent UserId or key is stored as
     * empty. Malformed JSON is only printed, with no message shown to the user.
     */
    private void parseJsonRegPhone(String result) {
        try {
            JSONObject obj = new JSONObject(result);
            String st = obj.optString("st");
            String inf = obj.optString("inf");
            String userID = obj.optString("UserId");
            String authKey = obj.optString("key");
            String userName = obj.optString("UserName");
            if (st.equals("ok") && inf.equals("login")) {
                AppIC.SData().setStringData("U_UserName", userName);
                AppIC.SData().setStringData("U_UsrId", userID);
                AppIC.SData().setStringData("U_key", authKey);
                // The activity finishes after starting the next screen, so Back does not return to
                // registration.
                startActivity(new Intent(this, PA_MineInfoActivity.class));
                mActivity.finish();
            } else if (st.equals("err")) {
                Vw_Toast.makeText(obj.optString("inf")).show();
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * 手机号注册
     */
    private void UserRegisterPhone() {
        // VFCode is the MD5 of the stripped phone number followed by the raw code text. For
        // example, phone "138 0000 0000" and code "1234" hash the string "138000000001234". PhNum
        // and APPOP carry the same values as in UserRegisterCode.
        OkHttpClientManager
                .postAsyn(
                        Constants.USER_REGISTER_PHONE,
                        new OkHttpClientManager.ResultCallback<String>() {

                            @Override
                            public void onError(Request request, Exception e) {
                                TJDLog.log("手机号注册失败---->" + request);
                                // Any transport failure surfaces only as the generic network
                                // toast; the request itself goes only to TJDLog.
                                Vw_Toast.makeText(getResources().getString(R.string.strId_net_work)).show();
                            }

                            @Override
                            public void onResponse(String result) {
                                // the response carries the auth key, so only its size is logged
                                Log.i(TAG, "手机号注册返回结果---->" + (result == null ? 0 : result.length()));
                                parseJsonRegPhone(result);
                            }
                        }, new OkHttpClientManager.Param("PhNum", ed_register_uname.getText().toString().replace(" ", "")),
                        new OkHttpClientManager.Param("APPName", "lefun"), new OkHttpClientManager.Param("APPOP", "regvfcode"),
                        new OkHttpClientManager.Param("VFCode", Check.getMD5(ed_register_uname.getText().toString().replace(" ", "")
                                + ed_ver_code.getText().toString())));

    }


    /**
     * U_Phone is saved from the unstripped field before the status is checked, so it is written
     * even for an err reply. A missing or empty expires leaves expTime at 0.
     */
    private void parseJsonRegCode(String result) {
        try {
            JSONObject obj = new JSONObject(result);
            String st = obj.optString("st");
            String inf = obj.optString("inf");
            String expires = obj.optString("expires");
            AppIC.SData().setStringData("U_Phone", ed_register_uname.getText().toString());
            int expTime = 0;
            if (!TextUtils.isEmpty(expires)) {
                expTime = Integer.parseInt(expires);
            }
            if (st.equals("ok") && inf.equals("vfcode")) {
                // expTime is used as milliseconds by CountDownTimer. For example, expires "60000"
                // counts down about 60 s in one-second ticks, while "60" would finish almost at
                // once.
                time = new TimeCount(expTime, 1000);//构造CountDownTimer对象
                time.start();//开始计时
            } else if (st.equals("err")) {
                Vw_Toast.makeText(obj.optString("inf")).show();
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * 获取验证码
     */
    private void UserRegisterCode() {
        OkHttpClientManager
                .postAsyn(
                        Constants.USER_REGISTER_CODE,
                        new OkHttpClientManager.ResultCallback<String>() {

                            @Override
                            public void onError(Request request, Exception e) {
                                TJDLog.log("注册验证码获取失败---->" + request);
                            }

                            @Override
                            public void onResponse(String result) {
                                Log.i(TAG, "注册验证码返回结果---->" + result);
                                parseJsonRegCode(result);
                            }
                        }, new OkHttpClientManager.Param("PhNum", ed_register_uname.getText().toString().replace(" ", "")),
                        new OkHttpClientManager.Param("APPName", "lefun"), new OkHttpClientManager.Param("APPOP", "regvfcode"),
                        new OkHttpClientManager.Param("Inf", "null"));
    }

    /**
     * As an inner class it reaches tvCode directly. While counting, each tick keeps the label
     * unclickable, which blocks new code requests. onFinish restores the reacquire text and the
     * label's clickability.
     */
    class TimeCount extends CountDownTimer {
        public TimeCount(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onTick(long millisUntilFinished) {
            tvCode.setClickable(false);
            // Whole seconds remaining, truncated: 45300 ms shows "45s".
            tvCode.setText(millisUntilFinished / 1000 + "s");
        }

        @Override
        public void onFinish() {
            tvCode.setText(getResources().getString(R.string.strid_reacquire_code));
            tvCode.setClickable(true);
        }
    }

    /**
     * UserRegister runs only when NetworkUtil reports a connection; otherwise the network toast is
     * shown and nothing is posted.
     */
    private void new_user_register() {
        if (NetworkUtil.isNetworkAvailable(mActivity)) {
            UserRegister();
        } else {
            Vw_Toast.makeText(getResources().getString(R.string.strId_net_work)).show();
        }
    }

    /**
     * On "ok", the typed name is saved through SharedPreferenceUtil, a success toast is shown, and
     * the login screen replaces this one. On "err", a fixed string resource is shown whatever inf
     * says.
     */
    private void parseJsonReg(String result) {
        try {
            JSONObject obj = new JSONObject(result);
            String st = obj.optString("st");
            obj.optString("inf");
            if (st.equals("ok")) {
                sp.setU_Name(ed_register_uname.getText().toString());
                Vw_Toast.makeText(getResources().getString(R.string.strId_reg_success)).show();

                startActivity(new Intent(this, com.evdeno.lelife.main.login.UserLoginActivity.class));
                mActivity.finish();

            } else if (st.equals("err")) {
                Vw_Toast.makeText(getResources().getString(R.string.strId_reg_yi)).show();
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * 注册
     */
    private void UserRegister() {
        String URL = Constants.USER_REGISTER;
        OkHttpClientManager
                .postAsyn(
                        URL,
                        new OkHttpClientManager.ResultCallback<String>() {

                            @Override
                            public void onError(Request request, Exception e) {
                                TJDLog.log("用户名注册失败---->" + request);
                            }

                            @Override
                            public void onResponse(String result) {
                                Log.i(TAG, "用户名注册返回结果---->" + result);
                                parseJsonReg(result);
                            }
                        }, new OkHttpClientManager.Param("PhNum", ed_register_uname.getText().toString()),
                        new OkHttpClientManager.Param("PWCode", Check.getMD5(ed_register_password.getText()
                                .toString())));

    }



    /**
     * Returns true only when both Check calls return false; the first call that returns true makes
     * it return false straight away.
     */
    private boolean reg_validate() {
        if (Check.isLegalPhoneToast(this, ed_register_uname.getText().toString()
                .replace(" ", ""))) {
            return false;
        }
        if (Check.isValidatePwd(this, ed_register_password.getText().toString(), true)) {
            return false;
        }
        return true;
    }
}
