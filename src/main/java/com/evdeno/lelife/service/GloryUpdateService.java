package com.evdeno.lelife.service;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.core.app.JobIntentService;

import com.evdeno.component.db.glory.GloryDataEntity;
import com.evdeno.component.db.glory.GloryServiceImpl;
import com.evdeno.lelife.common.constains.Constains;
import com.evdeno.lelife.common.utils.Preferences;

import libs.tjd_module_base.log.core.TJDLog;

/**
 * 运动目标达成 → 荣耀榜. Work tagged 0 carries one day's step total (TJD_GLORY_TAG_DATE,
 * TJD_GLORY_TAG_STEP). A day whose steps reach the step target (TJD_TARGET_STEP, 8000 by default)
 * unlocks the next locked badge in type order, once per day: a badge already unlocked for that
 * date stops a second one.
 */
public class GloryUpdateService extends JobIntentService {

    static final int JOB_ID = 0x6C02;
    public static final int TAG_STEP = 0;

    public static void enqueueWork(Context context, Intent work) {
        enqueueWork(context, GloryUpdateService.class, JOB_ID, work);
    }

    @Override
    protected void onHandleWork(@NonNull Intent intent) {
        int tag = intent.getIntExtra(Constains.TJD_GLORY_TAG, -1);
        if (tag != TAG_STEP) {
            return;
        }
        String date = intent.getStringExtra(Constains.TJD_GLORY_TAG_DATE);
        int step = intent.getIntExtra(Constains.TJD_GLORY_TAG_STEP, 0);
        int target = Preferences.getInt(Constains.TJD_TARGET_STEP, 8000);
        TJDLog.log("GloryUpdateService date = " + date + " step = " + step + " target = " + target);
        if (TextUtils.isEmpty(date) || step <= 0 || step < target) {
            return;
        }
        GloryDataEntity next = null;
        for (GloryDataEntity entity : GloryInitService.queryAll()) {
            if (entity.updateTime > 0) {
                if (date.equals(entity.date)) {
                    return;
                }
            } else if (next == null || entity.type < next.type) {
                next = entity;
            }
        }
        if (next == null) {
            return;
        }
        next.updateTime = System.currentTimeMillis();
        next.date = date;
        GloryServiceImpl.getInstance().update(next);
    }
}
