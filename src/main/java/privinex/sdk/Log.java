/*
 * Writes a message at error priority under the shared AppSdkCfg tag.
 */
package privinex.sdk;

public class Log {
    public static void logE(String msg) {
        android.util.Log.e(AppSdkCfg.TAG, msg);
    }
}
