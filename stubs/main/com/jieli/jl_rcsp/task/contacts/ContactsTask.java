// Stand-in for the JieLi RCSP SDK (not served): base of the contacts tasks below.
package com.jieli.jl_rcsp.task.contacts;

import com.jieli.jl_rcsp.impl.WatchOpImpl;
import com.jieli.jl_rcsp.task.TaskListener;

/**
 * A contacts task on a JieLi watch: it runs over the JieLi link of its WatchOpImpl; with no JieLi
 * watch on that link it begins and reports the error (code 1).
 */
public abstract class ContactsTask {
    public static final int ERR_NO_DEVICE = 1;

    protected final WatchOpImpl watchOp;
    private TaskListener listener;

    protected ContactsTask(WatchOpImpl watchOp) {
        this.watchOp = watchOp;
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
}
