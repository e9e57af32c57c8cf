/*
 * Edits a wallpaper watch face. The user picks an image, or clears it to use the default
 * background, places the time at the top or bottom, and chooses one of nine colour swatches. The
 * preview shows each choice right away. Sending requires a connection. Without an image only the
 * time layout is sent. With one, the file is decoded and scaled to the watch screen, pushed
 * through the shared WallpaperPushHelper, and the layout is sent only after the push succeeds.
 */
package com.evdeno.lelife.main.device.dialMarkket;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;

import com.evdeno.common.storage.model.device.entity.WristbandScreenPara;
import com.evdeno.component.ServiceManager;
import com.evdeno.component.module.ble.BleOrderManager;
import com.evdeno.component.module.device.work.interfaces.PushCallback;
import com.evdeno.feature.device.helper.WallpaperPushHelper;
import com.evdeno.lelife.R;
import com.evdeno.lelife.ble.BleDeviceUtil;
import com.evdeno.lelife.common.base.TitleActivity;
import com.evdeno.lelife.common.utils.ImageManager;
import com.evdeno.lelife.databinding.NewActivityDialCustomEditBinding;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import lib.tjd.tjd_data_lib.data.wristband.dialOrWallpaper.WristbandLayoutPara;

/**
 * 壁纸表盘编辑: 选择一张图片(裁成手表屏幕大小)作为背景, 或恢复默认背景; 选择时间显示在上方或下方及其颜色.
 * 发送: 图片经 WallpaperPushHelper 传到手表, 再设置时间的位置(0 上, 1 下)和颜色(色块序号 0..8).
 */
public class DialEditActivity extends TitleActivity implements View.OnClickListener {

    /**
     * Passed to chooseImg and checked again in onImageSelect.
     */
    private static final int REQUEST_CODE_WALLPAPER = 104;

    private NewActivityDialCustomEditBinding binding;
    /**
     * The index of a swatch in this array is the colour value sent to the watch.
     */
    private LinearLayout[] colorViews;
    /**
     * Null means the default background, and send then skips the picture push.
     */
    private String imagePath;
    private boolean timeTop = true;
    private int color;

    @Override
    protected View loadLayoutView() {
        binding = NewActivityDialCustomEditBinding.inflate(getLayoutInflater());
        return binding.getRoot();
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        super.initView(savedInstanceState);
        titleBar.setTitle(R.string.push_wallpaper);
        titleBar.setRightText(R.string.wallpaper_send);
        titleBar.setRightViewOnClickListener(v -> send());
        binding.btnSelectImg.setOnClickListener(this);
        binding.btnDefaultWall.setOnClickListener(this);
        binding.rlTimeTop.setOnClickListener(this);
        binding.rlTimeBottom.setOnClickListener(this);
        // This order sets the colour numbers: llColor1 is 0 and llColor9 is 8.
        colorViews = new LinearLayout[]{binding.llColor1, binding.llColor2, binding.llColor3, binding.llColor4,
                binding.llColor5, binding.llColor6, binding.llColor7, binding.llColor8, binding.llColor9};
        for (LinearLayout view : colorViews) {
            view.setOnClickListener(this);
        }
        // The preview shows the time once at setup and does not update.
        String now = new SimpleDateFormat("HH:mm", Locale.US).format(new Date());
        binding.tvTimeTop.setText(now);
        binding.tvTimeBottom.setText(now);
        // Starts with the time at the top in colour 0. These match the field defaults that send
        // reads.
        showTimePosition(true);
        showColor(0);
    }

    @Override
    public void onClick(View v) {
        if (v == binding.btnSelectImg) {
            int[] size = screenSize();
            // The watch screen size is passed so the chosen image is prepared at the watch's
            // resolution.
            chooseImg(REQUEST_CODE_WALLPAPER, true, size[0], size[1]);
        } else if (v == binding.btnDefaultWall) {
            // Going back to the default background clears both the path and the preview.
            imagePath = null;
            binding.skvDial.setImageDrawable(null);
        } else if (v == binding.rlTimeTop) {
            showTimePosition(true);
        } else if (v == binding.rlTimeBottom) {
            showTimePosition(false);
        } else {
            // Any other view is compared against the swatches. A view that is not a swatch changes
            // nothing.
            for (int i = 0; i < colorViews.length; i++) {
                if (v == colorViews[i]) showColor(i);
            }
        }
    }

