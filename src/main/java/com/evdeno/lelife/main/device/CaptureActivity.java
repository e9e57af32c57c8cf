/*
 * Camera screen that the wristband can control remotely. When BleObservable delivers a
 * CTRL_CAMERA_TAKEPHOTO message, the embedded camera view takes a picture, and any text the view
 * reports back is shown as a toast. When the screen is destroyed, it sends cameraOption(0) to the
 * device and then releases the camera view.
 */
package com.evdeno.lelife.main.device;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

import com.evdeno.lelife.R;
import com.evdeno.lelife.ble.BleObservable;
import com.evdeno.common.observers.IMessage;
import com.evdeno.lelife.common.base.TitleActivity;
import com.evdeno.lelife.databinding.ActivityCaptureLBinding;

import java.util.Observable;

import lib.tjd.tjd_sdk_lib.manager.core.wristband.WristbandCommandManager;

public class CaptureActivity extends TitleActivity {

    private ActivityCaptureLBinding binding;

    @Override
    protected View loadLayoutView() {
        binding = ActivityCaptureLBinding.inflate(getLayoutInflater());
        return binding.getRoot();
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        super.initView(savedInstanceState);
        initTitle(binding.includeTitleBar.titleBar);
        binding.includeTitleBar.titleBar.setBackgroundColor(getResources().getColor(R.color.white));
        binding.includeTitleBar.titleBar.setTitle(R.string.take_picture);

        addListener();
    }

    private void addListener() {
        // Only non-empty messages from the camera view are shown as toasts.
        binding.lCameraxView.setlCameraxListenr((t) -> {
            if (!TextUtils.isEmpty(t)) Toast.makeText(mContext, t, Toast.LENGTH_SHORT).show();
        });
    }

    @Override
    protected void onUpdate(Observable o, Object arg) {
        // Ignores any update that arrives before the layout has been inflated and binding
        // assigned.
        if (binding == null) return;
        if (o instanceof BleObservable) {
            IMessage message = (IMessage) arg;
            switch (message.type) {
                // Only this message type is handled; the others are ignored.
                case CTRL_CAMERA_TAKEPHOTO:
                    binding.lCameraxView.takePicture();
                    break;
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Sent before the camera view is released, on every exit from the screen.
        WristbandCommandManager.cameraOption(0);
        binding.lCameraxView.release();
    }

    public static void start(Context context) {
        Intent intent = new Intent(context, CaptureActivity.class);
        context.startActivity(intent);
    }
}
