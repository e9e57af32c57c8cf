/*
 * Checks the older mine tab after a sync. Two days of steps are pulled in through the health tab;
 * the mine tab must then show the saved user name and the average steps, best steps and average
 * distance. Its device row must open the PHY family's device page with the demo watch's MAC.
 */
package com.evdeno.tjdmainS2.ui_page.Ly1Fragment;

import static com.evdeno.tjdmainS2.OlderMainSupport.health;
import static com.evdeno.tjdmainS2.OlderMainSupport.page;
import static com.evdeno.tjdmainS2.OlderMainSupport.pull;
import static com.evdeno.tjdmainS2.OlderMainSupport.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;

import com.evdeno.lelife.Screens;
import com.evdeno.tjdmain.devices.btv2.OlderLinkSupport;
import com.evdeno.tjdmainS2.MainActivity;
import com.evdeno.tjdmainS2.OlderMainSupport;
import com.evdeno.tjdmainS2.R;
import com.evdeno.tjdmainS2.ui_page.Ly2Fm.HealthSubFrmt_TodaySt;
import com.evdeno.tjdmainS2.ui_page.subActiity.PA_DevPhyManagerActivity;
import com.melroRen.tjdmain.L4M;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import watch.DemoWatch;
import watch.WatchDevice;
import watch.WatchGatt;

/**
 * The older mine tab: the profile head and the summary of the synced days' steps; its device row
 * opens the firmware page of the watch's chip family.
 */
@RunWith(RobolectricTestRunner.class)
public class OlderMineTabTest {

    @Test
    public void profileStepSummaryAndTheChipFamilysDevicePage() throws Exception {
        WatchDevice watch = new WatchDevice();
        watch.addSteps(0, 8, 0, 500, 400, 20);
        watch.addSteps(0, 9, 30, 300, 250, 12);
        watch.addSteps(1, 18, 0, 2000, 1500, 80);
        OlderLinkSupport.linked(watch);
        OlderMainSupport.host();
        // Saved before the main screen exists, so the name is in place when the tab fills its
        // head.
        L4M.SaveUserName("Ada");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        HealthMainFragment health = health(main);
        View today = page(health, HealthSubFrmt_TodaySt.class);
        pull(health.getView().findViewById(R.id.swipeLayout_health));
        // 800 on today's page marks the finished sync before the summary is read.
        assertTrue(WatchGatt.idleUntil(() -> "800".equals(text(today, R.id.tvId_SetpCount)), 15000));

        main.findViewById(R.id.Mine_layout).performClick();
        ShadowLooper.idleMainLooper();
        View mine = main.getSupportFragmentManager().findFragmentByTag(main.getString(R.string.strid_mine_fg)).getView();
        assertEquals("Ada", text(mine, R.id.tv_username));
        // two days with steps: average 1400, most 2000, average 1.075 km
        assertEquals("1400", text(mine, R.id.tv_avrg_step));
        assertEquals("2000", text(mine, R.id.tv_max_step));
        assertEquals("1.075", text(mine, R.id.tv_total_dis));

        // the sample watch's model "P70A": the PHY family's firmware page
        mine.findViewById(R.id.rl_my_device).performClick();
        // Screens.next gives the screen main started, which must be the PHY page.
        PA_DevPhyManagerActivity device = Screens.next(main, PA_DevPhyManagerActivity.class);
        assertEquals(DemoWatch.MAC, text(device.getWindow().getDecorView(), R.id.tt_equ_mac));
    }
}
