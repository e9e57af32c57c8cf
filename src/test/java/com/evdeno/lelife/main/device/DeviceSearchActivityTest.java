/*
 * Runs the scan-and-bind job with the demo watch advertising, Bluetooth permissions granted and no
 * device bound. Each step waits on the app: the scan result in the list, the confirm dialog, the
 * wear-tip dialog after binding, and the CONNECTED notice.
 */
package com.evdeno.lelife.main.device;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.widget.ListView;
import android.widget.TextView;

import com.evdeno.common.observers.IMessage;
import com.evdeno.common.observers.IMessageType;
import com.evdeno.lelife.DialogButtons;
import com.evdeno.lelife.R;
import com.evdeno.lelife.ble.BleDeviceUtil;
import com.evdeno.lelife.ble.BleObservable;
import com.evdeno.lelife.widget.DeviceWearTipDialog;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;

import lib.tjd.tjd_sdk_lib.SdkTestSupport;
import lib.tjd.tjd_sdk_lib.manager.core.BtManager;
import watch.DemoWatch;
import watch.WatchGatt;

/** Job: scan for watches and bind one from the device list screen. */
@RunWith(RobolectricTestRunner.class)
public class DeviceSearchActivityTest {

    @Test
    public void foundWatchIsListedAndTappingItBindsIt() {
        // The SDK is reset and BleObservable notices are recorded, so the CONNECTED notice can be
        // awaited at the end.
        SdkTestSupport.freshSdk(BleObservable.class);
        List<IMessageType> notices = new ArrayList<>();
        BleObservable.getInstance().addObserver((o, arg) -> notices.add(((IMessage) arg).type));
        DemoWatch.start(DemoWatch.sample());
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.BLUETOOTH_SCAN,
                Manifest.permission.BLUETOOTH_CONNECT);
        // Clearing the bound device makes the screen start as a fresh search.
        BleDeviceUtil.getInstance().setBleDevice(null);

        DeviceSearchActivity activity = Robolectric.buildActivity(DeviceSearchActivity.class).setup().get();
        ListView list = activity.findViewById(R.id.lvDatas);
        // Within 3 s the scan lists exactly one device, the demo watch. While scanning, the search
        // button reads "stop search".
        assertTrue(WatchGatt.idleUntil(() -> list.getAdapter().getCount() == 1, 3000));
        assertEquals(activity.getString(R.string.stop_search), ((TextView) activity.findViewById(R.id.btnSearch)).getText().toString());

        // Tapping the entry raises a confirm dialog; its confirm button is clicked by its label.
        shadowOf(list).performItemClick(0);
        DialogButtons.click(ShadowDialog.getLatestDialog(), activity.getString(R.string.base_confirm));
        // The wear-tip dialog appearing marks a finished bind. After it, the stored MAC, the
        // connection and the CONNECTED notice are checked.
        assertTrue(WatchGatt.idleUntil(() -> ShadowDialog.getLatestDialog() instanceof DeviceWearTipDialog, 5000));
        assertEquals(DemoWatch.MAC, BleDeviceUtil.getInstance().getMac());
        assertTrue(BtManager.getInstance().isBtConnected());
        assertTrue(WatchGatt.idleUntil(() -> notices.contains(IMessageType.CONNECTED), 3000));
    }
}
