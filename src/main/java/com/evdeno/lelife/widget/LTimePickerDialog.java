package com.evdeno.lelife.widget;

import android.content.Context;

import java.util.Date;

/**
 * Pick a day and a time of day (year, month, day, hour, minute wheels); OK reports it.
 */
public class LTimePickerDialog extends WheelDateDialog {

    private final CallBack callBack;

    public LTimePickerDialog(Context context, Date date, CallBack callBack) {
        super(context, date, true);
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
