/*
 * Stores temperature records and runs the temperature statistics queries for the bound device,
 * each as a task on the inherited databaseWriteExecutor rather than on the caller's thread. One
 * instance is built when the class loads and wraps the temDao from AppDatabase. Each method casts
 * baseDao to TemDao, reads the current MAC from BleDeviceUtil when its task runs, and passes the
 * result to the optional listener on that executor thread. Records go to and from the DAO as
 * TemDataEntity, and the two private helpers at the bottom convert them to and from
 * TempDataEntity.
 */
package com.evdeno.lelife.db.temp;

import com.evdeno.lelife.ble.BleDeviceUtil;
import com.evdeno.lelife.db.AppDatabase;
import com.evdeno.component.db.base.BaseDataListener;
import com.evdeno.component.db.base.BaseDbService;
import com.evdeno.component.db.dao.TemDao;
import com.evdeno.component.db.statistics.guoup.MaxAvgMinGroupInt;
import com.evdeno.component.db.statistics.maxavgmin.MaxMinAvgFloat;
import com.evdeno.component.db.tem.TemDataEntity;

import java.util.List;

/**
 * 体温 数据 服务
 */
public class TempServiceImpl extends BaseDbService<TempDataEntity> {

    /**
     * Built when the class is first loaded, so AppDatabase.roomDatabase must already be set by
     * then; the constructor reads it once and keeps that DAO.
     */
    private static TempServiceImpl service = new TempServiceImpl();

    private TempServiceImpl() {
        baseDao = AppDatabase.roomDatabase.temDao();
    }

    public static TempServiceImpl getInstance() {
        return service;
    }

    /**
     * 保存一条数据
     *
     * @param entity
     */
    public void saveData(final TempDataEntity entity) {
        // The insert happens later on the executor thread, so this returns before the row exists,
        // and a read issued right after may not see it yet.
        databaseWriteExecutor.execute(new Runnable() {
            @Override
            public void run() {
                ((TemDao) baseDao).insertData(toTem(entity));
            }
        });
    }

    /**
     * entityList is read only when the task runs, so the caller must not change it until then;
     * rows are converted and inserted one at a time, and an empty list inserts nothing.
     */
    public void saveData(final List<TempDataEntity> entityList) {
        databaseWriteExecutor.execute(new Runnable() {
            @Override
            public void run() {
                TemDao dao = ((TemDao) baseDao);
                for (TempDataEntity temp : entityList) {
                    dao.insertData(toTem(temp));
                }
            }
        });
    }

    /**
     * 统计当前绑定设备的，最大最小和平均值,所有数据
     *
     * @param dataListener
     */
    public void statisticsMaxMinAvg(final BaseDataListener<MaxMinAvgFloat> dataListener) {
        databaseWriteExecutor.execute(new Runnable() {
            @Override
            public void run() {
                // The MAC is read when the task runs, not when the method is called. This overload
                // passes no date range, so the statistics cover all of that device's records.
                String macString = BleDeviceUtil.getInstance().getMac();
                MaxMinAvgFloat maf = ((TemDao) baseDao).statisticsMaxMinAvgFloat(macString);
                if (dataListener != null) {
                    // A single object is wrapped into a one-element varargs array, so the listener
                    // always gets length 1 here, even if the DAO returns null.
                    dataListener.onDataResult(maf);
                }
            }
        });
    }

    /**
     * 统计当前绑定设备的，最大最小和平均值
     *
     * @param dataListener
     */
    public void statisticsMaxMinAvg(final String startDate, final String endDate, final BaseDataListener<MaxMinAvgFloat> dataListener) {
        databaseWriteExecutor.execute(new Runnable() {
            @Override
            public void run() {
                String macString = BleDeviceUtil.getInstance().getMac();
                // startDate and endDate are passed through unchanged, so the caller chooses their
                // string format; the screen sends yyyy-MM-dd.
                MaxMinAvgFloat maf = ((TemDao) baseDao).statisticsMaxMinAvgFloat(macString, startDate, endDate);
                if (dataListener != null) {
                    dataListener.onDataResult(maf);
                }
            }
        });
    }

