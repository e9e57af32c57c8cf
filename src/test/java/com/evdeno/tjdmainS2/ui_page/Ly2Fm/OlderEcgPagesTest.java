package com.evdeno.tjdmainS2.ui_page.Ly2Fm;

import static com.evdeno.tjdmainS2.OlderMainSupport.health;
import static com.evdeno.tjdmainS2.OlderMainSupport.page;
import static com.evdeno.tjdmainS2.OlderMainSupport.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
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
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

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

    /** When the watch sends no ECG, the page gives up after about 20 seconds with a toast, and the next start goes out. */
    @Test
    public void noEcgFromTheWatchEndsTheWaitAndTakesTheNextStart() throws Exception {
        SlowEcgWatch watch = new SlowEcgWatch();
        OlderLinkSupport.linked(watch);
        View page = waitedOut(watch);
        assertEquals(page.getContext().getString(R.string.strId_start_survey), text(page, R.id.btn_heartrate_start));
        page.findViewById(R.id.btn_heartrate_start).performClick();
        assertTrue(WatchGatt.idleUntil(() -> ecgStarts(watch) == 2, 10000));
    }

    /** An ECG that the watch sends only after the page gave up starts no measuring. */
    @Test
    public void ecgThatComesAfterTheWaitEndedStartsNoMeasuring() throws Exception {
        SlowEcgWatch watch = new SlowEcgWatch();
        WatchGatt gatt = OlderLinkSupport.linked(watch);
        View page = waitedOut(watch);
        gatt.send(watch.heldBack);
        String measuring = page.getContext().getString(R.string.strId_measureing);
        assertFalse(WatchGatt.idleUntil(() -> measuring.equals(text(page, R.id.btn_heartrate_start)), 3000));
    }

    /**
     * Links a watch with this ECG flag (feature byte 4), opens its ECG page and starts a
     * measurement; checks the watch was asked, the trace shows and the heart rate is the watch's.
     */
    private static View measure(int ecgFlag, Class<? extends Fragment> kind) throws Exception {
        WatchDevice watch = DemoWatch.sample();
        watch.setFeatures(0xFF, 0x83 | ecgFlag, 0x04, 0x00);
        OlderLinkSupport.linked(watch);
        View page = opened(kind);

        page.findViewById(R.id.btn_heartrate_start).performClick();
        assertTrue(WatchGatt.idleUntil(() -> "72".equals(text(page, R.id.tv_circle_heartrate)), 10000));
        assertEquals(View.VISIBLE, page.findViewById(R.id.heart_surface_view).getVisibility());
        assertTrue(watch.getReceivedFrames().stream().anyMatch(f -> f.length == 5 && f[2] == 0x18 && f[3] == 1));
        return page;
    }

    /**
     * The older main screen on the linked watch, its ECG page of this kind shown. The page's
     * five-second count-in and its minute of measuring are shortened to a second each.
     */
    private static View opened(Class<? extends Fragment> kind) throws Exception {
        OlderMainSupport.host();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        HealthMainFragment health = health(main);
        View page = page(health, kind);
        Fragment fragment = health.getChildFragmentManager().getFragments().stream()
                .filter(kind::isInstance).findFirst().get();
        set(fragment, "js_current", 1);
        set(fragment, "run_current", 1);
        set(fragment, "allCurrent", 1);
        return page;
    }

    /** The ECG page on the linked slow watch, a start sent and the page's wait for the ECG given up. */
    private static View waitedOut(SlowEcgWatch watch) throws Exception {
        View page = opened(HealthSubFrmt_Ecg.class);
        page.findViewById(R.id.btn_heartrate_start).performClick();
        assertTrue(WatchGatt.idleUntil(() -> ecgStarts(watch) == 1, 10000));
        String failed = page.getContext().getString(R.string.strId_ce_bloodpress);
        assertTrue(WatchGatt.idleUntil(() -> ShadowToast.showedToast(failed), 30000));
        return page;
    }

    /** How many ECG starts (18 01) the watch was sent. */
    private static long ecgStarts(WatchDevice watch) {
        return watch.getReceivedFrames().stream().filter(SlowEcgWatch::ecgStart).count();
    }

    /** An ECG watch that keeps back its answer to an ECG start (its ECG) until the test sends it. */
    private static final class SlowEcgWatch extends WatchDevice {
        final List<byte[]> heldBack = new ArrayList<>();

        SlowEcgWatch() {
            setFeatures(0xFF, 0x83 | 0x10, 0x04, 0x00);
        }

        static boolean ecgStart(byte[] f) {
            return f.length == 5 && f[2] == 0x18 && f[3] == 1;
        }

        @Override
        public synchronized List<byte[]> onWrite(byte[] f) {
            List<byte[]> out = super.onWrite(f);
            if (f == null || !ecgStart(f)) return out;
            heldBack.addAll(out);
            return new ArrayList<>();
        }
    }

    private static void set(Object o, String name, int value) throws Exception {
        Field f = o.getClass().getDeclaredField(name);
        f.setAccessible(true);
        f.setInt(o, value);
    }
}
