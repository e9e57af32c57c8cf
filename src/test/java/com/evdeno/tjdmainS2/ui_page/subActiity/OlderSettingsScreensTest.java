/*
 * Drives the older settings screens, each opened with the intent OlderMainSupport.reach builds for
 * its tab row. setUp clears the SDK, the application and app-data singletons, the static link flag
 * and L4M's result listener. It then installs a watch GATT for MAC and initialises L4M, so each
 * test starts unlinked. Tests that talk to the watch connect by MAC and wait for Dev.IsSynInfo.
 * They change a value on a screen and check the label, the kept value and what watchDevice
 * received. Several then build the screen again to see the kept value come back. The about tests
 * follow its rows to the privacy and personal-information pages through Screens.next.
 */
package com.evdeno.tjdmainS2.ui_page.subActiity;

import android.app.Dialog;
import android.content.Intent;
import android.widget.EditText;
import android.webkit.WebView;
import android.widget.TextView;

import com.evdeno.lelife.Screens;
import com.evdeno.tjdmainS2.OlderMainSupport;
import com.evdeno.tjdmainS2.R;
import com.evdeno.tjdmainS2.utils.SharedPreferenceUtil;
import com.evdeno.tjdmainS2.views.Vw_CircularSeekBar;
import com.github.iielse.switchbutton.SwitchView;
import com.melroRen.tjdmain.AppIC;
import com.melroRen.tjdmain.Dev;
import com.melroRen.tjdmain.L4M;
import com.melroRen.tjdmain.contr.Health_FunSwitch;
import com.melroRen.tjdmain.contr.Health_TodayPedo;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.lang.reflect.Field;
import java.util.List;

import lib.tjd.tjd_sdk_lib.SdkTestSupport;
import watch.WatchDevice;
import watch.WatchGatt;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The older version's settings screens (goal, push, personal information, sport, function
 * switches) and its about page with the pages it opens, each reached from its tab's row.
 */
@RunWith(RobolectricTestRunner.class)
public class OlderSettingsScreensTest {

    /**
     * Address of the installed GATT and the key under which Health_TodayPedo and Health_FunSwitch
     * read kept values.
     */
    private static final String MAC = "C1:22:33:44:55:78";
    /**
     * Receives what the phone writes; the tests read the step target, units, profile and function
     * mask from it.
     */
    private WatchDevice watchDevice;

    @Before
    public void setUp() throws Exception {
        SdkTestSupport.freshSdk();
        // a fresh application per test: the older screens' application object follows it
        Field app = com.evdeno.tjdmainS2.Applct.class.getDeclaredField("instance");
        app.setAccessible(true);
        app.set(null, null);
        com.evdeno.tjdmainS2.Applct.attach(RuntimeEnvironment.getApplication());
        // The static me_obj of ICC_APPData is cleared, so an earlier test's stored values are not
        // read through the old object.
        Field store = com.evdeno.tjdmain.icentre.ICC_APPData.class.getDeclaredField("me_obj");
        store.setAccessible(true);
        store.set(null, null);
        Field linked = L4M.class.getDeclaredField("linked");
        linked.setAccessible(true);
        linked.set(null, false);
        // Drops any result listener an earlier screen set on L4M.
        L4M.SetResultListener(null);
        watchDevice = new WatchDevice();
        // Installed before L4M.Init but not advertised, since these tests connect by MAC directly.
        WatchGatt.install(MAC, "W4", watchDevice::onWrite);
        L4M.Init(RuntimeEnvironment.getApplication());
    }

    @Test
    public void goalScreenKeepsTheTargetAndSendsItToTheWatch() {
        L4M.Connect(MAC, "W4");
        // Both the connect flag and the info sync are awaited, so the goal screen is built against
        // a linked, synced watch.
        assertTrue(WatchGatt.idleUntil(() -> L4M.Get_Connect_flag() == 2, 5000));
        assertTrue(WatchGatt.idleUntil(Dev::IsSynInfo, 3000));

        Intent open = OlderMainSupport.reach(R.id.Mine_layout, PA_GoalSetting.class, R.id.rl_my_target);
        PA_GoalSetting screen = Robolectric.buildActivity(PA_GoalSetting.class, open).setup().get();
        Vw_CircularSeekBar csb = screen.findViewById(R.id.csb);
        // Progress 120 shows as a goal of 12000, so each step of the bar is 100 steps of goal.
        csb.setProgress(120);
        assertEquals("12000", ((TextView) screen.findViewById(R.id.tv_goal)).getText().toString());
        screen.findViewById(R.id.btn_save).performClick();

        // a type-1 watch: the screen keeps the target, sends it and closes at once
        assertTrue(screen.isFinishing());
        // The target is kept under MAC as the string 12000, and the watch receives the number
        // 12000.
        assertEquals("12000", Health_TodayPedo.DevInfoDoTarget(MAC));
        assertTrue(WatchGatt.idleUntil(() -> watchDevice.getStepTarget() == 12000, 5000));
        // opened again, the bar starts at the kept target
        PA_GoalSetting again = Robolectric.buildActivity(PA_GoalSetting.class, open).setup().get();
        // A new screen from the same intent turns the kept 12000 back into progress 120.
        assertEquals(120, ((Vw_CircularSeekBar) again.findViewById(R.id.csb)).getProgress());
    }

