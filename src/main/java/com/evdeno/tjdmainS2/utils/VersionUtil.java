package com.evdeno.tjdmainS2.utils;

import android.content.Context;
import android.content.pm.PackageManager;

/** The app's version as the older screens show it. */
public class VersionUtil {

    /** The installed version name, "" when the package manager does not know it. */
    public static String getVerName(Context context) {
        try {
            String name = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
            return name == null ? "" : name;
        } catch (PackageManager.NameNotFoundException e) {
            return "";
        }
    }
}
