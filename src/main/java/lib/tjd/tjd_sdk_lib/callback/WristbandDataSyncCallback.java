package lib.tjd.tjd_sdk_lib.callback;

import lib.tjd.tjd_sdk_lib.task.wristband.WristbandTaskInfo;

/**
 * Progress of a sync run (WristbandDataSyncHelper): the task being sent, the share of tasks done
 * (0..1), then success, or failure when the link is not there or drops.
 */
public interface WristbandDataSyncCallback {

    void onCurrentTask(WristbandTaskInfo wristbandTaskInfo);

    void onProgress(float progress);

    void onSuccess();

    void onFailure();
}
