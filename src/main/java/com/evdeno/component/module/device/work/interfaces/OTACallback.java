/*
 * Firmware upgrade callback reporting success, failure, overall progress and per-resource-file
 * progress.
 */
package com.evdeno.component.module.device.work.interfaces;

public interface OTACallback {
    // 升级成功
    void onSuccess();

    // 升级失败
    void onFailure();

    // 升级进度
    void onProgress(float progress);

    // 资源文件升级进度
    void onResProgress(int resIndex, int resTotal, float progress);
}
