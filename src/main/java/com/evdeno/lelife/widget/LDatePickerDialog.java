/*
 * Date-only variant of the wheel dialog: it passes withTime false, so hour and minute come out as
 * 0, and it forwards the chosen date to the callback when OK is pressed.
 */
package com.evdeno.lelife.widget;

import android.content.Context;

import java.util.Date;

/**
 * Pick a day (year, month, day wheels); OK reports it.
 */
public class LDatePickerDialog extends WheelDateDialog {

    private final CallBack callBack;

    public LDatePickerDialog(Context context, Date date, CallBack callBack) {
        super(context, date, false);
        this.callBack = callBack;
    }

    @Override
    void onPicked(Date date) {
        if (callBack != null) {
            callBack.callback(date);
        }
    }

    public interface CallBack {
        void callback(Date date);
    }
}
