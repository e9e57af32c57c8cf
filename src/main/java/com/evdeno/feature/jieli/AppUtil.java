package com.evdeno.feature.jieli;

import android.content.Context;

import java.io.File;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Helpers of the JieLi features: background work, the folders of converted wallpapers and of the
 * firmware kept for a forced upgrade.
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

    /** Where the firmware of a failed JieLi upgrade is kept (app files, "jieLiOTAFailure"). */
    public static File getJLOTAFailureDir(Context context) {
        return new File(context.getFilesDir(), "jieLiOTAFailure");
    }
}
