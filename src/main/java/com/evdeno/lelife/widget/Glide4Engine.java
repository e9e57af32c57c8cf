/*
 * A Matisse image engine that decodes pictures itself with BitmapFactory, synchronously on the
 * calling thread. decode reads the picture's bounds first, then decodes it again with the largest
 * power-of-two sample size that keeps both sides at least the asked size. GIF requests are handled
 * as still images, and supportAnimatedGif reports false.
 */
package com.evdeno.lelife.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.widget.ImageView;

import com.zhihu.matisse.engine.ImageEngine;

import java.io.InputStream;

/**
 * The image picker's picture loader: decodes the picture scaled down to the asked size.
 */
public class Glide4Engine implements ImageEngine {

    @Override
    public void loadThumbnail(Context context, int resize, Drawable placeholder, ImageView imageView, Uri uri) {
        // The placeholder shows first and stays if decoding fails.
        imageView.setImageDrawable(placeholder);
        Bitmap bitmap = decode(context, uri, resize, resize);
        // A null bitmap, from an unreadable uri or a failed decode, leaves the current image in
        // place.
        if (bitmap != null) {
            imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            imageView.setImageBitmap(bitmap);
        }
    }

    @Override
    public void loadGifThumbnail(Context context, int resize, Drawable placeholder, ImageView imageView, Uri uri) {
        loadThumbnail(context, resize, placeholder, imageView, uri);
    }

    @Override
    public void loadImage(Context context, int resizeX, int resizeY, ImageView imageView, Uri uri) {
        Bitmap bitmap = decode(context, uri, resizeX, resizeY);
        if (bitmap != null) {
            imageView.setImageBitmap(bitmap);
        }
    }

    @Override
    public void loadGifImage(Context context, int resizeX, int resizeY, ImageView imageView, Uri uri) {
        loadImage(context, resizeX, resizeY, imageView, uri);
    }

    @Override
    public boolean supportAnimatedGif() {
        return false;
    }

    private static Bitmap decode(Context context, Uri uri, int width, int height) {
        try {
            BitmapFactory.Options bounds = new BitmapFactory.Options();
            bounds.inJustDecodeBounds = true;
            // The bounds-only pass allocates no pixels; the stream is opened again below because
            // this pass consumes it.
            try (InputStream in = context.getContentResolver().openInputStream(uri)) {
                BitmapFactory.decodeStream(in, null, bounds);
            }
            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inSampleSize = 1;
            // Example: 4000x3000 asked at 500x500 doubles to 2, then to 4, and stops there because
            // 3000/8 = 375 is under 500, giving a 1000x750 bitmap. A width or height of 0 or less
            // keeps sample size 1.
            while (width > 0 && height > 0
                    && bounds.outWidth / (options.inSampleSize * 2) >= width
                    && bounds.outHeight / (options.inSampleSize * 2) >= height) {
                options.inSampleSize *= 2;
            }
            try (InputStream in = context.getContentResolver().openInputStream(uri)) {
                return BitmapFactory.decodeStream(in, null, options);
            }
        } catch (Exception e) {
            return null;
        }
    }
}
