/*
 * Runs a whole workout from the older sport tab with a linked demo watch, location granted and GPS
 * positions placed on the shadow LocationManager. The start tap first goes through
 * PermLauncherActivity, whose result is fed back to the main screen before the count-down. The
 * bound sport recording is then started by hand, and two more positions arrive while the workout
 * map is open. After lock, unlock, pause, resume and stop, the tab is left and entered again to
 * read the saved summary, and the history must list exactly one workout.
 */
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
import android.content.Intent;
import android.location.LocationManager;
import android.view.View;
import android.widget.ListView;

import com.amap.api.maps.AMap;
import com.amap.api.maps.MapView;
import com.amap.api.maps.model.PolylineOptions;

import com.evdeno.tjdmain.devices.btv2.OlderLinkSupport;
import com.evdeno.tjdmain.services.SportServiceTrackTest;
import com.evdeno.tjdmainS2.MainActivity;
import com.evdeno.tjdmainS2.OlderMainSupport;
import com.evdeno.tjdmainS2.R;
import com.evdeno.tjdmainS2.ui_page.subActiity.PA_MapActivity;
import com.evdeno.tjdmainS2.ui_page.subActiity.PA_SportHistoryActivity;
import com.evdeno.tjdmainS2.ui_page.subActiity.PermLauncherActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.time.Duration;
import java.util.List;
import java.util.concurrent.TimeUnit;

import watch.DemoWatch;
import watch.WatchGatt;

