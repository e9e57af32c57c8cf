/*
 * Tests the older notification forwarding with the sample watch linked through OlderLinkSupport.
 * Two read-only providers answer contact lookups and message queries with fixed rows. The push
 * settings screen is opened through OlderMainSupport.reach, and its switches are clicked to choose
 * which sources are forwarded. The first test posts app notifications to NotiLService and sends
 * ring and SMS broadcasts, then checks the category and text of each notice on the watch and that
 * no extra notice follows. The second test rings, answers and ends a call and checks that the call
 * is announced once.
 */
package com.evdeno.tjdmain.services;

import android.Manifest;
import android.app.Application;
import android.app.Notification;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.Process;
import android.provider.ContactsContract;
import android.service.notification.StatusBarNotification;
import android.telephony.TelephonyManager;

import com.evdeno.lelife.ReadOnlyProvider;
import com.evdeno.tjdmain.devices.btv2.OlderLinkSupport;
import com.evdeno.tjdmainS2.OlderMainSupport;
import com.evdeno.tjdmainS2.R;
import com.evdeno.tjdmainS2.ui_page.subActiity.PA_PushMsgActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

import watch.DemoWatch;
import watch.WatchDevice;
import watch.WatchGatt;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The older version's notification forwarding, with the switches of its push settings screen. */
@RunWith(RobolectricTestRunner.class)
public class NotiLServiceTest {

    /**
     * The same number is used for the incoming call, the contact lookup and the message sender so
     * that the lookup matches.
     */
    private static final String NUMBER = "13800138000";

