package com.evdeno.tjdmainS2.ui_page.Ly1Fragment;

import static com.evdeno.tjdmainS2.OlderMainSupport.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Context;
import android.location.LocationManager;
import android.view.View;

import com.evdeno.tjdmain.devices.btv2.OlderLinkSupport;
import com.evdeno.tjdmain.services.SportServiceTrackTest;
import com.evdeno.tjdmainS2.MainActivity;
import com.evdeno.tjdmainS2.OlderMainSupport;
import com.evdeno.tjdmainS2.R;
import com.evdeno.tjdmainS2.ui_page.subActiity.PA_HisGoogleMapActivity;
import com.evdeno.tjdmainS2.ui_page.subActiity.PermLauncherActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.time.Duration;
import java.util.concurrent.TimeUnit;

import watch.DemoWatch;
import watch.WatchGatt;

/**
 * The older sport tab: a workout started on it (the one-time location note, the count-down) is
 * recorded from the GPS fixes, its map is the workout map, and once saved it is the day's summary.
 */
@RunWith(RobolectricTestRunner.class)
public class OlderSportTabTest {

    @Test
    public void workoutStartedOnTheTabIsTheDaySummaryOnceSaved() throws Exception {
        OlderLinkSupport.linked(DemoWatch.sample());
        OlderMainSupport.host();
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        LocationManager lm = (LocationManager) app.getSystemService(Context.LOCATION_SERVICE);
        SportServiceTrackTest.fix(lm, 22.5000, 113.9000);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.Sport_layout).performClick();
        ShadowLooper.idleMainLooper();
        View sport = main.getSupportFragmentManager().findFragmentByTag(main.getString(R.string.strid_sport_fg)).getView();

        sport.findViewById(R.id.iv_sport_start).performClick();
        ShadowActivity.IntentForResult note = shadowOf(main).getNextStartedActivityForResult();
        assertEquals(PermLauncherActivity.class.getName(), note.intent.getComponent().getClassName());
        PermLauncherActivity perm = Robolectric.buildActivity(PermLauncherActivity.class, note.intent).setup().get();
        perm.findViewById(R.id.btn_ok).performClick();
        shadowOf(main).receiveResult(note.intent, shadowOf(perm).getResultCode(), shadowOf(perm).getResultIntent());
        ShadowLooper.idleMainLooper(4, TimeUnit.SECONDS); // 3, 2, 1
        assertEquals(View.GONE, main.findViewById(R.id.ll_btmNavbar).getVisibility());
        assertEquals(View.VISIBLE, sport.findViewById(R.id.rl_sport_run).getVisibility());

        // the host hands the start to the bound recording; about 222 m further north five seconds later
        OlderMainSupport.sport.startCommand(0, 1);
        ShadowLooper.idleMainLooper();
        SportServiceTrackTest.fix(lm, 22.5020, 113.9000);
        shadowOf(android.os.Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        assertTrue(WatchGatt.idleUntil(() -> "0.22".equals(text(sport, R.id.tv_circle_distance)), 3000));

        sport.findViewById(R.id.rl_sport_map).performClick();
        assertEquals(PA_HisGoogleMapActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());

        sport.findViewById(R.id.rl_sport_run).performClick();
        sport.findViewById(R.id.iv_sport_setstop).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_b).performClick();
        assertEquals(View.VISIBLE, main.findViewById(R.id.ll_btmNavbar).getVisibility());

        main.findViewById(R.id.Health_layout).performClick();
        ShadowLooper.idleMainLooper();
        main.findViewById(R.id.Sport_layout).performClick();
        ShadowLooper.idleMainLooper();
        View again = main.getSupportFragmentManager().findFragmentByTag(main.getString(R.string.strid_sport_fg)).getView();
        assertNotSame(sport, again);
        assertEquals("0.22", text(again, R.id.tv_circle_distance));
        assertNotEquals("00:00:00", text(again, R.id.tvId_TickCount));
        assertEquals("13.3", text(again, R.id.tvId_energy));
    }
}
