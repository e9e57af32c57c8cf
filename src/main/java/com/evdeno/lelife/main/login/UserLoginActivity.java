/*
 * Runs the login screen, where the user signs in with a verification code sent to a phone number
 * in the Chinese locale or to an email address otherwise, or binds that account when
 * isBindThirdAccount is set. initView sets up the agreement text, the input mode and the click and
 * text listeners, and onClick sends each tap to its handler. getCode checks the account, the
 * agreement checkbox and the network, then asks for a code; a success sets hadReqCode and starts a
 * 60-second countdown on the code button. The login button runs isVerifyLoginOrBind, which stores
 * the trimmed account and code in the phoneNumber and code fields, and then login() or bind()
 * sends them. On success the token and user data go to SpHelper, LOGIN_SUCCESS observers are
 * notified, and the activity finishes with RESULT_OK.
 */
package com.evdeno.lelife.main.login;

import android.os.Bundle;
import android.text.Editable;
import android.text.InputType;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;

import com.evdeno.lelife.MyApplication;
import com.evdeno.lelife.R;
import com.evdeno.lelife.common.base.TitleActivity;
import com.evdeno.lelife.common.utils.SpHelper;
import com.evdeno.lelife.databinding.ActivityUserLoginBinding;
import com.evdeno.lelife.dialog.CodeHelpDialog;
import com.evdeno.lelife.main.mine.AgreementActivity;
import com.evdeno.lelife.netMoudle.NetManager;
import com.evdeno.lelife.netMoudle.entity.user.LoginUserData;
import com.evdeno.lelife.observers.ObjObserver;
import com.evdeno.lelife.observers.ObjType;
import com.evdeno.lelife.utils.CountryLanUtils;
import com.evdeno.lelife.utils.RichTextUtils;
import com.evdeno.lelife.utils.TJDAnimUtils;

import libs.tjd_module_base.log.core.TJDLog;
import libs.tjd_module_base.util.base.CounterUtils;
import libs.tjd_module_net.core.ycimpl.data.TJDRespData;
import libs.tjd_module_net.core.ycimpl.response.TJDResponseListener;
import com.evdeno.lelife.common.utils.NetworkUtils;

public class UserLoginActivity extends TitleActivity implements View.OnClickListener {
    /**
     * bind() picks the QQ or WeChat endpoint by comparing thirdLoginType with these; with any
     * other value, including the int default 0, neither branch runs.
     */
    private static final int TYPE_QQ        = 1;
    private static final int TYPE_WECHAT    = 2;

    //region binding
    @BindView(R.id.tv_login_tip)
    TextView    tv_login_tip;
    /**
     * Assigned in loadLayoutView; every view except tv_login_tip is reached through it.
     */
    ActivityUserLoginBinding binding;
    //endregion

    //region data
    private String phoneNumber;
    /**
     * Both are written by isVerifyLoginOrBind from trimmed input and read by login() and bind(),
     * so those must run only after a verify call returns true.
     */
    private String code;
    //endregion

    //region cache
    private     boolean isSelect = false, hadReqCode = false, isBindThirdAccount = false;
    /**
     * Set only by the WeChat and QQ icon taps, and read by bind().
     */
    private     int      thirdLoginType;
    private     String   thirdOpenId = null;
    private     String   emailFlag = "(.+)(\\w+)(@{1})(.+)(\\.)(\\w+)$";
    //endregion

    //region override
    @Override protected View loadLayoutView() {return (binding = ActivityUserLoginBinding.inflate(getLayoutInflater())).getRoot();}

    @Override
    protected void initView(Bundle savedInstanceState) {
        // The base setup runs first, so the title line it provides can be found and hidden here.
        super.initView(savedInstanceState);
        findViewById(R.id.titleLine).setVisibility(View.INVISIBLE);
        initShow();
        addListener();
    }

