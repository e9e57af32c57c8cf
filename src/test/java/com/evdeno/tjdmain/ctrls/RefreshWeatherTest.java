/*
 * Drives the weather refresh end to end. A local backend answers forecast requests, the sample
 * watch is linked through OlderLinkSupport, and the phone's GPS fix is injected through the
 * Robolectric LocationManager shadow. RefreshWeather.turnON then gets a forecast for that fix and
 * writes it to the watch, and the test waits for the watch to hold a city and six days. Counting
 * backend calls before and after shows exactly one request was made.
 */
package com.evdeno.tjdmain.ctrls;

import android.Manifest;
import android.app.Application;
import android.content.Context;
import android.location.Location;
import android.location.LocationManager;

import com.evdeno.tjdmain.devices.btv2.OlderLinkSupport;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;
import java.util.List;

import host.server.LocalBackend;
import watch.DemoWatch;
import watch.WatchDevice;
import watch.WatchGatt;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The older version's weather refresh: the forecast for the phone's fix goes to the watch. */
@RunWith(RobolectricTestRunner.class)
public class RefreshWeatherTest {

    @Test
    public void forecastForTheFixReachesTheWatch() throws Exception {
        LocalBackend backend = LocalBackend.start();
        WatchDevice watchDevice = DemoWatch.sample();
        OlderLinkSupport.linked(watchDevice);
        Application app = RuntimeEnvironment.getApplication();
        // The fine location permission is granted before the fix is set as the GPS provider's last
        // known location.
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        Location fix = new Location(LocationManager.GPS_PROVIDER);
        fix.setLatitude(22.0);
        fix.setLongitude(114.0);
        fix.setTime(System.currentTimeMillis());
        shadowOf((LocationManager) app.getSystemService(Context.LOCATION_SERVICE))
                .setLastKnownLocation(LocationManager.GPS_PROVIDER, fix);
        // Read before the refresh so the final check counts only the calls the refresh makes.
        int calls = backend.weatherCalls();

        RefreshWeather refresh = new RefreshWeather(app);
        refresh.turnON(true);

        // Waits, with a 20000 ms limit, until the watch holds a city name.
        assertTrue(WatchGatt.idleUntil(() -> watchDevice.getWeatherCity() != null, 20000));
        assertEquals("Shenzhen", watchDevice.getWeatherCity());
        List<String[]> days = watchDevice.getForecast();
        assertEquals(6, days.size());
        // 25 - 22 / 3 degrees that day, 6 below and 4 above, sent in kelvin
        assertEquals(Arrays.asList("12", "22", "01d", "clear sky"), Arrays.asList(days.get(0)).subList(2, 6));
        assertEquals(calls + 1, backend.weatherCalls());
    }
}
