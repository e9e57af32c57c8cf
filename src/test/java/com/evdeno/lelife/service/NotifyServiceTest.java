/*
 * Turns on one app's notification switch in MsgNotificationActivity, then posts a notification
 * from that app's package to NotifyService. It waits for the synced demo watch from BoundWatch to
 * receive the message as a notice. The switch is set through the screen first, since the service
 * is expected to forward only apps whose switch is on.
 */
package com.evdeno.lelife.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Notification;
import android.os.Process;
import android.service.notification.StatusBarNotification;
import android.widget.ListView;

import com.evdeno.lelife.BoundWatch;
import com.evdeno.lelife.R;
import com.evdeno.lelife.main.device.MsgNotificationActivity;
import com.evdeno.lelife.main.device.model.MsgNotifyModel;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import watch.WatchGatt;

/** The phone's notifications reach the watch for the apps whose switch is on. */
@RunWith(RobolectricTestRunner.class)
public class NotifyServiceTest {

    @Test
    public void theWhatsAppBusinessSwitchForwardsThatAppsMessages() {
        BoundWatch bound = new BoundWatch().synced();
        MsgNotificationActivity screen = Robolectric.buildActivity(MsgNotificationActivity.class).setup().get();
        ListView rows = screen.findViewById(R.id.lvDatas);
        String name = screen.getString(R.string.msg_notify_whatsapp_bs);
        // Walks the list adapter to the row whose MsgNotifyModel name matches the string resource,
        // then clicks that row to switch the app on.
        int row = 0;
        while (!name.equals(((MsgNotifyModel) rows.getAdapter().getItem(row)).name)) row++;
        rows.performItemClick(rows.getAdapter().getView(row, null, rows), row, row);

        NotifyService service = Robolectric.buildService(NotifyService.class).create().get();
        Notification notification = new Notification.Builder(RuntimeEnvironment.getApplication(), "chat")
                .setContentTitle("Shop").setContentText("Ready").build();
        // Package and op package are both NotifyService.WHATSAPP_W4B, with this process's uid, pid
        // and user. The service therefore sees the post as coming from the app just switched on.
        service.onNotificationPosted(new StatusBarNotification(NotifyService.WHATSAPP_W4B, NotifyService.WHATSAPP_W4B, 1,
                null, Process.myUid(), Process.myPid(), notification, Process.myUserHandle(), null, System.currentTimeMillis()));

        assertTrue(WatchGatt.idleUntil(() -> !bound.watch.getNotices().isEmpty(), 5000));
        // The watch gets the notification's title and text joined by a colon.
        assertEquals("Shop:Ready", bound.watch.getNotices().get(0).text);
    }
}
