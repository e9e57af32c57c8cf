// Stand-in for Android-Image-Cropper's crop screen (not served): takes the centred frame at the asked aspect ratio (the screen's starting frame, as if confirmed), scales it to the requested size, writes it to a cache file and returns it.
package com.theartofdev.edmodo.cropper;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class CropImageActivity extends Activity {

    public static final int CROP_IMAGE_ACTIVITY_RESULT_ERROR_CODE = 204;

    /**
     * Shows no crop UI: the library lets the user move the frame and confirm, while this takes the
     * centred frame at once and finishes.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Uri source = getIntent().getParcelableExtra(CropImage.CROP_IMAGE_EXTRA_SOURCE);
        Bundle options = getIntent().getBundleExtra(CropImage.CROP_IMAGE_EXTRA_OPTIONS);
        if (options == null) {
            options = new Bundle();
        }
        try {
            if (source == null) {
                throw new IllegalArgumentException("No image to crop");
            }
            Bitmap bitmap;
            try (InputStream in = "file".equals(source.getScheme())
                    ? new FileInputStream(source.getPath()) : getContentResolver().openInputStream(source)) {
                bitmap = BitmapFactory.decodeStream(in);
            }
            if (bitmap == null) {
                throw new IOException("Cannot read the image " + source);
            }
            int w = bitmap.getWidth();
            int h = bitmap.getHeight();
            int ax = options.getInt(CropImage.ASPECT_X, 1);
            int ay = options.getInt(CropImage.ASPECT_Y, 1);
            if (options.getBoolean(CropImage.FIX_ASPECT, false) && ax > 0 && ay > 0) {
                if ((long) w * ay > (long) h * ax) {
                    w = h * ax / ay;
                } else {
                    h = w * ay / ax;
                }
            }
            bitmap = Bitmap.createBitmap(bitmap, (bitmap.getWidth() - w) / 2, (bitmap.getHeight() - h) / 2, w, h);
            int reqW = options.getInt(CropImage.REQ_WIDTH, 0);
            int reqH = options.getInt(CropImage.REQ_HEIGHT, 0);
            // Only RESIZE_EXACT scales here; the library also resizes for RESIZE_INSIDE,
            // RESIZE_FIT and SAMPLING.
            if (reqW > 0 && reqH > 0 && CropImageView.RequestSizeOptions.RESIZE_EXACT.name().equals(options.getString(CropImage.REQ_OPTIONS))) {
                bitmap = Bitmap.createScaledBitmap(bitmap, reqW, reqH, true);
            }
            File out = new File(getCacheDir(), "cropped" + System.currentTimeMillis() + ".jpg");
            try (OutputStream os = new FileOutputStream(out)) {
                bitmap.compress(Bitmap.CompressFormat.JPEG, 90, os);
            }
            setResult(RESULT_OK, new Intent().putExtra(CropImage.CROP_IMAGE_EXTRA_RESULT,
                    new CropImage.ActivityResult(Uri.fromFile(out), null)));
        } catch (Exception e) {
            setResult(CROP_IMAGE_ACTIVITY_RESULT_ERROR_CODE, new Intent().putExtra(CropImage.CROP_IMAGE_EXTRA_RESULT,
                    new CropImage.ActivityResult(null, e)));
        }
        finish();
    }
}