    /**
     * 统计 分组 数据
     *
     * @param startDate
     * @param endDate
     * @param dataListener
     */
    public void statisticsMaxMinAvgGroup(final String startDate, final String endDate,
                                         final BaseDataListener<MaxAvgMinGroupInt> dataListener) {
        databaseWriteExecutor.execute(new Runnable() {
            @Override
            public void run() {
                String macString = BleDeviceUtil.getInstance().getMac();
                // The DAO's array is passed as the varargs array itself, so the listener gets
                // exactly what the DAO returned, and callers check for both null and empty.
                MaxAvgMinGroupInt[] maf = ((TemDao) baseDao).statisticsMaxMinAvgGroup(macString, startDate, endDate);
                if (dataListener != null) {
                    dataListener.onDataResult(maf);
                }
            }
        });
    }

    /**
     * 按月 分组统计数据
     *
     * @param startDate
     * @param endDate
     * @param dataListener
     */
    public void statisticsMaxMinAvgGroupByMonth(final String startDate, final String endDate, final BaseDataListener<MaxAvgMinGroupInt> dataListener) {
        databaseWriteExecutor.execute(new Runnable() {
            @Override
            public void run() {
                String macString = BleDeviceUtil.getInstance().getMac();
                // Same flow as statisticsMaxMinAvgGroup; only the DAO method differs, and it takes
                // the same start and end strings.
                MaxAvgMinGroupInt[] maf = ((TemDao) baseDao).statisticsMaxMinAvgGroupByMonth(macString, startDate, endDate);
                if (dataListener != null) {
                    dataListener.onDataResult(maf);
                }
            }
        });
    }

    /**
     * 按小时统计数据
     *
     * @param formatDate
     * @param dataListener
     */
    public void statisticsMaxMinAvgGroupByHour(final String formatDate, final BaseDataListener<MaxAvgMinGroupInt> dataListener) {
        databaseWriteExecutor.execute(new Runnable() {
            @Override
            public void run() {
                String macString = BleDeviceUtil.getInstance().getMac();
                // Takes one date string instead of a range; the result array is handed on as-is,
                // like the other grouped queries.
                MaxAvgMinGroupInt[] maf = ((TemDao) baseDao).statisticsMaxMinAvgGroupByHour(macString, formatDate);
                if (dataListener != null) {
                    dataListener.onDataResult(maf);
                }
            }
        });
    }

    /**
     * 按月查询 体温 数据
     *
     * @param month
     * @param dataListener
     */
    public void queryByMonth(final String month, final BaseDataListener<TempDataEntity> dataListener) {
        databaseWriteExecutor.execute(new Runnable() {
            @Override
            public void run() {
                String macString = BleDeviceUtil.getInstance().getMac();
                // Rows are converted before the listener is called, so it receives TempDataEntity
                // objects in the order the DAO returned them.
                TempDataEntity[] list = toTemp(((TemDao) baseDao).queryByMonth(macString, month));
                if (dataListener != null) {
                    dataListener.onDataResult(list);
                }
            }
        });
    }

    // The watch's readings are stored as TemDataEntity rows (temDao); these screens read them as
    // TempDataEntity: headTemp is the forehead reading, handTemp the wrist reading.
    private static TemDataEntity toTem(TempDataEntity t) {
        // Only the fields listed here are carried over; type is not copied.
        TemDataEntity e = new TemDataEntity();
        e.dataId = t.dataId; e.date = t.date; e.time = t.time; e.userId = t.userId; e.isSync = t.isSync;
        e.macAddress = t.macAddress; e.deviceCode = t.deviceCode; e.foreHeadTem = t.headTemp; e.wristTem = t.handTemp;
        return e;
    }

    /**
     * The output has the same length and order as rows, and an empty result gives an empty array.
     */
    private static TempDataEntity[] toTemp(TemDataEntity[] rows) {
        TempDataEntity[] list = new TempDataEntity[rows.length];
        for (int i = 0; i < rows.length; i++) {
            TemDataEntity e = rows[i];
            // type is never set here, so a record read back always has type 0.
            TempDataEntity t = list[i] = new TempDataEntity();
            t.dataId = e.dataId; t.date = e.date; t.time = e.time; t.userId = e.userId; t.isSync = e.isSync;
            t.macAddress = e.macAddress; t.deviceCode = e.deviceCode; t.headTemp = e.foreHeadTem; t.handTemp = e.wristTem;
        }
        return list;
    }
}
