package com.evdeno.common.utils;

import com.evdeno.common.base.BaseApplication;

import java.io.File;

/**
 * The app's folders.
 */
public class AppPath {

    /** The image cache folder (app cache, "images"), with a trailing separator. */
    public static String getAppImageCache() {
        File dir = new File(BaseApplication.getContext().getCacheDir(), "images");
        if (!dir.exists()) dir.mkdirs();
        return dir.getPath() + File.separator;
    }
}
