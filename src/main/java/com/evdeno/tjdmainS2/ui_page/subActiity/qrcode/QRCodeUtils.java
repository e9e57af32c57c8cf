/*
 * Decodes a code that MultiFormatReader recognizes from a bitmap on a new background thread and
 * reports its text through QRCodeCallback. The bitmap's pixels are copied into an int array to
 * build a luminance source. A HybridBinarizer decode is tried first, then a
 * GlobalHistogramBinarizer decode on the same source, and null is reported when both fail.
 */
package com.evdeno.tjdmainS2.ui_page.subActiity.qrcode;

import android.graphics.Bitmap;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.DecodeHintType;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.Result;
import com.google.zxing.common.GlobalHistogramBinarizer;
import com.google.zxing.common.HybridBinarizer;

import java.util.EnumMap;
import java.util.Map;

public class QRCodeUtils {
    /**
     * Created empty; whatever it holds is passed to both decode attempts.
     */
    public static final Map<DecodeHintType, Object> HINTS = new EnumMap(DecodeHintType.class);

    /**
     * 在子线程中解析bitmap二维码，结果通过回调返回。
     *
     * @param bitmap
     * @param callback 解析后的String，失败时为null
     */
    public static void syncDecodeQRCode(final Bitmap bitmap, final QRCodeCallback callback) {
        // Each call starts its own thread, and the callback runs on that thread, not on the
        // caller's.
        new Thread(new Runnable() {
            @Override
            public void run() {
                RGBLuminanceSource source = null;
                try {
                    int width = bitmap.getWidth();
                    int height = bitmap.getHeight();
                    int[] pixels = new int[width * height];
                    bitmap.getPixels(pixels, 0, width, 0, 0, width, height);
                    source = new RGBLuminanceSource(width, height, pixels);
                    Result result = new MultiFormatReader().decode(
                            new BinaryBitmap(new HybridBinarizer(source)), HINTS);
                    if (callback != null) {
                        callback.onQRCodeResult(result.getText());
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    if (source != null) {
                        try {
                            Result result = new MultiFormatReader().decode(new BinaryBitmap(
                                    new GlobalHistogramBinarizer(source)), HINTS);
                            if (callback != null) {
                                callback.onQRCodeResult(result.getText());
                            }
                            // Returning here keeps a successful fallback from being followed by
                            // the null report below.
                            return;
                        } catch (Throwable e2) {
                            e2.printStackTrace();
                        }
                    }
                    if (callback != null) {
                        callback.onQRCodeResult(null);
                    }
                }
            }
        }).start();
    }

    public interface QRCodeCallback {
        public void onQRCodeResult(String result);
    }
}
