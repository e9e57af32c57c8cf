/*
 * Saves a Bitmap into the shared gallery under DCIM/<subDir>, using a context and subdirectory
 * stored once by init. saveImageIntoGalleryNew chooses the route by SDK level. On Android R and
 * later it inserts a pending MediaStore row, writes PNG bytes through the ContentResolver, then
 * clears the pending flag. Earlier versions write a JPEG file directly and register it. init must
 * run before any save, because both routes read the stored static fields.
 */
package com.evdeno.tjdmainS2.fix;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.MediaStore;
import android.text.format.DateUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.Calendar;

import libs.tjd_module_base.log.core.TJDLog;

public class FixFileUtils {

    /**
     * The folder below DCIM; for example, lefunHealth/share gives DCIM/lefunHealth/share.
     */
    private static String mPicturesSubDir;
    /**
     * Supplies the ContentResolver and broadcasts for both save routes; InitUtils passes the
     * Application here.
     */
    private static Context mContext;

    /**
     * Until this runs, both fields are null.
     */
    public static void init(Context ctx, String picdir) {
        mContext = ctx;
        mPicturesSubDir = picdir;
    }

    private static String saveImageIntoGallery(Bitmap bitmap, String name) {
        return saveImageIntoGallery(bitmap, mPicturesSubDir, name);
    }


    /**
     * Writes a JPEG directly under DCIM/<subDir> on external storage, then registers that file
     * (not a copy) with MediaStore and a media-scan broadcast. Returns the absolute file path, or
     * null on any exception.
     */
    private static String saveLowAndroid30(Context context, Bitmap bitmap, String picturesSubDir, String fileName) {
        try {
            // The nested path is created on demand, including intermediate folders.
            File pictures = new File(Environment.getExternalStorageDirectory(), Environment.DIRECTORY_DCIM + "/" + picturesSubDir);
            if (!pictures.exists()) {
                pictures.mkdirs();
            }
            File imageFile = new File(pictures, fileName);
            TJDLog.log(imageFile.getPath());
            FileOutputStream fos = new FileOutputStream(imageFile);
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, fos);
            fos.close();

            ContentValues values = new ContentValues();
            values.put(MediaStore.Images.Media.DATA, imageFile.getPath());
            // The title embeds Date.toString of the current time.
            values.put(MediaStore.Images.Media.TITLE, "IMG" + Calendar.getInstance().getTime());
            values.put(MediaStore.Images.Media.DESCRIPTION, "description");
            mContext.getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);

            Uri uri = Uri.fromFile(imageFile);
            Intent intent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, uri);
            mContext.sendBroadcast(intent);
            return imageFile.getPath();
        } catch (Exception e) {
            e.printStackTrace();
        }


        return null;
    }

    /**
     * Returns a path on success and null when a helper reports failure. It returns an empty string
     * when an exception escapes a helper. The path form differs by SDK level.
     */
    public static String saveImageIntoGalleryNew(Context context, Bitmap bitmap, String fileName) {
        try {
            String path;
            // With subDir lefunHealth/share and name a.png, R and later return
            // DCIM/lefunHealth/share/a.png. Below R, the result is the external storage directory
            // followed by that same relative path.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                path = saveImageIntoGallery(bitmap, mPicturesSubDir, fileName);
            } else {
                path = saveLowAndroid30(context, bitmap, mPicturesSubDir, fileName);
            }
            return path;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }

    private static String saveImageIntoGallery(Bitmap bitmap, String picturesSubDir, String fileName) {
        long timeStamp = System.currentTimeMillis();
        ContentValues values = new ContentValues();
        String relativePath = Environment.DIRECTORY_DCIM + File.separator + picturesSubDir;
        values.put(MediaStore.Images.Media.RELATIVE_PATH, relativePath);
        values.put(MediaStore.Images.Media.DISPLAY_NAME, fileName);
        // 插入图片信息
        values.put(MediaStore.Images.Media.MIME_TYPE, "image/*");
        // MediaStore dates are in seconds, so milliseconds are divided by 1000; for example, 1500
        // ms becomes 1.
        values.put(MediaStore.Images.Media.DATE_ADDED, timeStamp / 1000);
        values.put(MediaStore.Images.Media.DATE_MODIFIED, timeStamp / 1000);
        // 保存时间为此时 + 一天
        values.put(MediaStore.Images.Media.DATE_EXPIRES, (timeStamp + DateUtils.DAY_IN_MILLIS) / 1000);
        // While IS_PENDING is 1, other apps do not see the item as its bytes are written.
        values.put(MediaStore.Images.Media.IS_PENDING, 1);
        ContentResolver resolver = mContext.getContentResolver();
        Uri uri = resolver.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
        TJDLog.log("保存的 uri = " + uri.toString());
        // Try-with-resources closes the stream before the row is published below.
        try (OutputStream out = resolver.openOutputStream(uri)) {
            // 保存图片文件
            if (!bitmap.compress(Bitmap.CompressFormat.PNG, 100, out)) {
                throw new IOException("Failed to compress");
            }
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }
        // Only these two columns are sent, so the update publishes the item and drops the expiry
        // without touching other metadata.
        values.clear();
        values.put(MediaStore.Images.Media.IS_PENDING, 0);
        values.putNull(MediaStore.Images.Media.DATE_EXPIRES);
        resolver.update(uri, values, null, null);
        // The result is relative to shared storage, not an absolute file path.
        return relativePath + File.separator + fileName;
    }
}
