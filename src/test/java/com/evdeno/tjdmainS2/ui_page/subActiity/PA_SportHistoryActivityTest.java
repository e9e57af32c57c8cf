package com.evdeno.tjdmainS2.ui_page.subActiity;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.amap.api.maps.AMap;
import com.amap.api.maps.MapView;
import com.evdeno.tjdmain.icentre.BaseDataList;
import com.evdeno.tjdmain.icentre.IC_Sport;
import com.evdeno.tjdmainS2.Applct;
import com.evdeno.tjdmainS2.OlderMainSupport;
import com.evdeno.tjdmainS2.R;
import com.melroRen.tjdmain.utils.L4DateUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/**
 * Job: the older sport history lists the day's saved workouts; a tap opens the workout's track on
 * the AMap screen (Chinese) or the Google one (other languages); a day without workouts lists none.
 * The history opens from the older sport tab's history button. The Google
 * screen is in PA_HisGoogleMapActivityTest (the older screens' application is one a process).
 */
@RunWith(RobolectricTestRunner.class)
public class PA_SportHistoryActivityTest {

    private static final String TODAY = L4DateUtils.getDate();

    /** A saved workout of a day with its points (lat, lon pairs), as the recording stores it. */
    private static void saveWorkout(String day, String id, String start, String end, String km, double... latLon) {
        BaseDataList.UsrTrackInfo t = new BaseDataList.UsrTrackInfo();
        t.reset();
        t.mTrackID = id;
        t.mTrackName = "testLine_" + id;
        t.mTrStartTim = day + " " + start;
        t.mTrEndTim = day + " " + end;
        t.mSumDist = km;
        t.mSumEnergy = "10.0";
        IC_Sport.SaveTrackInfo(t);
        for (int i = 0; i < latLon.length; i += 2) {
            BaseDataList.UsrTrackHis h = new BaseDataList.UsrTrackHis();
            h.reset();
            h.mTrackID = id;
            h.mRcdTime = day + " " + start;
            h.mLat = String.valueOf(latLon[i]);
            h.mLon = String.valueOf(latLon[i + 1]);
            IC_Sport.SaveTrackHis(h);
        }
    }

    /** Opens the history with two workouts of today (and one of another day) and taps the second row; gives the screen it opens. */
    static Activity tapSecondWorkout(Class<? extends Activity> expected) {
        Application app = RuntimeEnvironment.getApplication();
        Applct.attach(app);
        saveWorkout("2020-01-01", "ID0", "06:00:00", "06:10:00", "1.00", 22.40, 113.80);
        saveWorkout(TODAY, "ID1", "07:00:00", "07:30:00", "3.10", 22.50, 113.90, 22.51, 113.91);
        saveWorkout(TODAY, "ID2", "18:00:00", "18:45:05", "5.20", 31.20, 121.40, 31.21, 121.41, 31.22, 121.42);
        PA_SportHistoryActivity history = Robolectric.buildActivity(PA_SportHistoryActivity.class,
                OlderMainSupport.reach(R.id.Sport_layout, PA_SportHistoryActivity.class, R.id.rl_sport_his)).setup().get();
        ListView list = history.findViewById(R.id.tv_sport_history);
        assertEquals(2, list.getAdapter().getCount());
        View row = list.getAdapter().getView(1, null, list);
        assertEquals("00:45:05", ((TextView) row.findViewById(R.id.tt_hour_time)).getText().toString());
        list.performItemClick(row, 1, 1);

        Intent open = shadowOf(history).getNextStartedActivity();
        assertEquals(expected.getName(), open.getComponent().getClassName());
        assertEquals("ID2", open.getStringExtra("inTrackID"));
        Activity map = Robolectric.buildActivity(expected, open).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("5.20", ((TextView) map.findViewById(R.id.rl_map_dis)).getText().toString());
        assertEquals("00:45:05", ((TextView) map.findViewById(R.id.tv_map_timelong)).getText().toString());

        // the day before has no workout: the list is empty
        history.findViewById(R.id.btn_last).performClick();
        assertEquals(0, list.getAdapter().getCount());
        return map;
    }

    @Test
    @Config(qualifiers = "zh")
    public void aWorkoutOpensOnTheAMapScreen() {
        AMap amap = ((MapView) tapSecondWorkout(PA_HisMapActivity.class).findViewById(R.id.map)).getMap();
        List<com.amap.api.maps.model.LatLng> track = amap.getPolylines().get(0).getPoints();
        assertEquals(3, track.size());
        assertEquals(31.20, track.get(0).latitude, 1e-4);
        assertEquals(121.42, track.get(2).longitude, 1e-4);
        assertEquals(2, amap.getMarkers().size());
        assertEquals(31.22, amap.getCameraTarget().latitude, 1e-4);
    }
}
