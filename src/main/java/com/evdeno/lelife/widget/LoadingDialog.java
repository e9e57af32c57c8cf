/*
 * Builds its whole layout in code: a vertical, rounded, dark translucent card holding a 40dp
 * spinner and a white tips label. Back presses and outside touches do not close it, so the caller
 * must dismiss it. setTips can change the line while it is shown. The static dp helper converts
 * density-independent sizes to pixels and is also used by other dialogs in this package.
 */
package com.evdeno.lelife.widget;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.evdeno.lelife.R;

/**
 * A spinner with a line of text, shown while the app waits (sync, login, requests).
 */
public class LoadingDialog extends Dialog {

    private final TextView tvTips;

    public LoadingDialog(Context context, String tips) {
        super(context, R.style.dialog);
        int pad = dp(context, 20);
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setGravity(Gravity.CENTER);
        root.setPadding(pad, pad, pad, pad);
        root.setMinimumWidth(dp(context, 120));
        GradientDrawable bg = new GradientDrawable();
        bg.setColor(Color.parseColor("#CC000000"));
        bg.setCornerRadius(dp(context, 10));
        root.setBackground(bg);

        ProgressBar progressBar = new ProgressBar(context);
        root.addView(progressBar, new LinearLayout.LayoutParams(dp(context, 40), dp(context, 40)));

        tvTips = new TextView(context);
        tvTips.setTextColor(Color.WHITE);
        tvTips.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        tvTips.setGravity(Gravity.CENTER);
        LinearLayout.LayoutParams tipsParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        tipsParams.topMargin = dp(context, 10);
        root.addView(tvTips, tipsParams);
        // Called only after tvTips is created and added, because setTips reads that field.
        setTips(tips);

        setContentView(root);
        // With cancelable off, the back key does nothing, so only an explicit dismiss closes the
        // dialog.
        setCancelable(false);
        setCanceledOnTouchOutside(false);
    }

    /** The line under the spinner; hidden when empty. */
    public void setTips(String tips) {
        tvTips.setText(tips);
        // isEmpty is true for both null and zero-length text, so either one hides the label and
        // leaves the spinner alone in the card.
        tvTips.setVisibility(TextUtils.isEmpty(tips) ? TextView.GONE : TextView.VISIBLE);
    }

    static int dp(Context context, float value) {
        // The cast truncates toward zero: at a density of 2.75, 20dp gives 55 px and 10dp gives 27
        // px (27.5 truncated).
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, context.getResources().getDisplayMetrics());
    }
}
