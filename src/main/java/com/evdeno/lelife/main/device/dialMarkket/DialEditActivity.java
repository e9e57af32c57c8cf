package com.evdeno.lelife.main.device.dialMarkket;

import android.os.Bundle;
import android.view.View;

import com.evdeno.lelife.common.base.TitleActivity;
import com.evdeno.lelife.common.utils.ImageManager;
import com.evdeno.lelife.databinding.NewActivityDialCustomEditBinding;

/**
 * 壁纸表盘编辑: 选择一张图片(裁成表盘大小)作为背景预览, 或恢复默认背景; 选择时间显示在上方或下方.
 */
public class DialEditActivity extends TitleActivity implements View.OnClickListener {

    private static final int REQUEST_CODE_WALLPAPER = 104;
    /** 表盘预览的裁剪尺寸. */
    private static final int DIAL_WIDTH = 240;
    private static final int DIAL_HEIGHT = 240;

    private NewActivityDialCustomEditBinding binding;

    @Override
    protected View loadLayoutView() {
        binding = NewActivityDialCustomEditBinding.inflate(getLayoutInflater());
        return binding.getRoot();
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        super.initView(savedInstanceState);
        binding.btnSelectImg.setOnClickListener(this);
        binding.btnDefaultWall.setOnClickListener(this);
        binding.rlTimeTop.setOnClickListener(this);
        binding.rlTimeBottom.setOnClickListener(this);
        showTimePosition(true);
    }

    @Override
    public void onClick(View v) {
        if (v == binding.btnSelectImg) {
            chooseImg(REQUEST_CODE_WALLPAPER, true, DIAL_WIDTH, DIAL_HEIGHT);
        } else if (v == binding.btnDefaultWall) {
            binding.skvDial.setImageDrawable(null);
        } else if (v == binding.rlTimeTop) {
            showTimePosition(true);
        } else if (v == binding.rlTimeBottom) {
            showTimePosition(false);
        }
    }

    @Override
    protected void onImageSelect(int requestCode, String path) {
        super.onImageSelect(requestCode, path);
        if (requestCode == REQUEST_CODE_WALLPAPER) {
            ImageManager.Load(path, binding.skvDial);
        }
    }

    private void showTimePosition(boolean top) {
        binding.tvTimeTop.setVisibility(top ? View.VISIBLE : View.INVISIBLE);
        binding.tvTimeBottom.setVisibility(top ? View.INVISIBLE : View.VISIBLE);
        binding.ivTimeTop.setSelected(top);
        binding.ivTimeBottom.setSelected(!top);
    }
}
