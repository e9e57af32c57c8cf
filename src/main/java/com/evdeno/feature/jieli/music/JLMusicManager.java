package com.evdeno.feature.jieli.music;

import com.evdeno.common.log.LogUtils;
import com.evdeno.feature.jieli.music.jlmusic.MusicTransferImpl;
import com.jieli.jl_filebrowse.bean.SDCardBean;
import com.jieli.jl_rcsp.impl.WatchOpImpl;
import com.jieli.jl_rcsp.task.TaskListener;

/**
 * Music on a JieLi watch: a subclass says over which JieLi link (its WatchOpImpl) the watch is
 * reached; once the watch's system is up the manager browses the watch's storage. A song goes to
 * the watch's storage in a transfer task.
 */
public abstract class JLMusicManager {

    private static final String TAG = "JLMusicManager";

    public abstract void init();

    public abstract void release();

    protected abstract WatchOpImpl initWatchOpImpl();

    /** The watch's storage songs go to: its default one until a browse finds another. */
    private final SDCardBean sdCardBean = new SDCardBean();

    /** A transfer of the song file to the watch over this link; it runs once started. */
    public MusicTransferImpl createTransfer(String filePath, TaskListener listener) {
        return MusicTransferImpl.createTask(initWatchOpImpl(), sdCardBean, filePath, listener);
    }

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
