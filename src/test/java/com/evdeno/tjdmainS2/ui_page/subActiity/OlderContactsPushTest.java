/*
 * Pushes phone contacts from the older contacts screen to a linked demo watch and checks what the
 * watch stored. A content provider registered under the contacts authority serves three fixed
 * people. Each test opens the screen through the health tab's menu with contacts permission
 * granted, picks contacts, confirms the push dialog and waits for the success toast. One test
 * selects all and checks the order, the number cleanup and the batch count. The other picks
 * contacts under two different searches and checks that both arrive in the order they were picked.
 */
package com.evdeno.tjdmainS2.ui_page.subActiity;

import android.Manifest;
import android.app.Dialog;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.provider.ContactsContract;
import android.widget.EditText;
import android.widget.ListView;

import com.evdeno.lelife.ReadOnlyProvider;
import com.evdeno.tjdmain.devices.btv2.OlderLinkSupport;
import com.evdeno.tjdmainS2.OlderMainSupport;
import com.evdeno.tjdmainS2.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import watch.DemoWatch;
import watch.WatchDevice;
import watch.WatchGatt;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The older contacts screen (from the health tab's menu) pushes the chosen phone contacts to the watch in 16-byte batches. */
@RunWith(RobolectricTestRunner.class)
public class OlderContactsPushTest {

    /** The phone's contacts (a host service). */
    public static class PhoneContacts extends ReadOnlyProvider {
        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sortOrder) {
            // Fills every requested column with the name, except the phone number column, which
            // gets the number, so any projection the screen asks for gets a value.
            MatrixCursor c = new MatrixCursor(projection);
            // The rows are not in name order and Carol's number has a space, so the watch's order
            // and number text show what the screen does to them.
            String[][] people = {{"Carol", "555 0103"}, {"Bob", "555-0101"}, {"Dave", "555-0104"}};
            for (String[] p : people) {
                List<Object> row = new ArrayList<>();
                for (String column : projection) {
                    row.add(column.equals(ContactsContract.CommonDataKinds.Phone.NUMBER) ? p[1] : p[0]);
                }
                c.addRow(row);
            }
            return c;
        }
    }

    @Test
    public void allContactsChosenArePushedInBatchesDrivenByTheWatch() throws Exception {
        WatchDevice watchDevice = DemoWatch.sample();
        ContactsActivity screen = openLinked(watchDevice);

        screen.findViewById(R.id.Select_layout).performClick();
        pushAndWait(screen);
        List<String[]> onWatch = watchDevice.getContacts();
        assertEquals(3, onWatch.size());
        // The watch holds them sorted by name with Bob first, although the provider returned Carol
        // first.
        assertEquals(Arrays.asList("Bob", "555-0101"), Arrays.asList(onWatch.get(0)));
        // The space in 555 0103 is dropped, while the hyphens in the other numbers are kept.
        assertEquals(Arrays.asList("Carol", "5550103"), Arrays.asList(onWatch.get(1)));
        assertEquals(Arrays.asList("Dave", "555-0104"), Arrays.asList(onWatch.get(2)));
        // The batch count rounds up: 58 / 16 is 3.6, so there are 4 pushes.
        assertEquals(4, watchDevice.getContactsPushSize()); // 58 bytes of list in 16-byte batches
    }

    @Test
    public void contactsPickedUnderDifferentSearchesAreAllPushed() throws Exception {
        WatchDevice watchDevice = DemoWatch.sample();
        ContactsActivity screen = openLinked(watchDevice);
        EditText search = screen.findViewById(R.id.ed_search);
        ListView list = screen.findViewById(R.id.lv_bt_comm);

        // Dave is the first row of his search, Bob the first row of the whole list
        search.setText("Dave");
        // Each pick clicks row 0 of whatever the adapter currently shows; the first pick must stay
        // chosen after the search text changes.
        list.performItemClick(list.getAdapter().getView(0, null, list), 0, 0);
        search.setText("");
        list.performItemClick(list.getAdapter().getView(0, null, list), 0, 0);
        pushAndWait(screen);
        List<String[]> onWatch = watchDevice.getContacts();
        assertEquals(2, onWatch.size());
        // The watch gets the contacts in the order they were picked, not in name order.
        assertEquals(Arrays.asList("Dave", "555-0104"), Arrays.asList(onWatch.get(0)));
        assertEquals(Arrays.asList("Bob", "555-0101"), Arrays.asList(onWatch.get(1)));
    }

    /** Links the watch and opens the contacts screen from the older health tab, contacts readable. */
    private static ContactsActivity openLinked(WatchDevice watchDevice) throws Exception {
        OlderLinkSupport.linked(watchDevice);
        // Registers the fixed contacts under the real contacts authority, so the screen's contact
        // queries reach PhoneContacts.
        Robolectric.setupContentProvider(PhoneContacts.class, ContactsContract.AUTHORITY);
        // The permission is granted before the screen is built, so it can read contacts while
        // starting.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_CONTACTS);
        ContactsActivity screen = Robolectric.buildActivity(ContactsActivity.class,
                OlderMainSupport.reach(R.id.Health_layout, ContactsActivity.class, R.id.btn_left, R.id.rl_contacts)).setup().get();
        return screen;
    }

    /** Pushes the chosen contacts and waits for the screen's success toast. */
    private static void pushAndWait(ContactsActivity screen) {
        screen.findViewById(R.id.Import_layout).performClick();
        Dialog ask = ShadowDialog.getLatestDialog();
        // Clearing toasts before OK means the wait below sees only toasts raised by this push.
        ShadowToast.reset();
        ask.findViewById(R.id.push_dialog_ok).performClick();
        // Any toast ends the wait, and the next line then requires the success text, so a failure
        // toast fails the test there.
        assertTrue(WatchGatt.idleUntil(() -> ShadowToast.getLatestToast() != null, 10000));
        assertEquals(screen.getString(R.string.strId_contact_succ), ShadowToast.getTextOfLatestToast());
    }
}