    @Override
    protected void onImageSelect(int requestCode, String path) {
        super.onImageSelect(requestCode, path);
        // Results for other request codes do not change the picture.
        if (requestCode == REQUEST_CODE_WALLPAPER) {
            imagePath = path;
            ImageManager.Load(path, binding.skvDial);
        }
    }

    /** The watch's screen (width, height); 240 x 240 before the watch has told it. */
    private int[] screenSize() {
        WristbandScreenPara screen = BleDeviceUtil.getInstance().getBleScreenPara();
        // A missing screen description or a zero or negative dimension falls back to 240 x 240.
        if (screen == null || screen.getScreenWidth() <= 0 || screen.getScreenHeight() <= 0) {
            return new int[]{240, 240};
        }
        return new int[]{screen.getScreenWidth(), screen.getScreenHeight()};
    }

    /** The picture (if one is chosen) goes to the watch, then where and in which colour the time shows. */
    private void send() {
        if (!isBtConnected(true)) return;
        WristbandLayoutPara para = new WristbandLayoutPara();
        // The watch reads 0 as time at the top and 1 as time at the bottom.
        para.setPosition(timeTop ? 0 : 1);
        para.setColor(color);
        if (imagePath == null) {
            sendLayout(para);
            return;
        }
        int[] size = screenSize();
        Bitmap picture = null;
        // If the file cannot be read, picture stays null and is handled below.
        try (InputStream in = new FileInputStream(imagePath)) {
            picture = BitmapFactory.decodeStream(in);
        } catch (IOException ignored) {
        }
        // If the file cannot be decoded, nothing is sent, not even the layout.
        if (picture == null) {
            showToast(R.string.push_failed_tip);
            return;
        }
        showLoadingDialog(R.string.base_loading);
        WallpaperPushHelper helper = WallpaperPushHelper.getInstance();
        // Scaling to the exact screen size ignores the aspect ratio. For example, a 480 x 360
        // picture on a 240 x 240 screen is halved in width but reduced only by a third in height.
        helper.setBitmap(Bitmap.createScaledBitmap(picture, size[0], size[1], true));
        // The helper is a shared singleton, so its bitmap and callback are set just before
        // startPush. Its callbacks are moved onto the UI thread before touching views.
        helper.setPushCallback(new PushCallback() {
            @Override
            public void onSuccess() {
                runOnUiThread(() -> {
                    dismissLoadingDialog();
                    // The layout is sent only after the picture push succeeds. A failed push sends
                    // nothing further.
                    sendLayout(para);
                });
            }

            @Override
            public void onFailure() {
                runOnUiThread(() -> {
                    dismissLoadingDialog();
                    showToast(R.string.push_failed_tip);
                });
            }

            @Override
            public void onProgress(float progress) {
            }
        });
        helper.startPush();
    }

    private void sendLayout(WristbandLayoutPara para) {
        // The success toast appears as soon as the command is handed over, without waiting for the
        // watch to answer.
        ServiceManager.getDeviceService().sendData(BleOrderManager.getWatchService().sendSetImage(para));
        showToast(R.string.push_success_tip);
    }

    private void showTimePosition(boolean top) {
        timeTop = top;
        binding.tvTimeTop.setVisibility(top ? View.VISIBLE : View.INVISIBLE);
        binding.tvTimeBottom.setVisibility(top ? View.INVISIBLE : View.VISIBLE);
        binding.ivTimeTop.setSelected(top);
        binding.ivTimeBottom.setSelected(!top);
    }

    /** The time takes the colour of the chosen swatch. */
    private void showColor(int index) {
        color = index;
        for (int i = 0; i < colorViews.length; i++) {
            // Only the chosen swatch gets the grey highlight.
            colorViews[i].setBackgroundColor(i == index ? Color.LTGRAY : Color.TRANSPARENT);
        }
        // The text colour is read from the background of the swatch's first child, so every
        // swatch's first child must have a plain ColorDrawable background.
        int textColor = ((android.graphics.drawable.ColorDrawable) colorViews[index].getChildAt(0).getBackground()).getColor();
        binding.tvTimeTop.setTextColor(textColor);
        binding.tvTimeBottom.setTextColor(textColor);
    }
}
