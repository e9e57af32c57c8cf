/*
 * Shows a full-width privacy consent dialog and records the user's answer. btn_b stores true and
 * btn_a stores false through SharedPreferenceUtil.setPrivacyEnable. Each button then dismisses and
 * calls its listener. The protection and agreement links open PA_PrivacyActivity over the open
 * dialog. showUpdate shows the same dialog with an extra tip made visible.
 */
package com.evdeno.tjdmainS2.views;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;

import com.evdeno.tjdmainS2.R;
import com.evdeno.tjdmainS2.ui_page.subActiity.PA_PrivacyActivity;
import com.evdeno.tjdmainS2.utils.SharedPreferenceUtil;

public class Vw_Dialog_Privacy extends Dialog implements View.OnClickListener{

    private int title;
    private int content = 0;
    private String contentStr = null;

    private Button btn_b;
    public Button btn_a;
    private TextView tv_title;
    private TextView tv_protection;
    private TextView tv_agreement;
    private TextView tv_content;

    private TextView tv_update_tips;
    private Context context;
    private SharedPreferenceUtil sharedPreferenceUtil;
    /**
     * Both constructors create the preferences helper, because onClick needs it for either button.
     */
    public Vw_Dialog_Privacy(Activity context, int title, int content) {
        super(context, R.style.transparentFrameWindowStyle);
        this.title = title;
        this.content = content;
        this.contentStr = null;
        this.context = context;
        sharedPreferenceUtil = new SharedPreferenceUtil(context);

    }

    /**
     * This constructor leaves title and content unset, and onCreate does not read them in any
     * case.
     */
    public Vw_Dialog_Privacy(Context context){
        super(context, R.style.transparentFrameWindowStyle);
        this.context = context;
        this.title = title;
        sharedPreferenceUtil = new SharedPreferenceUtil(context);
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(getLayoutInflater().inflate(R.layout.vw_dlg_make_privacy, null), new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        WindowManager.LayoutParams params = getWindow().getAttributes();
        params.width = ViewGroup.LayoutParams.MATCH_PARENT;
        params.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        onWindowAttributesChanged(params);

        // Outside taps do not close this dialog, so it is left through a button or the back key.
        setCanceledOnTouchOutside(false);

        tv_title = (TextView) findViewById(R.id.tv_title);
        tv_content = (TextView) findViewById(R.id.tv_content);
        tv_protection = (TextView) findViewById(R.id.tv_protection);
        tv_agreement = (TextView) findViewById(R.id.tv_agreement);
        btn_a = (Button) findViewById(R.id.btn_a);
        btn_b = (Button) findViewById(R.id.btn_b);

        btn_a.setOnClickListener(this);
        btn_b.setOnClickListener(this);
        tv_protection.setOnClickListener(this);
        tv_agreement.setOnClickListener(this);
        // This view is looked up here for showUpdate, and its starting visibility comes from the
        // layout.
        tv_update_tips = (TextView) findViewById(R.id.tv_update_tips);

    }


    private OnOKClickListener mOnOKClickListener;
    private OnCancelClickListener mOnCancelClickListener;

    public void setOnOKClickListener(OnOKClickListener listener) {
        mOnOKClickListener = listener;
    }

    public void setOnCancelClickListener(OnCancelClickListener listener) {
        mOnCancelClickListener = listener;
    }


    public interface OnOKClickListener {
        public void click();
    }
    public interface OnCancelClickListener {
        public void cancel();
    }

    @Override
    public void onClick(View view) {

        Intent intent = new Intent();
        switch (view.getId()) {
            case R.id.btn_a:
                // The answer is written before dismiss and before the listener runs.
                sharedPreferenceUtil.setPrivacyEnable(false);
                dismiss();
                if (mOnCancelClickListener != null)
                    mOnCancelClickListener.cancel();
                break;
            case R.id.btn_b:
                sharedPreferenceUtil.setPrivacyEnable(true);
                dismiss();
                if (mOnOKClickListener != null)
                    mOnOKClickListener.click();
                break;
            case R.id.tv_protection:
                // The two links differ only in the "User" extra, "Priva" or "Agree". The dialog
                // stays open while the activity shows.
                intent.putExtra("User","Priva");
                intent.setClass(context, PA_PrivacyActivity.class);
                context.startActivity(intent);
                break;

            case R.id.tv_agreement:
                intent.putExtra("User","Agree");
                intent.setClass(context, PA_PrivacyActivity.class);
                context.startActivity(intent);
                break;
            default:
                break;
        }
    }


    /**
     * show() comes first because onCreate, which looks up tv_update_tips, runs during the first
     * show(). Calling setVisibility earlier would find the field still null.
     */
    public void showUpdate(){
        show();
        tv_update_tips.setVisibility(View.VISIBLE);
    }
}
