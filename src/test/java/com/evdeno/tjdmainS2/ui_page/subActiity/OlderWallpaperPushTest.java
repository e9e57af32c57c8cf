package com.evdeno.tjdmainS2.ui_page.subActiity;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.bluetooth.BluetoothStatusCodes;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Environment;
import android.os.Looper;
import android.provider.MediaStore;
import android.widget.TextView;

import com.evdeno.tjdmain.devices.btv2.OlderLinkSupport;
import com.evdeno.tjdmainS2.OlderMainSupport;
import com.evdeno.tjdmainS2.R;
import com.evdeno.tjdmainS2.utils.SharedPreferenceUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import host.server.LocalBackend;
import lib.tjd.tjd_sdk_lib.manager.core.BtManager;
import watch.DemoWatch;
import watch.WatchDevice;
import watch.WatchGatt;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Job: the older wallpaper screen sets the time's colour and position on the watch and pushes a
 * built-in picture and an album picture (cropped to the watch's 80 x 160) to it, block by block;
 * the wallpaper editor crops an album picture to the screen size the watch told on linking.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class OlderWallpaperPushTest {

    @Test
    public void timeLayoutAndBuiltInAndAlbumPicturesGoToTheWatch() throws Exception {
        WatchDevice watch = DemoWatch.sample();
        watch.setModel("P19A"); // the older health tab shows its wallpaper row for the P19 watches
        OlderLinkSupport.linked(watch);
        WallPushActivity screen = openFromHealthMenu(WallPushActivity.class, R.id.rl_wall_push);

        // yellow time, shown below: the wallpaper dial's layout (position, top, bottom, colour, slot 3, own picture)
        screen.findViewById(R.id.rbtn_push2).performClick();
        screen.findViewById(R.id.rl_time_position).performClick();
        ShadowDialog.getLatestDialog().findViewById(2).performClick();
        assertEquals(screen.getString(R.string.strId_below), ((TextView) screen.findViewById(R.id.tv_time_position)).getText().toString());
        assertTrue(WatchGatt.idleUntil(() -> watch.getLayout()[0] == 1, 5000));
        assertArrayEquals(new int[]{1, 0, 0, 2, 3, 1}, watch.getLayout());

        // the first built-in picture: its 48 x 48 pixels, two bytes each
        screen.findViewById(R.id.iv_one).performClick();
        Dialog ask = ShadowDialog.getLatestDialog();
        ask.findViewById(R.id.push_dialog_ok).performClick();
        assertTrue(WatchGatt.idleUntil(() -> watch.getWallpaper().length == 48 * 48 * 2, 10000));
        assertTrue(WatchGatt.idleUntil(() -> new SharedPreferenceUtil(screen).getWallperDefault() == 1, 3000));
        assertEquals("100%", ((TextView) ask.findViewById(R.id.push_dialog_progress_text)).getText().toString());

        // a red photo from the album, cropped to 80 x 160
        pushAlbumPhoto(screen, Color.RED);
        byte[] picture = watch.getWallpaper();
        assertEquals(80 * 160 * 2, picture.length);
        int pixel = (picture[0] & 0xFF) | (picture[1] & 0xFF) << 8; // RGB565, low byte first
        assertTrue(Integer.toHexString(pixel), (pixel >> 11) >= 30 && (pixel >> 5 & 0x3F) <= 2 && (pixel & 0x1F) <= 1);
    }

    @Test
    public void afterRestoringTheDefaultABuiltInPictureShowsItsProgressToTheEnd() throws Exception {
        WatchDevice watch = DemoWatch.sample();
        watch.setModel("P19A");
        OlderLinkSupport.linked(watch);
        WallPushActivity screen = openFromHealthMenu(WallPushActivity.class, R.id.rl_wall_push);

        // the default: time above in white on the blue built-in picture, which the screen keeps
        screen.findViewById(R.id.btn_default).performClick();
        assertEquals(3, new SharedPreferenceUtil(screen).getWallperDefault());

        screen.findViewById(R.id.iv_one).performClick();
        Dialog ask = ShadowDialog.getLatestDialog();
        ask.findViewById(R.id.push_dialog_ok).performClick();
        assertTrue(WatchGatt.idleUntil(() -> new SharedPreferenceUtil(screen).getWallperDefault() == 1, 10000));
        assertEquals(48 * 48 * 2, watch.getWallpaper().length);
        assertEquals("100%", ((TextView) ask.findViewById(R.id.push_dialog_progress_text)).getText().toString());
    }

    @Test
    public void editedPictureGoesToTheWatchAtTheScreenSizeItToldOnLinking() throws Exception {
        WatchDevice watch = DemoWatch.sample();
        watch.setScreen(1, 200, 240, 1024);
        watch.setFeatures(0xFF, 0x03, 0x04, 0x00); // wallpapers, no dials: the health tab's row opens the wallpaper editor
        WatchGatt gatt = OlderLinkSupport.fresh(watch);
        OlderMainSupport.hostAgreed(LocalBackend.start());
        OlderLinkSupport.link(gatt);
        WallpaperEditActivity screen = openFromHealthMenu(WallpaperEditActivity.class, R.id.rl_dial_push);

        pushAlbumPhoto(screen, Color.BLUE);
        assertEquals(200 * 240 * 2, watch.getWallpaper().length);
    }

    /** A pack that the phone's Bluetooth fails to send ends the push with the failure message. */
    @Test
    public void aPackThatFailsToGoOutShowsThePushFailed() throws Exception {
        WatchDevice watch = DemoWatch.sample();
        watch.setModel("P19A");
        OlderLinkSupport.linked(watch);
        WallPushActivity screen = openFromHealthMenu(WallPushActivity.class, R.id.rl_wall_push);

        screen.findViewById(R.id.iv_one).performClick();
        ShadowToast.reset();
        ShadowDialog.getLatestDialog().findViewById(R.id.push_dialog_ok).performClick();
        // the first pack goes out (the main looper's work taken a task at a time), then the
        // phone's Bluetooth refuses the writes
        for (int task = 0; task < 1000 && !watch.getReceivedCommands().contains(0x3F); task++) {
            shadowOf(Looper.getMainLooper()).runOneTask();
        }
        assertTrue(watch.getReceivedCommands().contains(0x3F));
        shadowOf(BtManager.getInstance().getConnManager().getGatt()).setWriteCharacteristicResult(BluetoothStatusCodes.ERROR_UNKNOWN);

        assertTrue(WatchGatt.idleUntil(() -> ShadowToast.getLatestToast() != null, 10000));
        assertEquals(screen.getString(R.string.push_failure), ShadowToast.getTextOfLatestToast());
    }

    /** The screen the health tab's menu row opens, with the phone's storage ready for pictures. */
    private static <T extends Activity> T openFromHealthMenu(Class<T> screen, int row) {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_EXTERNAL_STORAGE);
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        return Robolectric.buildActivity(screen, OlderMainSupport.reach(R.id.Health_layout, screen, R.id.btn_left, row)).setup().get();
    }

    /** A photo of one colour picked from the album, cropped and pushed; the screen says it arrived. */
    private static void pushAlbumPhoto(Activity screen, int color) throws Exception {
        Bitmap photo = Bitmap.createBitmap(300, 400, Bitmap.Config.ARGB_8888);
        photo.eraseColor(color);
        Robolectric.setupContentProvider(PhoneAlbum.class, MediaStore.AUTHORITY);
        PhoneAlbum.hold(screen, photo);
        screen.findViewById(R.id.btn_select).performClick();
        PhoneAlbum.pickAndCrop(screen);
        ShadowToast.reset();
        ShadowDialog.getLatestDialog().findViewById(R.id.push_dialog_ok).performClick();

        assertTrue(WatchGatt.idleUntil(() -> ShadowToast.getLatestToast() != null, 20000));
        assertEquals(screen.getString(R.string.push_success), ShadowToast.getTextOfLatestToast());
    }
}
