package com.evdeno.feature.jieli.watch;

import com.jieli.jl_rcsp.impl.WatchOpImpl;

/**
 * The app's one JieLi watch operator (JieLi tasks, music and OTA run through it).
 */
public class WatchManager extends WatchOpImpl {

    private static final WatchManager instance = new WatchManager();

    private WatchManager() {
    }

    public static WatchManager getInstance() {
        return instance;
    }
}
