package com.evdeno.lelife.db.temp;

import com.evdeno.lelife.ble.BleDeviceUtil;
import com.evdeno.lelife.db.AppDatabase;
import com.evdeno.lelife.db.base.BaseDataListener;
import com.evdeno.lelife.db.base.BaseDbService;
import com.evdeno.lelife.db.dao.TempDao;
import com.evdeno.lelife.db.statistics.guoup.MaxAvgMinGroupInt;
import com.evdeno.lelife.db.statistics.maxavgmin.MaxMinAvgFloat;

import java.util.List;

/**
 * 体温 数据 服务
 */
public class TempServiceImpl extends BaseDbService<TempDataEntity> {

    /**
     * Created eagerly when the class loads. The constructor reads AppDatabase.roomDatabase, so the
     * database must already exist before anything touches this class.
     */
    private static TempServiceImpl service = new TempServiceImpl();

    private TempServiceImpl() {
        baseDao = AppDatabase.roomDatabase.tempDao();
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
        databaseWriteExecutor.execute(new Runnable() {
            @Override
            public void run() {
                ((TempDao) baseDao).insertData(entity);
            }
        });
    }

    /**
     * The list is iterated later on the worker thread, so the caller must not change it after this
     * call. Rows are inserted one call at a time, in list order.
     */
    public void saveData(final List<TempDataEntity> entityList) {
        databaseWriteExecutor.execute(new Runnable() {
            @Override
            public void run() {
                TempDao dao = ((TempDao) baseDao);
                for (TempDataEntity temp : entityList) {
                    dao.insertData(temp);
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
        // Reads also go through databaseWriteExecutor, so the listener runs on that worker thread.
        // Callers must switch to the main thread before touching views.
        databaseWriteExecutor.execute(new Runnable() {
            @Override
            public void run() {
                // The device MAC is read when the task runs, not when it was queued. Results
                // follow whichever device is bound at that moment.
                String macString = BleDeviceUtil.getInstance().getMac();
                MaxMinAvgFloat maf = ((TempDao) baseDao).statisticsMaxMinAvg(macString);
                // With a null listener the query still runs and the result is dropped.
                if (dataListener != null) {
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
                // Date bounds are plain strings. Callers pass "yyyy-MM-dd", and for the year view
                // "yyyy-MM-01" to "yyyy-MM-31".
                MaxMinAvgFloat maf = ((TempDao) baseDao).statisticsMaxMinAvg(macString, startDate, endDate);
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
                MaxAvgMinGroupInt[] maf = ((TempDao) baseDao).statisticsMaxMinAvgGroup(macString, startDate, endDate);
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
                MaxAvgMinGroupInt[] maf = ((TempDao) baseDao).statisticsMaxMinAvgGroupByMonth(macString, startDate, endDate);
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
                // formatDate is a single "yyyy-MM-dd" day. Groups come back per hour of that day
                // for the bound device.
                MaxAvgMinGroupInt[] maf = ((TempDao) baseDao).statisticsMaxMinAvgGroupByHour(macString, formatDate);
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
                TempDataEntity[] list = ((TempDao) baseDao).queryByMonth(macString, month);
                if (dataListener != null) {
                    dataListener.onDataResult(list);
                }
            }
        });
    }
}
