/*
 * Runs on the UI thread after an ad loads, hiding the loading view and calling showAD only once,
 * guarded by the listener's adShown flag.
 */
package com.evdeno.tjdmainS2.ui_page.subActiity.ad;

import android.view.View;

class ShowAdTask implements Runnable {
    final SplashAdListener listener;

    ShowAdTask(SplashAdListener splashAdListener) {
        listener = splashAdListener;
    }

    @Override
    public void run() {
        listener.activity.loadingView.setVisibility(View.GONE);
        if (!listener.adShown) {
            listener.adShown = true;
            listener.activity.splashAdLoader.showAD();
        }
    }
}
