/*
 * Confirmation for one found device: a title, the caller's device text centred, and cancel and
 * confirm buttons. Each button dismisses the dialog first and then reports its code to the
 * callback, if there is one. The dialog stays cancelable, so the back key closes it without any
 * report.
 */
package com.evdeno.lelife.widget;

import android.app.Dialog;
import android.content.Context;
import android.widget.Button;
import android.widget.LinearLayout;

import com.evdeno.lelife.R;

/**
 * Asks whether to pair with the found device (its name and MAC): 1 to pair, 0 to cancel.
 */
public class PairRequestDialog extends Dialog {

    public PairRequestDialog(Context context, String deviceInfo, Callback callback) {
        super(context, R.style.dialog);
        LinearLayout root = DialogViews.card(context);
        DialogViews.title(context, root, context.getString(R.string.base_pair_request_title));
        // deviceInfo is shown exactly as the caller formatted it.
        DialogViews.text(context, root, deviceInfo).setGravity(android.view.Gravity.CENTER);
        Button[] buttons = DialogViews.buttons(context, root,
                context.getString(R.string.base_cancel), context.getString(R.string.base_confirm));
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
        void callback(int result); // 0取消 1配对
    }
}
