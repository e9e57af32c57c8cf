// Stand-in for the JieLi component library's screen tracker (not served): it is handed the application it watches.
package com.jieli.component;

import android.app.Application;

public class ActivityManager {

    private static Application app;

    public static void init(Application application) {
        app = application;
    }
}
