/*
 * Runs the older main service the way its controller binds it, against a fake watch on the
 * simulated GATT. Setup links the watch, registers the built service's binder for the bind, and
 * records each ObjType the observer hub announces. One test has the watch send a find-phone frame
 * and expects the start event and an answer. The other runs the weather loop without a location
 * and expects one ERROR failure, then with a GPS location and expects one back-end weather call
 * and a forecast on the watch.
 */
package com.evdeno.tjdmainS2.server;

import android.Manifest;
import android.app.Application;
import android.content.ComponentName;
import android.content.Context;
import android.location.Location;
import android.location.LocationManager;

import com.evdeno.tjdmain.ctrls.IMain_Ctr;
import com.evdeno.tjdmainS2.fix.observers.ObjObserver;
import com.evdeno.tjdmainS2.fix.observers.ObjType;
import com.melroRen.tjdmain.L4M;
import com.melroRen.tjdmain.ctrls.RefreshWeather;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

import host.server.LocalBackend;
import lib.tjd.tjd_sdk_lib.SdkTestSupport;
import watch.WatchDevice;
import watch.WatchGatt;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The older version's main service, bound the way its main screen binds it, with the watch linked. */
@RunWith(RobolectricTestRunner.class)
public class IMainServiceTest {

    private static final String MAC = "C1:22:33:44:55:78";
    private WatchDevice watchDevice;
    private WatchGatt watch;
    private final List<ObjType> seen = new ArrayList<>();
    /**
     * Keeps only each notification's type, in arrival order, so a test can assert the exact
     * sequence.
     */
    private final ObjObserver.ObjCallback observer = (type, obj) -> seen.add(type);

    @Before
    public void setUp() throws Exception {
        SdkTestSupport.freshSdk();
        Field linked = L4M.class.getDeclaredField("linked");
        linked.setAccessible(true);
        // Resets L4M's static linked flag by reflection, so the connect below starts unlinked.
        linked.set(null, false);
        watchDevice = new WatchDevice();
        watch = WatchGatt.install(MAC, "W4", watchDevice::onWrite);
        Application app = RuntimeEnvironment.getApplication();
        L4M.Init(app);
        L4M.Connect(MAC, "W4");
        assertTrue(WatchGatt.idleUntil(() -> L4M.Get_Connect_flag() == 2, 5000));
        // the host creates the service for the bind (Robolectric does not by itself)
        IMainService service = Robolectric.buildService(IMainService.class).create().get();
        // Robolectric hands this binder to any bind of the IMainService component; Robolectric
        // alone does not create the service for a bind.
        shadowOf(app).setComponentNameAndServiceForBindService(
                new ComponentName(app, IMainService.class), service.onBind(null));
        IMain_Ctr.getMe().SetApplication(app);
        IMain_Ctr.getMe().IMainService_Init();
        // Both tests call mIMainService directly, so setup waits up to its 2000 bound for the
        // controller to hold it.
        assertTrue(WatchGatt.idleUntil(() -> IMain_Ctr.getMe().mIMainService != null, 2000));
        ObjObserver.getInstance().registerCallback(observer);
    }

    @After
    public void tearDown() {
        ObjObserver.getInstance().unRegisterCallback(observer);
        // Stops the weather loop so it does not run on past the test; the null check covers a
        // setup that failed before the bind.
        if (IMain_Ctr.getMe().mIMainService != null) IMain_Ctr.getMe().mIMainService.loopWeather(false);
    }

    @Test
    public void watchLookingForThePhoneStartsTheFindAndIsAnswered() {
        watch.send(watchDevice.findPhoneFrame());

        assertTrue(WatchGatt.idleUntil(() -> watchDevice.getFindPhoneAnswer() == 1, 3000));
        // An exact list: one START_FIND_PHONE and no other observer event.
        assertEquals(List.of(ObjType.START_FIND_PHONE), seen);
    }

    @Test
    public void weatherLoopSendsTheForecastForTheFixToTheWatch() {
        Application app = RuntimeEnvironment.getApplication();
        List<String> fails = new ArrayList<>();
        RefreshWeather.setWeaCallBack(new RefreshWeather.Weather() {
            @Override
            public void onWeather(String cText, String mCurrent, String mLow, String mHigh) {
            }

            @Override
            public void onFail(String err) {
                fails.add(err);
            }
        });
        // no fix: the screens are told, nothing goes to the watch
        IMain_Ctr.getMe().mIMainService.loopWeather(true);
        assertTrue(WatchGatt.idleUntil(() -> !fails.isEmpty(), 3000));
        // Exactly one failure, with the text ERROR, must have been reported.
        assertEquals(List.of("ERROR"), fails);
        IMain_Ctr.getMe().mIMainService.loopWeather(false);

        LocalBackend backend = LocalBackend.start();
        // The count is read before the loop restarts, so the check below counts only this run's
        // request.
        int calls = backend.weatherCalls();
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        Location fix = new Location(LocationManager.GPS_PROVIDER);
        fix.setLatitude(22.5);
        fix.setLongitude(113.9);
        fix.setTime(System.currentTimeMillis());
        shadowOf((LocationManager) app.getSystemService(Context.LOCATION_SERVICE))
                .setLastKnownLocation(LocationManager.GPS_PROVIDER, fix);
        IMain_Ctr.getMe().mIMainService.loopWeather(true);

        assertTrue(WatchGatt.idleUntil(() -> watchDevice.getWeatherToday() != null
                || !watchDevice.getWeatherDays().isEmpty(), 5000));
        assertEquals(calls + 1, backend.weatherCalls());
        // Still the single earlier failure: the run with a location added none.
        assertEquals(List.of("ERROR"), fails);
    }
}
