/*
 * Shows a full-width dialog from the vw_dlg_make_ad layout with two buttons and two text links.
 * onCreate inflates the layout, sizes the window and routes all four views to onClick. The buttons
 * dismiss the dialog and then call the cancel or OK listener. The links open PA_PrivacyActivity
 * and leave the dialog showing. The listeners can be set any time before a click, because onClick
 * reads them only when it runs.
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

public class Vw_Dialog_AD extends Dialog implements View.OnClickListener{

    /**
     * title and content are string resource ids, and 0 means keep the layout's own text, because
     * onCreate checks each one against 0 before setting it.
     */
    private int title;
    private int content = 0;
    private String contentStr = null;

    private Button btn_b;
    public Button btn_a;
    private TextView tv_title;
    private TextView tv_protection;
    private TextView tv_agreement;
    private TextView tv_content;

    private Context context;
    private SharedPreferenceUtil sharedPreferenceUtil;
    public Vw_Dialog_AD(Activity context, int title, int content) {
        super(context, R.style.transparentFrameWindowStyle);
        this.title = title;
        this.content = content;
        this.contentStr = null;
        this.context = context;

    }

    /**
     * This constructor leaves title and content at 0, so onCreate keeps the texts defined in the
     * layout.
     */
    public Vw_Dialog_AD(Context context){
        super(context, R.style.transparentFrameWindowStyle);
        this.context = context;
        this.title = title;
        sharedPreferenceUtil = new SharedPreferenceUtil(context);
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(getLayoutInflater().inflate(R.layout.vw_dlg_make_ad, null), new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        WindowManager.LayoutParams params = getWindow().getAttributes();
        params.width = ViewGroup.LayoutParams.MATCH_PARENT;
        params.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        // Makes the dialog span the full screen width and be only as tall as its content.
        onWindowAttributesChanged(params);

        // A tap outside closes the dialog without calling either listener.
        setCanceledOnTouchOutside(true);

        tv_title = (TextView) findViewById(R.id.tv_title);
        tv_content = (TextView) findViewById(R.id.tv_content);
        if (title != 0)
            tv_title.setText(title);
        if (content != 0)
            tv_content.setText(content);
        tv_protection = (TextView) findViewById(R.id.tv_protection);
        tv_agreement = (TextView) findViewById(R.id.tv_agreement);
        btn_a = (Button) findViewById(R.id.btn_a);
        btn_b = (Button) findViewById(R.id.btn_b);

        btn_a.setOnClickListener(this);
        btn_b.setOnClickListener(this);
        tv_protection.setOnClickListener(this);
        tv_agreement.setOnClickListener(this);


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
        // btn_a is the cancel path and btn_b the OK path. Both dismiss first, so a listener that
        // opens another window does so after this dialog has closed.
        switch (view.getId()) {
            case R.id.btn_a:
                dismiss();
                if (mOnCancelClickListener != null)
                    mOnCancelClickListener.cancel();
                break;
            case R.id.btn_b:

                dismiss();
                if (mOnOKClickListener != null)
                    mOnOKClickListener.click();
                break;
            // The two links differ only in the "User" extra, "Priva" or "Agree", that
            // PA_PrivacyActivity receives. The dialog stays open underneath.
            case R.id.tv_protection:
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
}
