/*
 * Runs the avatar flow of PersonalDataActivity end to end. Native graphics mode makes the bitmaps
 * and the decoding real. A tap on the avatar row starts a picker intent, which the test answers
 * with a generated photo. The test then runs the crop activity on the intent the app starts and
 * feeds its result back. Finally it polls until the compressed file's path is stored in
 * preferences, and decodes only that file's bounds to check its size and format.
 */
package com.evdeno.lelife.common.base;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.text.TextUtils;

import com.evdeno.lelife.R;
import com.evdeno.lelife.common.utils.Preferences;
import com.evdeno.lelife.main.mine.PersonalDataActivity;
import com.yalantis.ucrop.UCropActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.io.FileOutputStream;
import java.util.Random;

/**
 * The avatar row of the personal data screen: chooseImg(101, crop, 400, 400) → the system picker
 * → the crop screen → compression → onImageSelect, which keeps the new picture.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ChooseImageTest {

    /**
     * The steps must run in this order because each result intent is taken from the activity the
     * previous step started.
     */
    @Test
    public void pickedPhotoIsCroppedCompressedAndKeptAsAvatar() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // Granted up front so no permission prompt stands between the click and the picker intent.
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // A 1200 x 800 source makes the crop change both size and aspect ratio to reach 400 x 400.
        File photo = photo(new File(app.getCacheDir(), "photo.png"), 1200, 800);

        PersonalDataActivity activity = Robolectric.buildActivity(PersonalDataActivity.class).setup().get();
        activity.findViewById(R.id.rlAvatar).performClick();
        // Idling the main looper lets the click's posted work run, so the picker intent has been
        // started when it is read.
        shadowOf(getMainLooper()).idle();

        // The system picker is asked for a picture; the user picks the photo.
        ShadowActivity.IntentForResult pick = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_GET_CONTENT, pick.intent.getAction());
        assertEquals("image/*", pick.intent.getType());
        shadowOf(activity).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(photo)));

        // The crop screen gets the photo and answers with the 400 x 400 cut.
        ShadowActivity.IntentForResult crop = shadowOf(activity).getNextStartedActivityForResult();
        // Only create() is run; the result-code assertion confirms the crop screen has already
        // finished by then.
        UCropActivity cropScreen = Robolectric.buildActivity(UCropActivity.class, crop.intent).create().get();
        assertEquals(Activity.RESULT_OK, shadowOf(cropScreen).getResultCode());
        shadowOf(activity).receiveResult(crop.intent, Activity.RESULT_OK, shadowOf(cropScreen).getResultIntent());

        // Compression runs off the main thread, then onImageSelect(101, path) keeps the picture.
        String path = "";
        // At most 100 rounds of 50 ms, about 5 seconds. Each round idles the main looper so the
        // callback posted after compression can run, and the loop stops as soon as a path is
        // stored.
        for (int i = 0; i < 100 && TextUtils.isEmpty(path); i++) {
            Thread.sleep(50);
            shadowOf(getMainLooper()).idle();
            path = Preferences.getString("TJD_USR_HEAD_IMG");
        }
        File avatar = new File(path);
        assertTrue(path, avatar.exists());
        // The kept file must come from the compressor's Luban directory, not straight from the
        // crop output.
        assertTrue(path, path.contains(File.separator + "Luban" + File.separator));
        BitmapFactory.Options bounds = new BitmapFactory.Options();
        // Bounds-only decoding reads the size and MIME type without allocating pixels.
        bounds.inJustDecodeBounds = true;
        try (InputStream in = new BufferedInputStream(new FileInputStream(avatar))) {
            BitmapFactory.decodeStream(in, null, bounds);
        }
        assertEquals(400, bounds.outWidth);
        assertEquals(400, bounds.outHeight);
        // The avatar ends up as JPEG although the source was PNG.
        assertEquals("image/jpeg", bounds.outMimeType);
    }

    /** A noisy picture, so that it is large enough (> 100 KB) for the compressor to work on. */
    private static File photo(File file, int width, int height) throws Exception {
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        // Seed 1 makes the picture the same on every run.
        Random random = new Random(1);
        int[] pixels = new int[width * height];
        for (int i = 0; i < pixels.length; i++) {
            // Alpha is forced opaque and each pixel gets random RGB. Noise compresses poorly, so
            // 1200 x 800 = 960,000 pixels stay well above 100 KB.
            pixels[i] = 0xFF000000 | random.nextInt(0xFFFFFF);
        }
        bitmap.setPixels(pixels, 0, width, 0, 0, width, height);
        try (FileOutputStream out = new FileOutputStream(file)) {
            // PNG is lossless, so the quality value 100 has no effect here.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return file;
    }
}
