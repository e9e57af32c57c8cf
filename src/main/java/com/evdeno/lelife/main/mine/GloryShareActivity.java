/*
 * Builds a shareable card for one glory badge and opens the system share sheet with a picture of
 * that card. initData fills the card from the GLORY_TYPE extra, the stored avatar, nickname and
 * badge record, and a QR code for the download page, then schedules toShare half a second later.
 * toShare captures llShare to an image file, exposes it through a FileProvider URI and sends it
 * with ACTION_SEND through a chooser. Tapping the card or the share icon repeats the same capture
 * and share.
 */
package com.evdeno.lelife.main.mine;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;

import androidx.core.content.FileProvider;

import com.qmuiteam.qmui.util.QMUIStatusBarHelper;
import com.evdeno.lelife.R;
import com.evdeno.lelife.common.base.BaseActivity;
import com.evdeno.lelife.common.utils.ClickUtils;
import com.evdeno.lelife.common.utils.ImageManager;
import com.evdeno.lelife.common.utils.Preferences;
import com.evdeno.lelife.common.utils.ScreenshotsUtil;
import com.evdeno.lelife.databinding.ActivityGloryShareBinding;
import com.evdeno.component.db.base.BaseDataListener;
import com.evdeno.component.db.glory.GloryDataEntity;
import com.evdeno.component.db.glory.GloryServiceImpl;
import com.evdeno.lelife.netMoudle.NetCfg;
import com.yzq.zxinglibrary.encode.CodeCreator;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.List;
import java.util.Locale;

import libs.tjd_module_base.log.core.TJDLog;

public class GloryShareActivity extends BaseActivity implements View.OnClickListener {
    private ActivityGloryShareBinding binding;
    private int type;

    @Override
    protected View loadLayoutView() {
        binding = ActivityGloryShareBinding.inflate(getLayoutInflater());
        return binding.getRoot();
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        super.initView(savedInstanceState);
        QMUIStatusBarHelper.setStatusBarDarkMode(this);
        // The share icon starts hidden; llShare is still registered for clicks and runs the same
        // toShare.
        binding.ivShare.setVisibility(View.GONE);
        initData();
        addListener();
    }

