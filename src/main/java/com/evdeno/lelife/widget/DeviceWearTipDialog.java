/*
 * A single-button notice built from DialogViews: the wear tip text and a confirm button that
 * dismisses the dialog and reports 1.
 */
package com.evdeno.lelife.widget;

import android.app.Dialog;
import android.content.Context;
import android.widget.Button;
import android.widget.LinearLayout;

import com.evdeno.lelife.R;

/**
 * After pairing: asks the user to wear the watch; OK closes it and reports 1.
 */
public class DeviceWearTipDialog extends Dialog {

    public DeviceWearTipDialog(Context context, Callback callback) {
        super(context, R.style.dialog);
        LinearLayout root = DialogViews.card(context);
        DialogViews.text(context, root, context.getString(R.string.base_wear_tip));
        Button[] buttons = DialogViews.buttons(context, root, context.getString(R.string.base_confirm));
        buttons[0].setOnClickListener(v -> {
            dismiss();
            if (callback != null) {
                callback.callback(1);
            }
        });
        setContentView(root);
        // Back key and outside taps cannot close it, so the callback runs whenever the user closes
        // it.
        setCancelable(false);
    }

    public interface Callback {
        void callback(int result);
    }
}
