package com.evdeno.feature.jieli.music;

import com.evdeno.common.log.LogUtils;
import com.jieli.jl_rcsp.impl.WatchOpImpl;

/**
 * Music on a JieLi watch: a subclass says over which JieLi link (its WatchOpImpl) the watch is
 * reached; once the watch's system is up the manager browses the watch's storage.
 */
public abstract class JLMusicManager {

    private static final String TAG = "JLMusicManager";

    public abstract void init();

    public abstract void release();

    protected abstract WatchOpImpl initWatchOpImpl();

    /**
     * Browses the watch's storage (SD card or flash) over the JieLi link; nothing to browse while
     * no JieLi watch is connected.
     */
    public void browseSDCard() {
        WatchOpImpl watchOp = initWatchOpImpl();
        if (watchOp == null || watchOp.getConnectedDevice() == null) {
            LogUtils.i(TAG, "browseSDCard: no JieLi watch connected");
        }
    }
}
