package com.evdeno.common.base;

import android.content.Context;

import com.evdeno.lelife.MyApplication;

/**
 * The modular version's way to the application context; the program's application is
 * MyApplication.
 */
public class BaseApplication {

    public static Context getContext() {
        return MyApplication.mContext;
    }
}
