/*
 * Drives the app's RequestClient calls against a LocalBackend and checks two things: what reaches
 * a ProgressObserver, and what the back end recorded. The await helper subscribes to a call and
 * polls until onNext or onError has fired. It then returns the value or fails the test. The
 * refused-feedback test subscribes by itself, so it can also see the toast that
 * ProgressObserver.onError shows. Tests count the back end's installs and feedback before each
 * call, so their assertions look only at the entry that call added.
 */
package com.evdeno.lelife.common.api;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.evdeno.lelife.common.bean.UserInstallBean;
import com.evdeno.lelife.main.device.model.WeatherModel;
import com.evdeno.lelife.netMoudle.AppUpdateUtils;
import com.evdeno.lelife.netMoudle.NetCfg;
import com.google.gson.Gson;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicReference;

import host.server.Await;
import host.server.LocalBackend;

/**
 * The RequestClient calls that MainActivity, MineFragment, FeedbackActiity and SyncWeatherUtil
 * make, with the parameters they build, against the local back end.
 */
@RunWith(RobolectricTestRunner.class)
public class RequestClientTest {

    /**
     * Obtained from LocalBackend.start() before each test; tests read its recorded installs,
     * feedback, requests and weather and set the latest app version it reports.
     */
    private LocalBackend backend;
    /**
     * The Robolectric application, handed to every ProgressObserver these tests create.
     */
    private Context context;

    @Before
    public void setUp() {
        backend = LocalBackend.start();
        context = RuntimeEnvironment.getApplication();
    }

    /** Waits for the observer and returns what onNext got; fails on onError. */
    private static <T> T await(ApiCall<T> call, Context context) {
        // On success it holds a one-element array, and on failure the Throwable itself. A null
        // onNext value therefore still counts as arrived, and it is never confused with an error.
        AtomicReference<Object> got = new AtomicReference<>();
        call.subscribe(new ProgressObserver<T>(context, false) {
            @Override
            public void onNext(T t) {
                got.set(new Object[]{t});
            }

            @Override
            public void onError(Throwable e) {
                got.set(e);
            }
        });
        // Returns once either callback has stored something; how long it is willing to wait is up
        // to Await.
        Await.until(() -> got.get() != null);
        if (got.get() instanceof Throwable) {
            throw new AssertionError("onError", (Throwable) got.get());
        }
        // The cast is unchecked because T is erased at runtime; a wrong type would only fail where
        // the caller uses the value.
        @SuppressWarnings("unchecked") T t = (T) ((Object[]) got.get())[0];
        return t;
    }

    @Test
    public void firstStartRegistersTheInstall() {
        // The map MainActivity.userInstall sends.
        Map<String, Object> dataMap = new HashMap<>();
        dataMap.put("APPId", NetCfg.getAppId());
        dataMap.put("Key", NetCfg.getAppKey());
        dataMap.put("OpName", "atvapp");
        dataMap.put("MobileDevId", "dev-1");
        dataMap.put("MobileSys", "Android");
        dataMap.put("AppCountry", "US");
        dataMap.put("APPLanguage", "en");
        // Counted before the call so the new install sits at index before. For example, with 0
        // earlier installs the new one is at index 0 and the size becomes 1.
        int before = backend.installs().size();

        UserInstallBean bean = await(RequestClient.getInstance().userInstall(dataMap), context);

        assertEquals("OK", bean.status);
        // The back end assigns the user ID, so only its prefix is checked.
        assertTrue(bean.result.appUserID.startsWith("AU"));
        assertEquals(before + 1, backend.installs().size());
        assertEquals("dev-1", backend.installs().get(before).get("MobileDevId"));
    }

