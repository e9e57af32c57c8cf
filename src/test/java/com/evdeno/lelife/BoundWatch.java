package com.evdeno.lelife;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.content.ComponentName;

import com.evdeno.common.observers.IMessage;
import com.evdeno.common.observers.IMessageType;
import com.evdeno.lelife.ble.BleDeviceUtil;
import com.evdeno.lelife.ble.BleObservable;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import host.server.LocalBackend;
import lib.tjd.tjd_bt_lib.device.BleDevice;
import lib.tjd.tjd_sdk_lib.SdkTestSupport;
import lib.tjd.tjd_sdk_lib.manager.core.BtManager;
import watch.DemoWatch;
import watch.WatchDevice;
import watch.WatchGatt;

/**
 * The program as a user with the sample watch bound has it: the back end up, the watch in the
 * air, the main screen open (Home tab) and its reconnection made.
 */
public final class BoundWatch {

    public final WatchDevice watch = DemoWatch.sample();
    public final WatchGatt gatt;
    public final List<IMessageType> notices = new CopyOnWriteArrayList<>();
    public final MainActivity main;

    public BoundWatch() {
        LocalBackend.start();
        SdkTestSupport.freshSdk(BleObservable.class);
        BleObservable.getInstance().addObserver((o, arg) -> notices.add(((IMessage) arg).type));
        // the host's task list, with the main screen on top
        ActivityManager.RunningTaskInfo task = new ActivityManager.RunningTaskInfo();
        task.topActivity = new ComponentName(RuntimeEnvironment.getApplication(), MainActivity.class);
        shadowOf(RuntimeEnvironment.getApplication().getSystemService(ActivityManager.class)).setTasks(List.of(task));
        gatt = DemoWatch.start(watch);
        BleDeviceUtil.getInstance().setBleDevice(new BleDevice(DemoWatch.NAME, DemoWatch.MAC));
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
        assertTrue(WatchGatt.idleUntil(() -> BtManager.getInstance().isBtConnected(), 5000));
    }

    /** Waits for the sync that follows the connection. */
    public BoundWatch synced() {
        assertTrue(WatchGatt.idleUntil(() -> notices.contains(IMessageType.SYNC_SUCCESS), 10000));
        return this;
    }
}