    @Test
    public void pushSettingsKeepTheSwitchesAndAPm9WatchHidesCalls() {
        // Set before connecting, so the watch reports this model during the link; with it, the
        // call row is hidden.
        watchDevice.setModel("PM9A");
        L4M.Connect(MAC, "W4");
        assertTrue(WatchGatt.idleUntil(Dev::IsSynInfo, 5000));

        Intent open = OlderMainSupport.reach(R.id.Health_layout, PA_PushMsgActivity.class, R.id.btn_left, R.id.rl_sport4);
        PA_PushMsgActivity screen = Robolectric.buildActivity(PA_PushMsgActivity.class, open).setup().get();
        // no notification access yet: the system page that grants it opens
        assertEquals(android.provider.Settings.ACTION_NOTIFICATION_LISTENER_SETTINGS,
                org.robolectric.Shadows.shadowOf(screen).getNextStartedActivity().getAction());
        // The call row is GONE for this model, while pushMsg_call still reads 1.
        assertEquals(android.view.View.GONE, screen.findViewById(R.id.rl_call).getVisibility());
        assertEquals(1, AppIC.SData().getIntData("pushMsg_call"));

        // One click sets pushMsg_QQ to 1 and leaves pushMsg_Wx at 0, so a switch writes only its
        // own key.
        screen.findViewById(R.id.cb_QQ).performClick();
        assertEquals(1, AppIC.SData().getIntData("pushMsg_QQ"));
        assertEquals(0, AppIC.SData().getIntData("pushMsg_Wx"));
        // opened again, the switch shows what was kept
        PA_PushMsgActivity again = Robolectric.buildActivity(PA_PushMsgActivity.class, open).setup().get();
        assertTrue(((com.github.iielse.switchbutton.SwitchView) again.findViewById(R.id.cb_QQ)).isOpened());
    }

    @Test
    public void personalInfoReadsTheWatchFormatAndSetsUnitAndProfile() {
        L4M.Connect(MAC, "W4");
        assertTrue(WatchGatt.idleUntil(Dev::IsSynInfo, 5000));
        Intent open = OlderMainSupport.reach(R.id.Mine_layout, PA_MineInfoActivity.class, R.id.rl_personal_data);
        PA_MineInfoActivity screen = Robolectric.buildActivity(PA_MineInfoActivity.class, open).setup().get();
        TextView unit = screen.findViewById(R.id.tv_unit);
        // The labels start at CM KG, as read from the linked watch.
        assertTrue(WatchGatt.idleUntil(() -> "CM KG".equals(unit.getText().toString()), 3000));

        screen.findViewById(R.id.rl_unit).performClick();
        // Wheel value 1 on the unit picker gives IN LB: the watch stops reporting metric, and L4M
        // and the label both read IN LB.
        choose(1, -1);
        assertTrue(WatchGatt.idleUntil(() -> !watchDevice.isMetric(), 3000));
        assertTrue(WatchGatt.idleUntil(() -> "IN LB".equals(L4M.GetUser_Unit()), 3000));
        assertEquals("IN LB", unit.getText().toString());

        screen.findViewById(R.id.rl_gender).performClick();
        choose(1, -1);
        // Gender wheel value 1 puts 0 in the watch's first profile byte, L4M reports "0", and the
        // label shows the female string.
        assertTrue(WatchGatt.idleUntil(() -> watchDevice.getProfile()[0] == 0, 3000));
        assertEquals("0", L4M.GetUser_Gender());
        assertEquals(screen.getString(R.string.strId_female), ((TextView) screen.findViewById(R.id.tv_gender)).getText().toString());
    }

    /** Turns the shown picker's wheel(s) and presses OK. */
    private static void choose(int first, int second) {
        // Reads the latest AlertDialog's custom view and collects its direct NumberPicker children
        // in order. A second value of -1 leaves any second wheel alone; a value of 0 or more needs
        // a second wheel, or get(1) throws.
        android.app.AlertDialog d = org.robolectric.shadows.ShadowAlertDialog.getLatestAlertDialog();
        android.view.ViewGroup row = (android.view.ViewGroup) org.robolectric.Shadows.shadowOf(d).getView();
        List<android.widget.NumberPicker> wheels = new java.util.ArrayList<>();
        for (int i = 0; i < row.getChildCount(); i++) {
            if (row.getChildAt(i) instanceof android.widget.NumberPicker) wheels.add((android.widget.NumberPicker) row.getChildAt(i));
        }
        wheels.get(0).setValue(first);
        if (second >= 0) wheels.get(1).setValue(second);
        // The positive button is what makes the dialog act on the wheel values set above.
        d.getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick();
    }

