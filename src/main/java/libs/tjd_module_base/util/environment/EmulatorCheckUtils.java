/*
 * Reports an emulator when any Build field matches a known emulator marker, or when a known
 * emulator file exists.
 */
package libs.tjd_module_base.util.environment;

import android.os.Build;

import java.io.File;

/**
 * Whether the app runs on an emulator (build fingerprint and emulator files).
 */
public class EmulatorCheckUtils {

    public static boolean isEmulatorAbsoluly() {
        // String.valueOf turns a null Build field into "null", so the checks below cannot throw.
        String fingerprint = String.valueOf(Build.FINGERPRINT);
        String model = String.valueOf(Build.MODEL);
        String hardware = String.valueOf(Build.HARDWARE);
        if (fingerprint.startsWith("generic") || fingerprint.contains("emulator")
                || model.contains("google_sdk") || model.contains("Emulator") || model.contains("Android SDK built for")
                || hardware.contains("goldfish") || hardware.contains("ranchu")
                || String.valueOf(Build.PRODUCT).contains("sdk")) {
            return true;
        }
        // The file checks run only when no Build field matched.
        return new File("/dev/qemu_pipe").exists() || new File("/system/lib/libc_malloc_debug_qemu.so").exists();
    }
}
