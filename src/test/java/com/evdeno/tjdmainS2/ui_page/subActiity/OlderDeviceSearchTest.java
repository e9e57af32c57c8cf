/*
 * Checks the older device search from start to finish. setUp clears the SDK, the application
 * singleton and the static link flag. It then installs an advertising watch GATT for MAC,
 * initialises L4M and grants location permissions. The test opens the search screen with the
 * intent the health tab's menu would send. It waits for the one advertised watch to appear in the
 * list and taps it. It then waits for the link and the info sync before checking the connected
 * address and name and the screen's status and address labels.
 */
package com.evdeno.tjdmainS2.ui_page.subActiity;

import android.Manifest;
import android.widget.ListView;
import android.widget.TextView;

import com.evdeno.tjdmainS2.OlderMainSupport;
import com.evdeno.tjdmainS2.R;
import com.melroRen.tjdmain.Dev;
import com.melroRen.tjdmain.L4M;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;

import lib.tjd.tjd_sdk_lib.SdkTestSupport;
import watch.WatchDevice;
import watch.WatchGatt;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The older version's device search (from the health tab's menu): scan, pick, link, through the watch stand-in. */
@RunWith(RobolectricTestRunner.class)
public class OlderDeviceSearchTest {

    /**
     * The address the installed GATT advertises; the list entry, L4M's connected MAC and the
     * tv_BtAddr label are all compared with it.
     */
    private static final String MAC = "C1:22:33:44:55:7A";
    /**
     * Receives what the phone writes, through the onWrite handler passed to WatchGatt.install.
     */
    private WatchDevice watchDevice;

    @Before
    public void setUp() throws Exception {
        // Called before any other static reset or L4M call in this test.
        SdkTestSupport.freshSdk();
        // a fresh application per test: the older screens' application object follows it
        Field app = com.evdeno.tjdmainS2.Applct.class.getDeclaredField("instance");
        app.setAccessible(true);
        app.set(null, null);
        com.evdeno.tjdmainS2.Applct.attach(RuntimeEnvironment.getApplication());
        // The linked flag is static, so it is forced to false before L4M.Init, and Init starts
        // with no link recorded.
        Field linked = L4M.class.getDeclaredField("linked");
        linked.setAccessible(true);
        linked.set(null, false);
        watchDevice = new WatchDevice();
        // The GATT must be installed and advertising before L4M.Init and before the screen is
        // built, so the screen's search has a device to list; the advertised name is what
        // GetConnecteddName must later return.
        WatchGatt.install(MAC, "Lefun W4", watchDevice::onWrite).advertise(-60);
        L4M.Init(RuntimeEnvironment.getApplication());
        // Granted before any screen is built in the test.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
    }

    @Test
    public void searchListsTheWatchAndATapLinksIt() {
        // reach builds the intent that the health tab, its left button and the rl_sport row lead
        // to; setup() runs the activity through create, start, postCreate, resume and visible.
        PA_ShearchDevActivity screen = Robolectric.buildActivity(PA_ShearchDevActivity.class,
                OlderMainSupport.reach(R.id.Health_layout, PA_ShearchDevActivity.class, R.id.btn_left, R.id.rl_sport)).setup().get();
        ListView list = screen.findViewById(R.id.lv_bt_dev);
        // idleUntil gives false if the condition never holds within its limit, so the assert fails
        // unless exactly one entry appears.
        assertTrue(WatchGatt.idleUntil(() -> list.getAdapter().getCount() == 1, 3000));
        assertEquals(MAC, ((com.evdeno.tjdmainS2.ui_page.subActiity.adapter.ListViewAdapter) list.getAdapter()).getDevice(0).getAddress());

        // Only the position matters here; the view is null and the id 0, which selects the first
        // and only adapter entry.
        list.performItemClick(null, 0, 0);
        // The link is checked in stages, the connect flag reaching 2 and then Dev.IsSynInfo, so a
        // stall shows at the stage where it happened.
        assertTrue(WatchGatt.idleUntil(() -> L4M.Get_Connect_flag() == 2, 5000));
        assertTrue(WatchGatt.idleUntil(Dev::IsSynInfo, 3000));
        assertEquals(MAC, L4M.GetConnectedMAC());
        assertEquals("Lefun W4", L4M.GetConnecteddName());
        TextView state = screen.findViewById(R.id.tv_BtSt);
        // The status is compared with the strId_bnormal resource rather than a literal, so the
        // check follows the current locale.
        assertTrue(WatchGatt.idleUntil(() -> screen.getString(R.string.strId_bnormal).equals(state.getText().toString()), 3000));
        assertEquals(MAC, ((TextView) screen.findViewById(R.id.tv_BtAddr)).getText().toString());
    }
}
