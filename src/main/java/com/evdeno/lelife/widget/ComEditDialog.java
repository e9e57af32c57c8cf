/*
 * Builds the edit dialog in code from the shared DialogViews card: a centred title, a single-line
 * text field that starts with the given text and its cursor at the end, and a cancel/confirm row.
 * Both buttons dismiss first, and only confirm calls back.
 */
package com.evdeno.lelife.widget;

import android.app.Dialog;
import android.content.Context;
import android.text.InputType;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.evdeno.lelife.R;

/**
 * A title and one line of text to edit; OK reports the text (trimmed), cancel just closes.
 */
public class ComEditDialog extends Dialog {

    public ComEditDialog(Context context, String title, String text, Callback callback) {
        super(context, R.style.dialog);
        LinearLayout root = DialogViews.card(context);
        DialogViews.title(context, root, title);
        EditText editText = new EditText(context);
        editText.setSingleLine(true);
        editText.setInputType(InputType.TYPE_CLASS_TEXT);
        editText.setText(text);
        // A null text leaves the field empty and skips setSelection, since text.length() would
        // throw on null.
        if (text != null) {
            editText.setSelection(text.length());
        }
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        params.topMargin = LoadingDialog.dp(context, 12);
        root.addView(editText, params);
        Button[] buttons = DialogViews.buttons(context, root,
                context.getString(R.string.base_cancel), context.getString(R.string.base_confirm));
        // Buttons come back in label order, so index 0 is cancel and index 1 is confirm.
        buttons[0].setOnClickListener(v -> dismiss());
        buttons[1].setOnClickListener(v -> {
            dismiss();
            if (callback != null) {
                // Trimmed, so an input of only spaces arrives as an empty string.
                callback.callback(editText.getText().toString().trim());
            }
        });
        setContentView(root);
    }

    public interface Callback {
        void callback(String edit);
    }
}
