package com.evdeno.tjdmainS2.ui_page.subActiity.ad;

import com.evdeno.tjdmainS2.common.AppSettings;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import host.server.Await;
import host.server.LocalBackend;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** Job: the ad reload screen asks the server for the app's features; with ads off it closes without an ad. */
@RunWith(RobolectricTestRunner.class)
public class ReloadSplashAdGoActivityTest {

    @Test
    public void withEveryAdSlotOffTheScreenClosesWithoutLoadingAnAd() {
        LocalBackend backend = LocalBackend.start();
        ReloadSplashAdGoActivity activity = Robolectric.buildActivity(ReloadSplashAdGoActivity.class).setup().get();

        Await.until(activity::isFinishing);
        assertTrue(backend.requests().contains("POST /api/app/openAdSwitch"));
        assertFalse(activity.loadingView.isShown());
        assertFalse(new AppSettings(activity).isAdEnabled());
    }
}
