/*
 * Builds a dialog in code: a title over a radio group with one button per label, with the current
 * choice checked. Each button's id is its index plus one, so ids start at 1. Any change of check
 * closes the dialog and hands the listener the index (id minus one) and the label's text. The
 * listener is set through setOnOKClickListener and may be left unset.
 */
package com.evdeno.tjdmainS2.views;

import android.app.Activity;
import android.app.Dialog;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.evdeno.tjdmainS2.R;

/**
 * Chooses what the wallpaper dial shows above or below the time: 0 nothing, 1 the date, 2 sleep,
 * 3 heart rate, 4 steps. A choice closes the dialog and gives its number and label.
 */
public class VwDialogTime extends Dialog {
    private static final int[] LABELS = {R.string.strId_close, R.string.strId_notise_date,
            R.string.strId_sleep, R.string.strId_heartrate, R.string.strId_StepCount};
    private OnOKClickListener onOKClickListener;

    public interface OnOKClickListener {
        void click(int type, String data);
    }

    public VwDialogTime(Activity activity, String title, int current) {
        super(activity);
        LinearLayout root = new LinearLayout(activity);
        root.setOrientation(LinearLayout.VERTICAL);
        TextView tvTitle = new TextView(activity);
        tvTitle.setText(title);
        root.addView(tvTitle);
        RadioGroup group = new RadioGroup(activity);
        for (int i = 0; i < LABELS.length; i++) {
            RadioButton button = new RadioButton(activity);
            // Ids start at 1, not 0, so id minus one recovers the index into LABELS; e.g. the
            // heart rate button gets id 4 and reports 3.
            button.setId(i + 1);
            button.setText(LABELS[i]);
            group.addView(button);
        }
        // The current choice is checked before the change listener is attached, so this initial
        // check neither closes the dialog nor reports.
        group.check(current + 1);
        group.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup radioGroup, int checkedId) {
                dismiss();
                if (onOKClickListener != null) {
                    onOKClickListener.click(checkedId - 1, getContext().getString(LABELS[checkedId - 1]));
                }
            }
        });
        root.addView(group);
        setContentView(root);
    }

    public void setOnOKClickListener(OnOKClickListener onOKClickListener) {
        this.onOKClickListener = onOKClickListener;
    }
}
