/*
 * Checks that SyncWeatherUtil.syncWeather makes one request to the local back end and stores the
 * forecast JSON and altitude through SpHelper. It then checks that isValidCache(false) reports a
 * valid cache without making another request.
 */
package com.evdeno.lelife.common.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;


import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import host.server.Await;
import host.server.LocalBackend;

/** The forecast for a place is fetched once and then served from the cache within the hour. */
@RunWith(RobolectricTestRunner.class)
public class SyncWeatherUtilTest {

    @Test
    public void forecastIsFetchedThenCachedForTheHour() {
        LocalBackend backend = LocalBackend.start();
        // Nothing is cached yet, so the cache is reported invalid.
        assertFalse(SyncWeatherUtil.isValidCache(false));
        int calls = backend.weatherCalls();

        // Altitude 35.9 is read back below as 35.
        SyncWeatherUtil.syncWeather(RuntimeEnvironment.getApplication(), 22.5, 113.9, 35.9, false);
        Await.until(() -> !android.text.TextUtils.isEmpty(SpHelper.getLastSyncWeatherJson()));

        assertEquals(calls + 1, backend.weatherCalls());
        assertEquals(35, SpHelper.getAltitude());
        assertTrue(SyncWeatherUtil.isValidCache(false));
        // The unchanged count shows the cache check made no request.
        assertEquals(calls + 1, backend.weatherCalls());
    }
}
