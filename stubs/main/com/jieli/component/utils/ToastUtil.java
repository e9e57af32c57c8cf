// Stand-in for the JieLi component library's toast helper (not served): it is handed the context its toasts use.
package com.jieli.component.utils;

import android.content.Context;

public class ToastUtil {

    private static Context context;

    public static void init(Context app) {
        context = app.getApplicationContext();
    }
}
