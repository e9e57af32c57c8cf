package com.evdeno.tjdmainS2.ui_page.subActiity;

import android.Manifest;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.location.LocationManager;
import android.os.Looper;
import android.widget.ListView;
import android.widget.TextView;

import com.amap.api.maps.AMap;
import com.amap.api.maps.MapView;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.PolylineOptions;
import com.evdeno.tjdmain.services.SportService;
import com.evdeno.tjdmain.services.SportServiceTrackTest;
import com.evdeno.tjdmainS2.Applct;
import com.evdeno.tjdmainS2.R;
import com.melroRen.tjdmain.L4M;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.annotation.Config;

import java.time.Duration;
import java.util.List;

import host.server.Await;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/**
 * Job: a workout recorded from the older sport tab. The tab isn't built yet (issue 11): the test
 * starts and stops the workout with the calls of SportMainFragment.startSport / stopSport(true)
 * and opens the map and the history with exactly the intents its map and history buttons build.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "zh")
public class PA_MapActivityTest {

    @Test
    public void fixesGrowTheTrackDistanceAndPaceAndTheWorkoutIsSaved() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        Applct.attach(app);
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        LocationManager lm = (LocationManager) app.getSystemService(Context.LOCATION_SERVICE);
        SportServiceTrackTest.fix(lm, 22.5000, 113.9000);

        // the tab's start, after its countdown (startSport)
        L4M.BTIcc_Sport.Reset();
        L4M.BTIcc_Sport.StartTrack(null);
        ServiceController<SportService> service = Robolectric.buildService(SportService.class).create();
        service.get().setmTrackID(L4M.BTIcc_Sport.mTrackInfo.mTrackID);
        // the tab's map button in Chinese: no saved workout listed yet, so no track id
        Intent intent = new Intent(app, PA_MapActivity.class);
        intent.putExtra("mLon", (String) null);
        intent.putExtra("mLat", (String) null);
        intent.putExtra("inTrackID", (String) null);
        PA_MapActivity map = Robolectric.buildActivity(PA_MapActivity.class, intent).setup().get();
        service.startCommand(0, 1);
        shadowOf(Looper.getMainLooper()).idle();

        // two more fixes, about 222 m apart, at the service's 5 s pace
        SportServiceTrackTest.fix(lm, 22.5020, 113.9000);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        SportServiceTrackTest.fix(lm, 22.5040, 113.9000);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));

        AMap amap = ((MapView) map.findViewById(R.id.map)).getMap();
        // one piece a fix: the first point, then each step from the last point to the new one
        List<PolylineOptions> lines = amap.getPolylines();
        assertEquals(3, lines.size());
        assertEquals(22.5, lines.get(0).getPoints().get(0).latitude, 1e-4);
        List<LatLng> last = lines.get(2).getPoints();
        assertEquals(22.502, last.get(0).latitude, 1e-4);
        assertEquals(22.504, last.get(1).latitude, 1e-4);
        assertEquals(22.504, amap.getCameraTarget().latitude, 1e-4);
        TextView dis = map.findViewById(R.id.rl_map_dis);
        Await.until(() -> "0.44".equals(dis.getText().toString()));
        assertEquals("6'40\"", ((TextView) map.findViewById(R.id.tv_map_speed)).getText().toString());
        map.finish();

        // stop with saving (stopSport(true)), then the tab's history button
        L4M.BTIcc_Sport.UpdateTrackInfo();
        L4M.BTIcc_Sport.SaveTrackInfo();
        L4M.BTIcc_Sport.FinishTrack();
        service.destroy();
        PA_SportHistoryActivity history = Robolectric.buildActivity(PA_SportHistoryActivity.class,
                new Intent(app, PA_SportHistoryActivity.class)).setup().get();
        ListView list = history.findViewById(R.id.tv_sport_history);
        assertEquals(1, list.getAdapter().getCount());
        assertEquals("0.44", ((TextView) list.getAdapter().getView(0, null, list).findViewById(R.id.tt_distance_st)).getText().toString());
    }
}
