/*
 * Drives Device tab screens end to end against a simulated watch. setUp resets the SDK, starts the
 * demo watch, binds and connects it, waits for sync, and only then shows DeviceFragment. Most
 * tests reach their screen through fromDeviceTab, which lays out the function grid and clicks the
 * item whose label matches. They then check the title, the effect on the watch model, toasts, or
 * the next started intent. The wallet tests share weChatCodePage to walk from the tab to the
 * receiving-code page.
 */
package com.evdeno.lelife.main.device;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.location.Location;
import android.location.LocationManager;
import android.net.Uri;
import android.provider.Settings;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.evdeno.common.observers.IMessage;
import com.evdeno.common.observers.IMessageType;
import com.evdeno.lelife.R;
import com.evdeno.lelife.Screens;
import com.evdeno.lelife.ble.BleDeviceUtil;
import com.evdeno.lelife.ble.BleObservable;
import com.yalantis.ucrop.UCropActivity;
import com.yzq.zxinglibrary.encode.CodeCreator;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;

import host.server.LocalBackend;
import lib.tjd.tjd_bt_lib.device.BleDevice;
import lib.tjd.tjd_sdk_lib.SdkTestSupport;
import lib.tjd.tjd_sdk_lib.manager.core.BtManager;
import watch.DemoWatch;
import watch.WatchDevice;
import watch.WatchGatt;

