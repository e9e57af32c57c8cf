/*
 * Two-button confirmation on the shared card: the message the caller passes, a cancel button and a
 * log-out button. Each click dismisses the dialog first and then reports its code; a null callback
 * only closes it.
 */
package com.evdeno.lelife.widget;

import android.app.Dialog;
import android.content.Context;
import android.widget.Button;
import android.widget.LinearLayout;

import com.evdeno.lelife.R;

/**
 * Asks before logging out: reports 1 for "log out" and 0 for cancel; both close it.
 */
public class LogoutTipDialog extends Dialog {

    public LogoutTipDialog(Context context, String content, Callback callback) {
        super(context, R.style.dialog);
        LinearLayout root = DialogViews.card(context);
        DialogViews.text(context, root, content);
        Button[] buttons = DialogViews.buttons(context, root,
                context.getString(R.string.base_cancel), context.getString(R.string.base_logout));
        // Cancel reports 0 and the log-out button reports 1.
        buttons[0].setOnClickListener(v -> {
            dismiss();
            if (callback != null) {
                callback.callback(0);
            }
        });
        buttons[1].setOnClickListener(v -> {
            dismiss();
            if (callback != null) {
                callback.callback(1);
            }
        });
        setContentView(root);
    }

    public interface Callback {
        void callback(int type); // 0取消 1退出登录
    }
}
