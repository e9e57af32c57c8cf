/*
 * Tests the music sync screen against a media store provider registered under MediaStore.AUTHORITY
 * with four audio rows. The first test checks that only the two MP3 songs with content are listed,
 * and that the screen stays open past its pause when no audio MAC is stored. The second taps a
 * song with no suitable watch bound and expects the sync dialog to show the failure. The third
 * stores a device with an audio MAC and expects the link to drop, which closes the screen with a
 * toast. setUp must run first.
 */
package com.evdeno.lelife.music;

import android.bluetooth.BluetoothAdapter;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.Looper;
import android.provider.MediaStore;
import android.app.Dialog;
import android.widget.ListAdapter;
import android.widget.TextView;
import android.widget.ListView;

import androidx.fragment.app.Fragment;

import com.evdeno.common.storage.DeviceInfoDao;
import com.evdeno.common.storage.model.device.DeviceInfoModel;
import com.evdeno.lelife.R;
import com.evdeno.lelife.ble.BleDeviceUtil;
import com.evdeno.lelife.music.dialog.SyncMusicProgressDialog;
import com.evdeno.lelife.music.fragment.PhoneMusicFragment;

import com.evdeno.lelife.ReadOnlyProvider;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import lib.tjd.tjd_bt_lib.device.BleDevice;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The music sync screen: the phone page lists the phone's MP3 songs from the media store; after
 * its 2 s pause the screen opens the JieLi SPP link to the watch's 3.0 MAC; a tapped song goes to
 * the JieLi transfer.
 */
@RunWith(RobolectricTestRunner.class)
public class MusicListActivityTest {

    /** The phone's media store (a host service) with a few audio files. */
    public static class PhoneMedia extends ReadOnlyProvider {

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sortOrder) {
            // Returns the same rows for any query and ignores the projection, selection and sort,
            // so any filtering in the list is done by the screen itself.
            MatrixCursor c = new MatrixCursor(new String[]{MediaStore.Audio.Media.TITLE, MediaStore.Audio.Media.ARTIST,
                    MediaStore.Audio.Media.ALBUM, MediaStore.Audio.Media.DATA, MediaStore.Audio.Media.DURATION,
                    MediaStore.Audio.Media.SIZE});
            c.addRow(new Object[]{"Morning", "A", "X", "/sdcard/Music/morning.mp3", 180000, 4_000_000L});
            c.addRow(new Object[]{"Voice note", "B", "Y", "/sdcard/Music/note.wav", 5000, 90_000L});
            // Ends in .MP3 yet is left out, while evening.MP3 is kept; since morning.mp3 is kept
            // too, the extension match ignores case.
            c.addRow(new Object[]{"Empty", "C", "Z", "/sdcard/Music/empty.MP3", 0, 4L});
            c.addRow(new Object[]{"Evening", "D", "W", "/sdcard/Music/evening.MP3", 200000, 5_000_000L});
            return c;
        }
    }

    @Before
    public void setUp() {
        Robolectric.setupContentProvider(PhoneMedia.class, MediaStore.AUTHORITY);
        // Each test starts with Bluetooth on and no bound device; the third test binds its own.
        shadowOf(BluetoothAdapter.getDefaultAdapter()).setEnabled(true);
        BleDeviceUtil.getInstance().setBleDevice(null);
    }

    private static List<String> phoneSongs(MusicListActivity activity) {
        List<String> out = new ArrayList<>();
        // Reads the list of each PhoneMusicFragment the screen holds; the adapter items are the
        // song titles as strings.
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            if (f instanceof PhoneMusicFragment) {
                ListAdapter adapter = ((ListView) f.requireView().findViewById(R.id.lvMusic)).getAdapter();
                for (int i = 0; i < adapter.getCount(); i++) out.add((String) adapter.getItem(i));
            }
        }
        return out;
    }

    /**
     * Polls up to 250 times, idling the main looper and sleeping 20 ms each round, so about 5 s of
     * real time, and returns the final check so callers can assert it.
     */
    private static boolean idleUntil(java.util.function.BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 250 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        return done.getAsBoolean();
    }

    @Test
    public void phonePageListsTheMp3SongsOfTheMediaStore() throws Exception {
        MusicListActivity activity = Robolectric.buildActivity(MusicListActivity.class).setup().get();
        assertTrue(idleUntil(() -> !phoneSongs(activity).isEmpty()));
        assertEquals(List.of("Morning", "Evening"), phoneSongs(activity));
        // no 3.0 MAC known: the screen tries no SPP link and stays open
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertFalse(activity.isFinishing());
    }

    @Test
    public void aTappedSongGoesToTheJieLiTransferWhichAWatchOfAnotherMakeRefuses() throws Exception {
        MusicListActivity activity = Robolectric.buildActivity(MusicListActivity.class).setup().get();
        assertTrue(idleUntil(() -> !phoneSongs(activity).isEmpty()));
        ListView songs = activity.findViewById(R.id.lvMusic);
        songs.performItemClick(null, 0, 0);
        shadowOf(Looper.getMainLooper()).idle();

        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog instanceof SyncMusicProgressDialog && dialog.isShowing());
        assertEquals(activity.getString(R.string.push_failure), ((TextView) dialog.findViewById(R.id.tv_result_title)).getText().toString());
        assertEquals("no JieLi watch connected", ((TextView) dialog.findViewById(R.id.tv_result_info)).getText().toString());
    }

    @Test
    public void withoutAJieLiWatchTheSppLinkDropsAndTheScreenCloses() throws Exception {
        BleDeviceUtil.getInstance().setBleDevice(new BleDevice("Lefun W1", "C1:22:33:44:55:66"));
        DeviceInfoModel info = new DeviceInfoModel();
        info.setMac("C1:22:33:44:55:66");
        info.setAudioMac("C1:22:33:44:55:77");
        // The record carries the bound device's MAC and a separate audio MAC for the link.
        DeviceInfoDao.save(info);
        MusicListActivity activity = Robolectric.buildActivity(MusicListActivity.class).setup().get();
        // Runs past the 2 s pause; the link attempt then fails and the screen finishes, which the
        // poll below waits for.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertTrue(idleUntil(activity::isFinishing));
        assertEquals(activity.getString(R.string.spp_disconnect), ShadowToast.getTextOfLatestToast());
    }
}
