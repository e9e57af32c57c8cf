package com.evdeno.comm.views.wheel;

import android.app.AlertDialog;
import android.content.Context;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.NumberPicker;

/**
 * Picks a whole number between min and max on one wheel, with a unit wheel beside it. OK
 * reports the number and the unit.
 */
public class WVDialogTwo {

    private final AlertDialog mDialog;
    private final NumberPicker mValue;
    private final NumberPicker mUnit;
    private final String[] mUnits;
    private final int mMin;
    private OnOKClickListener mListener;

    /**
     * index is the first value's place from min (value = min + index), unitIndex the first unit.
     * mode, fracMin and fracMax are not used: this dialog picks whole numbers.
     */
    public WVDialogTwo(Context context, String title, int mode, int min, int max, int fracMin, int fracMax,
                       int index, int unitIndex, String[] units) {
        mMin = min;
        mUnits = units;
        LinearLayout row = new LinearLayout(context);
        row.setGravity(Gravity.CENTER);
        mValue = new NumberPicker(context);
        mValue.setMinValue(min);
        mValue.setMaxValue(max);
        mValue.setValue(Math.max(min, Math.min(max, min + index)));
        mValue.setWrapSelectorWheel(false);
        row.addView(mValue);
        mUnit = new NumberPicker(context);
        mUnit.setMinValue(0);
        mUnit.setMaxValue(units.length - 1);
        mUnit.setDisplayedValues(units);
        mUnit.setValue(Math.max(0, Math.min(units.length - 1, unitIndex)));
        row.addView(mUnit);
        mDialog = new AlertDialog.Builder(context)
                .setTitle(title)
                .setView(row)
                .setNegativeButton(android.R.string.cancel, null)
                .setPositiveButton(android.R.string.ok, (d, which) -> {
                    if (mListener != null)
                        mListener.click(mValue.getValue(), mUnits[mUnit.getValue()]);
                })
                .create();
    }

    public void setOnOKClickListener(OnOKClickListener listener) {
        mListener = listener;
    }

    public void show() {
        mDialog.show();
    }

    public interface OnOKClickListener {
        void click(int value, String unit);
    }
}
