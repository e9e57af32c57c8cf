/*
 * Singleton service for blood oxygen readings that queues its inserts and queries on the shared
 * pool from BaseDbService. Each query filters by the MAC address returned by BleDeviceUtil at the
 * moment the task runs, not when the method is called. It then hands the DAO result to the
 * listener on a pool thread. A single statistics row arrives as a one-element varargs array, while
 * grouped rows and month queries arrive as the array the DAO returns.
 */
package com.evdeno.component.db.bloodOxygen;

import com.evdeno.common.utils.BleDeviceUtil;
import com.evdeno.component.db.AppDatabase;
import com.evdeno.component.db.base.BaseDataListener;
import com.evdeno.component.db.base.BaseDbService;
import com.evdeno.component.db.dao.BloodOxygenDao;
import com.evdeno.component.db.statistics.guoup.MaxAvgMinGroupInt;
import com.evdeno.component.db.statistics.maxavgmin.MaxMinAvgInt;

import java.util.List;

public class BoServiceImpl extends BaseDbService<BloodOxygenDataEntity> {

    /**
     * Built eagerly during class initialization, so AppDatabase.roomDatabase must already be set
     * when getInstance is first called.
     */
    private static BoServiceImpl service = new BoServiceImpl();

    private BoServiceImpl() {
        // The DAO is stored under the base type and cast back to BloodOxygenDao in each task to
        // reach the table-specific queries.
        baseDao = AppDatabase.roomDatabase.bloodOxygenDao();
    }

    public static BoServiceImpl getInstance() {
        return service;
    }

    public void saveData(BloodOxygenDataEntity entity) {
        databaseWriteExecutor.execute(new Runnable() {
            @Override
            public void run() {
                ((BloodOxygenDao) baseDao).insertData(entity);
            }
        });
    }

    /**
     * All entities are inserted one by one inside a single task, in list order; an empty list
     * queues a task that inserts nothing.
     */
    public void saveData(List<BloodOxygenDataEntity> entityList) {
        databaseWriteExecutor.execute(new Runnable() {
            @Override
            public void run() {
                // The list is iterated on the pool thread, so the caller must not modify it after
                // this call.
                for (BloodOxygenDataEntity entity : entityList) {
                    ((BloodOxygenDao) baseDao).insertData(entity);
                }
            }
        });
    }

    /**
     * 在后台线程查询，结果通过回调返回
     *
     * @param dataListener 返回数据
     */
    public void statisticsMaxMinAvg(BaseDataListener<MaxMinAvgInt> dataListener) {
        databaseWriteExecutor.execute(new Runnable() {
            @Override
            public void run() {
                MaxMinAvgInt maxMinAvgInt = ((BloodOxygenDao) baseDao).statisticsMaxMinAvg(BleDeviceUtil.getInstance().getMac());
                // With a null listener the query still runs and its result is dropped.
                if (dataListener != null) {
                    dataListener.onDataResult(maxMinAvgInt);
                }
            }
        });
    }

    /**
     * 在后台线程查询，结果通过回调返回
     *
     * @param dataListener 返回数据
     */
    public void statisticsMaxMinAvg(String start, String end, BaseDataListener<MaxMinAvgInt> dataListener) {
        // start and end are passed to the DAO unchanged, so their format must match what its range
        // query compares against.
        databaseWriteExecutor.execute(new Runnable() {
            @Override
            public void run() {
                MaxMinAvgInt maxMinAvgInt = ((BloodOxygenDao) baseDao).statisticsMaxMinAvg(BleDeviceUtil.getInstance().getMac(), start, end);
                if (dataListener != null) {
                    dataListener.onDataResult(maxMinAvgInt);
                }
            }
        });
    }

    /**
     * 在后台线程查询，结果通过回调返回
     *
     * @param dataListener 返回数据
     */
    public void statisticsMaxMinAvgGroup(String start, String end, BaseDataListener<MaxAvgMinGroupInt> dataListener) {
        databaseWriteExecutor.execute(new Runnable() {
            @Override
            public void run() {
                // Each array element is one group produced by the DAO query; the array is passed
                // straight through as the varargs argument.
                MaxAvgMinGroupInt[] maxMinAvgInt = ((BloodOxygenDao) baseDao).statisticsMaxMinAvgGroup(BleDeviceUtil.getInstance().getMac(), start, end);
                if (dataListener != null) {
                    dataListener.onDataResult(maxMinAvgInt);
                }
            }
        });
    }

    /**
     * 在后台线程查询，结果通过回调返回
     */
    public void statisticsMaxMinAvgGroupByMonth(String start, String end, BaseDataListener<MaxAvgMinGroupInt> dataListener) {
        databaseWriteExecutor.execute(new Runnable() {
            @Override
            public void run() {
                MaxAvgMinGroupInt[] maxMinAvgInt = ((BloodOxygenDao) baseDao).statisticsMaxMinAvgGroupByMonth(BleDeviceUtil.getInstance().getMac(), start, end);
                if (dataListener != null) {
                    dataListener.onDataResult(maxMinAvgInt);
                }
            }
        });
    }

    /**
     * 在后台线程查询，结果通过回调返回
     */
    public void statisticsMaxMinAvgGroupByHour(String formatDate, BaseDataListener<MaxAvgMinGroupInt> dataListener) {
        databaseWriteExecutor.execute(new Runnable() {
            @Override
            public void run() {
                MaxAvgMinGroupInt[] maxMinAvgInt = ((BloodOxygenDao) baseDao).statisticsMaxMinAvgGroupByHour(BleDeviceUtil.getInstance().getMac(), formatDate);
                if (dataListener != null) {
                    dataListener.onDataResult(maxMinAvgInt);
                }
            }
        });
    }

    /**
     * Returns raw readings rather than statistics, for the current device and the given
     * formatDate.
     */
    public void queryByMonth(String formatDate, BaseDataListener<BloodOxygenDataEntity> dataListener) {
        databaseWriteExecutor.execute(new Runnable() {
            @Override
            public void run() {
                BloodOxygenDataEntity[] boe = ((BloodOxygenDao) baseDao).queryByMonth(BleDeviceUtil.getInstance().getMac(), formatDate);
                if (dataListener != null) {
                    dataListener.onDataResult(boe);
                }
            }
        });
    }
}
