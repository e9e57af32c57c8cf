package com.evdeno.tjdmain.devices.btv2;

import com.evdeno.tjdmain.devices.btv1.BTPP_WKR;
import com.evdeno.tjdmainS2.Applct;
import com.evdeno.tjdmain.icentre.ICC_APPData;
import com.melroRen.tjdmain.L4M;

import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;

import lib.tjd.tjd_sdk_lib.SdkTestSupport;
import watch.DemoWatch;
import watch.WatchDevice;
import watch.WatchGatt;

import static org.junit.Assert.assertTrue;

/**
 * Links the sample watch the way the older version does (its watch layer L4M connects the
 * remembered watch; the older link BTManager joins it) on a fresh application: the singletons of
 * the older layers outlive one Robolectric application, so they start afresh.
 */
public final class OlderLinkSupport {

    private OlderLinkSupport() {
    }

    /** A fresh older layer, the sample watch in the air (not linked yet). */
    public static WatchGatt fresh(WatchDevice watchDevice) throws Exception {
        SdkTestSupport.freshSdk(BTManager.class);
        set(Applct.class, "instance", null);
        set(ICC_APPData.class, "me_obj", null);
        set(L4M.class, "linked", false);
        L4M.SetResultListener(null);
        L4M.SetResultListener2(null);
        BTManager.BTMDO.Reset();
        BTManager.BTMDO.Connect_flag = 0;
        BTPP_WKR.SyS_Step = 0;
        Applct.attach(RuntimeEnvironment.getApplication());
        return DemoWatch.start(watchDevice);
    }

    /** As {@link #fresh}, then the watch linked and the older link's connection sync done. */
    public static WatchGatt linked(WatchDevice watchDevice) throws Exception {
        return link(fresh(watchDevice));
    }

    /** Links the watch that {@link #fresh} put in the air and waits for the older link's connection sync. */
    public static WatchGatt link(WatchGatt watch) {
        L4M.Init(RuntimeEnvironment.getApplication());
        L4M.Connect(DemoWatch.MAC, DemoWatch.NAME);
        assertTrue(WatchGatt.idleUntil(() -> BTManager.Me().Get_Connect_flag() == 2 && BTPP_WKR.SyS_Step == 2
                && BTPP_WKR.Now_TW == null, 10000));
        return watch;
    }

    private static void set(Class<?> c, String name, Object value) throws Exception {
        Field f = c.getDeclaredField(name);
        f.setAccessible(true);
        f.set(null, value);
    }
}
