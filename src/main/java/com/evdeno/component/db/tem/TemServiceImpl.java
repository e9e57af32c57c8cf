/*
 * Stores temperature records, and runs per-device statistics and month queries over them, through
 * the Room temperature DAO. A single instance is built when the class loads. Its constructor takes
 * the DAO from AppDatabase.roomDatabase, so the database must be ready before getInstance is first
 * used. Every method posts its work to the inherited databaseWriteExecutor and returns at once.
 * Query results come back through the listener on that executor's thread, not on the caller's
 * thread.
 */
package com.evdeno.component.db.tem;

import com.evdeno.lelife.ble.BleDeviceUtil;
import com.evdeno.lelife.db.AppDatabase;
import com.evdeno.component.db.base.BaseDataListener;
import com.evdeno.component.db.base.BaseDbService;
import com.evdeno.component.db.dao.TemDao;
import com.evdeno.component.db.statistics.guoup.MaxAvgMinGroupInt;
import com.evdeno.component.db.statistics.maxavgmin.MaxMinAvgInt;

import java.util.List;

public class TemServiceImpl extends BaseDbService<TemDataEntity> {

    private static final TemServiceImpl service = new TemServiceImpl();
    private TemServiceImpl(){
        baseDao = AppDatabase.roomDatabase.temDao();
    }
    public static TemServiceImpl getInstance() {
        return service;
    }


    /**
     * Fire and forget: the caller gets no signal when the insert finishes or fails.
     */
    public void saveData(TemDataEntity entity) {
        databaseWriteExecutor.execute(() -> {
            ((TemDao) baseDao).insertData(entity);
        });
    }

    public void saveData(List<TemDataEntity> entityList) {
        // The whole list is handled in one task, so rows go in one by one in list order. An empty
        // list does nothing, and a null list fails inside the task rather than at this call.
        databaseWriteExecutor.execute(() -> {
            TemDao dao = ((TemDao) baseDao);
            // 遍历插入
            for (TemDataEntity entity : entityList) {
                dao.insertData(entity);
            }
        });
    }

    /**
     * 查询当前设备的所有体温数据的最大、最小、平均值
     */
    public void statisticsMaxMinAvg(BaseDataListener<MaxMinAvgInt> dataListener) {
        // The mac is read when the task runs, not when this method is called, so a device switch
        // in between changes which rows are counted.
        databaseWriteExecutor.execute(() -> {
            MaxMinAvgInt maxMinAvgInt =
                    ((TemDao) baseDao).statisticsMaxMinAvg(BleDeviceUtil.getInstance().getMac());
            if (dataListener != null) {
                dataListener.onDataResult(maxMinAvgInt);
            }
        });
    }

    /**
     * 查询指定日期的体温数据的最大、最小、平均值
     */
    public void statisticsMaxMinAvg(String startDate, String endDate, BaseDataListener<MaxMinAvgInt> dataListener) {
        databaseWriteExecutor.execute(() -> {
            // The date strings are passed through unchanged; any format check or comparison
            // happens in the DAO query.
            MaxMinAvgInt maxMinAvgInt =
                    ((TemDao) baseDao).statisticsMaxMinAvg(BleDeviceUtil.getInstance().getMac(),startDate,endDate);
            if (dataListener != null) {
                dataListener.onDataResult(maxMinAvgInt);
            }
        });
    }

    /**
     * 根据日期分组查询最大、最小、平均值
     */
    public void statisticsMaxMinAvgGroup(String startDate, String endDate, BaseDataListener<MaxAvgMinGroupInt> dataListener) {
        // The listener receives the DAO's array as is, with one entry per group.
        databaseWriteExecutor.execute(() -> {
            MaxAvgMinGroupInt[] maxMinAvgInt =
                    ((TemDao) baseDao).statisticsMaxMinAvgGroup(BleDeviceUtil.getInstance().getMac(),startDate,endDate);
            if (dataListener != null) {
                dataListener.onDataResult(maxMinAvgInt);
            }
        });
    }

    /**
     * 根据日期查询每个月的最大、最小、平均值
     */
    public void statisticsMaxMinAvgGroupByMonth(String startDate, String endDate, BaseDataListener<MaxAvgMinGroupInt> dataListener) {
        databaseWriteExecutor.execute(() -> {
            MaxAvgMinGroupInt[] maxMinAvgInt =
                    ((TemDao) baseDao).statisticsMaxMinAvgGroupByMonth(BleDeviceUtil.getInstance().getMac(),startDate,endDate);
            if (dataListener != null) {
                dataListener.onDataResult(maxMinAvgInt);
            }
        });
    }

    /**
     * 根据日期查询每个小时的最大、最小、平均值
     */
    public void statisticsMaxMinAvgGroupByHour(String formatDate, BaseDataListener<MaxAvgMinGroupInt> dataListener) {
        databaseWriteExecutor.execute(() -> {
            MaxAvgMinGroupInt[] maxMinAvgInt =
                    ((TemDao) baseDao).statisticsMaxMinAvgGroupByHour(BleDeviceUtil.getInstance().getMac(),formatDate);
            if (dataListener != null) {
                dataListener.onDataResult(maxMinAvgInt);
            }
        });
    }


    /**
     * 根据 月 查询当前设备的数据
     */
    public void queryByMonth(String month , BaseDataListener<TemDataEntity> dataListener) {
        databaseWriteExecutor.execute(() -> {
            TemDataEntity[] entitys =
                    ((TemDao) baseDao).queryByMonth(BleDeviceUtil.getInstance().getMac(),month);
            // With no listener the query still runs, but its result is dropped.
            if (dataListener != null) {
                dataListener.onDataResult(entitys);
            }
        });
    }

}
