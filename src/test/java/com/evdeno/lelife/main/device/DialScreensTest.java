/*
 * Installs dials on a synced watch through two paths. The first is the dial market, which lists
 * backend dials for the watch's screen and pushes the tapped one. The second is the wallpaper
 * editor, reached from the third main tab, which takes a cropped photo plus a time position and
 * colour. Both wait for the success toast, then compare the bytes and pack counts the watch
 * received.
 */
package com.evdeno.lelife.main.device;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import static android.os.Looper.getMainLooper;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.evdeno.lelife.BoundWatch;
import com.evdeno.lelife.R;
import com.evdeno.lelife.main.device.dialMarkket.DialEditActivity;
import com.evdeno.lelife.main.dialMarket2.DialMarkActivity;
import com.yalantis.ucrop.UCropActivity;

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

import host.server.LocalBackend;
import watch.WatchDevice;
import watch.WatchGatt;

/** The dial screens install on the bound watch: a dial of the market, a picture as the wallpaper dial. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class DialScreensTest {

    @Test
    public void aDialTappedInTheMarketIsInstalledOnTheWatch() {
        // BoundWatch().synced() supplies the synced watch model and the main activity both tests
        // use.
        BoundWatch bound = new BoundWatch().synced();
        byte[] dial = new byte[100];
        // The byte cast wraps i * 7 past 127, so the dial holds varied, non-zero data.
        for (int i = 0; i < dial.length; i++) dial[i] = (byte) (i * 7);
        // the sample watch's screen: square, 240 x 280, pushes of up to 1024 bytes
        LocalBackend.start().offerDial("type1-dpi240x280-size1024", "sunrise", new byte[]{1}, dial);
        // A second dial for a round 360 x 360 screen is also offered. The grid must still show
        // only one item, the one matching the watch.
        LocalBackend.start().offerDial("type2-dpi360x360-size1024", "round", new byte[]{1}, new byte[]{9});

        DialMarkActivity market = Robolectric.buildActivity(DialMarkActivity.class).setup().get();
        RecyclerView grid = market.findViewById(R.id.rvDials);
        assertTrue(WatchGatt.idleUntil(() -> grid.getAdapter().getItemCount() == 1, 5000));
        assertEquals(View.GONE, market.findViewById(R.id.llDialEmpty).getVisibility());
        // The grid is measured and laid out so its first child exists to be clicked.
        grid.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        grid.layout(0, 0, 480, 800);
        ShadowToast.reset();
        grid.getChildAt(0).performClick();

        // Waits up to 10 s for any toast, then requires it to be the push-success text.
        assertTrue(WatchGatt.idleUntil(() -> ShadowToast.getLatestToast() != null, 10000));
        assertEquals(market.getString(R.string.push_success_tip), ShadowToast.getTextOfLatestToast());
        // 100 / 16 gives 6 full packs carrying 96 bytes; the last 4 bytes form a seventh.
        assertEquals(7, bound.watch.getDialPushSize()); // 100 bytes in packs of 16
        assertArrayEquals(dial, bound.watch.getDial());
    }

    @Test
    public void aPictureWithItsTimePlaceAndColourBecomesTheWallpaperDial() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        BoundWatch bound = new BoundWatch().synced();
        WatchDevice watch = bound.watch;
        // Switching to the third tab and idling the main looper lets its fragment build. Only then
        // can clickText find the wallpaper entry inside flContent.
        bound.main.findViewById(R.id.llTab3).performClick();
        shadowOf(getMainLooper()).idle();
        clickText(bound.main.findViewById(R.id.flContent), bound.main.getString(R.string.push_wallpaper));
        Intent opened = shadowOf(bound.main).getNextStartedActivity();
        DialEditActivity edit = Robolectric.buildActivity(DialEditActivity.class, opened).setup().get();

        // the user picks a photo; the crop screen cuts it to the watch's 240 x 280 screen
        edit.findViewById(R.id.btn_select_img).performClick();
        // The looper is idled after the select-image click so the picker request is queued before
        // it is read.
        shadowOf(getMainLooper()).idle();
        ShadowActivity.IntentForResult pick = shadowOf(edit).getNextStartedActivityForResult();
        shadowOf(edit).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(photo(app))));
        ShadowActivity.IntentForResult crop = shadowOf(edit).getNextStartedActivityForResult();
        UCropActivity cropScreen = Robolectric.buildActivity(UCropActivity.class, crop.intent).create().get();
        shadowOf(edit).receiveResult(crop.intent, Activity.RESULT_OK, shadowOf(cropScreen).getResultIntent());
        ImageView preview = edit.findViewById(R.id.skv_dial);
        // The preview gets a drawable only after the cropped image loads; the wait allows 5 s.
        assertTrue(WatchGatt.idleUntil(() -> preview.getDrawable() != null, 5000));

        // The time goes to the bottom and the third colour is chosen before the title-bar text
        // starts the push.
        edit.findViewById(R.id.rl_time_bottom).performClick();
        edit.findViewById(R.id.ll_color_3).performClick();
        ShadowToast.reset();
        edit.findViewById(R.id.tjd_title_right_text).performClick();

        // Converting and sending a full-screen image can take long, so the toast wait allows 60 s.
        assertTrue(WatchGatt.idleUntil(() -> ShadowToast.getLatestToast() != null, 60000));
        assertEquals(edit.getString(R.string.push_success_tip), ShadowToast.getTextOfLatestToast());
        // 240 * 280 pixels at 2 bytes each is 134400 bytes.
        assertEquals(240 * 280 * 2, watch.getWallpaper().length); // RGB 565
        // 134400 / 16 is exactly 8400 packs, with no partial pack.
        assertEquals(240 * 280 * 2 / 16, watch.getWallpaperPushSize());
        // The layout arrives after the image, so its first entry is awaited before the whole array
        // is compared.
        assertTrue(WatchGatt.idleUntil(() -> watch.getLayout()[0] == 1, 3000));
        assertArrayEquals(new int[]{1, 0, 2}, watch.getLayout()); // time at the bottom, the third colour
    }

    /**
     * A 300 x 300 solid-colour PNG in the cache directory, larger than the watch screen so the
     * crop has something to cut.
     */
    private static File photo(Application app) throws Exception {
        File file = new File(app.getCacheDir(), "photo.png");
        Bitmap bitmap = Bitmap.createBitmap(300, 300, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(Color.rgb(30, 140, 200));
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return file;
    }

    /**
     * Depth-first search for a TextView whose text equals the given string. On a match it walks up
     * to the view whose parent is a RecyclerView, clicks that item, and returns performClick's
     * result. A false result lets the search go on to later siblings.
     */
    private static boolean clickText(View view, String text) {
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
            View item = view;
            while (!(item.getParent() instanceof RecyclerView)) item = (View) item.getParent();
            return item.performClick();
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                if (clickText(((ViewGroup) view).getChildAt(i), text)) return true;
            }
        }
        return false;
    }
}
