package com.evdeno.comm.views;

import android.view.Gravity;
import android.widget.Toast;

import com.blankj.utilcode.util.Utils;

/**
 * Toasts of the older screens, shown with the application context so that callers need none.
 */
public class Vw_Toast {

    public static Toast makeText(String text) {
        return Toast.makeText(Utils.getApp(), text, Toast.LENGTH_SHORT);
    }

    public static Toast makeText(int resId) {
        return Toast.makeText(Utils.getApp(), resId, Toast.LENGTH_SHORT);
    }

    /** yOffset lifts the toast that many pixels above the bottom edge. */
    public static Toast makeText(String text, int duration, int yOffset) {
        Toast toast = Toast.makeText(Utils.getApp(), text, duration);
        toast.setGravity(Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, yOffset);
        return toast;
    }
}
