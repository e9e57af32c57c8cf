/*
 * Drives the launcher and main screen against a local back end and the demo watch over the
 * Robolectric GATT glue. setUp starts a fresh back end and SDK state before each test and lists
 * MainActivity as the host's top task. Each test builds its own activities, then polls with
 * WatchGatt.idleUntil under a time limit in milliseconds and asserts on dialogs, stored
 * preferences, the watch's connection and the back end's install list.
 */
package com.evdeno.lelife;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.Intent;
import android.view.View;
import android.widget.ProgressBar;

import com.evdeno.lelife.ble.BleDeviceUtil;
import com.evdeno.lelife.ble.BleObservable;
import com.evdeno.lelife.common.utils.MediaPlayerHelper;
import com.evdeno.lelife.common.utils.Preferences;
import com.evdeno.lelife.main.device.DeviceFragment;
import com.evdeno.lelife.widget.PrivacyDialog;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowMediaPlayer;


import java.util.List;

import host.server.LocalBackend;
import lib.tjd.tjd_bt_lib.device.BleDevice;
import lib.tjd.tjd_sdk_lib.SdkTestSupport;
import lib.tjd.tjd_sdk_lib.manager.core.BtManager;
import watch.DemoWatch;
import watch.WatchDevice;
import watch.WatchGatt;

/**
 * The program's start: the launcher's privacy question, then the main screen, which registers the
 * install, reconnects the saved watch, checks for a newer app version and rings when the watch
 * looks for the phone.
 */
@RunWith(RobolectricTestRunner.class)
public class StartTest {

    /**
     * Kept per test so a test can set the latest app version the back end reports and count the
     * installs it recorded.
     */
    private LocalBackend backend;

    @Before
    public void setUp() {
        backend = LocalBackend.start();
        SdkTestSupport.freshSdk(BleObservable.class);
        // the host's task list, with the main screen on top
        ActivityManager.RunningTaskInfo task = new ActivityManager.RunningTaskInfo();
        task.topActivity = new ComponentName(RuntimeEnvironment.getApplication(), MainActivity.class);
        // Robolectric's ActivityManager shadow answers task queries from this list, so code that
        // asks which screen is on top sees MainActivity.
        shadowOf(RuntimeEnvironment.getApplication().getSystemService(ActivityManager.class)).setTasks(List.of(task));
    }

    @Test
    public void firstStartAsksForPrivacyThenOpensTheMainScreen() {
        LaunchActivity launch = Robolectric.buildActivity(LaunchActivity.class).setup().get();
        // Advances the main looper by 1.1 seconds so work the launcher posts within that delay,
        // including the privacy question, has run before the latest dialog is read.
        ShadowLooper.idleMainLooper(1100, java.util.concurrent.TimeUnit.MILLISECONDS);
        Dialog privacy = ShadowDialog.getLatestDialog();
        assertTrue(privacy instanceof PrivacyDialog);
        // The button is found by its string resource text, the same label the user taps.
        DialogButtons.click(privacy, launch.getString(R.string.base_privacy_agree));
        // The launcher finishing shows it moved on; the screen it started is then read from its
        // shadow's record of started intents.
        assertTrue(WatchGatt.idleUntil(launch::isFinishing, 5000));
        Intent next = shadowOf(launch).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        // The agreement must be stored under this key with true.
        assertTrue(Preferences.getBoolean("TJD_AGREE_PRIVACY", false));
    }