    private void initShow(){
        // The two document names are wrapped in 《》 brackets before they are put into the rich
        // text.
        String privacyPolicy = "《" + getResources().getString(R.string.PrivacyPolicy) + "》";
        String userAgreement = "《" + getResources().getString(R.string.UserAgreement) + "》";
        // Builds five segments: the prefix, a clickable policy link that opens AgreementActivity
        // with 1, the word "and", and a clickable agreement link that opens it with 2. Each link
        // is blue and 1.2 times the normal size.
        SpannableStringBuilder stringBuilder = RichTextUtils.create()
                .setText(getResources().getString(R.string.privacy_prefix)).setTextColor(getResources().getColor(R.color.black_3))
                .setText(privacyPolicy).setTextColor(getResources().getColor(R.color.blue)).setRelativeSize(1.20f).setClick(
                        binding.tvLoginRule, new RichTextUtils.OnClickListener() {
                            @Override
                            public void onClick(String msg) {  AgreementActivity.start(UserLoginActivity.this.getContext(), 1); }
                        })
                .setText(getResources().getString(R.string.strId_and)).setTextColor(getResources().getColor(R.color.black_3))
                .setText(userAgreement).setTextColor(getResources().getColor(R.color.blue)).setRelativeSize(1.20f).setClick(
                        binding.tvLoginRule, new RichTextUtils.OnClickListener() {
                            @Override
                            public void onClick(String msg) {AgreementActivity.start(UserLoginActivity.this.getContext(), 2);}
                        })
                .build();
        binding.tvLoginRule.setText(stringBuilder);
        // The locale decides whether the account is a phone number with a numeric keyboard or an
        // email address with an email keyboard. getCode, isVerifyLoginOrBind and login() repeat
        // the same check.
        if (CountryLanUtils.isCN_ZH()){
            binding.etAccount.setHint(R.string.hit_phone);
            binding.etAccount.setInputType(InputType.TYPE_CLASS_NUMBER);
        } else {
            binding.etAccount.setHint(R.string.hit_email);
            binding.etAccount.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_WEB_EMAIL_ADDRESS);
        }

