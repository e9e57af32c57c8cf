/*
 * Shows short messages through one shared Toast that is created lazily from the application
 * context. Each call cancels the message on screen and reuses the same object with new text, so
 * rapid calls replace each other instead of queuing.
 */
package com.evdeno.lelife.common.utils;

import android.content.Context;
import android.widget.Toast;

import com.evdeno.lelife.MyApplication;

/**
 * 新的吐司工具
 */
public class ToastUtil {
    private static Toast mToast;

    private static void init(Context mContext) {
        mToast = Toast.makeText(mContext, "", Toast.LENGTH_SHORT);
    }

    public static void show(String string) {
        if (mToast == null) {
            init(MyApplication.mContext);
        }
        // Cancelling first hides the message still on screen so the new text appears immediately.
        mToast.cancel();
        //This'll replace Toast.makeText()
        mToast.setText(string);
        mToast.show();
    }


    public static void show(int resId) {
        if (mToast == null) {
            init(MyApplication.mContext);
        }
        mToast.cancel();
        //This'll replace Toast.makeText()
        mToast.setText(resId);
        mToast.show();
    }

}
