package com.evdeno.tjdmainS2.ui_page.subActiity;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.widget.TextView;

import com.evdeno.tjdmain.devices.btv2.OlderLinkSupport;
import com.evdeno.tjdmainS2.OlderMainSupport;
import com.evdeno.tjdmainS2.R;
import com.evdeno.tjdmainS2.ui_page.subActiity.jieli.JieLiWallDialActivity;
import com.evdeno.tjdmainS2.ui_page.subActiity.ruiyu.WallDialRtkActivity;
import com.evdeno.tjdmainS2.views.VwDialogDial;
import com.melroRen.tjdmain.Dev;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

import host.server.LocalBackend;
import watch.DemoWatch;
import watch.WatchDevice;
import watch.WatchGatt;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Job: the older dial stores list the server's dials for the linked watch's model; a chosen dial is
 * fetched and, once the push question is confirmed, goes to the watch (TJD watches block by block,
 * Realtek and JieLi watches through their own transfers, which their stand-ins refuse).
 */
@RunWith(RobolectricTestRunner.class)
public class OlderDialStoreTest {

    private LocalBackend backend;
    private WatchDevice watch;
    private DialStorePage page;

    /** A linked watch (the sample one unless the test gave its own) of this model with one dial of this name in the store. */
    private void linkAndOffer(String model, String dialName, byte[] dial) throws Exception {
        backend = LocalBackend.start();
        if (watch == null) watch = DemoWatch.sample();
        watch.setModel(model);
        OlderLinkSupport.linked(watch);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_EXTERNAL_STORAGE);
        backend.offerDial(Dev.get_TypeCode(), dialName, new byte[]{1}, dial);
    }

    /** Opens a store from the older health tab's menu row for the watch's dials, its page shown by the host's browser. */
    private <T extends Activity> T open(Class<T> store, int row) throws Exception {
        Intent intent = OlderMainSupport.reach(R.id.Health_layout, store, R.id.btn_left, row);
        ActivityController<T> screen = Robolectric.buildActivity(store, intent).create();
        page = DialStorePage.on(screen.get().findViewById(R.id.webview_push));
        screen.start().postCreate(null).resume().visible();
        return screen.get();
    }

    /** Taps the store's only dial and confirms the push question that comes once it is fetched. */
    private VwDialogDial chooseAndConfirm(String dialName) throws Exception {
        List<String[]> entries = page.tap(0);
        assertEquals(1, entries.size());
        assertEquals("dial/" + dialName + ".bin", entries.get(0)[0]);
        assertTrue(WatchGatt.idleUntil(() -> ShadowDialog.getLatestDialog() instanceof VwDialogDial, 8000));
        assertTrue(backend.requests().contains("GET /dial/" + dialName + ".bin"));
        VwDialogDial ask = (VwDialogDial) ShadowDialog.getLatestDialog();
        ShadowToast.reset();
        ask.findViewById(R.id.push_dialog_ok).performClick();
        return ask;
    }

    @Test
    public void tjdDialGoesToTheWatchBlockByBlockToTheEnd() throws Exception {
        byte[] dial = new byte[1000];
        for (int i = 0; i < dial.length; i++) dial[i] = (byte) (i * 13);
        linkAndOffer("P70A", "sky", dial);
        WallDialActivity store = open(WallDialActivity.class, R.id.rl_wall_dial_push);
        assertTrue(page.form().contains("devType=" + Dev.get_TypeCode()));

        Dialog ask = chooseAndConfirm("sky");

        assertTrue(WatchGatt.idleUntil(() -> ShadowToast.getLatestToast() != null, 10000));
        assertEquals(store.getString(R.string.push_success), ShadowToast.getTextOfLatestToast());
        assertEquals("100%", ((TextView) ask.findViewById(R.id.push_dialog_progress_text)).getText().toString());
        assertArrayEquals(dial, watch.getDialFile());
    }

    @Test
    public void realtekDialIsFetchedButItsTransferFindsNoRealtekDfu() throws Exception {
        watch = DemoWatch.sample();
        watch.setFeatures(0xFF, 0x83, 0x04, 0x08); // dials but no wallpapers: the tab's row opens the Realtek dial store
        linkAndOffer("M01A", "rtk_sea", new byte[600]);
        WallDialRtkActivity store = open(WallDialRtkActivity.class, R.id.rl_fix_dial_push);

        chooseAndConfirm("rtk_sea");

        // the Realtek DFU stand-in reports that the watch has no DFU service; nothing reaches the watch
        assertTrue(WatchGatt.idleUntil(() -> ShadowToast.getLatestToast() != null, 3000));
        assertEquals(store.getString(R.string.push_failure), ShadowToast.getTextOfLatestToast());
        assertNull(watch.getDialFile());
    }

    @Test
    public void jieliDialIsFetchedButItsTransferFindsNoJieliWatch() throws Exception {
        linkAndOffer("J01A", "jl_leaf.JlPck", new byte[700]);
        open(JieLiWallDialActivity.class, R.id.rl_fix_dial_push);

        VwDialogDial ask = chooseAndConfirm("jl_leaf.JlPck");

        // the JieLi service has no JieLi watch on its link: the push fails and the question closes
        assertTrue(WatchGatt.idleUntil(() -> !ask.isShowing(), 5000));
        assertNull(watch.getDialFile());
        assertFalse(ask.isShowing());
    }
}
