/*
 * Draws the given views that are visible and already laid out, or the window's decor view when
 * none are passed, stacked top to bottom into one white-backed bitmap. It writes that bitmap as a
 * PNG with a timestamped name. It then offers the file through a chooser, using a FileProvider URI
 * with read permission granted to the receiving app.
 */
package com.evdeno.tjdmainS2.utils;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.net.Uri;
import android.os.Environment;
import android.view.View;

import androidx.core.content.FileProvider;

import com.evdeno.tjdmainS2.R;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * Shares a page as a picture: the given views one under another (or the whole screen), saved as
 * a PNG in the app's pictures folder and handed to the system's share sheet.
 */
public class MobShare {

    public static void showShare(Activity activity, View... views) {
        if (activity == null) return;
        List<View> parts = new ArrayList<>();
        // Null, hidden and zero-sized (not yet laid out) views are skipped; if none remain,
        // nothing is shared.
        for (View v : views.length == 0 ? new View[]{activity.getWindow().getDecorView()} : views) {
            if (v != null && v.getVisibility() == View.VISIBLE && v.getWidth() > 0 && v.getHeight() > 0) parts.add(v);
        }
        if (parts.isEmpty()) return;
        // Example: views of 1080×600 and 900×400 give a 1080×1000 bitmap, and the second view is
        // drawn starting at y 600.
        int width = 0, height = 0;
        for (View v : parts) {
            width = Math.max(width, v.getWidth());
            height += v.getHeight();
        }
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        // Paints transparent areas, and the strip to the right of narrower views, white instead of
        // leaving them transparent in the PNG.
        canvas.drawColor(Color.WHITE);
        for (View v : parts) {
            v.draw(canvas);
            canvas.translate(0, v.getHeight());
        }
        File dir = activity.getExternalFilesDir(Environment.DIRECTORY_PICTURES);
        // getExternalFilesDir returns null when shared storage is unavailable, so this falls back
        // to the app's internal files folder.
        if (dir == null) dir = new File(activity.getFilesDir(), Environment.DIRECTORY_PICTURES);
        dir.mkdirs();
        File file = new File(dir, "share_" + System.currentTimeMillis() + ".png");
        try (OutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        } catch (Exception e) {
            // If writing the PNG fails, the share ends silently and no chooser appears.
            return;
        }
        // The authority must match a provider declared in the manifest whose paths cover this
        // folder, otherwise getUriForFile throws.
        Uri uri = FileProvider.getUriForFile(activity, "com.evdeno.tjdmainS2.provider", file);
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.putExtra(Intent.EXTRA_STREAM, uri);
        intent.setType("image/png");
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        activity.startActivity(Intent.createChooser(intent, activity.getString(R.string.strid_send_to)));
    }
}
