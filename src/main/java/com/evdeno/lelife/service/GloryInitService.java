/*
 * Fills the glory table up to one row for each badge type 1 to 11. onHandleWork reads every row
 * through queryAll and builds a locked entity (id "glory_" plus the type, updateTime 0, empty
 * date) for each type that has no row, then passes all of them to the glory service's init in one
 * batch. queryAll turns the service's callback into a blocking call with a latch, so it must run
 * off the main thread. GloryUpdateService calls the same queryAll.
 */
package com.evdeno.lelife.service;

import android.content.Context;
import android.content.Intent;

import androidx.annotation.NonNull;
import androidx.core.app.JobIntentService;

import com.evdeno.component.db.base.BaseDataListener;
import com.evdeno.component.db.glory.GloryDataEntity;
import com.evdeno.component.db.glory.GloryServiceImpl;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import libs.tjd_module_base.log.core.TJDLog;

/**
 * 荣耀榜初始化: makes sure the glory table holds one row for each badge type 1 to 11. A new row
 * is locked (updateTime 0); rows already there keep their state.
 */
public class GloryInitService extends JobIntentService {

    static final int JOB_ID = 0x6C01;
    public static final int GLORY_TYPE_COUNT = 11;

    public static void enqueueWork(Context context, Intent work) {
        enqueueWork(context, GloryInitService.class, JOB_ID, work);
    }

    @Override
    protected void onHandleWork(@NonNull Intent intent) {
        GloryDataEntity[] entities = queryAll();
        List<GloryDataEntity> missing = new ArrayList<>();
        // Example: rows of types 1 to 9 give two new rows, glory_10 and glory_11; an empty table
        // gives all 11.
        for (int type = 1; type <= GLORY_TYPE_COUNT; type++) {
            boolean exist = false;
            for (GloryDataEntity entity : entities) {
                if (entity.type == type) {
                    exist = true;
                    break;
                }
            }
            if (!exist) {
                GloryDataEntity entity = new GloryDataEntity();
                entity.dataId = "glory_" + type;
                entity.type = type;
                entity.updateTime = 0;
                entity.date = "";
                missing.add(entity);
            }
        }
        TJDLog.log("GloryInitService missing = " + missing.size());
        // When nothing is missing, init is not called, so repeated runs write nothing once every
        // type has a row.
        if (missing.size() > 0) {
            GloryServiceImpl.getInstance().init(missing);
        }
    }

    /**
     * The service answers on its own executor; the work thread waits for it.
     */
    static GloryDataEntity[] queryAll() {
        // A one-element array lets the callback replace the result. It starts as an empty array,
        // so a timeout or a null answer returns no rows rather than null.
        final GloryDataEntity[][] result = {new GloryDataEntity[0]};
        final CountDownLatch latch = new CountDownLatch(1);
        GloryServiceImpl.getInstance().queryAll(new BaseDataListener<GloryDataEntity>() {
            @Override
            public void onDataResult(GloryDataEntity... entitys) {
                if (entitys != null) {
                    result[0] = entitys;
                }
                latch.countDown();
            }
        });
        try {
            // Waits at most 10 seconds and ignores the return value, so a late answer leaves the
            // empty array as the result.
            latch.await(10, TimeUnit.SECONDS);
        } catch (InterruptedException e) {
            // Restores the interrupt flag for the caller; the result is whatever the callback had
            // set by then.
            Thread.currentThread().interrupt();
        }
        return result[0];
    }
}
