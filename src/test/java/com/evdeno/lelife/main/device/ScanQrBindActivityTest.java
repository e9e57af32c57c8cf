/*
 * Runs the album path of the QR bind screen twice in one activity. First a blank white photo,
 * which must produce the not-found toast and keep the screen open. Then a photo of a QR code,
 * whose text must be returned with RESULT_OK. pickFromAlbum answers the picker, png writes the
 * photos, and waitFor polls until the decode on another thread shows its effect.
 */
package com.evdeno.lelife.main.device;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.Looper;

import com.evdeno.lelife.R;
import com.yzq.zxinglibrary.encode.CodeCreator;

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

/**
 * Binding by QR code: the user picks a photo of the watch's code from the album, the screen
 * reads it and hands the text back to the Device tab as "codedContent".
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ScanQrBindActivityTest {

    @Test
    public void albumPhotoOfTheWatchCodeIsReturnedToTheCaller() throws Exception {
        ScanQrBindActivity activity = Robolectric.buildActivity(ScanQrBindActivity.class).setup().get();
        ShadowActivity shadow = shadowOf(activity);

        // A photo without a code: the screen says so and stays open.
        Bitmap blank = Bitmap.createBitmap(200, 200, Bitmap.Config.ARGB_8888);
        blank.eraseColor(Color.WHITE);
        pickFromAlbum(activity, png(blank, "blank"));
        // The decode finishes later, so any toast is awaited first and then checked for the
        // not-found text.
        waitFor(() -> ShadowToast.getLatestToast() != null);
        assertEquals(activity.getString(R.string.scan_qr_not_found), ShadowToast.getTextOfLatestToast());
        assertFalse(activity.isFinishing());

        String code = "https://example.test/bind.html?mac=A1B2C3D4E5F6&name=B";
        pickFromAlbum(activity, png(CodeCreator.createQRCode(code, 300, 300, null), "watch"));
        // The second pick reuses the same activity; its finishing marks a successful read.
        waitFor(activity::isFinishing);
        assertEquals(Activity.RESULT_OK, shadow.getResultCode());
        assertEquals(code, shadow.getResultIntent().getStringExtra("codedContent"));
    }

    /**
     * Taps the album row, checks that the next request for result is a GET_CONTENT picker, and
     * answers it with RESULT_OK and the image Uri.
     */
    private static void pickFromAlbum(ScanQrBindActivity activity, Uri image) {
        activity.findViewById(R.id.albumLayout).performClick();
        ShadowActivity.IntentForResult picker = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_GET_CONTENT, picker.intent.getAction());
        shadowOf(activity).receiveResult(picker.intent, Activity.RESULT_OK, new Intent().setData(image));
    }

    /**
     * Writes the bitmap as a PNG named after the given name into the app cache and returns its
     * file Uri. Reusing a name would overwrite the earlier file.
     */
    private static Uri png(Bitmap bitmap, String name) throws Exception {
        File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), name + ".png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return Uri.fromFile(file);
    }

    /**
     * Polls for up to 10 s, idling the main looper and sleeping 20 ms each round. A condition
     * still false at the end fails with "timed out".
     */
    private static void waitFor(java.util.function.BooleanSupplier done) throws InterruptedException {
        long end = System.currentTimeMillis() + 10_000;
        while (!done.getAsBoolean() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        assertTrue("timed out", done.getAsBoolean());
    }
}
