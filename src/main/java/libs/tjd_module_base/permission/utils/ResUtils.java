/*
 * Reads string resources and tolerates a missing context.
 */
package libs.tjd_module_base.permission.utils;

import android.content.Context;

/**
 * Resource look-ups for the permission texts.
 */
public class ResUtils {

    public static String getString(Context context, int resId) {
        // A null context gives "" instead of throwing.
        if (context == null) {
            return "";
        }
        return context.getResources().getString(resId);
    }
}