/**
 * The older sport tab: a workout started on it (the one-time location note, the count-down) is
 * recorded from the GPS fixes, which grow the workout map's track, distance and pace; it locks,
 * unlocks, pauses and goes on, and once stopped and saved it is the day's summary and in the history.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "zh")
public class OlderSportTabTest {

    @Test
    public void workoutStartedOnTheTabIsTheDaySummaryOnceSaved() throws Exception {
        OlderLinkSupport.linked(DemoWatch.sample());
        OlderMainSupport.host();
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        LocationManager lm = (LocationManager) app.getSystemService(Context.LOCATION_SERVICE);
        // The starting point, 22.5000, 113.9000; the later positions move north only.
        SportServiceTrackTest.fix(lm, 22.5000, 113.9000);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.Sport_layout).performClick();
        ShadowLooper.idleMainLooper();
        View sport = main.getSupportFragmentManager().findFragmentByTag(main.getString(R.string.strid_sport_fg)).getView();

        sport.findViewById(R.id.iv_sport_start).performClick();
        // The start tap launches the note for a result instead of starting the workout at once.
        ShadowActivity.IntentForResult note = shadowOf(main).getNextStartedActivityForResult();
        assertEquals(PermLauncherActivity.class.getName(), note.intent.getComponent().getClassName());
        PermLauncherActivity perm = Robolectric.buildActivity(PermLauncherActivity.class, note.intent).setup().get();
        perm.findViewById(R.id.btn_ok).performClick();
        // Robolectric does not pass results between separately built activities, so the note's
        // result code and intent are handed to main by hand.
        shadowOf(main).receiveResult(note.intent, shadowOf(perm).getResultCode(), shadowOf(perm).getResultIntent());
        ShadowLooper.idleMainLooper(4, TimeUnit.SECONDS); // 3, 2, 1
        assertEquals(View.GONE, main.findViewById(R.id.ll_btmNavbar).getVisibility());
        assertEquals(View.VISIBLE, sport.findViewById(R.id.rl_sport_run).getVisibility());

        // the host hands the start to the bound recording; the map button (Chinese) opens the workout map
        OlderMainSupport.sport.startCommand(0, 1);
        ShadowLooper.idleMainLooper();
        sport.findViewById(R.id.rl_sport_map).performClick();
        Intent open = shadowOf(main).getNextStartedActivity();
        assertEquals(PA_MapActivity.class.getName(), open.getComponent().getClassName());
        PA_MapActivity map = Robolectric.buildActivity(PA_MapActivity.class, open).setup().get();

        // two more fixes, about 222 m apart, at the recording's 5 s pace: the map's track, distance and pace grow
        SportServiceTrackTest.fix(lm, 22.5020, 113.9000);
        // Five seconds of main-looper time passes between positions, at the recording's pace.
        shadowOf(android.os.Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        SportServiceTrackTest.fix(lm, 22.5040, 113.9000);
        shadowOf(android.os.Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        AMap amap = ((MapView) map.findViewById(R.id.map)).getMap();
        List<PolylineOptions> lines = amap.getPolylines(); // one piece a fix since the map opened
        assertEquals(2, lines.size());
        // The second piece's last point and the camera target both sit at the newest latitude,
        // 22.504, within 1e-4.
        assertEquals(22.504, lines.get(1).getPoints().get(lines.get(1).getPoints().size() - 1).latitude, 1e-4);
        assertEquals(22.504, amap.getCameraTarget().latitude, 1e-4);
        assertTrue(WatchGatt.idleUntil(() -> "0.44".equals(text(map.getWindow().getDecorView(), R.id.rl_map_dis)), 3000));
        // 6'40" is 400 seconds per kilometre.
        assertEquals("6'40\"", text(map.getWindow().getDecorView(), R.id.tv_map_speed));
        map.finish();
        // Closing the map returns to the tab, whose distance circle must show the same 0.44.
        assertTrue(WatchGatt.idleUntil(() -> "0.44".equals(text(sport, R.id.tv_circle_distance)), 3000));

        // locked, the screen shows only the lock bar; sliding it to the end unlocks it
        sport.findViewById(R.id.rl_sport_lock).performClick();
        assertEquals(View.VISIBLE, sport.findViewById(R.id.rl_func_b3).getVisibility());
        assertEquals(View.GONE, sport.findViewById(R.id.rl_sport_run).getVisibility());
        ShadowLooper.idleMainLooper();
        View bar = sport.findViewById(R.id.rl_sport_lockmove);
        // A down at x=1, a move to the bar's full width and an up there make one slide from the
        // bar's start to its end.
        bar.dispatchTouchEvent(android.view.MotionEvent.obtain(0, 0, android.view.MotionEvent.ACTION_DOWN, 1, 1, 0));
        bar.dispatchTouchEvent(android.view.MotionEvent.obtain(0, 10, android.view.MotionEvent.ACTION_MOVE, bar.getWidth(), 1, 0));
        bar.dispatchTouchEvent(android.view.MotionEvent.obtain(0, 20, android.view.MotionEvent.ACTION_UP, bar.getWidth(), 1, 0));
        assertEquals(View.GONE, sport.findViewById(R.id.rl_func_b3).getVisibility());
        // paused: the go-on and stop actions; going on shows the running workout again
        sport.findViewById(R.id.rl_sport_run).performClick();
        assertEquals(View.VISIBLE, sport.findViewById(R.id.rl_sport_Action).getVisibility());
        sport.findViewById(R.id.iv_sport_setrun).performClick();
        assertEquals(View.VISIBLE, sport.findViewById(R.id.rl_sport_run).getVisibility());

        sport.findViewById(R.id.rl_sport_run).performClick();
        // The first tap pauses; stop then opens a dialog whose btn_b confirms, after which the
        // navigation bar returns.
        sport.findViewById(R.id.iv_sport_setstop).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_b).performClick();
        assertEquals(View.VISIBLE, main.findViewById(R.id.ll_btmNavbar).getVisibility());

        main.findViewById(R.id.Health_layout).performClick();
        ShadowLooper.idleMainLooper();
        main.findViewById(R.id.Sport_layout).performClick();
        ShadowLooper.idleMainLooper();
        View again = main.getSupportFragmentManager().findFragmentByTag(main.getString(R.string.strid_sport_fg)).getView();
        // A different view object shows the tab was rebuilt, so the figures below are read from a
        // new view.
        assertNotSame(sport, again);
        assertEquals("0.44", text(again, R.id.tv_circle_distance));
        // Only the tick count's move off zero is checked, not its exact value.
        assertNotEquals("00:00:00", text(again, R.id.tvId_TickCount));
        assertEquals("26.7", text(again, R.id.tvId_energy));

        // the history lists the saved workout
        again.findViewById(R.id.rl_sport_his).performClick();
        PA_SportHistoryActivity history = Robolectric.buildActivity(PA_SportHistoryActivity.class, shadowOf(main).getNextStartedActivity()).setup().get();
        ListView list = history.findViewById(R.id.tv_sport_history);
        assertEquals(1, list.getAdapter().getCount());
        // Row 0 is built through the adapter's getView with no recycled view and must show the
        // saved 0.44.
        assertEquals("0.44", text(list.getAdapter().getView(0, null, list), R.id.tt_distance_st));
    }
}