    private void initData() {
        type = getIntent().getIntExtra("GLORY_TYPE", 0);
        // A missing extra reads as 0: the screen closes before any view is filled or the delayed
        // share is scheduled.
        if (type == 0) {
            finish();
            return;
        }
        String headImg = Preferences.getString("TJD_USR_HEAD_IMG");
        // A stored head image string wins. Without one, the default picture depends on
        // TJD_USR_GENDER: 0 or no stored value picks the male image, and any other value picks the
        // female one.
        if (!TextUtils.isEmpty(headImg)) {
            ImageManager.Load(headImg, binding.ivAvatar);
        } else {
            int sex = Preferences.getInt("TJD_USR_GENDER", 0);
            if (sex == 0) {
                binding.ivAvatar.setImageResource(R.mipmap.image_header_def_male);
            } else {
                binding.ivAvatar.setImageResource(R.mipmap.image_header_def_female);
            }
        }
        String nickName = Preferences.getString("TJD_USR_NICKNAME");
        // An empty or missing nickname falls back to the literal text user.
        if (TextUtils.isEmpty(nickName)) {
            binding.tvNickName.setText("user");
        } else {
            binding.tvNickName.setText(nickName);
        }
        // This is the same type-to-picture table as in GloryDetailActivity; types outside 1 to 11
        // keep the layout's defaults.
        switch (type) {
            case 1:
                binding.ivGlory.setImageResource(R.mipmap.icon_glory_pd_1);
                binding.tvTips.setText(R.string.strid_glory_detail_desp_1);
                break;
            case 2:
                binding.ivGlory.setImageResource(R.mipmap.icon_glory_pd_2);
                binding.tvTips.setText(R.string.strid_glory_detail_desp_2);
                break;
            case 3:
                binding.ivGlory.setImageResource(R.mipmap.icon_glory_pd_3);
                binding.tvTips.setText(R.string.strid_glory_detail_desp_3);
                break;
            case 4:
                binding.ivGlory.setImageResource(R.mipmap.icon_glory_pd_4);
                binding.tvTips.setText(R.string.strid_glory_detail_desp_4);
                break;
            case 5:
                binding.ivGlory.setImageResource(R.mipmap.icon_glory_pd_5);
                binding.tvTips.setText(R.string.strid_glory_detail_desp_5);
                break;
            case 6:
                binding.ivGlory.setImageResource(R.mipmap.icon_glory_pd_6);
                binding.tvTips.setText(R.string.strid_glory_detail_desp_6);
                break;
            case 7:
                binding.ivGlory.setImageResource(R.mipmap.icon_glory_pd_7);
                binding.tvTips.setText(R.string.strid_glory_detail_desp_7);
                break;
            case 8:
                binding.ivGlory.setImageResource(R.mipmap.icon_glory_pd_8);
                binding.tvTips.setText(R.string.strid_glory_detail_desp_8);
                break;
            case 9:
                binding.ivGlory.setImageResource(R.mipmap.icon_glory_pd_9);
                binding.tvTips.setText(R.string.strid_glory_detail_desp_9);
                break;
            case 10:
                binding.ivGlory.setImageResource(R.mipmap.icon_glory_pd_10);
                binding.tvTips.setText(R.string.strid_glory_detail_desp_10);
                break;
            case 11:
                binding.ivGlory.setImageResource(R.mipmap.icon_glory_pd_11);
                binding.tvTips.setText(R.string.strid_glory_detail_desp_11);
                break;
        }
        // Once a record arrives, the gotten-glory text is always shown. It is prefixed by the
        // formatted date and a space when updateTime is positive, and shown alone otherwise. No
        // record leaves tvDate unchanged.
        GloryServiceImpl.getInstance().queryDataByType(type, new BaseDataListener<GloryDataEntity>() {
            @Override
            public void onDataResult(GloryDataEntity... entitys) {
                TJDLog.log("GloryDataEntity --> " + entitys.length);
                if (entitys.length > 0) {
                    GloryDataEntity entity = entitys[0];
                    if (entity.updateTime > 0) {
                        binding.tvDate.setText(format.format(entity.updateTime) + " " + getString(R.string.strid_get_the_glory));
                    } else {
                        binding.tvDate.setText(getString(R.string.strid_get_the_glory));
                    }
                }
            }
        });
        binding.tvFrom.setText(getString(R.string.strid_from) + " " + getString(R.string.app_name));
        // The QR code is a 400 by 400 bitmap of NetCfg.DOWNLOAD_H5_URL. Setting it on the card
        // makes it part of the captured picture.
        Bitmap mBitmap = CodeCreator.createQRCode(NetCfg.DOWNLOAD_H5_URL, 400, 400, null);
        binding.ivQRCode.setImageBitmap(mBitmap);
        // The share sheet opens by itself 500 ms after initData, which gives the card time to be
        // laid out and filled before toShare captures it.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                toShare();
            }
        }, 500);
    }

    private void addListener() {
        binding.ivBack.setOnClickListener(this);
        binding.ivShare.setOnClickListener(this);
        binding.llShare.setOnClickListener(this);
    }

    private SimpleDateFormat format = new SimpleDateFormat("yyyy.MM.dd", Locale.US);

    @Override
    public void onClick(View v) {
        // Rapid repeat taps that ClickUtils.isFastClick flags are ignored, so they do not start
        // extra captures and choosers.
        if (ClickUtils.isFastClick()) {
            return;
        }
        switch (v.getId()) {
            case R.id.ivBack:
                finish();
                break;
            case R.id.ivShare:
            case R.id.llShare:
                toShare();
                break;
        }
    }

    private void toShare() {
        // The picture is taken from llShare alone, so only views inside it appear in the shared
        // image. ScreenshotsUtil returns the saved file's path, which is wrapped in a File on the
        // next line.
        String path = ScreenshotsUtil.saveViewToGallery(GloryShareActivity.this, binding.llShare);
        // The saved file is turned into a content URI under the authority string given here. That
        // authority must match a provider declared for the app whose paths cover the saved file,
        // or FileProvider rejects it.
        Uri uri = FileProvider.getUriForFile(GloryShareActivity.this, "com.evdeno.tjdmainS2.provider", new File(path));
        Intent intent = new Intent();
        intent.setAction(Intent.ACTION_SEND);
        intent.putExtra(Intent.EXTRA_STREAM, uri);
        intent.setType("image/*");
        Intent resultIntent = Intent.createChooser(intent, getString(R.string.strid_send_to));
        // Each activity that resolves the chooser intent is granted read and write access to the
        // URI before the chooser starts, so the receiving app can open the image.
        List<ResolveInfo> resInfoList = getPackageManager().queryIntentActivities(resultIntent, PackageManager.MATCH_DEFAULT_ONLY);
        for (ResolveInfo resolveInfo : resInfoList) {
            grantUriPermission(resolveInfo.activityInfo.packageName, uri, Intent.FLAG_GRANT_WRITE_URI_PERMISSION | Intent.FLAG_GRANT_READ_URI_PERMISSION);
        }
        startActivity(resultIntent);
    }

    /**
     * Callers must pass a nonzero type; the share sheet then opens on its own shortly after the
     * card is filled.
     */
    public static void start(Context context, int type) {
        Intent intent = new Intent(context, GloryShareActivity.class);
        intent.putExtra("GLORY_TYPE", type);
        context.startActivity(intent);
    }
}
