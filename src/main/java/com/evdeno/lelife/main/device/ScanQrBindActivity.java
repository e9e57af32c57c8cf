/*
 * Reads a QR code either from the live camera preview or from an image picked in the gallery. It
 * returns the text under CODED_CONTENT with RESULT_OK and closes. The camera is opened once a
 * valid surface exists and is closed on pause or when the surface goes away. Preview frames are
 * decoded one at a time on a background HandlerThread, and frames that arrive while a decode is
 * running are dropped. The finished flag makes the first decoded text the only one returned,
 * whichever path produced it.
 */
package com.evdeno.lelife.main.device;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.hardware.Camera;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.HandlerThread;
import android.text.TextUtils;
import android.view.SurfaceHolder;
import android.view.View;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

import com.evdeno.lelife.R;
import com.evdeno.lelife.databinding.ActivityCaptureCBinding;
import com.evdeno.tjdmainS2.ui_page.subActiity.qrcode.QRCodeUtils;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.PlanarYUVLuminanceSource;
import com.google.zxing.Result;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;

import java.io.InputStream;

import libs.tjd_module_base.log.core.TJDLog;

/**
 * 扫码绑定: 用相机预览(或相册图片)识别二维码, 把识别出的文本作为 "codedContent" 返回给调用者.
 */
public class ScanQrBindActivity extends AppCompatActivity implements SurfaceHolder.Callback, Camera.PreviewCallback {

    /** 返回结果中二维码文本的键. */
    public static final String CODED_CONTENT = "codedContent";
    /**
     * Request code for the gallery pick. onActivityResult checks for it.
     */
    private static final int REQUEST_CODE_ALBUM = 201;

