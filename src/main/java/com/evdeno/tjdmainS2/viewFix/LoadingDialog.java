package com.evdeno.tjdmainS2.viewFix;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

/** The older screens' waiting dialog: a spinner that the screen closes when the work is done. */
public class LoadingDialog extends Dialog {

    private final TextView text;

    public LoadingDialog(Context context) {
        super(context);
        LinearLayout box = new LinearLayout(context);
        box.setGravity(Gravity.CENTER);
        int pad = (int) (24 * context.getResources().getDisplayMetrics().density);
        box.setPadding(pad, pad, pad, pad);
        box.setOrientation(LinearLayout.VERTICAL);
        box.addView(new ProgressBar(context));
        text = new TextView(context);
        box.addView(text);
        setContentView(box);
        setCanceledOnTouchOutside(false);
    }

    public void showDialog() {
        show();
    }

    /** The text under the spinner (what is being waited for). */
    public void updateText(String value) {
        text.setText(value);
    }
}
