/*
 * Walks the older app's start with a demo watch and a local back end. A first launch declines the
 * privacy question and must finish without starting anything; a second agrees and stores the
 * consent. The splash ad gate then asks the back end and hands over to the main screen. There the
 * remembered watch links and syncs until the health tab holds more than three pages and names the
 * watch, after which each tab button is tapped and its fragment must be found visible under its
 * tag.
 */
package com.evdeno.tjdmainS2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.net.ConnectivityManager;
import android.net.NetworkCapabilities;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.evdeno.lelife.Screens;
import com.evdeno.tjdmain.devices.btv2.OlderLinkSupport;
import com.evdeno.tjdmainS2.ui_page.Ly1Fragment.HealthMainFragment;
import com.evdeno.tjdmainS2.ui_page.Ly1Fragment.MineMainFragment;
import com.evdeno.tjdmainS2.ui_page.Ly1Fragment.SportMainFragment;
import com.evdeno.tjdmainS2.ui_page.Ly1Fragment.TrendMainFragment;
import com.evdeno.tjdmainS2.ui_page.subActiity.ad.SplashAdGoActivity;
import com.evdeno.tjdmainS2.utils.SharedPreferenceUtil;
import com.evdeno.tjdmainS2.views.Vw_Dialog_Privacy;
import com.melroRen.tjdmain.L4M;
import com.tencent.bugly.crashreport.CrashReport;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowNetworkCapabilities;

import java.util.concurrent.TimeUnit;

import host.server.Await;
import host.server.LocalBackend;
import watch.DemoWatch;
import watch.WatchGatt;

/**
 * The older version's start: its privacy question (cancel closes the start, agree keeps the consent
 * and sets the app up), the splash ad gate (the ad service has no ad), then its main screen, whose
 * four tabs switch and whose health tab gets the watch's pages once the linked watch has synced.
 */
@RunWith(RobolectricTestRunner.class)
public class OlderStartTest {

    /**
     * A new local back end for each test instance; crash reports are pointed at its URL and its
     * request log is checked for the ad gate's call.
     */
    private final LocalBackend backend = LocalBackend.start();

    @After
    public void tearDown() {
        // The splash ad switch is turned on midway through the test, so it is turned back off here
        // even when an earlier assertion failed.
        backend.setOlderSplashAd(false);
    }

    @Test
    public void privacyThenAdGateThenMainScreenWithItsTabs() throws Exception {
        OlderLinkSupport.fresh(DemoWatch.sample());
        OlderMainSupport.host();
        // the crash reports that the agreed set-up starts go to the local back end, not out
        CrashReport.setServerUrl(backend.url() + "/bugly");
        // Saving the demo watch's MAC and name before any screen opens gives the agreed set-up a
        // remembered watch.
        L4M.SaveConnectedMAC(DemoWatch.MAC);
        L4M.SaveConnecteddName(DemoWatch.NAME);

        LaunchActivity declined = Robolectric.buildActivity(LaunchActivity.class).setup().get();
        // Idling 1100 ms of main-looper time lets delayed main-thread work run, so the privacy
        // dialog is showing when fetched.
        ShadowLooper.idleMainLooper(1100, TimeUnit.MILLISECONDS);
        Dialog privacy = ShadowDialog.getLatestDialog();
        assertTrue(privacy instanceof Vw_Dialog_Privacy);
        // btn_a declines: the dialog must close, the launch screen finish, and no next screen
        // start.
        privacy.findViewById(R.id.btn_a).performClick();
        assertFalse(privacy.isShowing());
        assertTrue(declined.isFinishing());
        assertNull(shadowOf(declined).getNextStartedActivity());

        LaunchActivity launch = Robolectric.buildActivity(LaunchActivity.class).setup().get();
        ShadowLooper.idleMainLooper(1100, TimeUnit.MILLISECONDS);
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_b).performClick();
        assertTrue(new SharedPreferenceUtil(RuntimeEnvironment.getApplication()).getPrivacyEnable());

        backend.setOlderSplashAd(true);
        ConnectivityManager cm = RuntimeEnvironment.getApplication().getSystemService(ConnectivityManager.class);
        NetworkCapabilities internet = ShadowNetworkCapabilities.newInstance();
        shadowOf(internet).addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET);
        // Gives the active network the internet capability, so a connectivity check through
        // ConnectivityManager finds a connection.
        shadowOf(cm).setNetworkCapabilities(cm.getActiveNetwork(), internet);
        SplashAdGoActivity gate = Screens.next(launch, SplashAdGoActivity.class);
        // The gate has to finish on its own before the main screen is looked for.
        Await.until(gate::isFinishing);
        assertTrue(backend.requests().contains("POST /api/app/openAdSwitch"));
        MainActivity main = Screens.next(gate, MainActivity.class);

        // the set-up listens for the link: the remembered watch links, syncs, and the tab adds its pages
        HealthMainFragment health = (HealthMainFragment) tab(main, R.string.strid_health_fg);
        // A count above three means the tab added the watch's pages after the sync; the 15000
        // bound covers both link and sync.
        assertTrue(WatchGatt.idleUntil(() -> health.myViewPager.getAdapter().getCount() > 3, 15000));
        assertEquals(DemoWatch.NAME + main.getString(R.string.strId_already_conn),
                ((TextView) health.getView().findViewById(R.id.tv_btconnect_st)).getText().toString());

        main.findViewById(R.id.Sport_layout).performClick();
        ShadowLooper.idleMainLooper();
        assertTrue(tab(main, R.string.strid_sport_fg) instanceof SportMainFragment);
        // Switching tabs detaches the health fragment rather than removing it, so the same
        // instance must be visible again at the end.
        assertTrue(health.isDetached());
        main.findViewById(R.id.Trend_layout).performClick();
        ShadowLooper.idleMainLooper();
        assertTrue(tab(main, R.string.strid_trend_fg) instanceof TrendMainFragment);
        main.findViewById(R.id.Mine_layout).performClick();
        ShadowLooper.idleMainLooper();
        assertTrue(tab(main, R.string.strid_mine_fg) instanceof MineMainFragment);
        // 0xffffffff is opaque white in ARGB, the colour the mine label must have once that tab is
        // selected.
        assertEquals(0xffffffff, ((TextView) main.findViewById(R.id.mine_text)).getCurrentTextColor());
        main.findViewById(R.id.Health_layout).performClick();
        ShadowLooper.idleMainLooper();
        assertTrue(health.isVisible());
    }

    /** The shown tab of the main screen, found under its tag. */
    private static Fragment tab(MainActivity main, int tag) {
        Fragment f = main.getSupportFragmentManager().findFragmentByTag(main.getString(tag));
        // A missing fragment and a present but hidden one both fail here.
        assertTrue(f != null && f.isVisible());
        return f;
    }
}
