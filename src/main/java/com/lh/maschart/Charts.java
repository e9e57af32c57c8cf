package com.lh.maschart;

import android.content.Context;
import android.os.Build;

/**
 * Chart library entry: holds the application context that the paints use to turn colour resource
 * ids into colours.
 */
public class Charts {

    private static Context appContext;

    public static void init(Context context) {
        if (context == null)
            return;
        Context app = context.getApplicationContext();
        appContext = app != null ? app : context;
    }

    static Context getContext() {
        return appContext;
    }

    /**
     * The colour of a colour resource of the host app. Charts.init must have run, which every
     * chart view does through its ChartConstant.
     */
    @SuppressWarnings("deprecation")
    public static int Color(int colorResId) {
        if (Build.VERSION.SDK_INT >= 23)
            return appContext.getResources().getColor(colorResId, appContext.getTheme());
        return appContext.getResources().getColor(colorResId);
    }
}
