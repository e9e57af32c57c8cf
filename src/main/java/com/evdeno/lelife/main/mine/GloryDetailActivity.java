/*
 * Shows one glory badge, chosen by the integer GLORY_TYPE extra, and lets the user wear it, stop
 * wearing it or share it. initView sets up the title bar, then initData picks the picture and
 * text, asks GloryServiceImpl for the stored record to show its date, and sets the button states
 * from the TJD_GLORY_PD_TYPE preference, which holds the worn type or 0 for none. onClick rewrites
 * that preference and flips the same three views. The share button passes the type on to
 * GloryShareActivity.
 */
package com.evdeno.lelife.main.mine;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.evdeno.lelife.R;
import com.evdeno.lelife.common.base.TitleActivity;
import com.evdeno.lelife.common.utils.ClickUtils;
import com.evdeno.lelife.common.utils.Preferences;
import com.evdeno.lelife.databinding.ActivityGloryDetailBinding;
import com.evdeno.component.db.base.BaseDataListener;
import com.evdeno.component.db.glory.GloryDataEntity;
import com.evdeno.component.db.glory.GloryServiceImpl;

import java.text.SimpleDateFormat;
import java.util.Locale;

import libs.tjd_module_base.log.core.TJDLog;

public class GloryDetailActivity extends TitleActivity implements View.OnClickListener {
    private ActivityGloryDetailBinding binding;
    /**
     * Badge type read from the intent, kept so the wear and share buttons act on the same badge
     * that initData displayed.
     */
    private int type;

    @Override
    protected View loadLayoutView() {
        // loadLayoutView has to run before initView, since every later step reaches its views
        // through binding.
        binding = ActivityGloryDetailBinding.inflate(getLayoutInflater());
        return binding.getRoot();
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        super.initView(savedInstanceState);
        initTitle(binding.includeTitleBar.titleBar);
        binding.includeTitleBar.titleBar.setTitle(R.string.strid_glory_detail);
        initData();
        addListener();
    }

    private void initData() {
        // A missing extra reads as 0, which counts as no badge: the screen closes and nothing else
        // in initData runs.
        type = getIntent().getIntExtra("GLORY_TYPE", 0);
        if (type == 0) {
            finish();
            return;
        }
        // Types 1 to 11 each map to their own picture and description. Any other nonzero value
        // keeps the layout's own image and text but still runs the query and button setup below.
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
        // Only the first returned record is used. An empty result leaves tvDate untouched, and an
        // updateTime of 0 or less clears it.
        GloryServiceImpl.getInstance().queryDataByType(type, new BaseDataListener<GloryDataEntity>() {
            @Override
            public void onDataResult(GloryDataEntity... entitys) {
                TJDLog.log("GloryDataEntity --> " + entitys.length);
                if (entitys.length > 0) {
                    GloryDataEntity entity = entitys[0];
                    if (entity.updateTime > 0) {
                        // format is declared further down but is set when the object is
                        // constructed, so it is ready here; it prints the time as a four-digit
                        // year, month and day joined by dots.
                        binding.tvDate.setText(format.format(entity.updateTime));
                    } else {
                        binding.tvDate.setText("");
                    }
                }
            }
        });
        // The preference stores a single type, so only one badge can be worn at a time. This
        // screen shows the worn state only when the stored type matches its own.
        int pdType = Preferences.getInt("TJD_GLORY_PD_TYPE", 0);
        if (pdType == type) {
            binding.tvStatus.setVisibility(View.VISIBLE);
            binding.btnCancel.setVisibility(View.VISIBLE);
            binding.btnWear.setVisibility(View.GONE);
        } else {
            binding.tvStatus.setVisibility(View.INVISIBLE);
            binding.btnCancel.setVisibility(View.GONE);
            binding.btnWear.setVisibility(View.VISIBLE);
        }
    }

    private void addListener() {
        binding.btnCancel.setOnClickListener(this);
        binding.btnWear.setOnClickListener(this);
        binding.btnShare.setOnClickListener(this);
    }

    private SimpleDateFormat format = new SimpleDateFormat("yyyy.MM.dd", Locale.US);

    @Override
    public void onClick(View v) {
        // Clicks that ClickUtils.isFastClick reports as too quick are dropped before any
        // preference is written.
        if (ClickUtils.isFastClick()) {
            return;
        }
        switch (v.getId()) {
            case R.id.btnCancel:
                // Writing 0 means no badge is worn, which is the same value initData compares
                // against. The views are then set exactly as for a type that does not match.
                Preferences.putInt("TJD_GLORY_PD_TYPE", 0);
                binding.tvStatus.setVisibility(View.INVISIBLE);
                binding.btnCancel.setVisibility(View.GONE);
                binding.btnWear.setVisibility(View.VISIBLE);
                break;
            case R.id.btnWear:
                // Storing this type replaces whatever badge was worn before, so the previous
                // badge's screen will show it as not worn.
                Preferences.putInt("TJD_GLORY_PD_TYPE", type);
                binding.tvStatus.setVisibility(View.VISIBLE);
                binding.btnCancel.setVisibility(View.VISIBLE);
                binding.btnWear.setVisibility(View.GONE);
                break;
            case R.id.btnShare:
                GloryShareActivity.start(mContext, type);
                break;
        }
    }

    /**
     * Callers must pass a nonzero type, because 0 makes the new screen finish at once.
     */
    public static void start(Context context, int type) {
        Intent intent = new Intent(context, GloryDetailActivity.class);
        intent.putExtra("GLORY_TYPE", type);
        context.startActivity(intent);
    }
}