    @Test
    public void versionCheckOffersTheNewerAppOnly() {
        Map<String, Object> map = new HashMap<>();
        map.put("APPId", NetCfg.getAppId());
        map.put("Key", NetCfg.getAppKey());
        map.put("OpName", "newver");
        // An empty user ID is sent as it is, the way a first version check goes out.
        map.put("AppUserID", "");
        map.put("myVer", "3.59");
        Gson gson = new Gson();

        // With the latest version equal to myVer 3.59, no update is offered, which shows up as an
        // empty download URL.
        backend.setLatestAppVersion("3.59");
        Object same = await(RequestClient.getInstance().checkAppVersion(map), context);
        // The response is turned back into JSON so AppUpdateUtils parses it the way the app does.
        assertEquals("", AppUpdateUtils.getAppUpdatePack(gson.toJson(same)).getUrl());

        backend.setLatestAppVersion("3.60");
        Object newer = await(RequestClient.getInstance().checkAppVersion(map), context);
        assertEquals(backend.url() + "/h5/download.html", AppUpdateUtils.getAppUpdatePack(gson.toJson(newer)).getUrl());
        // Put back to 3.59 so later tests start from the same latest version.
        backend.setLatestAppVersion("3.59");
    }

    @Test
    public void feedbackCarriesTextImagesAndLog() {
        Map<String, Object> map = new HashMap<>();
        map.put("type", 2);
        // Only the ending of this text is asserted later; the bracketed prefix just travels with
        // it.
        map.put("problemContent", "[Brand-Model*US-en*android 15*固件V1.0*硬件V2.0]The band lost its connection");
        map.put("email", "user@example.org");
        map.put("logFileName", "crash.txt");
        // Log and image travel as data URIs inside the map, and the log must come back from the
        // back end character for character.
        map.put("logFile", "data:text/plain;base64,Y3Jhc2g=");
        map.put("problemImgOne", "data:image/png;base64,iVBORw0KGgo=");
        map.put("problemImgOneName", "shot.png");
        int before = backend.feedback().size();

        // The onNext value is not used; the check is on what the back end stored.
        await(RequestClient.getInstance().addProblemList(map), context);

        List<Map<String, Object>> got = backend.feedback();
        assertEquals(before + 1, got.size());
        Map<String, Object> sent = got.get(before);
        assertTrue(sent.get("problemContent").toString().endsWith("The band lost its connection"));
        assertEquals("shot.png", sent.get("problemImgOneName"));
        assertEquals("data:text/plain;base64,Y3Jhc2g=", sent.get("logFile"));
    }

    @Test
    public void refusedFeedbackReachesOnErrorWithItsToast() {
        Map<String, Object> map = new HashMap<>();
        // A blank problem text with no other fields makes the back end answer with status 400.
        // That answer reaches onError, and onNext fails the test if it is called.
        map.put("problemContent", " ");
        AtomicReference<Throwable> error = new AtomicReference<>();
        RequestClient.getInstance().addProblemList(map).subscribe(new ProgressObserver<Object>(context, true) {
            @Override
            public void onNext(Object o) {
                throw new AssertionError("the server refused it");
            }

            @Override
            public void onError(Throwable e) {
                // super.onError runs before the error is stored, so the toast already exists when
                // the wait below ends.
                super.onError(e);
                error.set(e);
            }
        });
        Await.until(() -> error.get() != null);
        // The error message begins with the HTTP status code.
        assertTrue(error.get().getMessage().startsWith("400"));
        assertEquals("Network error, please try again later", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void weatherForALocation() {
        // The parameters SyncWeatherUtil.syncWeather sends.
        Map<String, Object> params = new HashMap<>();
        // Latitude, longitude and count go in as Double and Integer boxes, since the map's values
        // are Objects.
        params.put("lat", 22.5);
        params.put("lon", 113.9);
        params.put("cnt", 3);
        params.put("units", "metric");
        params.put("appid", "YOUR_OPENWEATHERMAP_APP_ID");

        WeatherModel model = await(RequestClient.getInstance().getWeather(params), context);

        assertEquals(3, model.list.size());
        WeatherModel.ListDTO first = model.list.get(0);
        assertEquals(800, first.weather.get(0).id);
        assertTrue(first.temp.max > first.temp.min);
        // The back end's request log proves the daily-forecast path was hit with GET.
        assertTrue(backend.requests().contains("GET /data/2.5/forecast/daily"));
    }
}
