/*
 * Singleton service for heart-rate rows: it saves samples and runs statistics and month queries
 * through the heart-rate DAO, each as a task on the inherited databaseWriteExecutor. Every query
 * is scoped to the mac that BleDeviceUtil returns when the task runs, not when the method is
 * called, so a device switch in between changes which rows are read. Results reach the listener on
 * the executor thread.
 */
package com.evdeno.component.db.heartRate;

import com.evdeno.lelife.ble.BleDeviceUtil;
import com.evdeno.lelife.db.AppDatabase;
import com.evdeno.component.db.base.BaseDataListener;
import com.evdeno.component.db.base.BaseDbService;
import com.evdeno.component.db.dao.HeartRateDao;
import com.evdeno.component.db.statistics.guoup.MaxAvgMinGroupInt;
import com.evdeno.component.db.statistics.maxavgmin.MaxMinAvgInt;

import java.util.List;

public class HrServiceImpl extends BaseDbService<HeartRateDataEntity> {

    /**
     * Built at class load, so AppDatabase.roomDatabase must already be set or the constructor
     * fails.
     */
    private static final HrServiceImpl service = new HrServiceImpl();

    private HrServiceImpl() {
        baseDao = AppDatabase.roomDatabase.heartRateDao();
    }

    public static HrServiceImpl getInstance() {
        return service;
    }

    /**
     * 记录当前的心率信息
     */
    public void saveData(HeartRateDataEntity entity) {
        databaseWriteExecutor.execute(()->{
            ((HeartRateDao)baseDao).insertData(new HeartRateDataEntity[]{entity});
        });
    }

    /**
     * 存储心率数据
     */
    public void saveData(List<HeartRateDataEntity> entityList) {
        // Each entity gets its own single-element array and its own DAO call, in list order, all
        // inside one task; an empty list does nothing.
        databaseWriteExecutor.execute(()->{
            HeartRateDao heartRateDao = (HeartRateDao) baseDao;
            for(HeartRateDataEntity entity:entityList) {
                heartRateDao.insertData(new HeartRateDataEntity[]{entity});
            }
        });
    }

    public void statisticsMaxMinAvg(BaseDataListener<MaxMinAvgInt> dataListener) {
        databaseWriteExecutor.execute(()->{
            MaxMinAvgInt mmai = ((HeartRateDao)baseDao).statisticsMaxMinAvg(BleDeviceUtil.getInstance().getMac());
            // The single aggregate is wrapped in a one-element array to fit the array-based
            // listener; if the DAO returns null, the listener gets an array holding null.
            if(dataListener != null) dataListener.onDataResult(new MaxMinAvgInt[]{mmai});
        });
    }

    public void statisticsMaxMinAvg(String startDate,String endDate,BaseDataListener<MaxMinAvgInt> dataListener) {
        databaseWriteExecutor.execute(()->{
            MaxMinAvgInt mmai = ((HeartRateDao)baseDao).statisticsMaxMinAvg(BleDeviceUtil.getInstance().getMac(),startDate,endDate);
            if(dataListener != null) dataListener.onDataResult(new MaxMinAvgInt[]{mmai});
        });
    }

    public void statisticsMaxMinAvgGroup(String startDate,String endDate,BaseDataListener<MaxAvgMinGroupInt> dataListener) {
        databaseWriteExecutor.execute(()->{
            // Unlike the single-result overloads, the grouped variants pass the DAO's array
            // straight through, with one element per group.
            MaxAvgMinGroupInt[] mamgis = ((HeartRateDao)baseDao).statisticsMaxMinAvgGroup(BleDeviceUtil.getInstance().getMac(),startDate,endDate);
            if(dataListener != null) dataListener.onDataResult(mamgis);
        });
    }

    public void statisticsMaxMinAvgGroupByMonth(String startDate,String endDate,BaseDataListener<MaxAvgMinGroupInt> dataListener) {
        databaseWriteExecutor.execute(()->{
            MaxAvgMinGroupInt[] mamgis = ((HeartRateDao)baseDao).statisticsMaxMinAvgGroupByMonth(BleDeviceUtil.getInstance().getMac(),startDate,endDate);
            if(dataListener != null) dataListener.onDataResult(mamgis);
        });
    }

    public void statisticsMaxMinAvgGroupByHour(String formatDate,BaseDataListener<MaxAvgMinGroupInt> dataListener) {
        databaseWriteExecutor.execute(()->{
            MaxAvgMinGroupInt[] mamgis = ((HeartRateDao)baseDao).statisticsMaxMinAvgGroupByHour(BleDeviceUtil.getInstance().getMac(),formatDate);
            if(dataListener != null) dataListener.onDataResult(mamgis);
        });
    }

    public void queryByMonth(String month, BaseDataListener<HeartRateDataEntity> dataListener) {
        databaseWriteExecutor.execute(()->{
            HeartRateDataEntity[] entitys = ((HeartRateDao)baseDao).queryByMonth(BleDeviceUtil.getInstance().getMac(),month);
            if(dataListener != null) dataListener.onDataResult(entitys);
        });
    }
}
