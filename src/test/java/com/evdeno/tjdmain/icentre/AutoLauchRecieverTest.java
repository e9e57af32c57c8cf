/*
 * Tests the auto-link receiver and the watch guard service. The first test links a watch through
 * L4M and drops the link. It then resets the SDK and L4M's linked flag as a new process would have
 * them. A boot broadcast must start no service, while the app's exit broadcast starts
 * AutoBTLinkService, which links the same address again. The second test starts the guard service
 * and checks that its foreground notification has a registered channel and a small icon.
 */
package com.evdeno.tjdmain.icentre;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Intent;

import com.evdeno.tjdmain.devices.btv2.AutoBTLinkService;
import com.melroRen.tjdmain.L4M;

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
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Leaving the older app starts the background link, which links the remembered watch again. */
@RunWith(RobolectricTestRunner.class)
public class AutoLauchRecieverTest {

    /**
     * The address is given to both the installed watch and L4M, and is checked at the end as the
     * reconnected one.
     */
    private static final String MAC = "C1:22:33:44:55:79";

    @Test
    public void exitStartsTheLinkServiceWhichRelinksTheWatch() throws Exception {
        SdkTestSupport.freshSdk();
        Field linked = L4M.class.getDeclaredField("linked");
        linked.setAccessible(true);
        // The private static flag is cleared by reflection before the first link and again after
        // the reset below.
        linked.set(null, false);
        WatchDevice watchDevice = new WatchDevice();
        WatchGatt watch = WatchGatt.install(MAC, "W4", watchDevice::onWrite);
        Application app = RuntimeEnvironment.getApplication();
        L4M.Init(app);
        L4M.Connect(MAC, "W4");
        // A completed first link, with flag 2, is needed before the link is dropped.
        assertTrue(WatchGatt.idleUntil(() -> L4M.Get_Connect_flag() == 2, 5000));
        watch.dropLink();
        // a new process: the SDK has no link and no watch to reconnect; the app remembers the watch
        SdkTestSupport.freshSdk();
        linked.set(null, false);
        // Idles for 3500 ms on a condition that never holds so pending work settles; the flag must
        // then be 0, which shows nothing relinks on its own.
        WatchGatt.idleUntil(() -> false, 3500);
        assertEquals(0, L4M.Get_Connect_flag());

        // the host delivers both broadcasts to the receiver; the boot one starts nothing
        Intent boot = new Intent(Intent.ACTION_BOOT_COMPLETED);
        // Confirms the receiver is declared for the boot action before the broadcast is sent.
        assertTrue(app.getPackageManager().queryBroadcastReceivers(boot, 0).stream()
                .anyMatch(r -> AutoLauch_Reciever.class.getName().equals(r.activityInfo.name)));
        app.sendBroadcast(boot);
        shadowOf(android.os.Looper.getMainLooper()).idle();
        // After the main looper is idled, the boot broadcast has started no service.
        assertNull(shadowOf(app).getNextStartedService());
        // The exit broadcast names the app's own package so it is delivered only within this app.
        app.sendBroadcast(new Intent("com.evdeno.tjdmain.exit").setPackage(app.getPackageName()));
        shadowOf(android.os.Looper.getMainLooper()).idle();
        Intent started = shadowOf(app).getNextStartedService();
        assertEquals(AutoBTLinkService.class.getName(), started.getComponent().getClassName());

        // Robolectric only records a started service, so the service is built from the captured
        // intent and given a start command by hand.
        Robolectric.buildService(AutoBTLinkService.class, started).create().startCommand(0, 1);
        assertTrue(WatchGatt.idleUntil(() -> L4M.Get_Connect_flag() == 2, 5000));
        assertEquals(MAC, L4M.GetConnectedMAC());
    }

    /** The watch guard runs in the foreground with the app's notification, on a channel the phone has. */
    @Test
    public void guardServiceRunsInTheForegroundWithTheAppsNotification() {
        Application app = RuntimeEnvironment.getApplication();
        AutoLauch_2Watch_GuardService guard = Robolectric.buildService(AutoLauch_2Watch_GuardService.class).create().startCommand(0, 1).get();

        Notification shown = shadowOf(guard).getLastForegroundNotification();
        assertNotNull(shown);
        assertNotNull(shown.getChannelId());
        // The channel is looked up in NotificationManager, so a notification on a channel that was
        // never created would fail here.
        assertNotNull(app.getSystemService(NotificationManager.class).getNotificationChannel(shown.getChannelId()));
        assertNotNull(shown.getSmallIcon());
    }
}
