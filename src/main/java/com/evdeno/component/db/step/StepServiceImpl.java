/*
 * Stores and queries step records through the Room step DAO via one eagerly created instance.
 * Every method submits its work to the inherited databaseWriteExecutor; query results reach a
 * BaseDataListener as arrays, and a null listener just drops them. Most queries filter by the
 * connected device MAC. That MAC is read from BleDeviceUtil when the task runs, not when the
 * method is called. statisticsNumByDuration and statisticsSumStep pass no MAC.
 */
package com.evdeno.component.db.step;

import android.text.TextUtils;

import com.evdeno.lelife.ble.BleDeviceUtil;
import com.evdeno.lelife.db.AppDatabase;
import com.evdeno.component.db.base.BaseDataListener;
import com.evdeno.component.db.base.BaseDbService;
import com.evdeno.component.db.dao.StepDao;
import com.evdeno.component.db.statistics.maxavgmin.SumAvgInt;
import com.evdeno.component.db.statistics.maxavgmin.SumStep;

import java.util.List;

public class StepServiceImpl extends BaseDbService<StepDataEntity> {

    /**
     * Built at class initialization, so AppDatabase.roomDatabase must be set before this class is
     * first used.
     */
    private static final StepServiceImpl service = new StepServiceImpl();

    private StepServiceImpl() {
        baseDao = AppDatabase.roomDatabase.stepDao();
    }

    public static StepServiceImpl getInstance() {
        return service;
    }

    //判断是否存在，如果存在更新，如果不存在则新增
    public void saveData(StepDataEntity stepEntity) {
        databaseWriteExecutor.execute(() -> {
            StepDao stepDao = (StepDao) baseDao;
            // Looks up by dataId; if several rows match, only the first one is updated.
            StepDataEntity[] entitys = stepDao.queryById(stepEntity.dataId);
            if (entitys.length > 0) {//修改
                StepDataEntity bean = entitys[0];
                // Any update marks the stored row unsynced again, whichever fields change.
                bean.isSync = false;
                // Incoming partData decides the branch. If it is non-empty, only partData is
                // replaced and the stored step, calorie and distance stay. If it is null or empty,
                // the three totals are overwritten and the stored partData stays. For example, an
                // entity with step 500 and partData set leaves the stored step unchanged.
                if(!TextUtils.isEmpty(stepEntity.partData)){
                    bean.partData = stepEntity.partData;
                }else{
                    bean.step = stepEntity.step;
                    bean.calorie = stepEntity.calorie;
                    bean.distance = stepEntity.distance;
                }

                // Writes back the stored object, so fields of the incoming entity such as
                // deviceCode and macAddress are never applied on update.
                stepDao.updateData(bean);
            } else {//新增
                // With no match, the incoming entity itself is inserted with all its fields.
                stepDao.insertData(new StepDataEntity[]{stepEntity});
            }
        });
    }

    /**
     * Unlike the single-entity overload, there is no lookup by dataId. Each list element is
     * inserted with its own DAO call, in list order, and duplicates are left to the DAO's insert
     * behaviour.
     */
    public void saveData(List<StepDataEntity> stepEntity) {
        databaseWriteExecutor.execute(() -> {
            StepDao stepDao = (StepDao) baseDao;
            for (StepDataEntity stepDataEntity : stepEntity) {
                stepDao.insertData(new StepDataEntity[]{stepDataEntity});
            }
        });
    }

    public void statisticsSumAvg(String startTime, String endTime, BaseDataListener<SumAvgInt> dataListener) {
        databaseWriteExecutor.execute(() -> {
            StepDao stepDao = (StepDao) baseDao;
            SumAvgInt sai = stepDao.statisticsSumAvg(BleDeviceUtil.getInstance().getMac(), startTime, endTime);
            if (dataListener != null) {
                dataListener.onDataResult(new SumAvgInt[]{sai});
            }
        });
    }

    public void queryByDate(String date, BaseDataListener<StepDataEntity> dataListener) {
        databaseWriteExecutor.execute(() -> {
            StepDao stepDao = (StepDao) baseDao;
            StepDataEntity[] stepDataEntities = stepDao.queryByDate(BleDeviceUtil.getInstance().getMac(), date);
            if (dataListener != null) {
                dataListener.onDataResult(stepDataEntities);
            }
        });
    }

    public void queryByDuration(String startTime, String endTime, BaseDataListener<StepDataEntity> dataListener) {
        databaseWriteExecutor.execute(() -> {
            StepDao stepDao = (StepDao) baseDao;
            StepDataEntity[] stepDataEntities = stepDao.queryByDuration(BleDeviceUtil.getInstance().getMac(), startTime, endTime);
            if (dataListener != null) {
                dataListener.onDataResult(stepDataEntities);
            }
        });
    }

    public void statisticsTotalGroupByMonth(String startTime, String endTime, BaseDataListener<SumStep> dataListener) {
        databaseWriteExecutor.execute(() -> {
            StepDao stepDao = (StepDao) baseDao;
            SumStep[] sumSteps = stepDao.statisticsTotalGroupByMonth(BleDeviceUtil.getInstance().getMac(), startTime, endTime);
            if (dataListener != null) {
                dataListener.onDataResult(sumSteps);
            }
        });
    }

    public void queryByMonth(String date, BaseDataListener<StepDataEntity> dataListener) {
        databaseWriteExecutor.execute(() -> {
            StepDao stepDao = (StepDao) baseDao;
            StepDataEntity[] stepDataEntities = stepDao.queryByMonth(BleDeviceUtil.getInstance().getMac(), date);
            if (dataListener != null) {
                dataListener.onDataResult(stepDataEntities);
            }
        });
    }

    public void statisticsNumByDuration(String startDate, String endDate, BaseDataListener<Integer> dataListener) {
        databaseWriteExecutor.execute(() -> {
            StepDao stepDao = (StepDao) baseDao;
            int statisticsNumByDuration = stepDao.statisticsNumByDuration(startDate, endDate);
            if (dataListener != null) {
                dataListener.onDataResult(new Integer[]{statisticsNumByDuration});
            }
        });
    }

    public void statisticsSumStep(String endDate, BaseDataListener<Integer> dataListener) {
        databaseWriteExecutor.execute(() -> {
            StepDao stepDao = (StepDao) baseDao;
            int statisticsSumStep = stepDao.statisticsSumStep(endDate);
            if (dataListener != null) {
                dataListener.onDataResult(new Integer[]{statisticsSumStep});
            }
        });
    }

}
