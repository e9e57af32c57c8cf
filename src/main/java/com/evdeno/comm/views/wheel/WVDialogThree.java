package com.evdeno.comm.views.wheel;

import android.app.AlertDialog;
import android.content.Context;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.NumberPicker;
import android.widget.TextView;

/**
 * Picks two whole numbers (e.g. feet and inches) on two wheels, each with its label, and a unit
 * on a third wheel. OK reports both numbers and the unit's index.
 */
public class WVDialogThree {

    private final AlertDialog mDialog;
    private final NumberPicker mCl0;
    private final NumberPicker mCl1;
    private final NumberPicker mCl2;
    private final TextView mLabel0;
    private OnOKClickListener mListener;

    public WVDialogThree(Context context, String title) {
        LinearLayout row = new LinearLayout(context);
        row.setGravity(Gravity.CENTER);
        mCl0 = new NumberPicker(context);
        mLabel0 = new TextView(context);
        mCl1 = new NumberPicker(context);
        mCl2 = new NumberPicker(context);
        mCl0.setWrapSelectorWheel(false);
        mCl1.setWrapSelectorWheel(false);
        row.addView(mCl0);
        row.addView(mLabel0);
        row.addView(mCl1);
        row.addView(mCl2);
        mDialog = new AlertDialog.Builder(context)
                .setTitle(title)
                .setView(row)
                .setNegativeButton(android.R.string.cancel, null)
                .setPositiveButton(android.R.string.ok, (d, which) -> {
                    if (mListener != null)
                        mListener.click(mCl0.getValue(), mCl1.getValue(), mCl2.getValue());
                })
                .create();
    }

    private static void range(NumberPicker p, int min, int max, int value) {
        p.setMinValue(min);
        p.setMaxValue(max);
        p.setValue(Math.max(min, Math.min(max, value)));
    }

    /** First wheel: min..max, starting at value. */
    public void SetCl0(int min, int max, int value) {
        range(mCl0, min, max, value);
    }

    /** Second wheel: min..max, starting at value. */
    public void SetCl1(int min, int max, int value) {
        range(mCl1, min, max, value);
    }

    /** Label after the first wheel: list[index]. */
    public void SetCl2_ListFt(int index, String[] list) {
        mLabel0.setText(list[index]);
    }

    /** Unit wheel: the list, starting at index. */
    public void SetCl2_List(int index, String[] list) {
        mCl2.setDisplayedValues(null);
        mCl2.setMinValue(0);
        mCl2.setMaxValue(list.length - 1);
        mCl2.setDisplayedValues(list);
        mCl2.setValue(index);
    }

    public void setOnOKClickListener(OnOKClickListener listener) {
        mListener = listener;
    }

    public void show() {
        mDialog.show();
    }

    public interface OnOKClickListener {
        void click(int value0, int value1, int unitIndex);
    }
}
