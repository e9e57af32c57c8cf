/*
 * Wraps one library TransferTask that sends a local file to the device storage described by an
 * SDCardBean. createTask sets the task parameters and listener and returns the wrapper; start and
 * cancel then delegate to that task. Use createTask rather than the constructor: the constructor
 * leaves the task null, and start does not check for null.
 */
package com.evdeno.feature.jieli.music.jlmusic;

import com.jieli.component.utils.ReflectHelper;
import com.jieli.jl_filebrowse.bean.SDCardBean;
import com.jieli.jl_rcsp.impl.WatchOpImpl;
import com.jieli.jl_rcsp.task.TaskListener;
import com.jieli.jl_rcsp.task.TransferTask;

public class MusicTransferImpl {

    private TransferTask transferTask;
    private SDCardBean sdCardBean;
    private String sizeString;
    private long currentTime = 0;

    /**
     * 创建任务
     */
    public static MusicTransferImpl createTask(WatchOpImpl watchOpImpl, SDCardBean sdCardBean, String filePath, TaskListener taskListener) {
        TransferTask.Param param = new TransferTask.Param();
        param.devHandler = sdCardBean.getDevHandler();
        // Flash mode is used only for storage types 4 and 2; any other type leaves it false.
        param.useFlash = sdCardBean.getType() == 4 || sdCardBean.getType() == 2;
        param.isOtherEncode = true;
        TransferTask transferTask = new TransferTask(watchOpImpl, filePath, param);
        // Sets the task's maxRenameCount field to 999 by reflection. This works only while that
        // field name exists in the library class.
        ReflectHelper.setFieldValueByName(transferTask, "maxRenameCount", 999);
        transferTask.setListener(taskListener);
        MusicTransferImpl musicTransfer = new MusicTransferImpl();
        musicTransfer.transferTask = transferTask;
        return musicTransfer;
    }

    /**
     * 开始任务
     */
    public void start() {
        transferTask.start();
    }

    /**
     * 取消
     */
    public void cancel() {
        // The guard lets cancel run safely on an instance whose task was never set.
        if (transferTask != null) {
            transferTask.cancel((byte) 0);
        }
    }

}