    private ActivityCaptureCBinding binding;
    private Camera camera;
    private boolean flashOn = false;
    /**
     * Set by onScanResult. After that, onPreviewFrame submits no more frames.
     */
    private boolean finished = false;
    private HandlerThread decodeThread;
    private Handler decodeHandler;
    /**
     * Volatile because the decode thread clears it while the frame callback reads and sets it on
     * another thread.
     */
    private volatile boolean decoding = false;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = ActivityCaptureCBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        binding.backIv.setOnClickListener(v -> finish());
        binding.flashLightLayout.setOnClickListener(v -> switchFlash());
        binding.albumLayout.setOnClickListener(v -> {
            Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
            intent.setType("image/*");
            startActivityForResult(intent, REQUEST_CODE_ALBUM);
        });
        binding.previewView.getHolder().addCallback(this);
        // Decoding runs on this thread so it stays off the UI thread. onDestroy quits it.
        decodeThread = new HandlerThread("qr-decode");
        decodeThread.start();
        decodeHandler = new Handler(decodeThread.getLooper());
    }

    @Override
    protected void onResume() {
        super.onResume();
        SurfaceHolder holder = binding.previewView.getHolder();
        // On the first start the surface is not ready yet, so surfaceCreated opens the camera.
        // When resuming with a surface that still exists, this opens it instead. The null check in
        // openCamera stops both paths from opening it twice.
        if (holder.getSurface() != null && holder.getSurface().isValid()) {
            openCamera(holder);
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        closeCamera();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        decodeThread.quit();
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        openCamera(holder);
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        closeCamera();
    }

    private void openCamera(SurfaceHolder holder) {
        // The camera is already open, for example because both onResume and surfaceCreated ran.
        if (camera != null) return;
        try {
            camera = Camera.open();
            if (camera == null) return;
            // This rotates only the on-screen preview for portrait. The frame bytes handed to
            // onPreviewFrame keep the sensor's orientation.
            camera.setDisplayOrientation(90);
            camera.setPreviewDisplay(holder);
            camera.setPreviewCallback(this);
            camera.startPreview();
        } catch (Exception e) {
            TJDLog.log("打开相机失败: " + e);
            // Releases whatever was opened and clears the field, so a later onResume or
            // surfaceCreated can try again.
            closeCamera();
        }
    }

    private void closeCamera() {
        if (camera == null) return;
        try {
            // The frame callback is removed before stopping so no frame arrives for a camera that
            // is being released.
            camera.setPreviewCallback(null);
            camera.stopPreview();
        } catch (Exception ignored) {
        }
        camera.release();
        camera = null;
        // Releasing the camera turns the torch off, so the flag is reset to match.
        flashOn = false;
    }

    private void switchFlash() {
        if (camera == null) return;
        try {
            Camera.Parameters parameters = camera.getParameters();
            flashOn = !flashOn;
            parameters.setFlashMode(flashOn ? Camera.Parameters.FLASH_MODE_TORCH : Camera.Parameters.FLASH_MODE_OFF);
            camera.setParameters(parameters);
        } catch (Exception e) {
            // If the parameters could not be applied, the flag goes back to off.
            flashOn = false;
        }
    }

    /** 预览帧(NV21)交给解码线程, 上一帧未解完时丢弃新帧. */
    @Override
    public void onPreviewFrame(byte[] data, Camera cam) {
        // A new frame is skipped while a decode is in flight, after a result has been delivered,
        // or when there are no bytes.
        if (decoding || finished || data == null) return;
        Camera.Size size;
        try {
            size = cam.getParameters().getPreviewSize();
        } catch (Exception e) {
            return;
        }
        final int w = size.width;
        final int h = size.height;
        // Set before posting, so every frame is dropped until the decode task clears the flag.
        decoding = true;
        decodeHandler.post(() -> {
            String text = null;
            try {
                // The whole frame is used as the scan area. PlanarYUVLuminanceSource reads the
                // luminance plane at the start of the NV21 data without mirroring it.
                PlanarYUVLuminanceSource source = new PlanarYUVLuminanceSource(data, w, h, 0, 0, w, h, false);
                Result result = new QRCodeReader().decode(new BinaryBitmap(new HybridBinarizer(source)));
                text = result.getText();
            } catch (Exception ignored) {
                // 本帧没有可识别的二维码
            }
            final String found = text;
            // Cleared whether or not a code was found, so the next frame is decoded.
            decoding = false;
            // onScanResult sets the result and finishes, so it is posted to the UI thread.
            if (found != null) runOnUiThread(() -> onScanResult(found));
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Other request codes, cancelled picks and empty results are ignored.
        if (requestCode != REQUEST_CODE_ALBUM || resultCode != RESULT_OK || data == null || data.getData() == null)
            return;
        Bitmap bitmap = loadBitmap(data.getData());
        if (bitmap == null) {
            Toast.makeText(this, R.string.scan_qr_not_found, Toast.LENGTH_SHORT).show();
            return;
        }
        // The decoder's callback may not run on the UI thread, so the toast or the result is
        // posted there. A null or empty result counts as no code found.
        QRCodeUtils.syncDecodeQRCode(bitmap, result -> runOnUiThread(() -> {
            if (TextUtils.isEmpty(result)) {
                Toast.makeText(ScanQrBindActivity.this, R.string.scan_qr_not_found, Toast.LENGTH_SHORT).show();
            } else {
                onScanResult(result);
            }
        }));
    }

    private Bitmap loadBitmap(Uri uri) {
        try (InputStream in = getContentResolver().openInputStream(uri)) {
            // The stream can be null, and BitmapFactory returns null for data it cannot decode.
            // Both lead to the "not found" toast.
            return in == null ? null : BitmapFactory.decodeStream(in);
        } catch (Exception e) {
            return null;
        }
    }

    /** 识别成功: 返回结果并关闭页面(只返回第一次的结果). */
    void onScanResult(String text) {
        // Stops a second result, from another frame or the gallery, from overwriting the first and
        // calling finish twice.
        if (finished) return;
        finished = true;
        Intent intent = new Intent();
        intent.putExtra(CODED_CONTENT, text);
        setResult(RESULT_OK, intent);
        finish();
    }
}