    /** The phone's contacts (a host service): the number's name. */
    public static class PhoneBook extends ReadOnlyProvider {
        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sortOrder) {
            // Any number other than NUMBER gets an empty cursor, which means no contact name.
            MatrixCursor c = new MatrixCursor(new String[]{ContactsContract.PhoneLookup.DISPLAY_NAME});
            if (uri.getLastPathSegment().equals(NUMBER)) c.addRow(new Object[]{"Alice"});
            return c;
        }
    }

    /** The phone's messages (a host service): one unread message just received. */
    public static class Messages extends ReadOnlyProvider {
        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sortOrder) {
            // Returns the same single row for any query, dated at the current time and with no
            // person set.
            MatrixCursor c = new MatrixCursor(new String[]{"address", "person", "body", "date"});
            c.addRow(new Object[]{NUMBER, null, "See you at the station", System.currentTimeMillis()});
            return c;
        }
    }

    /**
     * Builds a notification on the "msg" channel as posted by the given package; the package name
     * decides, through the switches, whether it is forwarded.
     */
    private static StatusBarNotification posted(Application app, String pkg, String text) {
        Notification n = new Notification.Builder(app, "msg").setContentTitle("Chat").setContentText(text).build();
        return new StatusBarNotification(pkg, pkg, 1, null, 1000, 0, n, Process.myUserHandle(), null, System.currentTimeMillis());
    }

    @Test
    public void notificationCallAndSmsReachTheWatchAndASwitchedOffAppDoesNot() throws Exception {
        WatchDevice watchDevice = DemoWatch.sample();
        OlderLinkSupport.linked(watchDevice);
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.READ_SMS, Manifest.permission.RECEIVE_SMS,
                Manifest.permission.READ_CALL_LOG, Manifest.permission.READ_PHONE_STATE, Manifest.permission.READ_CONTACTS);
        Robolectric.setupContentProvider(PhoneBook.class, ContactsContract.AUTHORITY);
        Robolectric.setupContentProvider(Messages.class, "sms");
        PA_PushMsgActivity settings = Robolectric.buildActivity(PA_PushMsgActivity.class,
                OlderMainSupport.reach(R.id.Health_layout, PA_PushMsgActivity.class, R.id.btn_left, R.id.rl_sport4)).setup().get();
        // Three switches are clicked; the notification from com.tencent.mm below has no switch
        // clicked and is not forwarded.
        settings.findViewById(R.id.cb_QQ).performClick();
        settings.findViewById(R.id.cb_call).performClick();
        settings.findViewById(R.id.cb_Sms).performClick();
        // The service is only created, and onNotificationPosted is called on it directly without a
        // listener binding.
        NotiLService service = Robolectric.buildService(NotiLService.class).create().get();

        service.onNotificationPosted(posted(app, "com.tencent.mm", "Lunch?")); // WeChat stays off
        service.onNotificationPosted(posted(app, "com.tencent.mobileqq", "Dinner at 7?"));
        // Only the second posting reaches the watch.
        assertTrue(WatchGatt.idleUntil(() -> watchDevice.getNotices().size() == 1, 5000));
        // The call state is set on the TelephonyManager shadow before the PHONE_STATE broadcast,
        // so any code that reads the state then sees ringing.
        shadowOf(app.getSystemService(TelephonyManager.class)).setCallState(TelephonyManager.CALL_STATE_RINGING, NUMBER);
        app.sendBroadcast(new Intent("android.intent.action.PHONE_STATE").putExtra("incoming_number", NUMBER));
        assertTrue(WatchGatt.idleUntil(() -> watchDevice.getNotices().size() == 2, 5000));
        app.sendBroadcast(new Intent("android.provider.Telephony.SMS_RECEIVED"));
        // The SMS notice gets a longer 8000 ms limit.
        assertTrue(WatchGatt.idleUntil(() -> watchDevice.getNotices().size() == 3, 8000));

        List<WatchDevice.Notice> notices = watchDevice.getNotices();
        // The app notification, the call and the SMS carry categories 4, 1 and 2.
        assertEquals(4, notices.get(0).category);
        assertEquals("Dinner at 7?", notices.get(0).text);
        assertEquals(1, notices.get(1).category);
        // The call notice shows the name that PhoneBook returns for the number, not the number
        // itself.
        assertEquals("Alice", notices.get(1).text);
        assertEquals(2, notices.get(2).category);
        // The contact name, an ampersand, then the shortened body: "See you at the station" keeps
        // its first nine characters, followed by "...".
        assertEquals("Alice&See you a...", notices.get(2).text);
        // Idles one more second to show that no repeated notice follows.
        WatchGatt.idleUntil(() -> false, 1000);
        assertEquals(3, watchDevice.getNotices().size());
    }

    @Test
    public void anAnsweredCallIsNotAnnouncedAgain() throws Exception {
        WatchDevice watchDevice = DemoWatch.sample();
        OlderLinkSupport.linked(watchDevice);
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.READ_CALL_LOG, Manifest.permission.READ_PHONE_STATE, Manifest.permission.READ_CONTACTS);
        Robolectric.setupContentProvider(PhoneBook.class, ContactsContract.AUTHORITY);
        PA_PushMsgActivity settings = Robolectric.buildActivity(PA_PushMsgActivity.class,
                OlderMainSupport.reach(R.id.Health_layout, PA_PushMsgActivity.class, R.id.btn_left, R.id.rl_sport4)).setup().get();
        settings.findViewById(R.id.cb_call).performClick();
        // Only created here, because the call path runs through the PHONE_STATE broadcasts.
        Robolectric.buildService(NotiLService.class).create();
        TelephonyManager telephony = app.getSystemService(TelephonyManager.class);

        shadowOf(telephony).setCallState(TelephonyManager.CALL_STATE_RINGING, NUMBER);
        app.sendBroadcast(new Intent("android.intent.action.PHONE_STATE").putExtra("incoming_number", NUMBER));
        assertTrue(WatchGatt.idleUntil(() -> watchDevice.getNotices().size() == 1, 5000));
        // The call is answered and the looper is idled before the hang-up, so each broadcast is
        // handled in turn.
        shadowOf(telephony).setCallState(TelephonyManager.CALL_STATE_OFFHOOK, NUMBER);
        app.sendBroadcast(new Intent("android.intent.action.PHONE_STATE").putExtra("incoming_number", NUMBER));
        shadowOf(android.os.Looper.getMainLooper()).idle();
        shadowOf(telephony).setCallState(TelephonyManager.CALL_STATE_IDLE, NUMBER);
        app.sendBroadcast(new Intent("android.intent.action.PHONE_STATE").putExtra("incoming_number", NUMBER));
        // After the call ends, 3000 ms of idling shows that neither answering nor hanging up adds
        // a notice.
        WatchGatt.idleUntil(() -> false, 3000);
        assertEquals(1, watchDevice.getNotices().size());
        assertEquals("Alice", watchDevice.getNotices().get(0).text);
    }
}
