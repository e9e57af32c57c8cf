// Stand-in for the JieLi RCSP SDK (not served): sends a file to a JieLi watch's storage.
package com.jieli.jl_rcsp.task;

import com.jieli.jl_rcsp.impl.WatchOpImpl;

/**
 * A file transfer over the JieLi link of its WatchOpImpl; with no JieLi watch on that link it
 * begins and reports the error (code 1).
 */
public class TransferTask {
    public static final int ERR_NO_DEVICE = 1;

    public static class Param {
        public int devHandler;
        public boolean useFlash;
        public boolean isOtherEncode;
    }

    private final WatchOpImpl watchOp;
    private final String filePath;
    private final Param param;
    private int maxRenameCount = 10;
    private TaskListener listener;

    public TransferTask(WatchOpImpl watchOp, String filePath, Param param) {
        this.watchOp = watchOp;
        this.filePath = filePath;
        this.param = param;
    }

    public void setListener(TaskListener listener) {
        this.listener = listener;
    }

    public void start() {
        if (listener == null) return;
        listener.onBegin();
        if (watchOp == null || watchOp.getConnectedDevice() == null) {
            listener.onError(ERR_NO_DEVICE, "no JieLi watch connected");
        }
    }

    public void cancel(byte reason) {
        if (listener != null) listener.onCancel(reason);
    }
}
