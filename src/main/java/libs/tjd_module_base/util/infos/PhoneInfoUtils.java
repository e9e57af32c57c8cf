package libs.tjd_module_base.util.infos;

import android.os.Build;

/**
 * The phone's brand, model and Android version (for feedback reports).
 */
public class PhoneInfoUtils {

    public static String getDeviceBrand() {
        return Build.BRAND;
    }

    public static String getSystemModel() {
        return Build.MODEL;
    }

    public static String getSystemVersion() {
        return Build.VERSION.RELEASE;
    }
}
