/*
 * Shows a prompt with a message plus cancel and confirm buttons, and reports the choice to a
 * callback: 0 for cancel, 1 for confirm. The views are created in onCreate, which runs on the
 * first show, so the button text and visibility setters work only after that point. Each button
 * dismisses the dialog before calling back. The callback must not be null, since both buttons call
 * it without a check.
 */
package com.evdeno.lelife.widget;

import android.app.AlertDialog;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.evdeno.lelife.R;

public class ComTipDialog extends AlertDialog {

    private Context context;
    private LayoutInflater inflater;

    private TextView tvContent;
    private Button btnCancel, btnConfirm;

    private String content;
    private Callback callback;

    public ComTipDialog(Context context, String content, Callback callback) {
        super(context, R.style.dialog);
        this.content = "";
        this.context = context;
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        this.content = content;
        this.callback = callback;
    }

    /**
     * Takes a string resource id; btnConfirm is null until onCreate has run.
     */
    public void setBtnConfirmTxt(int resId) {
        btnConfirm.setText(resId);
    }

    public void setBtnCancelTxt(int resId) {
        btnCancel.setText(resId);
    }

    /**
     * Passing false uses GONE, so the cancel button also gives up its space in the layout.
     */
    public void setBtnCancelVisible(boolean b) {
        if (b) {
            btnCancel.setVisibility(View.VISIBLE);
        } else {
            btnCancel.setVisibility(View.GONE);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initView();
        initData();
        addListener();
    }

    private void addListener() {
        btnCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ComTipDialog.this.dismiss();
                callback.callback(0);
            }
        });
        btnConfirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ComTipDialog.this.dismiss();
                callback.callback(1);
            }
        });
    }

    private void initData() {
        tvContent.setText(content);
    }

    private void initView() {
        View contentView = inflater.inflate(R.layout.dialog_common_tip, null);
        tvContent = contentView.findViewById(R.id.tvContent);
        btnCancel = contentView.findViewById(R.id.btnCancel);
        btnConfirm = contentView.findViewById(R.id.btnConfirm);
        setContentView(contentView);
        // Outside touches are ignored, but back still cancels the dialog without calling the
        // callback.
        setCanceledOnTouchOutside(false);
    }

    public interface Callback{
        void callback(int state); // 0取消 1确认
    }
}
