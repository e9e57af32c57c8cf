/*
 * Decodes pictures on a shared pool of two worker threads and hands each bitmap back to the main
 * thread. There the bitmap is shown only if the view still carries the same path in its
 * base_image_path_tag tag. Load2 writes that tag before queuing the work and Load(resId) clears
 * it, so a later call on the same view makes any earlier pending result drop. File pictures are
 * sampled down by powers of two, while pictures from http(s) addresses are decoded at full size.
 */
package com.evdeno.lelife.common.utils;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.widget.ImageView;

import com.evdeno.lelife.R;

import java.io.BufferedInputStream;
import java.io.FileInputStream;
import java.io.InputStream;
import java.lang.ref.WeakReference;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Loads pictures (a file path or an http(s) address, or a resource) into image views, off the
 * main thread, scaled down to the view.
 */
public class ImageManager {

    private static final ExecutorService EXECUTOR = Executors.newFixedThreadPool(2);
    /**
     * Results are posted through this handler because views may only be touched on the main
     * thread.
     */
    private static final Handler MAIN = new Handler(Looper.getMainLooper());
    /**
     * The sampling loop in decode stops once the longer side divided by the sample is at most
     * twice this value, 2048 px.
     */
    private static final int MAX_SIDE = 1024;

    public static void Load(int resId, ImageView imageView) {
        if (imageView != null) {
            // Clearing the tag makes any load still running for this view discard its result, so
            // that result cannot overwrite the resource.
            imageView.setTag(R.id.base_image_path_tag, null);
            imageView.setImageResource(resId);
        }
    }

    public static void Load(String path, ImageView imageView) {
        Load2(path, imageView, 0);
    }

    /** Like Load(path), showing defaultRes while loading and when the picture can't be read. */
    public static void Load2(String path, ImageView imageView, int defaultRes) {
        if (imageView == null) {
            return;
        }
        // A value of 0 means no placeholder: the view keeps whatever it showed until the new
        // bitmap arrives.
        if (defaultRes != 0) {
            imageView.setImageResource(defaultRes);
        }
        if (TextUtils.isEmpty(path)) {
            imageView.setTag(R.id.base_image_path_tag, null);
            return;
        }
        imageView.setTag(R.id.base_image_path_tag, path);
        // A weak reference keeps a queued decode from holding a closed screen's view in memory.
        WeakReference<ImageView> ref = new WeakReference<>(imageView);
        EXECUTOR.execute(() -> {
            Bitmap bitmap = decode(path);
            MAIN.post(() -> {
                ImageView view = ref.get();
                // The view may have been given another picture meanwhile.
                if (view == null || !path.equals(view.getTag(R.id.base_image_path_tag))) {
                    return;
                }
                // A failed decode changes nothing and leaves the placeholder or the earlier
                // picture in place.
                if (bitmap != null) {
                    view.setImageBitmap(bitmap);
                }
            });
        });
    }

    private static Bitmap decode(String path) {
        try {
            if (path.startsWith("http://") || path.startsWith("https://")) {
                HttpURLConnection conn = (HttpURLConnection) new URL(path).openConnection();
                conn.setConnectTimeout(10000);
                conn.setReadTimeout(10000);
                try (InputStream in = conn.getInputStream()) {
                    return BitmapFactory.decodeStream(in);
                } finally {
                    conn.disconnect();
                }
            }
            String file = path.startsWith("file://") ? path.substring("file://".length()) : path;
            BitmapFactory.Options bounds = new BitmapFactory.Options();
            // The first pass reads only the width and height, without allocating pixels.
            bounds.inJustDecodeBounds = true;
            try (InputStream in = new BufferedInputStream(new FileInputStream(file))) {
                BitmapFactory.decodeStream(in, null, bounds);
            }
            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inSampleSize = 1;
            // Example: a 5000 px side gives 5000 > 2048, so the sample becomes 2; then 2500 >
            // 2048, so it becomes 4; then 1250 stops the loop, decoding at about 1250 px. If the
            // bounds pass fails, the sides are -1 and the sample stays 1.
            int side = Math.max(bounds.outWidth, bounds.outHeight);
            while (side / options.inSampleSize > MAX_SIDE * 2) {
                options.inSampleSize *= 2;
            }
            // The bounds pass consumed the first stream, so the file is opened again.
            try (InputStream in = new BufferedInputStream(new FileInputStream(file))) {
                return BitmapFactory.decodeStream(in, null, options);
            }
        } catch (Exception e) {
            return null;
        }
    }
}
