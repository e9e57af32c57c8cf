/*
 * Runs the older L4M watch layer and two older screens against a WatchDevice answering through a
 * WatchGatt installed for one MAC. Before each test, setUp clears the SDK, L4M's static link flag
 * and both result listeners, then installs the watch and calls Init, so every test starts
 * unlinked. Tests that need the link call connect first. Replies reach the shared results list
 * through the listener from L4MWatchTestListener, and the corrupt flag lets a test spoil every
 * reply's last byte.
 */
package com.melroRen.tjdmain;

import android.view.View;
import android.widget.TextView;

import com.evdeno.lelife.Screens;
import com.evdeno.tjdmainS2.OlderMainSupport;
import com.evdeno.tjdmainS2.R;
import com.evdeno.tjdmainS2.ui_page.subActiity.PA_DrinkWaterActivity;
import com.evdeno.tjdmainS2.ui_page.subActiity.PA_FunctionActivity;
import com.evdeno.tjdmainS2.ui_page.subActiity.PA_FindDevActivity;
import com.evdeno.tjdmainS2.utils.SharedPreferenceUtil;
import com.melroRen.tjdmain.contr.BractletSedentarySet;
import com.melroRen.tjdmain.contr.L4Command;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import android.os.Looper;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import lib.tjd.tjd_sdk_lib.SdkTestSupport;
import watch.WatchDevice;
import watch.WatchGatt;

import static org.robolectric.Shadows.shadowOf;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** The older screens' watch layer (L4M) against the watch stand-in, over the wristband link. */
@RunWith(RobolectricTestRunner.class)
public class L4MWatchTest {

    private static final String MAC = "C1:22:33:44:55:77";
    private WatchDevice watchDevice;
    private WatchGatt watch;
    private final List<String> results = new ArrayList<>();
    /**
     * Read by the write handler from setUp on every write, while the test thread sets it; when
     * true, each reply's last byte is XORed with 0x55, which always changes it, so the check byte
     * no longer matches.
     */
    private volatile boolean corrupt;

    @Before
    public void setUp() throws Exception {
        SdkTestSupport.freshSdk();
        // L4M holds its link flag in a static field, so it is set back to false here; without
        // this, a link left by an earlier test would carry into the next one.
        Field linked = L4M.class.getDeclaredField("linked");
        linked.setAccessible(true);
        linked.set(null, false);
        L4M.Reset();
        L4M.SetResultListener(null);
        L4M.SetResultListener2(null);
        watchDevice = new WatchDevice();
        // Every frame L4M writes goes to watchDevice.onWrite, and the frames it returns come back
        // as the watch's replies.
        watch = WatchGatt.install(MAC, "W4", f -> {
            List<byte[]> out = watchDevice.onWrite(f);
            if (corrupt) for (byte[] r : out) r[r.length - 1] ^= 0x55;
            return out;
        });
        L4M.Init(RuntimeEnvironment.getApplication());
    }

    private void connect() {
        L4M.Connect(MAC, "W4");
        // A connect flag of 2 is taken as linked. The second wait lasts until the type code is
        // filled, so the device's details have arrived before any command is sent.
        assertTrue(WatchGatt.idleUntil(() -> L4M.Get_Connect_flag() == 2, 5000));
        assertTrue(WatchGatt.idleUntil(() -> !Dev.get_TypeCode().isEmpty(), 3000));
    }

    @Test
    public void drinkScreenSetsTheIntervalOnTheWatchAndCloses() {
        connect();
        PA_FunctionActivity functions = Robolectric.buildActivity(PA_FunctionActivity.class,
                OlderMainSupport.reach(R.id.Health_layout, PA_FunctionActivity.class, R.id.btn_left, R.id.rl_fun_sett)).setup().get();
        functions.findViewById(R.id.rl_drinkWater).performClick();
        PA_DrinkWaterActivity screen = Screens.next(functions, PA_DrinkWaterActivity.class);
        ((TextView) screen.findViewById(R.id.tt_right_hour)).setText("01");
        ((TextView) screen.findViewById(R.id.tt_right_minute)).setText("30");
        screen.findViewById(R.id.tt_right_com).performClick();

        assertTrue(WatchGatt.idleUntil(screen::isFinishing, 3000));
        // The interval is kept in minutes: 01 hour and 30 minutes gives 60 + 30 = 90.
        assertEquals(90, watchDevice.getDrinkWaterInterval());
        assertEquals("01", new SharedPreferenceUtil(screen).getDrinkHour());
        assertEquals("30", new SharedPreferenceUtil(screen).getDrinkMinute());
    }