    @Test
    public void sportSettingsTakesATypedTargetAndIgnoresAnEmptyOne() {
        // No link is made: the sport goal is kept on the phone through SharedPreferenceUtil.
        Intent open = OlderMainSupport.reach(R.id.Sport_layout, PA_SportSettingActivity.class, R.id.rl_sport_set);
        PA_SportSettingActivity screen = Robolectric.buildActivity(PA_SportSettingActivity.class, open).setup().get();
        screen.findViewById(R.id.rl_sport_goal).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.edt_content_input)).setText("6500");
        dialog.findViewById(R.id.btn_b).performClick();
        // A typed number closes the dialog and updates both the label and the kept movement
        // target.
        assertFalse(dialog.isShowing());
        assertEquals("6500", ((TextView) screen.findViewById(R.id.tv_sport_goal_set)).getText().toString());
        assertEquals("6500", new SharedPreferenceUtil(screen).getMovTarget());

        screen.findViewById(R.id.rl_sport_goal).performClick();
        dialog = ShadowDialog.getLatestDialog();
        // The dialog opens again holding the kept 6500.
        assertEquals("6500", ((EditText) dialog.findViewById(R.id.edt_content_input)).getText().toString());
        ((EditText) dialog.findViewById(R.id.edt_content_input)).setText("");
        dialog.findViewById(R.id.btn_b).performClick();
        // An empty entry leaves the kept target at 6500.
        assertEquals("6500", new SharedPreferenceUtil(screen).getMovTarget());
    }

    @Test
    public void functionSwitchesAreSentToTheWatchAndKept() {
        L4M.Connect(MAC, "W4");
        assertTrue(WatchGatt.idleUntil(Dev::IsSynInfo, 5000));
        Intent open = OlderMainSupport.reach(R.id.Health_layout, PA_FunctionActivity.class, R.id.btn_left, R.id.rl_fun_sett);
        PA_FunctionActivity screen = Robolectric.buildActivity(PA_FunctionActivity.class, open).setup().get();
        SwitchView sedentary = screen.findViewById(R.id.cb_fun2);
        // The sedentary switch starts off on a fresh watch.
        assertFalse(sedentary.isOpened());
        sedentary.performClick();
        screen.findViewById(R.id.btn_right).performClick();

        assertTrue(screen.isFinishing());
        // After btn_right the watch's function mask becomes 2 and the switch is kept for MAC as
        // mSW_sed.
        assertTrue(WatchGatt.idleUntil(() -> watchDevice.getFunctionMask() == 2
                && Health_FunSwitch.GetSwitchData(screen, MAC).mSW_sed, 3000));
        // opened again, the switch shows what the watch took
        PA_FunctionActivity again = Robolectric.buildActivity(PA_FunctionActivity.class, open).setup().get();
        assertTrue(((SwitchView) again.findViewById(R.id.cb_fun2)).isOpened());
    }

    /** The about page, as the mine tab's about row opens it. */
    private static PA_AboutActivity about() {
        // Built from the mine tab's about row and run through setup().
        return Robolectric.buildActivity(PA_AboutActivity.class,
                OlderMainSupport.reach(R.id.Mine_layout, PA_AboutActivity.class, R.id.rl_about)).setup().get();
    }

    @Test
    public void aboutPageShowsTheVersionAndOpensThePrivacyPolicy() {
        PA_AboutActivity about = about();
        assertEquals("V3.59", ((TextView) about.findViewById(R.id.text_version)).getText().toString());
        about.findViewById(R.id.rl_protection).performClick();
        PA_PrivacyActivity privacy = Screens.next(about, PA_PrivacyActivity.class);
        assertEquals("https://docs.example/privacy_now_EN.html",
                shadowOf((WebView) privacy.findViewById(R.id.webview_help)).getLastLoadedUrl());
        // The expected title is the PrivacyPolicy string with the U+300A and U+300B bracket
        // characters removed.
        assertEquals(privacy.getString(R.string.PrivacyPolicy).replace("\u300a", "").replace("\u300b", ""),
                ((TextView) privacy.findViewById(R.id.tv_title_tt)).getText().toString());
    }

    @Test
    public void personInfoListFromTheAboutPageShowsTheProfile() {
        PA_AboutActivity about = about();
        about.findViewById(R.id.rl_person_info_list).performClick();
        PA_PersonInfoListActivity list = Screens.next(about, PA_PersonInfoListActivity.class);
        assertEquals(list.getString(R.string.strId_male), ((TextView) list.findViewById(R.id.tv_gender)).getText().toString());
        // Height and weight are shown with the unit joined directly to the number, as 170CM and
        // 60KG.
        assertEquals("170CM", ((TextView) list.findViewById(R.id.tv_height)).getText().toString());
        assertEquals("60KG", ((TextView) list.findViewById(R.id.tv_weight)).getText().toString());
    }
}
