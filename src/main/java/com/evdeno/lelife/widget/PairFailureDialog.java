/*
 * Single-button notice on the shared card: the localized pairing-failure text and a confirm button
 * that only dismisses it. Unlike the other dialogs here it takes no callback, so its closing is
 * reported to no one.
 */
package com.evdeno.lelife.widget;

import android.app.Dialog;
import android.content.Context;
import android.widget.Button;
import android.widget.LinearLayout;

import com.evdeno.lelife.R;

/**
 * Tells that pairing failed; OK closes it.
 */
public class PairFailureDialog extends Dialog {

    public PairFailureDialog(Context context) {
        super(context, R.style.dialog);
        LinearLayout root = DialogViews.card(context);
        DialogViews.text(context, root, context.getString(R.string.base_pair_failure));
        Button[] buttons = DialogViews.buttons(context, root, context.getString(R.string.base_confirm));
        buttons[0].setOnClickListener(v -> dismiss());
        setContentView(root);
    }
}
