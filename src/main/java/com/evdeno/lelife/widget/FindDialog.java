/*
 * Shows a message with a single confirm button. The text given to the constructor is applied in
 * onCreate. The confirm click dismisses the dialog and then reports 1 to the callback, which must
 * not be null.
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

public class FindDialog extends AlertDialog {

    private Context context;
    private LayoutInflater inflater;
    private Callback callback;

    private TextView tvContent;
    private Button btnConfirm;

    private String content;

    public FindDialog(Context context, String content, Callback callback) {
        super(context, R.style.dialog);
        this.content = "";
        this.context = context;
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        this.content = content;
        this.callback = callback;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initView();
        // initView must run before initData and addListener, because both use the views it looks
        // up.
        initData();
        addListener();
    }

    private void addListener() {
        btnConfirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                FindDialog.this.dismiss();
                callback.callback(1);
            }
        });
    }

    private void initData() {
        tvContent.setText(content);
    }

    private void initView() {
        View contentView = inflater.inflate(R.layout.dialog_find_tip, null);
        tvContent = contentView.findViewById(R.id.tvContent);
        btnConfirm = contentView.findViewById(R.id.btnConfirm);
        setContentView(contentView);
        setCanceledOnTouchOutside(false);
        // With outside touches and back both disabled, the confirm button is the only way to close
        // the dialog.
        setCancelable(false);
    }

    public interface Callback{
        void callback(int state); // 0取消 1确认
    }
}
