/*
 * Opens PairConnectDialog for the demo watch and checks the two ways it ends without binding. An
 * unreachable watch makes the dialog report -1 and close. A tap on the dialog's control at a fixed
 * view position makes it report 1. The listener passed to the dialog appends each result code to
 * results, and BleObservable message types are gathered so that a timeout's message lists them.
 */
package com.evdeno.lelife.widget;

import android.app.Activity;

import com.evdeno.common.observers.IMessage;
import com.evdeno.common.observers.IMessageType;
import com.evdeno.lelife.ble.BleDeviceUtil;
import com.evdeno.lelife.ble.BleObservable;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

import lib.tjd.tjd_bt_lib.device.BleDevice;
import lib.tjd.tjd_sdk_lib.SdkTestSupport;
import lib.tjd.tjd_sdk_lib.manager.core.BtManager;
import watch.DemoWatch;
import watch.WatchGatt;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/**
 * The pairing dialog the device list opens for the tapped watch (job: bind a watch).
 */
@RunWith(RobolectricTestRunner.class)
public class PairConnectDialogTest {

    private final List<Integer> results = new ArrayList<>();
    private final List<IMessageType> notices = new ArrayList<>();
    private Activity activity;
    private WatchGatt gatt;

    @Before
    public void setUp() {
        // Starts from fresh SDK state, then records the type of each message posted on
        // BleObservable.
        SdkTestSupport.freshSdk(BleObservable.class);
        BleObservable.getInstance().addObserver((o, arg) -> notices.add(((IMessage) arg).type));
        gatt = DemoWatch.start(DemoWatch.sample());
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        BleDeviceUtil.getInstance().setBleDevice(null);
    }

    private PairConnectDialog open() {
        // Shows the dialog, then starts the connection and the animation in that order;
        // results::add receives the dialog's result codes.
        PairConnectDialog dialog = new PairConnectDialog(activity, new BleDevice(DemoWatch.NAME, DemoWatch.MAC), results::add);
        dialog.show();
        dialog.connect();
        dialog.startAnim();
        return dialog;
    }

    @Test
    public void failureAndCancelAreReportedAndSaveNothing() {
        gatt.setReachable(false);
        PairConnectDialog dialog = open();
        // With the watch unreachable, the connection fails, and the dialog reports -1 within five
        // seconds and dismisses itself.
        assertTrue(notices.toString(), WatchGatt.idleUntil(() -> !results.isEmpty(), 5000));
        assertEquals(List.of(-1), results);
        assertFalse(dialog.isShowing());

        results.clear();
        gatt.setReachable(true);
        // Reachable this time. The view clicked below is the first child of the third child of the
        // dialog content's root, and it is the control expected to report 1.
        dialog = open();
        ((android.view.ViewGroup) ((android.view.ViewGroup) ((android.view.ViewGroup) dialog.findViewById(android.R.id.content))
                .getChildAt(0)).getChildAt(2)).getChildAt(0).performClick();
        // The condition is never true, so this only runs the loopers for 1.5 s, letting the cancel
        // and any connection attempt settle.
        WatchGatt.idleUntil(() -> false, 1500);
        assertEquals(List.of(1), results);
        assertFalse(BtManager.getInstance().isBtConnected());
        // Neither a live connection nor a saved MAC remains after the cancel.
        assertEquals("", BleDeviceUtil.getInstance().getMac());
    }
}
