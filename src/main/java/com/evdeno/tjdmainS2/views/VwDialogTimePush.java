/*
 * Builds, in code, a dialog holding only a radio group of the two labels, with the given position
 * checked. Button ids are index plus one, and any change of check closes the dialog and reports
 * the index and label to the listener, if one is set.
 */
package com.evdeno.tjdmainS2.views;

import android.app.Activity;
import android.app.Dialog;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.evdeno.tjdmainS2.R;

/**
 * Chooses where the wallpaper dial shows the time: 0 above, 1 below. A choice closes the dialog
 * and gives its number and label.
 */
public class VwDialogTimePush extends Dialog {
    private static final int[] LABELS = {R.string.strId_above, R.string.strId_below};
    private OnOKClickListener onOKClickListener;

    public interface OnOKClickListener {
        void click(int timePosition, String timePos);
    }

    public VwDialogTimePush(Activity activity, int timePosition) {
        super(activity);
        RadioGroup group = new RadioGroup(activity);
        for (int i = 0; i < LABELS.length; i++) {
            RadioButton button = new RadioButton(activity);
            // Id 1 is above and id 2 is below; the listener gets id minus one, so 0 or 1 as
            // timePosition.
            button.setId(i + 1);
            button.setText(LABELS[i]);
            group.addView(button);
        }
        // This is checked before the listener exists, so showing the current position triggers no
        // callback.
        group.check(timePosition + 1);
        group.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup radioGroup, int checkedId) {
                dismiss();
                if (onOKClickListener != null) {
                    onOKClickListener.click(checkedId - 1, getContext().getString(LABELS[checkedId - 1]));
                }
            }
        });
        setContentView(group);
    }

    public void setOnOKClickListener(OnOKClickListener onOKClickListener) {
        this.onOKClickListener = onOKClickListener;
    }
}
