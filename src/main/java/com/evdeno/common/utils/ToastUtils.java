/*
 * Shows a text as a short toast, using the application's context so callers pass none.
 */
package com.evdeno.common.utils;

import android.widget.Toast;

import com.evdeno.common.base.BaseApplication;

/**
 * Short toasts of the app.
 */
public class ToastUtils {

    public static void showToast(String text) {
        Toast.makeText(BaseApplication.getContext(), text, Toast.LENGTH_SHORT).show();
    }
}
