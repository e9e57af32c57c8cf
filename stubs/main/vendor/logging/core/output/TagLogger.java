/* Stand-in for a tagged logging library (outside code, not served): writes to Android's log. */
package vendor.logging.core.output;

import android.util.Log;

public final class TagLogger {

    private TagLogger() {
    }

    public static void log(String tag, String message) {
        Log.d(tag, message);
    }
}
