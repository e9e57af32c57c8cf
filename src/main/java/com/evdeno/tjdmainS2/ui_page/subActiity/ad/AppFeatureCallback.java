package com.evdeno.tjdmainS2.ui_page.subActiity.ad;

import com.lib.tjd.log.util.LogUtil;
import com.squareup.okhttp.Request;
import com.utils.okhttp.OkHttpClientManager;

/**
 * The server's answer to the app-features request of the ad reload screen: the answer goes to
 * the screen; without one there is no ad to show and the screen closes.
 */
class AppFeatureCallback extends OkHttpClientManager.ResultCallback<String> {
    final ReloadSplashAdGoActivity activity;

    AppFeatureCallback(ReloadSplashAdGoActivity reloadSplashAdGoActivity) {
        activity = reloadSplashAdGoActivity;
    }

    @Override
    public void onError(Request request, Exception e) {
        LogUtil.log("getAppFt:" + e);
        activity.finish();
    }

    @Override
    public void onResponse(String response) {
        LogUtil.log("getAppFt:" + response);
        activity.handleResponse(response);
    }
}
