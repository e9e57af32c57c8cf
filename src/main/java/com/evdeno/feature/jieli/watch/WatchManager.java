package com.evdeno.feature.jieli.watch;

import android.os.Handler;
import android.os.Looper;

import com.jieli.jl_rcsp.impl.WatchOpImpl;

/**
 * The app's one JieLi watch operator (JieLi tasks, music and OTA run through it).
 */
public class WatchManager extends WatchOpImpl {

    private static final WatchManager instance = new WatchManager();

    /** Where the JieLi helpers post their delayed results (main thread). */
    public final Handler mHandler = new Handler(Looper.getMainLooper());

    private WatchManager() {
    }

    public static WatchManager getInstance() {
        return instance;
    }
}