        // This is read only once, during initView, so the labels show the value the flag had at
        // that moment.
        if (isBindThirdAccount){
            tv_login_tip.setText(R.string.account_bind);
            binding.btnLogin.setText(R.string.now_bind);
        }
        else {
            tv_login_tip.setText(R.string.wel_login);
            binding.btnLogin.setText(R.string.strId_user_login);
        }
    }

    void addListener() {
        binding.btnCode.setOnClickListener(this);
        binding.btnLogin.setOnClickListener(this);
        binding.ivLoginWechat.setOnClickListener(this);
        binding.ivSelect.setOnClickListener(this);
        binding.ivClear.setOnClickListener(this);
        binding.tvNotCodeHelp.setOnClickListener(this);
        binding.ivClearCode.setOnClickListener(this);
        binding.ivLoginQQ.setOnClickListener(this);
        // The clear icon shows only while the trimmed text is not empty, so input made only of
        // spaces keeps it hidden.
        binding.etAccount.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (TextUtils.isEmpty(binding.etAccount.getText().toString().trim())) {
                    binding.ivClear.setVisibility(View.INVISIBLE);
                } else {
                    binding.ivClear.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        // This mirrors the account watcher, for the code field and its own clear icon.
        binding.etCode.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (TextUtils.isEmpty(binding.etCode.getText().toString().trim())) {
                    binding.ivClearCode.setVisibility(View.INVISIBLE);
                } else {
                    binding.ivClearCode.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btnCode:
                getCode();
                break;
            case R.id.btnLogin:
                // If any check fails, the method returns before either request; otherwise the bind
                // flag chooses which request is sent.
                if(!isVerifyLoginOrBind()) return;
                if (isBindThirdAccount)
                    bind();
                else
                    login();
                break;
            case R.id.ivClear:
                binding.etAccount.setText("");
                break;
            case R.id.ivClearCode:
                binding.etCode.setText("");
                break;
            case R.id.ivSelect:
                // The flag and the icon change together; getCode and isVerifyLoginOrBind both
                // refuse to continue while the flag is false.
                isSelect = !isSelect;
                if (isSelect) {
                   binding.ivSelect.setImageResource(R.mipmap.ico_login_select);
                } else {
                    binding.ivSelect.setImageResource(R.mipmap.ico_login_unselect);
                }
                break;
            case R.id.tvNotCodeHelp:
                codeHelp();
                break;
            case R.id.ivLoginWechat:
                // A tap here only records the provider type; no request is sent.
                thirdLoginType = TYPE_WECHAT;
                break;
            case R.id.ivLoginQQ:
                thirdLoginType = TYPE_QQ;
                break;
        }
    }
    //endregion

    //region about login or bind
    private void getCode() {
        // This local variable hides the field and is not trimmed, unlike in isVerifyLoginOrBind,
        // so "  " passes the empty check here.
        String phoneNumber = binding.etAccount.getText().toString();
        if (TextUtils.isEmpty(phoneNumber)) {
            if (CountryLanUtils.isCN_ZH())
                Toast.makeText(this, R.string.pls_input_phone, Toast.LENGTH_SHORT).show();
            else
                Toast.makeText(this, R.string.hit_email, Toast.LENGTH_SHORT).show();
            TJDAnimUtils.playShake(binding.etAccount);
            return;
        }

        if (CountryLanUtils.isCN_ZH()) {
            // In the Chinese locale only the length is checked, for example "1380000000" with 10
            // digits is rejected.
            if (phoneNumber.length() != 11) {
                Toast.makeText(this, R.string.pls_input_right_phone, Toast.LENGTH_SHORT).show();
                TJDAnimUtils.playShake(binding.etAccount);
                return;
            }
        }
        else {
            if (!phoneNumber.matches(emailFlag)){
                Toast.makeText(this, R.string.pls_input_right_email, Toast.LENGTH_SHORT).show();
                TJDAnimUtils.playShake(binding.etAccount);
                return;
            }
        }

        // The agreement is checked after the account format, so an account error is shown first.
        if (!isSelect) {
            Toast.makeText(this, R.string.pls_agreement_privacy_useptotocol, Toast.LENGTH_SHORT).show();
            TJDAnimUtils.playShake(binding.tvLoginRule);
            return;
        }
        if (!NetworkUtils.isAvailable(MyApplication.mContext)) {
            Toast.makeText(getActivity(), R.string.strId_net_work, Toast.LENGTH_SHORT).show();
            return;
        }
        // One listener serves every code request. On success it sets hadReqCode and starts the
        // 60-second countdown on the UI thread; an error with code 500 shows a toast, and any
        // other error gets only the base handling.
        TJDResponseListener responseListener = new TJDResponseListener<TJDRespData>() {
            @Override
            public void onSuccess(TJDRespData data) {
                runOnUiThread(() -> {
                    hadReqCode = true;
                    String getAuthCode = getResources().getString(R.string.get_auth_code);
                    new CounterUtils(60, binding.btnCode, getAuthCode).startCounter();
                });
            }

            @Override
            public void onError(int code, String msg, String extra) {
                super.onError(code, msg, extra);
                if (code == 500)
                    runOnUiThread(() -> showToast(R.string.ner_server_exception));
            }
        };
        // In bind mode in the Chinese locale, validateWx must succeed before the phone code is
        // requested, and its error shows the server message. Outside bind mode the phone code is
        // requested directly, and the non-Chinese locale always requests an email code.
        if (CountryLanUtils.isCN_ZH()) {
            if (isBindThirdAccount) {
                showLoadingDialog();
                NetManager.getNetManager().validateWx(phoneNumber, new TJDResponseListener<TJDRespData>() {
                    @Override
                    public void onSuccess(TJDRespData data) {
                        NetManager.getNetManager().getPhoneCode(phoneNumber, responseListener);
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                dismissLoadingDialog();
                            }
                        });
                    }
                    @Override
                    public void onError(int code, String msg, String extra) {
                        super.onError(code, msg, extra);
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                dismissLoadingDialog();
                                Toast.makeText(getActivity(), msg, Toast.LENGTH_SHORT).show();
                            }
                        });
                    }
                });
            } else {
                NetManager.getNetManager().getPhoneCode(phoneNumber, responseListener);
            }
        }
        else {
            NetManager.getNetManager().getEmailCode(phoneNumber, responseListener);
        }
    }

    /**
     * Checks run in this order: agreement, non-empty account, hadReqCode (Chinese locale only),
     * non-empty code, network. phoneNumber and code are stored as they are read, even when a later
     * check then fails.
     */
    private boolean isVerifyLoginOrBind(){
        if (!isSelect) {
            Toast.makeText(this, R.string.pls_agreement_privacy_useptotocol, Toast.LENGTH_SHORT).show();
            TJDAnimUtils.playShake(binding.tvLoginRule);
            return false;
       }
        phoneNumber = binding.etAccount.getText().toString().trim();
        if (TextUtils.isEmpty(phoneNumber)) {
            Toast.makeText(this, R.string.pls_input_phone, Toast.LENGTH_SHORT).show();
            TJDAnimUtils.playShake(binding.etAccount);
            return false;
        }
        if (CountryLanUtils.isCN_ZH()){
            // In other locales a code typed without a request on this screen is still accepted.
            if (!hadReqCode) {
                Toast.makeText(this, R.string.pls_get_code, Toast.LENGTH_SHORT).show();
                TJDAnimUtils.playShake(binding.btnCode);
                return false;
            }
        }

        code = binding.etCode.getText().toString().trim();
        if (TextUtils.isEmpty(code)) {
            Toast.makeText(this, R.string.pls_input_code, Toast.LENGTH_SHORT).show();
            TJDAnimUtils.playShake(binding.etCode);
            return false;
        }
        if (!NetworkUtils.isAvailable(MyApplication.mContext)) {
            Toast.makeText(getActivity(), R.string.strId_net_work, Toast.LENGTH_SHORT).show();
            return false;
        }
        return true;
    }

    /**
     * bind() uses this listener. On success it passes the payload to getUserInfoAndJump on the UI
     * thread; on error it logs, shows the server message only for code 500, and always closes the
     * loading dialog.
     */
    private TJDResponseListener<TJDRespData<LoginUserData>>
            loginResponseListener = new TJDResponseListener<TJDRespData<LoginUserData>>() {
        @Override
        public void onSuccess(TJDRespData<LoginUserData> data) {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    dismissLoadingDialog();
                    getUserInfoAndJump(data.getData());
                }
            });
        }
        @Override
        public void onError(int code, String msg, String extra) {
            super.onError(code, msg, extra);
            TJDLog.log("code = " + code + " , msg = " + msg);
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (code == 500)
                        Toast.makeText(getActivity(), msg, Toast.LENGTH_SHORT).show();
                    dismissLoadingDialog();
                }
            });
        }
    };

    /**
     * The token, account and phone are stored only when the payload has a non-empty token, but
     * observers are notified and the activity finishes with RESULT_OK in every case. Unlike
     * login(), it does not store the user id.
     */
    private void getUserInfoAndJump(LoginUserData loginData) {
        if (loginData != null && !TextUtils.isEmpty(loginData.getToken())) {
            SpHelper.setToken(loginData.getToken());
            SpHelper.setAccount(loginData.getUserInfo().getCuserAccount());
            SpHelper.setPhone(loginData.getUserInfo().getCphoneNumber());
        }
        ObjObserver.getInstance().notifyObj(ObjType.LOGIN_SUCCESS);
        dismissLoadingDialog();
        setResult(RESULT_OK);
        finish();
    }

    private void login() {
        showLoadingDialog();
        // Success does the same as getUserInfoAndJump and also stores the user id. A 500 error
        // shows the fixed code_error text instead of the server message.
        TJDResponseListener o = new TJDResponseListener<TJDRespData<LoginUserData>>() {
            @Override
            public void onSuccess(TJDRespData<LoginUserData> data) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        LoginUserData loginData = data.getData();
                        if (loginData != null && !TextUtils.isEmpty(loginData.getToken())) {
                            SpHelper.setToken(loginData.getToken());
                            SpHelper.setAccount(loginData.getUserInfo().getCuserAccount());
                            SpHelper.setPhone(loginData.getUserInfo().getCphoneNumber());
                            SpHelper.setUserId(loginData.getUserInfo().getCuserId());
                        }
                        ObjObserver.getInstance().notifyObj(ObjType.LOGIN_SUCCESS);
                        dismissLoadingDialog();
                        setResult(RESULT_OK);
                        finish();
                    }
                });
            }
            @Override
            public void onError(int code, String msg, String extra) {
                super.onError(code, msg, extra);
                TJDLog.log("code = " + code + " , msg = " + msg);
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (code == 500)
                            Toast.makeText(getActivity(), R.string.code_error, Toast.LENGTH_SHORT).show();
                        dismissLoadingDialog();
                    }
                });
            }
        };

        // The endpoint follows the locale, matching the kind of code getCode requested.
        if (CountryLanUtils.isCN_ZH())
            NetManager.getNetManager().loginByPhoneCode(phoneNumber, code, o);
        else
            NetManager.getNetManager().loginByEmailCode(phoneNumber, code, o);
    }

    private void bind() {
        // The dialog opened here is closed only by loginResponseListener.
        showLoadingDialog();
        // 请求绑定接口
        if (thirdLoginType == TYPE_QQ) {
            NetManager.getNetManager().accountBindQQ(phoneNumber, thirdOpenId, code, loginResponseListener);
        } else if (thirdLoginType == TYPE_WECHAT) {
            NetManager.getNetManager().accountBindWeChat(phoneNumber, thirdOpenId, code, loginResponseListener);
        }
    }

    private void codeHelp() {
        // Opens the help dialog for users who got no code; it takes no input from this screen.
        new CodeHelpDialog(this).show();
    }
    //endregion
}