    @Test
    public void mainScreenRegistersReconnectsAndAsksForTheForcedUpdate() {
        // A latest version the test expects to be above the installed one, so the main screen
        // should offer a forced update.
        backend.setLatestAppVersion("9.0");
        WatchDevice watch = DemoWatch.sample();
        watch.setBattery(50);
        WatchGatt gatt = DemoWatch.start(watch);
        BleDeviceUtil.getInstance().setBleDevice(new BleDevice(DemoWatch.NAME, DemoWatch.MAC));

        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        assertTrue(WatchGatt.idleUntil(() -> BtManager.getInstance().isBtConnected(), 5000));
        // A non-empty stored user id shows that the install was registered with the back end.
        assertTrue(WatchGatt.idleUntil(() -> !Preferences.getString("TJD_APP_USER_ID").isEmpty(), 5000));
        // Dropping the link tests reconnection in order: the disconnect must be seen first, then a
        // new connection within 5 seconds.
        gatt.dropLink();
        assertTrue(WatchGatt.idleUntil(() -> !BtManager.getInstance().isBtConnected(), 3000));
        assertTrue(WatchGatt.idleUntil(() -> BtManager.getInstance().isBtConnected(), 5000));

        String newVersion = main.getString(R.string.find_new_app_version);
        // Any showing dialog with the new-version text counts; up to 8 seconds are allowed for the
        // check after start.
        assertTrue(WatchGatt.idleUntil(() -> DialogButtons.shows(ShadowDialog.getLatestDialog(), newVersion), 8000));
        Dialog update = ShadowDialog.getLatestDialog();
        // Pressing back must leave the forced update dialog showing.
        update.onBackPressed();
        assertTrue(update.isShowing());

        // llTab3 selects the device tab; idling the looper lets the fragment change run before the
        // fragment is looked up.
        main.findViewById(R.id.llTab3).performClick();
        ShadowLooper.idleMainLooper();
        DeviceFragment device = (DeviceFragment) main.getSupportFragmentManager().getFragments().stream()
                .filter(f -> f instanceof DeviceFragment).findFirst().orElse(null);
        assertNotNull(device);
        assertTrue(device.isVisible());
        // the watch's 50 % in the FengJiaWei steps of 20
        ProgressBar battery = main.findViewById(R.id.progressBar);
        assertTrue(WatchGatt.idleUntil(() -> battery.getProgress() == 60, 3000));
    }

    @Test
    public void sameVersionAndKnownInstallAskNothing() {
        // The latest version equals the installed one, so no update dialog may appear.
        backend.setLatestAppVersion(BuildConfig.VERSION_NAME);
        // A stored user id marks the install as known, so no new registration may reach the back
        // end.
        Preferences.putString("TJD_APP_USER_ID", "AU1");
        int installs = backend.installs().size();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // The condition is always false, so this just runs for the full 6 seconds, giving any
        // update check or registration time to happen before the checks below.
        WatchGatt.idleUntil(() -> false, 6000);
        assertFalse(DialogButtons.shows(ShadowDialog.getLatestDialog(), main.getString(R.string.find_new_app_version)));
        assertEquals(installs, backend.installs().size());
        assertEquals(View.VISIBLE, main.findViewById(R.id.flContent).getVisibility());
    }

    @Test
    public void findPhoneFromTheWatchRingsUntilStopped() {
        WatchDevice watch = DemoWatch.sample();
        WatchGatt gatt = DemoWatch.start(watch);
        BleDeviceUtil.getInstance().setBleDevice(new BleDevice(DemoWatch.NAME, DemoWatch.MAC));
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        assertTrue(WatchGatt.idleUntil(() -> BtManager.getInstance().isBtConnected(), 5000));
        String alarm = main.getString(R.string.find_alarm);
        // Robolectric's MediaPlayer needs media info for a source before it can prepare; this
        // gives every source a 2000 ms duration and no preparation delay.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(2000, 0)); // the host's decoder

        gatt.send(watch.findPhoneFrame());
        assertTrue(WatchGatt.idleUntil(() -> DialogButtons.shows(ShadowDialog.getLatestDialog(), alarm), 3000));
        assertTrue(WatchGatt.idleUntil(() -> MediaPlayerHelper.getInstance().isPlaying(), 3000));
        // The watch must have received the phone's find-phone answer with value 2.
        assertEquals(2, watch.getFindPhoneAnswer());
        gatt.send(watch.stopFindPhoneFrame());
        // The stop frame from the watch must both close the alarm dialog and stop the player.
        assertTrue(WatchGatt.idleUntil(() -> !ShadowDialog.getLatestDialog().isShowing(), 3000));
        assertFalse(MediaPlayerHelper.getInstance().isPlaying());
    }
}
