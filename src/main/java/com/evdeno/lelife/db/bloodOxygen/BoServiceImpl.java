/*
 * Singleton service for blood-oxygen records that wraps the DAO taken from AppDatabase and runs
 * every insert and query as a task on the inherited databaseWriteExecutor. Each query reads the
 * current device MAC from BleDeviceUtil inside its task, then passes it with the caller's date
 * arguments to a DAO statistics or lookup method. The result goes to the listener on the executor
 * thread, not the caller's thread. Every method returns at once, and results arrive only through
 * listeners.
 */
package com.evdeno.lelife.db.bloodOxygen;

import com.evdeno.lelife.ble.BleDeviceUtil;
import com.evdeno.component.db.bloodOxygen.BloodOxygenDataEntity;
import com.evdeno.lelife.db.AppDatabase;
import com.evdeno.component.db.base.BaseDataListener;
import com.evdeno.component.db.base.BaseDbService;
import com.evdeno.component.db.dao.BloodOxygenDao;
import com.evdeno.component.db.statistics.guoup.MaxAvgMinGroupInt;
import com.evdeno.component.db.statistics.maxavgmin.MaxMinAvgInt;

import java.util.List;

/**
 * 血氧服务
 */

public class BoServiceImpl extends BaseDbService<BloodOxygenDataEntity> {


    /**
     * Reads AppDatabase.roomDatabase directly, so AppDatabase.init must have run before this class
     * is first used. Otherwise the field is null and construction throws.
     */
    private BoServiceImpl() {
        baseDao = AppDatabase.roomDatabase.bloodOxygenDao();
    }

    /**
     * Created eagerly when the class loads, which is when the constructor's dependency on
     * AppDatabase is checked.
     */
    private static BoServiceImpl service = new BoServiceImpl();

    public static BoServiceImpl getInstance() {
        return service;
    }

    /**
     * Returns before the insert happens. The task captures the entity itself, so changing it
     * afterwards may change what gets stored.
     */
    public void saveData(final BloodOxygenDataEntity bloodOxygenDataEntity) {

        databaseWriteExecutor.execute(new Runnable() {
            @Override
            public void run() {
                ((BloodOxygenDao) baseDao).insertData(bloodOxygenDataEntity);
            }
        });
    }

    /**
     * All entities go into one task and are inserted one by one, in list order. An exception
     * thrown by one insert stops the rest of the list.
     */
    public void saveData(final List<BloodOxygenDataEntity> entityList) {
        databaseWriteExecutor.execute(new Runnable() {
            @Override
            public void run() {
                BloodOxygenDao dao = (BloodOxygenDao) baseDao;
                for (BloodOxygenDataEntity bo : entityList) {
                    dao.insertData(bo);
                }
            }
        });
    }

    /**
     * 获取数据库中 mac 地址对应的 所有血氧统计值
     *
     * @param dataListener
     */
    public void statisticsMaxMinAvg(final BaseDataListener<MaxMinAvgInt> dataListener) {
        databaseWriteExecutor.execute(new Runnable() {
            @Override
            public void run() {

                // The MAC is read when the task runs, not when the method is called, so a device
                // switch in between changes which records are counted.
                String mac = BleDeviceUtil.getInstance().getMac();

                BloodOxygenDao dao = (BloodOxygenDao) baseDao;
                MaxMinAvgInt mmai = dao.statisticsMaxMinAvg(mac);
                // With a null listener the query still runs and its result is discarded.
                if (dataListener != null) {
                    dataListener.onDataResult(mmai);
                }
            }
        });
    }


    /**
     * 获取数据库中 mac 地址对应的 指定时间段 血氧统计值
     *
     * @param dataListener
     */
    public void statisticsMaxMinAvg(final String startDate, final String endDate, final BaseDataListener<MaxMinAvgInt> dataListener) {
        databaseWriteExecutor.execute(new Runnable() {
            @Override
            public void run() {

                String mac = BleDeviceUtil.getInstance().getMac();

                BloodOxygenDao dao = (BloodOxygenDao) baseDao;
                // Passes startDate and endDate to the DAO unchanged, along with the MAC.
                MaxMinAvgInt mmai = dao.statisticsMaxMinAvg(mac, startDate, endDate);
                if (dataListener != null) {
                    dataListener.onDataResult(mmai);
                }
            }
        });
    }




    /**
     * 按天分组统计 最大值 平均值 最小值
     *
     * @param startDate
     * @param endDate
     * @param dataListener
     */
    public void statisticsMaxMinAvgGroup(final String startDate, final String endDate, final BaseDataListener<MaxAvgMinGroupInt> dataListener) {
        databaseWriteExecutor.execute(new Runnable() {
            @Override
            public void run() {
                String mac = BleDeviceUtil.getInstance().getMac();

                BloodOxygenDao dao = (BloodOxygenDao) baseDao;
                // The whole array goes to the listener in a single onDataResult call.
                MaxAvgMinGroupInt[] mamgis = dao.statisticsMaxMinAvgGroup(mac, startDate, endDate);
                if (dataListener != null) {
                    dataListener.onDataResult(mamgis);
                }
            }
        });
    }


    /**
     * 按月分组统计 最大值 平均值 最小值
     *
     * @param startDate
     * @param endDate
     * @param dataListener
     */
    public void statisticsMaxMinAvgGroupByMonth(final String startDate, final String endDate, final BaseDataListener<MaxAvgMinGroupInt> dataListener) {
        databaseWriteExecutor.execute(new Runnable() {
            @Override
            public void run() {
                String mac = BleDeviceUtil.getInstance().getMac();

                BloodOxygenDao dao = (BloodOxygenDao) baseDao;
                MaxAvgMinGroupInt[] mamgis = dao.statisticsMaxMinAvgGroupByMonth(mac, startDate, endDate);
                if (dataListener != null) {
                    dataListener.onDataResult(mamgis);
                }
            }
        });
    }

    /**
     * 按小时分组统计 最大值 平均值 最小值
     */
    public void statisticsMaxMinAvgGroupByHour(final String formatDate, final BaseDataListener<MaxAvgMinGroupInt> dataListener) {
        databaseWriteExecutor.execute(new Runnable() {
            @Override
            public void run() {
                String mac = BleDeviceUtil.getInstance().getMac();
                BloodOxygenDao dao = (BloodOxygenDao) baseDao;
                // Takes a single formatDate instead of a range and passes it to the DAO unchanged,
                // along with the MAC.
                MaxAvgMinGroupInt[] mamgis = dao.statisticsMaxMinAvgGroupByHour(mac, formatDate);
                if (dataListener != null) {
                    dataListener.onDataResult(mamgis);
                }
            }
        });
    }

    public void queryByMonth(final String month, final BaseDataListener<BloodOxygenDataEntity> dataListener) {
        databaseWriteExecutor.execute(new Runnable() {
            @Override
            public void run() {
                String mac = BleDeviceUtil.getInstance().getMac();
                BloodOxygenDao dao = (BloodOxygenDao) baseDao;
                // Entities for the given month string and the current MAC are delivered together
                // as one array.
                BloodOxygenDataEntity[] entitys = dao.queryByMonth(mac, month);
                if (dataListener != null) {
                    dataListener.onDataResult(entitys);
                }
            }
        });
    }


}
