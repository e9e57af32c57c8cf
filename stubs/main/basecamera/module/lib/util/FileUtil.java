// Stand-in for the camera library's file helper (the host has no camera): it is handed the application whose folders it uses.
package basecamera.module.lib.util;

import android.content.Context;

public class FileUtil {

    private static Context context;

    public static void init(Context app) {
        context = app.getApplicationContext();
    }
}
