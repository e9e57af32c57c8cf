package com.evdeno.feature.jieli;

import android.content.Context;

import java.io.File;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Helpers of the JieLi features: background work, the folder of converted wallpapers.
 */
public class AppUtil {

    private static final ExecutorService executor = Executors.newCachedThreadPool();

    /** Runs the task off the main thread. */
    public static void execute(Runnable task) {
        executor.execute(task);
    }

    /** Where wallpapers converted for the watch are kept (app files, "wallpaper"). */
    public static File getWallpaperDir(Context context) {
        return new File(context.getFilesDir(), "wallpaper");
    }
}
