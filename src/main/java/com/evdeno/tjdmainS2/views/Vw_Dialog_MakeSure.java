/*
 * Shows a full-width confirm dialog from the vw_dlg_make_sure layout, with a title, a message and
 * two buttons. Only btn_b reports back: it calls the OK listener and then dismisses. btn_a
 * dismisses without any callback. A tap outside also closes it silently.
 */
package com.evdeno.tjdmainS2.views;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;

import com.evdeno.tjdmainS2.R;

public class Vw_Dialog_MakeSure extends Dialog implements View.OnClickListener {

    private int title;
    private int content = 0;
    private String contentStr = null;

    private Button btn_b;
    public Button btn_a;
    private TextView tv_title;
    private TextView tv_content;

    private Context context;

    /**
     * content is a string resource id, and 0 keeps the message defined in the layout.
     */
    public Vw_Dialog_MakeSure(Activity context, int title, int content) {
        super(context, R.style.transparentFrameWindowStyle);
        this.title = title;
        this.content = content;
        this.contentStr = null;
        this.context = context;

    }

    /**
     * Takes the message as a plain string, and null keeps the layout's message.
     */
    public Vw_Dialog_MakeSure(Context context, int title, String content) {
        super(context, R.style.transparentFrameWindowStyle);
        this.title = title;
        this.content = 0;
        this.contentStr = content;
        this.context = context;
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(getLayoutInflater().inflate(R.layout.vw_dlg_make_sure, null), new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        WindowManager.LayoutParams params = getWindow().getAttributes();
        params.width = ViewGroup.LayoutParams.MATCH_PARENT;
        params.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        onWindowAttributesChanged(params);

        setCanceledOnTouchOutside(true);


        tv_title = (TextView) findViewById(R.id.tv_title);
        tv_content = (TextView) findViewById(R.id.tv_content);
        btn_a = (Button) findViewById(R.id.btn_a);
        btn_b = (Button) findViewById(R.id.btn_b);

        // setText(int) is called on title with no check against 0, so title has to name a string
        // resource.
        tv_title.setText(this.title);
        if (this.content != 0)
            tv_content.setText(this.content);
        if (this.contentStr != null)
            tv_content.setText(this.contentStr);
        btn_a.setOnClickListener(this);
        btn_b.setOnClickListener(this);
    }


    private OnOKClickListener mOnOKClickListener;

    public void setOnOKClickListener(OnOKClickListener listener) {
        mOnOKClickListener = listener;
    }

    public interface OnOKClickListener {
        public void click();
    }

    @Override
    public void onClick(View view) {

        switch (view.getId()) {
            // btn_a has no listener of its own, so to the caller it looks the same as tapping
            // outside.
            case R.id.btn_a:
                dismiss();
                break;
            case R.id.btn_b:
                // The listener runs before dismiss, so it sees the dialog still showing.
                if (mOnOKClickListener != null)
                    mOnOKClickListener.click();
                dismiss();
                break;
        }
    }
}
