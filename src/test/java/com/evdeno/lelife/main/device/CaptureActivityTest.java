/*
 * Binds a simulated watch through BoundWatch, has it send its open-camera frame, and waits until
 * MainActivity starts CaptureActivity. That activity is built from the captured intent, and the
 * watch's take-photo frame is sent. The resulting toast holds the save-path prefix followed by the
 * file path. The test splits the two apart to check that the photo is not empty and sits in the
 * app's external pictures directory.
 */
package com.evdeno.lelife.main.device;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.os.Environment;

import com.evdeno.lelife.BoundWatch;
import com.evdeno.lelife.MainActivity;
import com.evdeno.lelife.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;

import watch.WatchGatt;

/** The watch's remote camera: it opens the camera screen on the phone and its shutter takes a photo. */
@RunWith(RobolectricTestRunner.class)
public class CaptureActivityTest {

    @Test
    public void theWatchsShutterSavesAPhoto() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        BoundWatch bound = new BoundWatch();
        MainActivity main = bound.main;

        bound.gatt.send(bound.watch.openCameraFrame());
        Intent[] opened = new Intent[1];
        // The lambda stores the intent in a one-element array because it cannot assign a local
        // variable. Each poll takes the next started activity, so other intents are passed over
        // until the CaptureActivity one appears, for up to 3000 ms.
        assertTrue(WatchGatt.idleUntil(() -> (opened[0] = shadowOf(main).getNextStartedActivity()) != null
                && CaptureActivity.class.getName().equals(opened[0].getComponent().getClassName()), 3000));
        CaptureActivity camera = Robolectric.buildActivity(CaptureActivity.class, opened[0]).setup().get();
        // Clearing earlier toasts means only a toast caused by the shutter frame can end the wait
        // below.
        ShadowToast.reset();
        bound.gatt.send(bound.watch.takePhotoFrame());
        assertTrue(WatchGatt.idleUntil(() -> ShadowToast.getLatestToast() != null, 3000));

        String prefix = camera.getString(R.string.camera_save_path);
        String shown = ShadowToast.getTextOfLatestToast();
        assertTrue(shown, shown.startsWith(prefix));
        // Whatever follows the prefix is taken as the photo's path.
        File photo = new File(shown.substring(prefix.length()));
        assertTrue(photo.length() > 0);
        assertEquals(camera.getExternalFilesDir(Environment.DIRECTORY_PICTURES), photo.getParentFile());
    }
}
