package com.evdeno.feature.jieli;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Helpers of the JieLi features: background work.
 */
public class AppUtil {

    private static final ExecutorService executor = Executors.newCachedThreadPool();

    /** Runs the task off the main thread. */
    public static void execute(Runnable task) {
        executor.execute(task);
    }
}