    @Test
    public void findScreenMakesTheWatchRingAndShowsTheResult() {
        connect();
        PA_FindDevActivity screen = Robolectric.buildActivity(PA_FindDevActivity.class,
                OlderMainSupport.reach(R.id.Health_layout, PA_FindDevActivity.class, R.id.btn_left, R.id.rl_find)).setup().get();
        assertEquals("0001", com.melroRen.tjdmain.Dev.get_VendorCode());
        // what the screen shows when the answer has come (it turns back by itself later)
        List<Integer> shown = new ArrayList<>();
        // The views are read when the answer arrives, because the screen later changes them back
        // by itself.
        L4M.SetResultListener2((type, text, obj) -> {
            shown.add(screen.findViewById(R.id.btn_findme_dev).getVisibility());
            shown.add(screen.findViewById(R.id.syn_img).getVisibility());
        });
        screen.findViewById(R.id.btn_findme_dev).performClick();
        assertTrue(WatchGatt.idleUntil(() -> !shown.isEmpty(), 5000));
        assertEquals(List.of(View.GONE, View.VISIBLE), shown);
        assertEquals(1, watchDevice.getFindWatchCount());
    }

    @Test
    public void framesRepliesQueueTimeoutAndNoLink() {
        // no link: nothing is written, the screen is told
        assertEquals("ConnectionUnnormal", L4Command.FindDev());

        connect();
        L4M.SetResultListener(L4MWatchTestListener());
        // a write and a read sent back to back both get their answer, in order
        BractletSedentarySet.SedentarySetData d = new BractletSedentarySet.SedentarySetData();
        d.allminutes = 45;
        // "OK" means only that the command was accepted. Its answer arrives later through the
        // listener, after the set's answer and before the get's.
        assertEquals("OK", L4Command.SedentarySet(d));
        assertEquals("OK", L4Command.SedentaryGet(L4MWatchTestListener()));
        assertTrue(WatchGatt.idleUntil(() -> results.size() >= 2, 3000));
        assertEquals(List.of("SetSedentary:OK", "GetSedentary:Data:45"), results);
        // Index 2 of a frame holds the command byte, and 0x0B marks the sedentary set.
        byte[] set = watch.written().stream().filter(f -> f[2] == 0x0B).findFirst().get();
        // The expected frame is head 0xAB, length 6, command 0x0B, 1, then the 45 minutes. The
        // last byte is the check byte, copied from the frame itself.
        assertArrayEquals(new byte[]{(byte) 0xAB, 6, 0x0B, 1, 45, set[5]}, set);

        // an answer with a bad check byte is not taken: the command times out, the next one goes
        results.clear();
        corrupt = true;
        assertEquals("OK", L4Command.FindDev());
        assertTrue(WatchGatt.idleUntil(() -> watchDevice.getFindWatchCount() == 1, 3000));
        // Moves the looper 100 ms past the reply timeout, so the command the watch did answer,
        // with a spoiled reply, ends as ERROR:TIMEOUT.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(L4M.REPLY_TIMEOUT_MS + 100));
        assertEquals(List.of("ERROR:TIMEOUT"), results);
        corrupt = false;
        // Replies are good again, and this second FindDev succeeds, which shows the timed-out
        // command no longer holds up the queue.
        L4Command.FindDev();
        assertTrue(WatchGatt.idleUntil(() -> results.size() == 2, 3000));
        assertEquals("FindDev:OK", results.get(1));
    }

    /**
     * Each answer is recorded as type:text, plus :allminutes for sedentary data, e.g.
     * "GetSedentary:Data:45".
     */
    private L4M.BTResultListenr L4MWatchTestListener() {
        return (type, text, obj) -> results.add(type + ":" + text
                + (obj instanceof BractletSedentarySet.SedentarySetData ? ":" + ((BractletSedentarySet.SedentarySetData) obj).allminutes : ""));
    }
}
