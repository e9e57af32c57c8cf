/*
 * One instance is made per queued write and carries that write's model, so its result can be
 * reported under the model's order. Success and failure both send the event first and then call
 * the manager's loopExecWrite, so a failed write does not stall the queue.
 */
package com.evdeno.module.device.work.transfer;

import com.evdeno.common.log.LogUtils;
import com.evdeno.component.module.device.EventType;
import com.evdeno.module.device.lib.callback.BleWriteCallback;
import com.evdeno.module.device.lib.exception.BleException;
import com.evdeno.module.device.work.DeviceConnectMgr;
import com.evdeno.module.device.work.DeviceEventMgr;
import com.evdeno.module.device.work.utils.WriteQueue;

/**
 * The result of one queued write: reported as TYPE_DEVICE_WRITE (0 written, -1 failed, data the
 * order's name); either way the next queued write starts.
 */
public class WatchWrite extends BleWriteCallback {

    private static final String TAG = "Ble_Log";
    private final DeviceConnectMgr mgr;
    private final WriteQueue.WriteModel writeModel;

    public WatchWrite(DeviceConnectMgr mgr, WriteQueue.WriteModel writeModel) {
        this.mgr = mgr;
        this.writeModel = writeModel;
    }

    @Override
    public void onWriteSuccess(byte[] justWrite) {
        DeviceEventMgr.send(EventType.TYPE_DEVICE_WRITE, 0, writeModel.order);
        mgr.loopExecWrite();
    }

    @Override
    public void onWriteFailure(BleException exception) {
        // The exception text goes only to the log; listeners get just the -1 code and the order.
        LogUtils.e(TAG, "write " + writeModel.order + " failed: " + exception);
        DeviceEventMgr.send(EventType.TYPE_DEVICE_WRITE, -1, writeModel.order);
        mgr.loopExecWrite();
    }
}
