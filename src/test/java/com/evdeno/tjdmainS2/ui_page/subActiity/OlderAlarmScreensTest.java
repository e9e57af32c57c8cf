/*
 * Drives the older alarm screens against a WatchDevice. Each test starts from a reset SDK,
 * application object and link flag, connects L4M to the device under a fixed MAC, and opens the
 * alarm list through the main screen's menu. One test edits an alarm, checks the watch's stored
 * alarm and the refreshed list, and then turns the alarm off with its switch. The other taps two
 * switches back to back and checks that both stay on in three places: on the watch, in the app's
 * saved clock data and in the refreshed list.
 */
package com.evdeno.tjdmainS2.ui_page.subActiity;

import android.content.Intent;
import android.widget.CheckBox;
import android.widget.TextView;

import com.evdeno.tjdmainS2.OlderMainSupport;
import com.evdeno.tjdmainS2.R;
import com.github.iielse.switchbutton.SwitchView;
import com.melroRen.tjdmain.L4M;
import com.melroRen.tjdmain.contr.Health_Clock;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.lang.reflect.Field;

import lib.tjd.tjd_sdk_lib.SdkTestSupport;
import watch.WatchDevice;
import watch.WatchGatt;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The older version's alarm clock screens (from the health tab's menu), through the watch stand-in. */
@RunWith(RobolectricTestRunner.class)
public class OlderAlarmScreensTest {

    private static final String MAC = "C1:22:33:44:55:79";
    private WatchDevice watchDevice;

    @Before
    public void setUp() throws Exception {
        SdkTestSupport.freshSdk();
        // a fresh application per test: the older screens' application object follows it
        Field app = com.evdeno.tjdmainS2.Applct.class.getDeclaredField("instance");
        app.setAccessible(true);
        // Clearing the static instance before attach lets this test's application take its place
        // rather than one left from an earlier test.
        app.set(null, null);
        com.evdeno.tjdmainS2.Applct.attach(RuntimeEnvironment.getApplication());
        // Resets the library's linked flag and result listener, so Init and Connect below start
        // from an unlinked state with no listener carried over.
        Field linked = L4M.class.getDeclaredField("linked");
        linked.setAccessible(true);
        linked.set(null, false);
        L4M.SetResultListener(null);
        watchDevice = new WatchDevice();
        // Every write the app sends to this MAC is handed to watchDevice.onWrite, so the device's
        // alarms record what the screens send.
        WatchGatt.install(MAC, "W4", watchDevice::onWrite);
        L4M.Init(RuntimeEnvironment.getApplication());
        L4M.Connect(MAC, "W4");
        // Screens are opened only after the connect flag reaches 2, waiting up to 5 s.
        assertTrue(WatchGatt.idleUntil(() -> L4M.Get_Connect_flag() == 2, 5000));
    }

    @Test
    public void anAlarmEditedOnTheWatchShowsInTheListAndItsSwitchTurnsItOff() {
        // The path from the main screen is the health tab, then its left menu button, then the
        // alarm row; the returned intent is the one that path starts.
        Intent open = OlderMainSupport.reach(R.id.Health_layout, PA_AlarmClockActivity.class, R.id.btn_left, R.id.rl_sport6);
        ActivityController<PA_AlarmClockActivity> list = Robolectric.buildActivity(PA_AlarmClockActivity.class, open).setup();
        list.get().findViewById(R.id.clock_lay_two).performClick();
        Intent edit = shadowOf(list.get()).getNextStartedActivity();
        // Tapping the second row starts the edit screen; the test builds that screen from the
        // captured intent.
        assertEquals(PA_AddClockActivity.class.getName(), edit.getComponent().getClassName());

        PA_AddClockActivity add = Robolectric.buildActivity(PA_AddClockActivity.class, edit).setup().get();
        // no day chosen: nothing goes to the watch
        add.findViewById(R.id.tt_right_com).performClick();
        assertFalse(watchDevice.getReceivedCommands().contains(0x05));
        ((CheckBox) add.findViewById(R.id.clock_set_checkbox_monday)).setChecked(true);
        ((CheckBox) add.findViewById(R.id.clock_set_checkbox_friday)).setChecked(true);
        // no snooze
        add.findViewById(R.id.lay_clock).performClick();
        // The snooze choice opens in a popup window, so it is found through the application's
        // latest popup rather than the activity's views.
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.tt_wu_time).performClick();
        add.findViewById(R.id.tt_right_com).performClick();
        // The edit screen finishes after a successful save; waiting for that makes the watch's
        // alarm ready to read.
        assertTrue(WatchGatt.idleUntil(add::isFinishing, 5000));
        WatchDevice.Alarm a = watchDevice.getAlarm(1);
        assertTrue(a.enabled);
        assertEquals(7, a.hour);
        assertEquals(30, a.minute);
        assertEquals(0, a.interval);
        // Monday and Friday set bits 1 and 5: 2 + 32 = 34, written 0b0100010.
        assertEquals(0b0100010, a.weekFlags);

        // Pausing and resuming refreshes the list; the alarm edited from clock_lay_two shows in
        // the fields ending in 1, matching watch alarm 1.
        list.pause().resume();
        assertEquals("7", ((TextView) list.get().findViewById(R.id.clock_tv_hour1)).getText().toString());
        assertEquals("30", ((TextView) list.get().findViewById(R.id.clock_tv_minute1)).getText().toString());
        SwitchView sw = list.get().findViewById(R.id.cb_clock1);
        assertTrue(sw.isOpened());
        sw.performClick();
        assertTrue(WatchGatt.idleUntil(() -> !watchDevice.getAlarm(1).enabled, 5000));
        // Turning the switch off changes only the enabled flag; the chosen days are sent again
        // unchanged.
        assertEquals(0b0100010, watchDevice.getAlarm(1).weekFlags);
        list.pause().resume();
        // The off state also holds after the list refreshes, so it was stored as well as sent.
        assertFalse(((SwitchView) list.get().findViewById(R.id.cb_clock1)).isOpened());
    }

    @Test
    public void twoSwitchesTurnedOnBeforeTheWatchAnswersAreBothKept() {
        Intent open = OlderMainSupport.reach(R.id.Health_layout, PA_AlarmClockActivity.class, R.id.btn_left, R.id.rl_sport6);
        ActivityController<PA_AlarmClockActivity> list = Robolectric.buildActivity(PA_AlarmClockActivity.class, open).setup();
        SwitchView third = list.get().findViewById(R.id.cb_clock3);
        SwitchView fourth = list.get().findViewById(R.id.cb_clock4);
        assertFalse(third.isOpened());
        assertFalse(fourth.isOpened());
        // the second switch is tapped before the watch's answer to the first comes back
        third.performClick();
        // Both taps run before the looper is idled, so the second write goes out while the first
        // is still unanswered.
        fourth.performClick();
        assertTrue(WatchGatt.idleUntil(() -> watchDevice.getAlarm(3) != null && watchDevice.getAlarm(3).enabled
                && watchDevice.getAlarm(4) != null && watchDevice.getAlarm(4).enabled, 5000));
        // The app's saved clock data for this MAC must also reach mSW4 true, within 3 s, before
        // the list is refreshed from it.
        assertTrue(WatchGatt.idleUntil(() -> Health_Clock.GetTempClockAllData(list.get(), MAC).mSW4, 3000));

        list.pause().resume();
        assertTrue(((SwitchView) list.get().findViewById(R.id.cb_clock3)).isOpened());
        assertTrue(((SwitchView) list.get().findViewById(R.id.cb_clock4)).isOpened());
    }
}
