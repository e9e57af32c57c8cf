/*
 * Turns a shutter tap into a saved photo. takePicture grabs the preview's current bitmap, writes
 * it as a JPEG named with a millisecond timestamp into the app-specific pictures folder, shows it
 * as the thumbnail and flashes an overlay for 100 ms. Success and failure both end in at most one
 * listener call. release only drops the listener, so later shots still save but report nothing.
 */
package com.evdeno.lelife.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Environment;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import com.evdeno.lelife.R;
import com.evdeno.lelife.databinding.ViewLcameraxBinding;

import java.io.File;
import java.io.FileOutputStream;

/**
 * Camera screen body: the preview, a shutter button and the thumbnail of the last photo. A photo
 * is the preview's current frame saved as JPEG in the app's pictures folder; the listener gets
 * the saved path or the failure text.
 */
public class LCameraxView extends FrameLayout {

    public interface LCameraxListener {
        void onMsg(String msg);
    }

    private final ViewLcameraxBinding binding;
    private LCameraxListener listener;

    public LCameraxView(Context context) {
        this(context, null);
    }

    public LCameraxView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Inflating with attachToRoot true adds the layout as this frame's child, so the binding's
        // views are the ones on screen.
        binding = ViewLcameraxBinding.inflate(LayoutInflater.from(context), this, true);
        binding.ivTake.setOnClickListener(v -> takePicture());
    }

    public void setlCameraxListenr(LCameraxListener listener) {
        this.listener = listener;
    }

    public void takePicture() {
        // getBitmap returns null while the preview has no frame yet; that case goes down the same
        // failure path as a write error.
        Bitmap frame = binding.previewView.getBitmap();
        String msg;
        try {
            if (frame == null) {
                throw new IllegalStateException("no preview frame");
            }
            // getExternalFilesDir can return null when storage is unavailable; the exception that
            // follows is caught below and gives the failure text instead of a path.
            File dir = getContext().getExternalFilesDir(Environment.DIRECTORY_PICTURES);
            dir.mkdirs();
            File file = new File(dir, "IMG_" + System.currentTimeMillis() + ".jpg");
            try (FileOutputStream out = new FileOutputStream(file)) {
                // Quality 90 on the 0 to 100 scale; try-with-resources closes the stream even if
                // compress throws.
                frame.compress(Bitmap.CompressFormat.JPEG, 90, out);
            }
            binding.ivThumb.setImageBitmap(frame);
            binding.vFlicker.setVisibility(View.VISIBLE);
            binding.vFlicker.postDelayed(() -> binding.vFlicker.setVisibility(View.GONE), 100);
            // The message is the localized prefix followed directly by the absolute path of the
            // written file.
            msg = getContext().getString(R.string.camera_save_path) + file.getAbsolutePath();
        } catch (Exception e) {
            msg = getContext().getString(R.string.camera_failure);
        }
        if (listener != null) {
            listener.onMsg(msg);
        }
    }

    public void release() {
        listener = null;
    }
}
