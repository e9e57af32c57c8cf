/*
 * Opens the Google map screen through the shared history helper, with the locale forced to
 * English. It then waits for the map from getMapAsync and checks what the screen drew for the
 * three-point workout: the line pieces, the last point after MapFixUtil.transform, and the marker
 * count.
 */
package com.evdeno.tjdmainS2.ui_page.subActiity;

import android.app.Activity;
import android.os.Looper;

import androidx.fragment.app.FragmentActivity;

import com.evdeno.tjdmainS2.R;
import com.evdeno.tjdmainS2.utils.MapFixUtil;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Polyline;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** Job: outside Chinese, a workout tapped in the older sport history opens on the Google map screen. */
@RunWith(RobolectricTestRunner.class)
public class PA_HisGoogleMapActivityTest {

    @Test
    @Config(qualifiers = "en")
    public void aWorkoutOpensOnTheGoogleScreen() {
        Activity screen = PA_SportHistoryActivityTest.tapSecondWorkout(PA_HisGoogleMapActivity.class);
        SupportMapFragment fragment = (SupportMapFragment) ((FragmentActivity) screen)
                .getSupportFragmentManager().findFragmentById(R.id.google_map);
        // A one-element array lets the lambda store the map, because a captured local must be
        // effectively final.
        GoogleMap[] ready = new GoogleMap[1];
        fragment.getMapAsync(m -> ready[0] = m);
        // The map callback only runs once the main looper is idled, so ready[0] is still null
        // before this line.
        shadowOf(Looper.getMainLooper()).idle();
        GoogleMap map = ready[0];
        // drawn piece by piece on the map's grid: second point to first, third to second
        List<Polyline> lines = map.getPolylines();
        // Three points drawn piece by piece give two polylines.
        assertEquals(2, lines.size());
        // The screen draws points after transform, so the expected end is the transformed last
        // point (31.22, 121.42), not the raw one.
        double[] last = MapFixUtil.transform(31.22, 121.42);
        // Piece 1 runs from the third point to the second, so its first point is the workout's
        // last.
        LatLng end = lines.get(1).getPoints().get(0);
        assertEquals(last[0], end.latitude, 1e-6);
        assertEquals(last[1], end.longitude, 1e-6);
        assertEquals(2, map.getMarkers().size());
    }
}
