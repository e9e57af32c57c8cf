/*
 * Singleton service for blood pressure readings, built like the blood oxygen service, where each
 * method queues one task on the shared pool from BaseDbService. Queries filter by the MAC address
 * from BleDeviceUtil, read when the task runs. Results reach the listener on a pool thread. A
 * single statistics row arrives as a one-element array and grouped rows as the array the DAO
 * returns.
 */
package com.evdeno.component.db.bloodPressure;

import com.evdeno.lelife.ble.BleDeviceUtil;
import com.evdeno.lelife.db.AppDatabase;
import com.evdeno.component.db.base.BaseDataListener;
import com.evdeno.component.db.base.BaseDbService;
import com.evdeno.component.db.dao.BloodPressureDao;
import com.evdeno.component.db.statistics.guoup.MaxAvgMinGroupIntOfBp;
import com.evdeno.component.db.statistics.maxavgmin.MaxMinAvgIntOfBp;

import java.util.List;

public class BpServiceImpl extends BaseDbService<BloodPressureDataEntity> {


    /**
     * Built eagerly during class initialization, so AppDatabase.roomDatabase must already be set
     * when getInstance is first called.
     */
    private static BpServiceImpl service = new BpServiceImpl();

    private BpServiceImpl() {
        baseDao = AppDatabase.roomDatabase.bloodPressureDao();
    }

    public static BpServiceImpl getInstance() {
        return BpServiceImpl.service;
    }

    public void saveData(BloodPressureDataEntity entity) {
        databaseWriteExecutor.execute(new Runnable() {
            @Override
            public void run() {
                ((BloodPressureDao) baseDao).insertData(entity);
            }
        });
    }

    /**
     * Inserts run one by one in list order inside a single task; the list is read on the pool
     * thread, so the caller must not change it afterwards.
     */
    public void saveData(List<BloodPressureDataEntity> entityList) {
        databaseWriteExecutor.execute(new Runnable() {
            @Override
            public void run() {
                for (BloodPressureDataEntity entity : entityList) {
                    ((BloodPressureDao) baseDao).insertData(entity);
                }
            }
        });
    }

    public void statisticsMaxMinAvg(BaseDataListener<MaxMinAvgIntOfBp> dataListener) {
        databaseWriteExecutor.execute(new Runnable() {
            @Override
            public void run() {
                MaxMinAvgIntOfBp bp = ((BloodPressureDao) baseDao).statisticsMaxMinAvg(BleDeviceUtil.getInstance().getMac());
                // With a null listener the query still runs and its result is dropped.
                if (dataListener != null) {
                    dataListener.onDataResult(bp);
                }
            }
        });
    }

    public void statisticsMaxMinAvg(String start, String end, BaseDataListener<MaxMinAvgIntOfBp> dataListener) {
        // The lambda form of the Runnable used elsewhere behaves the same.
        databaseWriteExecutor.execute(() -> {
            MaxMinAvgIntOfBp bp = ((BloodPressureDao) baseDao).statisticsMaxMinAvg(BleDeviceUtil.getInstance().getMac(), start, end);
            if (dataListener != null) {
                dataListener.onDataResult(bp);
            }
        });
    }

    public void statisticsMaxMinAvgGroup(String start, String end, BaseDataListener<MaxAvgMinGroupIntOfBp> dataListener) {
        databaseWriteExecutor.execute(new Runnable() {
            @Override
            public void run() {
                // Both bounds go to the DAO unchanged; how rows are grouped is decided by the DAO
                // query.
                MaxAvgMinGroupIntOfBp[] bps = ((BloodPressureDao) baseDao).statisticsMaxMinAvgGroup(BleDeviceUtil.getInstance().getMac(), start, end);
                if (dataListener != null) {
                    dataListener.onDataResult(bps);
                }
            }
        });
    }

    public void statisticsMaxMinAvgGroupByMonth(String start, String end, BaseDataListener<MaxAvgMinGroupIntOfBp> dataListener) {
        databaseWriteExecutor.execute(new Runnable() {
            @Override
            public void run() {
                MaxAvgMinGroupIntOfBp[] bps = ((BloodPressureDao) baseDao).statisticsMaxMinAvgGroupByMonth(BleDeviceUtil.getInstance().getMac(), start, end);
                if (dataListener != null) {
                    dataListener.onDataResult(bps);
                }
            }
        });
    }

    /**
     * 在后台线程查询，结果通过回调返回
     */
    public void statisticsMaxMinAvgGroupByHour(String formatDate, BaseDataListener<MaxAvgMinGroupIntOfBp> dataListener) {
        databaseWriteExecutor.execute(new Runnable() {
            @Override
            public void run() {
                MaxAvgMinGroupIntOfBp[] bps = ((BloodPressureDao) baseDao).statisticsMaxMinAvgGroupByHour(BleDeviceUtil.getInstance().getMac(), formatDate);
                if (dataListener != null) {
                    dataListener.onDataResult(bps);
                }
            }
        });
    }

    /**
     * 在后台线程查询，结果通过回调返回
     */
    public void queryByMonth(String start, BaseDataListener<BloodPressureDataEntity> dataListener) {
        // start is the only date argument of the DAO's month query; no end bound is taken.
        databaseWriteExecutor.execute(new Runnable() {
            @Override
            public void run() {
                BloodPressureDataEntity[] bp = ((BloodPressureDao) baseDao).queryByMonth(BleDeviceUtil.getInstance().getMac(), start);
                if (dataListener != null) {
                    dataListener.onDataResult(bp);
                }
            }
        });
    }
}