/**
 * Screens the Device tab opens for the bound watch: other settings, weather push, the phone's
 * background permissions, and the wallet's QR pages with their help.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class DeviceScreensTest {

    /**
     * Demo watch model built in setUp; tests read its state back to see what the app pushed.
     */
    private WatchDevice watch;
    private View tab;

    @Before
    public void setUp() {
        // Message types from BleObservable are collected so setUp can wait for SYNC_SUCCESS. The
        // fragment is shown only after sync, so its grid reflects a synced watch.
        SdkTestSupport.freshSdk(BleObservable.class);
        List<IMessageType> notices = new ArrayList<>();
        BleObservable.getInstance().addObserver((o, arg) -> notices.add(((IMessage) arg).type));
        watch = DemoWatch.sample();
        DemoWatch.start(watch);
        BleDeviceUtil.getInstance().setBleDevice(new BleDevice(DemoWatch.NAME, DemoWatch.MAC));
        BtManager.getInstance().connectDevice(DemoWatch.MAC);
        // Waits up to 10 s; if sync never arrives, every test fails here instead of on a
        // half-bound screen.
        assertTrue(WatchGatt.idleUntil(() -> notices.contains(IMessageType.SYNC_SUCCESS), 10000));
        tab = Screens.show(new DeviceFragment());
    }

    /** Taps the Device tab's function with the given name and returns the screen it opens. */
    private <T extends Activity> T fromDeviceTab(int name, Class<T> screen) {
        // The RecyclerView creates no children until it is measured and laid out. Without the
        // fixed 480 x 1600 pass, getChildCount would be 0 and no function could be found.
        RecyclerView grid = tab.findViewById(R.id.recyclerPanel);
        grid.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1600, View.MeasureSpec.EXACTLY));
        grid.layout(0, 0, 480, 1600);
        // The string resource is resolved and compared with each item's tvActionName text. Only
        // items laid out within the 1600 px height can match.
        String text = tab.getContext().getString(name);
        for (int i = 0; i < grid.getChildCount(); i++) {
            View item = grid.getChildAt(i);
            if (text.contentEquals(((TextView) item.findViewById(R.id.tvActionName)).getText())) {
                item.performClick();
                // The click starts an activity from the tab's host; Screens.next returns it as the
                // requested type.
                return Screens.next((Activity) tab.getContext(), screen);
            }
        }
        // fail throws, so the return after it is never reached.
        fail("no " + text + " on the Device tab");
        return null;
    }

    /**
     * Every screen here shares the tjd_title_text header, so titles are compared through it.
     */
    private static String title(Activity screen) {
        return ((TextView) screen.findViewById(R.id.tjd_title_text)).getText().toString();
    }

    @Test
    public void otherSettingsSetTheWatchTo12HourTime() {
        OtherSettingActivity screen = fromDeviceTab(R.string.other_setting, OtherSettingActivity.class);
        assertEquals(screen.getString(R.string.other_setting), title(screen));
        // Choosing 12-hour time is expected to push the setting and close the screen within 3 s.
        // The watch then reports 24-hour off, and a success toast is shown.
        screen.findViewById(R.id.ivTime12).performClick();
        assertTrue(WatchGatt.idleUntil(screen::isFinishing, 3000));
        assertFalse(watch.isClock24h());
        assertEquals(screen.getString(R.string.set_success_tips), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void weatherPushSendsTheForecastForThePhonesPlaceToTheWatch() {
        // The local backend is started before the screen opens. Fine location is granted and a GPS
        // last-known location is set, so the screen has a place to ask a forecast for.
        LocalBackend.start();
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        Location here = new Location(LocationManager.GPS_PROVIDER);
        here.setLatitude(22.5);
        here.setLongitude(113.9);
        shadowOf(app.getSystemService(LocationManager.class)).setLastKnownLocation(LocationManager.GPS_PROVIDER, here);

        WeatherPushActivity screen = fromDeviceTab(R.string.push_weather, WeatherPushActivity.class);
        assertEquals(screen.getString(R.string.weather_push), title(screen));
        screen.findViewById(R.id.btnPush).performClick();
        // the sample watch takes three days
        assertTrue(WatchGatt.idleUntil(() -> watch.getWeatherDays().size() == 3, 5000));
    }

    @Test
    public void phonePermissionsShowTheGuideForThePhoneAndOpenItsSettings() {
        // Phone permissions are a separate row on the tab, clicked directly rather than through
        // the function grid.
        tab.findViewById(R.id.rlPhonePermission).performClick();
        PhonePermissionActivity screen = Screens.next((Activity) tab.getContext(), PhonePermissionActivity.class);
        assertEquals(screen.getString(R.string.back_safe), title(screen));
        // The guide page the WebView loads is checked by its exact URL.
        assertEquals("https://app.example/h5/bhcx/html/en/huawei.html",
                shadowOf((WebView) screen.findViewById(R.id.webView)).getLastLoadedUrl());
        screen.findViewById(R.id.btnSetting).performClick();
        // The settings button opens the system settings screen with the plain ACTION_SETTINGS
        // action.
        assertEquals(Settings.ACTION_SETTINGS, shadowOf(screen).getNextStartedActivity().getAction());
    }

    /** Device tab → wallet → WeChat receiving code. */
    private QrOpsActivity weChatCodePage() {
        WalletActivity wallet = fromDeviceTab(R.string.wallet, WalletActivity.class);
        assertEquals(wallet.getString(R.string.wallet), title(wallet));
        // The wallet's receiving-code row leads to QrOpsActivity, whose title must name that
        // wallet.
        wallet.findViewById(R.id.rlWalletWechat).performClick();
        QrOpsActivity page = Screens.next(wallet, QrOpsActivity.class);
        assertEquals(page.getString(R.string.wallet_pay_wechat), title(page));
        return page;
    }

    @Test
    public void walletsWeChatCodeIsReadFromAPhotoAndPushedToTheWatch() throws Exception {
        // Camera and storage permissions are granted up front so picking a photo asks for nothing.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        QrOpsActivity page = weChatCodePage();
        String code = "wxp://f2f0ExampleReceivingCode";
        // The code is rendered as a 500 x 500 QR bitmap and saved as a PNG in the page's cache.
        // This is the photo the album pick returns.
        File photo = new File(page.getCacheDir(), "wechat.png");
        try (FileOutputStream out = new FileOutputStream(photo)) {
            CodeCreator.createQRCode(code, 500, 500, null).compress(Bitmap.CompressFormat.PNG, 100, out);
        }

        // The code's photo is picked from the album and cropped.
        page.findViewById(R.id.ivQrCpde).performClick();
        // The album pick is answered with the photo's file Uri. The page then starts a crop for
        // result.
        ShadowActivity.IntentForResult pick = shadowOf(page).getNextStartedActivityForResult();
        shadowOf(page).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(photo)));
        ShadowActivity.IntentForResult crop = shadowOf(page).getNextStartedActivityForResult();
        // The crop screen is only created, never shown; its prepared result intent is handed back
        // as the crop's result.
        UCropActivity cropScreen = Robolectric.buildActivity(UCropActivity.class, crop.intent).create().get();
        shadowOf(page).receiveResult(crop.intent, Activity.RESULT_OK, shadowOf(cropScreen).getResultIntent());

        // The photo is read in the background; until then the button asks for a code.
        String pushed = page.getString(R.string.push_success_tip);
        // Decoding finishes at an unknown time, so bind is pressed up to 40 times. Each round
        // clears the toast and waits up to 500 ms for the success toast, so the loop runs at most
        // about 20 s.
        for (int i = 0; i < 40 && !pushed.equals(ShadowToast.getTextOfLatestToast()); i++) {
            ShadowToast.reset();
            page.findViewById(R.id.btnBind).performClick();
            WatchGatt.idleUntil(() -> pushed.equals(ShadowToast.getTextOfLatestToast()), 500);
        }
        assertEquals(pushed, ShadowToast.getTextOfLatestToast());
        // The watch keeps its QR codes in a map; the decoded text must be one of its values.
        assertTrue(watch.getQrCodes().containsValue(code));
    }

    @Test
    public void weChatCodePageOpensItsHelp() {
        QrOpsActivity page = weChatCodePage();
        // Help opens in HelpNetActivity, which loads the help page into its WebView. The back icon
        // closes it.
        page.findViewById(R.id.clickHelp).performClick();
        HelpNetActivity help = Screens.next(page, HelpNetActivity.class);
        assertEquals("https://app.helpsite.example/h5/app/html/wxPay_en.html",
                shadowOf((WebView) help.findViewById(R.id.webView)).getLastLoadedUrl());
        help.findViewById(R.id.left_icon_view).performClick();
        assertTrue(help.isFinishing());
    }
}
