/*
 * Checks that the app holds every permission in a list, given a context or a fragment.
 */
package libs.tjd_module_base.permission.utils;

import android.content.Context;
import android.content.pm.PackageManager;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

/**
 * Checks whether the app holds permissions.
 */
public class TJDPermissionUtils {

    /** True when every one of the permissions is granted (also for none). */
    public static boolean hasPermissions(Context context, String... permissions) {
        if (context == null) {
            return false;
        }
        // A null array counts as held, and so does an empty one, because the loop never fails.
        if (permissions == null) {
            return true;
        }
        // Stops at the first permission that is not granted.
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(context, permission) != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }
        return true;
    }

    public static boolean hasPermissions(Fragment fragment, String... permissions) {
        // An unattached fragment has a null context, which gives false.
        return fragment != null && hasPermissions(fragment.getContext(), permissions);
    }
}
