/*
 * Reports root when the build tags contain test-keys or an su binary exists at any listed path.
 */
package libs.tjd_module_base.util.environment;

import android.os.Build;

import java.io.File;

/**
 * Whether the phone is rooted (test-keys build or an su binary on the path).
 */
public class RootCheckUtils {

    /**
     * Paths checked one by one; the first one that exists ends the check.
     */
    private static final String[] SU_PATHS = {"/system/bin/su", "/system/xbin/su", "/sbin/su",
            "/system/sd/xbin/su", "/system/bin/failsafe/su", "/data/local/su", "/data/local/xbin/su",
            "/data/local/bin/su", "/su/bin/su"};

    public static boolean isDeviceRooted() {
        String tags = Build.TAGS;
        // Null tags skip this check rather than counting as rooted.
        if (tags != null && tags.contains("test-keys")) {
            return true;
        }
        for (String path : SU_PATHS) {
            if (new File(path).exists()) {
                return true;
            }
        }
        return false;
    }
}
