/*
 * Modal two-button confirm dialog with a title and message, sized to the screen width minus 100
 * dp. Text is set through a constructor or createWithBtn before showing, and the show overloads
 * overwrite title and message after show() has run onCreate. Confirm closes the dialog, calls the
 * overridable onConfirm, then the optional OnCallback; cancel closes it and calls only the
 * callback. The views exist only after the first show(), so each show overload calls show() before
 * setting text.
 */
package com.evdeno.lelife.music.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;

import com.qmuiteam.qmui.util.QMUIDisplayHelper;
import com.evdeno.lelife.R;

public class ConfirmDialog extends Dialog {
    private TextView tv_dialog_title;
    private TextView tv_dialog_message;
    private String strTitle;
    private String strMessage;

    private String cancelText;
    private String confirmText;

    public ConfirmDialog(Context context, int resTitleId, int resMessageId) {
        super(context, R.style.BaseDialog);
        strTitle = context.getResources().getString(resTitleId);
        strMessage = context.getResources().getString(resMessageId);
    }

    public ConfirmDialog(Context ctx, String strTitle, String strShowMSG) {
        super(ctx, R.style.BaseDialog);
        this.strTitle = strTitle;
        this.strMessage = strShowMSG;
    }

    /**
     * Uses the no-text constructor, so title and message stay null until a show overload sets
     * them; button labels replace the layout's only when non-empty.
     */
    public static ConfirmDialog createWithBtn(Context context, int resCancelId, int resConfirmId) {
        ConfirmDialog dialog = new ConfirmDialog(context);
        dialog.cancelText = context.getResources().getString(resCancelId);
        dialog.confirmText = context.getResources().getString(resConfirmId);
        return dialog;
    }

    public ConfirmDialog(Context context) {
        super(context, R.style.BaseDialog);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.new_dialog_confirm);
        // Back and outside touches are ignored, so the dialog closes only through its two buttons
        // or code that calls cancel or dismiss.
        setCancelable(false);
        setCanceledOnTouchOutside(false);
        //成员变量赋值
        tv_dialog_title = (TextView) findViewById(R.id.tv_dialog_title);
        tv_dialog_message = (TextView) findViewById(R.id.tv_dialog_message);
        //标题
        tv_dialog_title.setText(strTitle);
        //内容
        tv_dialog_message.setText(strMessage);

        Button btn_cancel = findViewById(R.id.btn_dialog_cancel);
        if (!TextUtils.isEmpty(cancelText)) {
            btn_cancel.setText(cancelText);
        }
        btn_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                cancel();
                if (onCallback != null) {
                    onCallback.onCancel();
                }
            }
        });

        Button btn_confirm = findViewById(R.id.btn_dialog_confirm);
        if (!TextUtils.isEmpty(confirmText)) {
            btn_confirm.setText(confirmText);
        }
        btn_confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dialog is closed before onConfirm runs, so a subclass that finishes its
                // activity there, as MusicListActivity does, leaves no dialog showing.
                cancel();
                onConfirm();
                if (onCallback != null) {
                    onCallback.onConfirm();
                }
            }
        });
        //调整对话框大小
        int padding = QMUIDisplayHelper.dp2px(getContext(), 20);
        int screenWidth = QMUIDisplayHelper.getScreenWidth(getContext());
        QMUIDisplayHelper.getScreenHeight(getContext());
        WindowManager.LayoutParams params = getWindow().getAttributes();
        params.width = screenWidth - 5 * padding;
        getWindow().setAttributes(params);
    }

    /**
     * Empty hook that subclasses override; it runs before the OnCallback confirm.
     */
    protected void onConfirm() {

    }

    public ConfirmDialog show(String title, String strMsg) {
        this.show();
        tv_dialog_title.setText(title);
        tv_dialog_message.setText(strMsg);
        return this;
    }

    public ConfirmDialog show(String strMsg) {
        this.show();
        // The title falls back to the confirm_dilaog_title string resource.
        tv_dialog_title.setText(R.string.confirm_dilaog_title);
        tv_dialog_message.setText(strMsg);
        return this;
    }

    public ConfirmDialog show(int resStringId) {
        this.show();
        tv_dialog_title.setText(R.string.confirm_dilaog_title);
        tv_dialog_message.setText(resStringId);
        return this;
    }

    private OnCallback onCallback;

    /**
     * The callback is read at click time, so storing it right after show() still covers every
     * click.
     */
    public ConfirmDialog withClickCallback(OnCallback onCallback) {
        this.show();
        this.onCallback = onCallback;
        return this;
    }
}
