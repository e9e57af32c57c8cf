/*
 * Serves one photo as the media store. hold writes a bitmap to a PNG in the screen's cache and
 * keeps the file in a static field. query answers with rows naming that file, and openFile opens
 * it. pickAndCrop then answers, in order, the pick request and the crop request the screen starts
 * next. hold must run before the screen queries or opens anything.
 */
package com.evdeno.tjdmainS2.ui_page.subActiity;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.ParcelFileDescriptor;
import android.provider.MediaStore;

import com.evdeno.lelife.ReadOnlyProvider;
import com.theartofdev.edmodo.cropper.CropImageActivity;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowActivity;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** The phone's picture album (a host's media store) holding one photo, as image number 1. */
public class PhoneAlbum extends ReadOnlyProvider {

    /**
     * Static because Robolectric creates the provider instance apart from the test; the class
     * field is the only link between hold and that instance.
     */
    private static File photo;

    /** Puts this picture in the album (register the provider for MediaStore.AUTHORITY). */
    public static void hold(Activity screen, Bitmap picture) throws IOException {
        // System.nanoTime in the name gives each held picture its own file, so a second hold in
        // one test does not overwrite the first.
        photo = new File(screen.getCacheDir(), "album" + System.nanoTime() + ".png");
        try (FileOutputStream out = new FileOutputStream(photo)) {
            picture.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }

    /** Answers the screen's album request with the photo and does the crop the screen then asks for. */
    public static void pickAndCrop(Activity screen) {
        // The first pending for-result start must be the album pick; it is answered with image 1
        // under the external images URI.
        ShadowActivity.IntentForResult pick = shadowOf(screen).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_PICK, pick.intent.getAction());
        shadowOf(screen).receiveResult(pick.intent, Activity.RESULT_OK,
                new Intent().setData(Uri.withAppendedPath(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "1")));
        // The crop request is the screen's next for-result start, made after it received the pick.
        // Its intent runs CropImageActivity, whose result intent is passed back to the screen.
        ShadowActivity.IntentForResult crop = shadowOf(screen).getNextStartedActivityForResult();
        CropImageActivity cropScreen = Robolectric.buildActivity(CropImageActivity.class, crop.intent).create().get();
        shadowOf(screen).receiveResult(crop.intent, Activity.RESULT_OK, shadowOf(cropScreen).getResultIntent());
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sortOrder) {
        // The cursor has exactly the requested columns. A row is added only when there are no
        // selection args, or when the first arg equals the photo's path. For example, a projection
        // {_id, _data} yields {1, path}, while args {"other"} yield an empty cursor.
        MatrixCursor c = new MatrixCursor(projection);
        if (args == null || photo.getPath().equals(args[0])) {
            List<Object> row = new ArrayList<>();
            for (String column : projection) row.add(column.equals(MediaStore.Images.Media._ID) ? (Object) 1 : photo.getPath());
            c.addRow(row);
        }
        return c;
    }

    @Override
    public ParcelFileDescriptor openFile(Uri uri, String mode) throws FileNotFoundException {
        // Every uri and mode opens the same held file, read-only.
        return ParcelFileDescriptor.open(photo, ParcelFileDescriptor.MODE_READ_ONLY);
    }
}
