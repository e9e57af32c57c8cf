/*
 * Starts a demo watch in setUp, connects BtManager to it, and waits for BleObservable's
 * SYNC_SUCCESS notice, so every test begins with a synced watch. ContactsActivity is driven with
 * contacts saved through SpHelper, and PushContactsActivity with phone contacts served by
 * PhoneContacts. After push is pressed, each test waits for the result toast and compares it with
 * what the WatchDevice received. In setUp the observer is registered before connecting, so the
 * sync notice cannot be missed, and the BLE device is set before the connect call.
 */
package com.evdeno.lelife.main.device;

import com.evdeno.common.observers.IMessage;
import com.evdeno.common.observers.IMessageType;
import com.evdeno.lelife.R;
import com.evdeno.lelife.ble.BleDeviceUtil;
import com.evdeno.lelife.ble.BleObservable;
import com.evdeno.lelife.common.utils.SpHelper;
import com.evdeno.lelife.main.home.model.ContactInfoBean;

import com.evdeno.lelife.DialogButtons;
import com.evdeno.lelife.ReadOnlyProvider;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.RuntimeEnvironment;

import android.Manifest;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.Looper;
import android.provider.ContactsContract;
import android.widget.ListView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import lib.tjd.tjd_bt_lib.device.BleDevice;
import lib.tjd.tjd_sdk_lib.SdkTestSupport;
import lib.tjd.tjd_sdk_lib.manager.core.BtManager;
import watch.DemoWatch;
import watch.WatchDevice;
import watch.WatchGatt;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The contacts screens push contacts to the connected watch (through the modular version's
 * contacts pusher and device service on the program's watch link): the saved list, or the phone
 * contacts the user selects.
 */
@RunWith(RobolectricTestRunner.class)
public class ContactsActivityTest {

    /**
     * Every message type BleObservable reports is collected here; setUp waits on it for
     * SYNC_SUCCESS.
     */
    private final List<IMessageType> notices = new ArrayList<>();
    /**
     * Records what the watch received: contacts, push size and command codes.
     */
    private WatchDevice watch;

    @Before
    public void setUp() {
        SdkTestSupport.freshSdk(BleObservable.class);
        BleObservable.getInstance().addObserver((o, arg) -> notices.add(((IMessage) arg).type));
        watch = new WatchDevice();
        DemoWatch.start(watch);
        BleDeviceUtil.getInstance().setBleDevice(new BleDevice(DemoWatch.NAME, DemoWatch.MAC));
        BtManager.getInstance().connectDevice(DemoWatch.MAC);
        // The wait lasts up to 10 seconds, covering connection and the first sync.
        assertTrue(WatchGatt.idleUntil(() -> notices.contains(IMessageType.SYNC_SUCCESS), 10000));
    }

    /**
     * Saves the given contacts, with no arguments meaning an empty list, then opens the screen and
     * presses push. Toasts are cleared after setup so only the push result can satisfy the
     * caller's wait.
     */
    private ContactsActivity openWith(ContactInfoBean... saved) {
        SpHelper.saveContacts(new ArrayList<>(Arrays.asList(saved)));
        ContactsActivity activity = Robolectric.buildActivity(ContactsActivity.class).setup().get();
        ShadowToast.reset();
        activity.findViewById(R.id.btnPush).performClick();
        return activity;
    }

    @Test
    public void savedContactsArePushedToTheWatch() {
        ContactsActivity activity = openWith(new ContactInfoBean("Alice", "123"), new ContactInfoBean("张三", "13800138000"));
        assertTrue(WatchGatt.idleUntil(() -> ShadowToast.getLatestToast() != null, 5000));
        assertEquals(activity.getString(R.string.push_success_tip), ShadowToast.getTextOfLatestToast());
        List<String[]> onWatch = watch.getContacts();
        assertEquals(2, onWatch.size());
        assertEquals(Arrays.asList("Alice", "123"), Arrays.asList(onWatch.get(0)));
        assertEquals(Arrays.asList("张三", "13800138000"), Arrays.asList(onWatch.get(1)));
        // 40 bytes split into 16-byte packs means 40 / 16 = 2.5, rounded up to 3 packs.
        assertEquals(3, watch.getContactsPushSize()); // 40 bytes of list text in 16-byte packs
    }

    /** The phone's contacts (a host service): one row per number. */
    public static class PhoneContacts extends ReadOnlyProvider {

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sortOrder) {
            // Values are placed in the projection's column order, so each row assumes the number
            // column is asked for before the name column. Selection, arguments and sort order are
            // ignored.
            MatrixCursor c = new MatrixCursor(projection);
            c.addRow(new Object[]{"555-0101", "Bob"});
            c.addRow(new Object[]{"555-0102", "欧阳长名字的联系人"}); // 27 bytes: too long for the watch
            c.addRow(new Object[]{"555-0103", "Carol"});
            return c;
        }
    }

    @Test
    public void phoneContactsSelectedOnThePushScreenReachTheWatch() {
        // Registering under the contacts authority sends the screen's ContactsContract queries to
        // PhoneContacts.
        Robolectric.setupContentProvider(PhoneContacts.class, ContactsContract.AUTHORITY);
        // The permission is granted before the screen is built, so it can read the contacts
        // without asking.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_CONTACTS);
        PushContactsActivity activity = Robolectric.buildActivity(PushContactsActivity.class).setup().get();
        ShadowToast.reset();
        // Of the three provider rows only two reach the watch, which the list count checked in the
        // next test also shows.
        activity.findViewById(R.id.btnSel).performClick();
        activity.findViewById(R.id.btnPush).performClick();
        assertTrue(WatchGatt.idleUntil(() -> ShadowToast.getLatestToast() != null, 5000));
        assertEquals(activity.getString(R.string.push_success_tip), ShadowToast.getTextOfLatestToast());
        List<String[]> onWatch = watch.getContacts();
        assertEquals(2, onWatch.size());
        assertEquals(Arrays.asList("Bob", "555-0101"), Arrays.asList(onWatch.get(0)));
        assertEquals(Arrays.asList("Carol", "555-0103"), Arrays.asList(onWatch.get(1)));
    }

    @Test
    public void thePushScreenAsksForTheContactsFirstThenListsAndPushesThem() {
        Robolectric.setupContentProvider(PhoneContacts.class, ContactsContract.AUTHORITY);
        // No permission is granted here, so the screen first shows its explanation dialog.
        PushContactsActivity activity = Robolectric.buildActivity(PushContactsActivity.class).setup().get();
        // the screen says why it wants the contacts; the user agrees and the system grants them
        DialogButtons.click(ShadowDialog.getLatestDialog(), activity.getString(R.string.permission_agree));
        shadowOf(Looper.getMainLooper()).idle();
        ShadowActivity.PermissionsRequest asked = shadowOf(activity).getLastRequestedPermission();
        assertEquals(Arrays.asList(Manifest.permission.READ_CONTACTS), Arrays.asList(asked.requestedPermissions));
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_CONTACTS);
        // The result is delivered by calling onRequestPermissionsResult directly, with the code
        // and permission taken from the recorded request.
        activity.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, new int[]{PackageManager.PERMISSION_GRANTED});

        // Three provider rows but two list entries: the over-long name is not listed.
        assertEquals(2, ((ListView) activity.findViewById(R.id.lvDatas)).getAdapter().getCount());
        ShadowToast.reset();
        activity.findViewById(R.id.btnSel).performClick();
        activity.findViewById(R.id.btnPush).performClick();
        assertTrue(WatchGatt.idleUntil(() -> ShadowToast.getLatestToast() != null, 5000));
        assertEquals(activity.getString(R.string.push_success_tip), ShadowToast.getTextOfLatestToast());
        assertEquals(2, watch.getContacts().size());
    }

    @Test
    public void anEmptyListIsNotSentAndTheScreenSaysItFailed() {
        // An empty saved list produces the failure toast, and the watch's received command codes
        // must not include 0x2F.
        ContactsActivity activity = openWith();
        assertTrue(WatchGatt.idleUntil(() -> ShadowToast.getLatestToast() != null, 3000));
        assertEquals(activity.getString(R.string.push_failed_tip), ShadowToast.getTextOfLatestToast());
        assertFalse(watch.getReceivedCommands().contains(0x2F));
    }
}
