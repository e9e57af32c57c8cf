package com.evdeno.component.module.device.work.interfaces;

/**
 * onStart and onJLRestoreWatchSystem default to no-ops, so subclasses must supply only success,
 * failure and progress.
 */
public abstract class PushCallback {

    // 推送 准备
    public void onStart() {}
    // 推送 成功
    public abstract void onSuccess();

    // 推送 失败
    public abstract void onFailure();

    // 推送 进度
    public abstract void onProgress(float progress);

    // 恢复系统 杰里
    public void onJLRestoreWatchSystem() { }
}
