/*
 * Singleton service for sleep rows: writes and the date, range and month queries run as tasks on
 * the inherited databaseWriteExecutor through the sleep DAO. Queries filter by the mac that
 * BleDeviceUtil reports when each task runs, while saveData2 deletes by the mac stored on the
 * entity itself, so the two can differ.
 */
package com.evdeno.component.db.sleep;

import com.evdeno.lelife.ble.BleDeviceUtil;
import com.evdeno.lelife.db.AppDatabase;
import com.evdeno.component.db.base.BaseDataListener;
import com.evdeno.component.db.base.BaseDbService;
import com.evdeno.component.db.dao.SleepDao;

import java.util.List;

public class SleepServiceImpl extends BaseDbService<SleepDataEntity> {

    private static final SleepServiceImpl service = new SleepServiceImpl();

    private SleepServiceImpl() {
        baseDao = AppDatabase.roomDatabase.sleepDao();
    }

    public static SleepServiceImpl getInstance() {
        return service;
    }

    /**
     * 保存睡眠数据
     */
    public void saveData(SleepDataEntity entity) {
        databaseWriteExecutor.execute(()->{
            ((SleepDao)baseDao).insertData(new SleepDataEntity[]{entity});
        });
    }

    /**
     * 添加睡眠数据,需要检测之前的数据,否则容易重复
     */
    public void saveData2(int beforeDay,SleepDataEntity entity) {
        databaseWriteExecutor.execute(()->{
            // The local variable shadows the field with the cast type, so both DAO calls below use
            // it without repeating the cast.
            SleepDao baseDao = (SleepDao)this.baseDao;
            // Only when beforeDay is 0 are rows with the entity's mac and date cleared first, so a
            // repeated save for that day replaces the earlier row; any other value, for example 1,
            // inserts without deleting.
            if(beforeDay == 0) { //先删除同一日期的旧数据
                baseDao.deleteDataByDate(entity.macAddress,entity.date);
            }
            baseDao.insertData(new SleepDataEntity[]{entity});
        });
    }

    /**
     * 保存睡眠数据
     */
    public void saveData(List<SleepDataEntity> entityList) {
        databaseWriteExecutor.execute(()->{
            SleepDao sleepDao = (SleepDao) baseDao;
            // Each entity gets its own insert with a single-element array, in list order, all
            // inside one task.
            for(SleepDataEntity entity:entityList) {
                sleepDao.insertData(new SleepDataEntity[]{entity});
            }
        });
    }

    public void queryByDate(String date,BaseDataListener<SleepDataEntity> dataListener) {
        databaseWriteExecutor.execute(()->{
            // Results come back on the executor thread; a null listener just discards them.
            SleepDataEntity[] entitys = ((SleepDao)baseDao).queryByDate(BleDeviceUtil.getInstance().getMac(),date);
            if(dataListener != null) dataListener.onDataResult(entitys);
        });
    }

    public void queryByDuration(String startDate,String endDate,BaseDataListener<SleepDataEntity> dataListener) {
        databaseWriteExecutor.execute(()->{
            SleepDataEntity[] entitys = ((SleepDao)baseDao).queryByDuration(BleDeviceUtil.getInstance().getMac(),startDate,endDate);
            if(dataListener != null) dataListener.onDataResult(entitys);
        });
    }

    public void queryByMonth(String month, BaseDataListener<SleepDataEntity> dataListener) {
        databaseWriteExecutor.execute(()->{
            SleepDataEntity[] entitys = ((SleepDao)baseDao).queryByMonth(BleDeviceUtil.getInstance().getMac(),month);
            if(dataListener != null) dataListener.onDataResult(entitys);
        });
    }
}
