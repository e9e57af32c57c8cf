package com.evdeno.comm.views;

import android.app.AlertDialog;
import android.content.Context;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.evdeno.tjdmainS2.R;

/**
 * Choice of up to three options (an empty text hides its button). OK reports the chosen
 * button's id: R.id.rbtn_a, rbtn_b or rbtn_c.
 */
public class Vw_Dialog_Rg3_Select {

    private static final int[] IDS = {R.id.rbtn_a, R.id.rbtn_b, R.id.rbtn_c};

    private final AlertDialog mDialog;
    private final RadioGroup mGroup;
    private OnOKClickListener mListener;

    /** checked is 1, 2 or 3 for the option chosen at first. */
    public Vw_Dialog_Rg3_Select(Context context, String title, int checked, String a, String b, String c) {
        mGroup = new RadioGroup(context);
        int pad = (int) (16 * context.getResources().getDisplayMetrics().density);
        mGroup.setPadding(pad, pad / 2, pad, 0);
        String[] texts = {a, b, c};
        for (int i = 0; i < 3; i++) {
            RadioButton rb = new RadioButton(context);
            rb.setId(IDS[i]);
            rb.setText(texts[i]);
            rb.setVisibility(texts[i] == null || texts[i].isEmpty() ? View.GONE : View.VISIBLE);
            mGroup.addView(rb);
        }
        if (checked >= 1 && checked <= 3)
            mGroup.check(IDS[checked - 1]);
        mDialog = new AlertDialog.Builder(context)
                .setTitle(title)
                .setView(mGroup)
                .setNegativeButton(android.R.string.cancel, null)
                .setPositiveButton(android.R.string.ok, (d, which) -> {
                    if (mListener != null && mGroup.getCheckedRadioButtonId() != View.NO_ID)
                        mListener.click(mGroup.getCheckedRadioButtonId());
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
        void click(int checkedId);
    }
}
