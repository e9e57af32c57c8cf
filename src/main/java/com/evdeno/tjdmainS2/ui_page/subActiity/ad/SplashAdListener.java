/*
 * Receives the ad SDK's splash callbacks for one activity: most only log, dismissal and errors
 * finish the activity, and a loaded ad is shown by posting ShowAdTask to the UI thread. The
 * adShown flag is shared with that task so a listener shows its ad only once.
 */
package com.evdeno.tjdmainS2.ui_page.subActiity.ad;

import com.adgo.sdk.ADGOSplashAdLoader;
import com.adgo.sdk.dto.AdgoError;
import com.lib.tjd.log.util.LogUtil;

class SplashAdListener implements ADGOSplashAdLoader.ADGOSplashADListener {
    final ReloadSplashAdGoActivity activity;
    boolean adShown;

    SplashAdListener(ReloadSplashAdGoActivity reloadSplashAdGoActivity) {
        activity = reloadSplashAdGoActivity;
        adShown = false;
    }

    @Override
    public void onADClicked() {
        LogUtil.log("onADClicked");
    }

    @Override
    public void onADDismissed() {
        LogUtil.log("onADDismissed");
        activity.finish();
    }

    @Override
    public void onADError(AdgoError adError) {
        LogUtil.log("onADError:" + adError.getCode() + "///" + adError.getMessage());
        activity.finish();
    }

    @Override
    public void onADExposure() {
        LogUtil.log("onADExposure");
    }

    @Override
    public void onADLoaded(long l) {
        LogUtil.log("onADLoaded:" + l);
        // Posting keeps the view change and showAD on the main thread, whatever thread delivers
        // this callback.
        activity.runOnUiThread(new ShowAdTask(this));
    }

    @Override
    public void onADPresent() {
        LogUtil.log("onADPresent");
    }

    @Override
    public void onADTick(long l) {
        LogUtil.log("onADTick:" + l);
    }
}
