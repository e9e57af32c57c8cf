/*
 * Callback contract for reporting a wallpaper push's start, percentage progress, success, failure
 * and a restore event.
 */
package com.evdeno.tjdmainS2.ui_page.subActiity.jieli;

public interface PushCallback {
    void onStart();

    void onProgress(float porgress);

    void onSuccess();

    void onFailure();

    void onJLRestoreWatchSystem();

}
