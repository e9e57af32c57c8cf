/*
 * About screen that shows the app version and opens the privacy and user agreement pages, the
 * personal information list and the system permission page. Revoking authorization asks for
 * confirmation, then clears the stored policy version, policy URL and privacy flag, finishes every
 * activity and ends the process.
 */
package com.evdeno.tjdmainS2.ui_page.subActiity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.evdeno.tjdmainS2.Applct;
import com.evdeno.tjdmainS2.R;
import com.evdeno.tjdmainS2.utils.SharedPreferenceUtil;
import com.evdeno.tjdmainS2.utils.VersionUtil;
import com.evdeno.tjdmainS2.views.Vw_Dialog_MakeSure;

import libs.tjd_module_base.log.core.TJDLog;

public class PA_AboutActivity extends BaseActivity implements View.OnClickListener {
    public static final String TAG = "PA_AboutActivity";
    private Activity mActivity;

    private TextView text_version;
    private Button btn_update;
    /**
     * Created in init_View and used only by the revoke confirmation.
     */
    SharedPreferenceUtil sharedPreferenceUtil = null;
    /**
     * Built on the first revoke tap and reused after that; cancelled and cleared in onDestroy.
     */
    private Vw_Dialog_MakeSure vw_dialog_makeSure;

    /*-------------------- Android Function -------------------------*/
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.pa_about_main);
        init_View();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (vw_dialog_makeSure != null) {
            // Cancelling here keeps the dialog from staying attached to the window of a destroyed
            // activity.
            vw_dialog_makeSure.cancel();
            vw_dialog_makeSure = null;
        }
    }

    /*-------------------- Private Method -------------------------*/

    /**
     * 初始化
     */
    public void init_View() {
        mActivity = this;
        sharedPreferenceUtil = new SharedPreferenceUtil(this);
        findViewById(R.id.btn_left).setOnClickListener(this);
        text_version = (TextView) findViewById(R.id.text_version);
        findViewById(R.id.rl_protection).setOnClickListener(this);
        findViewById(R.id.rl_agreement).setOnClickListener(this);
        findViewById(R.id.rl_revoke_authorization).setOnClickListener(this);
        findViewById(R.id.sys_permission_manage).setOnClickListener(this);
        findViewById(R.id.rl_person_info_list).setOnClickListener(this);
        btn_update = (Button) findViewById(R.id.btn_update);
        // The version name is shown with a "V" prefix, so "1.2.3" appears as "V1.2.3".
        text_version.setText("V" + VersionUtil.getVerName(this));
        btn_update.setOnClickListener(this);//检查更新
    }

    @Override
    public void onClick(View v) {
        // One Intent per click, used only by the two agreement cases, which open the same page and
        // differ only in the "User" extra ("Priva" or "Agree").
        Intent intent = new Intent();
        switch (v.getId()) {
            case R.id.btn_left: //返回
                finish();
                break;
            case R.id.rl_protection: //隐私协议
                intent.putExtra("User", "Priva");
                intent.setClass(mActivity, PA_PrivacyActivity.class);
                startActivity(intent);
                break;
            case R.id.rl_agreement://用户协议
                intent.putExtra("User", "Agree");
                intent.setClass(mActivity, PA_PrivacyActivity.class);
                startActivity(intent);
                break;
            case R.id.rl_revoke_authorization://撤销授权

                sureRevoke();

                break;
            case R.id.rl_person_info_list://个人信息列表
                startActivity(new Intent(this,PA_PersonInfoListActivity.class));
                break;
            case R.id.sys_permission_manage://系统权限管理
                TJDLog.log("权限界面======>");
                startActivity(new Intent(this,PA_SysPermissionActivity.class));
                break;
        }
    }

    private void sureRevoke() {
        // The dialog, its listener and its cancel settings are set up once; later taps only show
        // it again.
        if (vw_dialog_makeSure == null) {
            vw_dialog_makeSure = new Vw_Dialog_MakeSure(this,
                    R.string.permision_title_friendly,
                    getResources().getString(R.string.sure_revoke_authorization_privacy));
            vw_dialog_makeSure.setOnOKClickListener(new Vw_Dialog_MakeSure.OnOKClickListener() {
                @Override
                public void click() {
                    // Empties the stored policy version and URL and turns the privacy flag off
                    // before shutting down.
                    sharedPreferenceUtil.setPolicyDocVersion("");
                    sharedPreferenceUtil.setPrivacyEnable(false);
                    sharedPreferenceUtil.setPolicyDocURL("");
                    // Finishes every activity that Applct tracks, then this one, then kills the
                    // process, with System.exit called after killProcess.
                    Applct.getInstance().finishAll();
                    finish();
                    android.os.Process.killProcess(android.os.Process.myPid());
                    System.exit(0);
                }
            });
            // Back and outside touches cannot dismiss the dialog, so the user has to answer it
            // with its buttons.
            vw_dialog_makeSure.setCancelable(false);
            vw_dialog_makeSure.setCanceledOnTouchOutside(false);
        }
        vw_dialog_makeSure.show();
    }


}
