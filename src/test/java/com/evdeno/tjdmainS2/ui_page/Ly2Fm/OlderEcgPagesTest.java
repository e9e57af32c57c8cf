package com.evdeno.tjdmainS2.ui_page.Ly2Fm;

import static com.evdeno.tjdmainS2.OlderMainSupport.health;
import static com.evdeno.tjdmainS2.OlderMainSupport.page;
import static com.evdeno.tjdmainS2.OlderMainSupport.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;

import androidx.fragment.app.Fragment;

import com.evdeno.tjdmain.devices.btv2.OlderLinkSupport;
import com.evdeno.tjdmainS2.MainActivity;
import com.evdeno.tjdmainS2.OlderMainSupport;
import com.evdeno.tjdmainS2.R;
import com.evdeno.tjdmainS2.ui_page.Ly1Fragment.HealthMainFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.lang.reflect.Field;

import watch.DemoWatch;
import watch.WatchDevice;
import watch.WatchGatt;

/**
 * The older health tab's ECG pages: on an ECG watch the live trace of the watch's ECG frames and
 * its heart rate, then the report of the ECG analysis; on a watch flagged for the simple ECG, the
 * recorded trace with the heart rate the watch tells.
 */
@RunWith(RobolectricTestRunner.class)
public class OlderEcgPagesTest {

    @Test
    public void ecgWatchShowsTheLiveTraceThenTheReport() throws Exception {
        View page = measure(0x10, HealthSubFrmt_Ecg.class);
        assertTrue(WatchGatt.idleUntil(() -> page.findViewById(R.id.view_part_result).getVisibility() == View.VISIBLE, 10000));
        assertEquals("72", text(page, R.id.txt_ecg_heartrate_value));
    }

    @Test
    public void watchFlaggedForTheSimpleEcgGetsItsPage() throws Exception {
        View page = measure(0x08, HealthSubFrmt_FalseEcg.class);
        assertTrue(WatchGatt.idleUntil(() -> page.findViewById(R.id.view_part_result).getVisibility() == View.VISIBLE, 10000));
    }

    /**
     * Links a watch with this ECG flag (feature byte 4), opens its ECG page and starts a
     * measurement; checks the watch was asked, the trace shows and the heart rate is the watch's.
     * The page's five-second count-in and its minute of measuring are shortened to a second each.
     */
    private static View measure(int ecgFlag, Class<? extends Fragment> kind) throws Exception {
        WatchDevice watch = DemoWatch.sample();
        watch.setFeatures(0xFF, 0x83 | ecgFlag, 0x04, 0x00);
        OlderLinkSupport.linked(watch);
        OlderMainSupport.host();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        HealthMainFragment health = health(main);
        View page = page(health, kind);
        Fragment fragment = health.getChildFragmentManager().getFragments().stream()
                .filter(kind::isInstance).findFirst().get();
        set(fragment, "js_current", 1);
        set(fragment, "run_current", 1);
        set(fragment, "allCurrent", 1);

        page.findViewById(R.id.btn_heartrate_start).performClick();
        assertTrue(WatchGatt.idleUntil(() -> "72".equals(text(page, R.id.tv_circle_heartrate)), 10000));
        assertEquals(View.VISIBLE, page.findViewById(R.id.heart_surface_view).getVisibility());
        assertTrue(watch.getReceivedFrames().stream().anyMatch(f -> f.length == 5 && f[2] == 0x18 && f[3] == 1));
        return page;
    }

    private static void set(Object o, String name, int value) throws Exception {
        Field f = o.getClass().getDeclaredField(name);
        f.setAccessible(true);
        f.setInt(o, value);
    }
}
