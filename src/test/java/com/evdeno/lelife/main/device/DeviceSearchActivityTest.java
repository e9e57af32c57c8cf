package com.evdeno.lelife.main.device;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Dialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.evdeno.common.observers.IMessage;
import com.evdeno.common.observers.IMessageType;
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
        SdkTestSupport.freshSdk(BleObservable.class);
        List<IMessageType> notices = new ArrayList<>();
        BleObservable.getInstance().addObserver((o, arg) -> notices.add(((IMessage) arg).type));
        DemoWatch.start(DemoWatch.sample());
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.BLUETOOTH_SCAN,
                Manifest.permission.BLUETOOTH_CONNECT);
        BleDeviceUtil.getInstance().setBleDevice(null);

        DeviceSearchActivity activity = Robolectric.buildActivity(DeviceSearchActivity.class).setup().get();
        ListView list = activity.findViewById(R.id.lvDatas);
        assertTrue(WatchGatt.idleUntil(() -> list.getAdapter().getCount() == 1, 3000));
        assertEquals(activity.getString(R.string.stop_search), ((TextView) activity.findViewById(R.id.btnSearch)).getText().toString());

        shadowOf(list).performItemClick(0);
        click(ShadowDialog.getLatestDialog(), activity.getString(R.string.base_confirm));
        assertTrue(WatchGatt.idleUntil(() -> ShadowDialog.getLatestDialog() instanceof DeviceWearTipDialog, 5000));
        assertEquals(DemoWatch.MAC, BleDeviceUtil.getInstance().getMac());
        assertTrue(BtManager.getInstance().isBtConnected());
        assertTrue(WatchGatt.idleUntil(() -> notices.contains(IMessageType.CONNECTED), 3000));
    }

    private static void click(Dialog dialog, String text) {
        View button = find(dialog.getWindow().getDecorView(), text);
        assertTrue(text, button != null && button.performClick());
    }

    private static View find(View view, String text) {
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) return view;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = find(((ViewGroup) view).getChildAt(i), text);
                if (found != null) return found;
            }
        }
        return null;
    }
}
