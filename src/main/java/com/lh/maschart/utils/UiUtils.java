package com.lh.maschart.utils;

import android.content.Context;
import android.content.res.Resources;

/**
 * Unit conversion for the charts.
 */
public class UiUtils {

    /** dp to whole pixels, rounded to nearest, with the context's display density. */
    public static int dpToPx(Context context, float dp) {
        return toPx(context.getResources().getDisplayMetrics().density, dp);
    }

    /** dp to whole pixels with the system display density. */
    public static int dpToPx(float dp) {
        return toPx(Resources.getSystem().getDisplayMetrics().density, dp);
    }

    private static int toPx(float density, float dp) {
        return (int) (dp * density + 0.5f);
    }
}
