/*
 * Static builders for the app's small dialogs. card makes the vertical, white, rounded container;
 * title, text and buttons each create their view, append it to the given parent and return it, so
 * the order of calls is the top-to-bottom order. Sizes go through LoadingDialog.dp, and text sizes
 * are in sp.
 */
package com.evdeno.lelife.widget;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Builds the white card, title, text and the button row that the app's small dialogs share.
 */
final class DialogViews {

    private DialogViews() {
    }

    static LinearLayout card(Context context) {
        int pad = LoadingDialog.dp(context, 20);
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        // Bottom padding is half of the rest: 20dp at the sides and top, 10dp under the button
        // row.
        root.setPadding(pad, pad, pad, pad / 2);
        // At least 280dp wide, so a short title or text does not shrink the dialog.
        root.setMinimumWidth(LoadingDialog.dp(context, 280));
        GradientDrawable bg = new GradientDrawable();
        bg.setColor(Color.WHITE);
        bg.setCornerRadius(LoadingDialog.dp(context, 12));
        root.setBackground(bg);
        return root;
    }

    static TextView title(Context context, LinearLayout parent, CharSequence text) {
        TextView view = new TextView(context);
        view.setTextColor(Color.parseColor("#333333"));
        view.setTextSize(TypedValue.COMPLEX_UNIT_SP, 17);
        view.setGravity(Gravity.CENTER);
        view.setText(text);
        parent.addView(view, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
        return view;
    }

    static TextView text(Context context, LinearLayout parent, CharSequence text) {
        TextView view = new TextView(context);
        view.setTextColor(Color.parseColor("#666666"));
        view.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        view.setText(text);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        // The 12dp top margin separates the text from the view above it.
        params.topMargin = LoadingDialog.dp(context, 12);
        parent.addView(view, params);
        return view;
    }

    /** A row of buttons, left to right; returns them in that order. */
    static Button[] buttons(Context context, LinearLayout parent, CharSequence... labels) {
        LinearLayout row = new LinearLayout(context);
        row.setOrientation(LinearLayout.HORIZONTAL);
        LinearLayout.LayoutParams rowParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        rowParams.topMargin = LoadingDialog.dp(context, 16);
        parent.addView(row, rowParams);
        // No labels give an empty array and an empty row.
        Button[] buttons = new Button[labels.length];
        for (int i = 0; i < labels.length; i++) {
            Button button = new Button(context);
            button.setText(labels[i]);
            button.setAllCaps(false);
            // Width 0 with weight 1 shares the row equally: two buttons get half each, and one
            // button takes the full width.
            row.addView(button, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1f));
            buttons[i] = button;
        }
        return buttons;
    }

    /**
     * true removes the view from the layout; false shows it.
     */
    static void gone(View view, boolean gone) {
        view.setVisibility(gone ? View.GONE : View.VISIBLE);
    }
}
