/*
 * Gathers the latest sport, sleep, heart-rate, blood-pressure and blood-oxygen rows into one
 * HomeDataBean on a background pool, logs the bean as JSON, and hands it to a listener on that
 * pool's thread.
 */
package com.evdeno.component.db.home;

import com.blankj.utilcode.util.GsonUtils;
import com.evdeno.common.log.LogUtils;
import com.evdeno.lelife.ble.BleDeviceUtil;
import com.evdeno.lelife.db.AppDatabase;
import com.evdeno.component.db.base.BaseDataListener;
import com.evdeno.component.db.statistics.home.HomeDataBean;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class HomeDataServiceImpl {

    /**
     * This class has its own four-thread pool because it does not extend the DB service base, so
     * home queries can run alongside the other services' tasks.
     */
    protected static final ExecutorService databaseWriteExecutor = Executors.newFixedThreadPool(4);

    private static HomeDataServiceImpl service = new HomeDataServiceImpl();

    private HomeDataServiceImpl() {

    }

    public static HomeDataServiceImpl getInstance() {
        return service;
    }

    public void queryLastData(BaseDataListener<HomeDataBean> dataListener) {
        databaseWriteExecutor.execute(new Runnable() {
            @Override
            public void run() {
                // The mac is read once so that all four device-scoped queries share it; the sport
                // query takes no mac, so it is not filtered by device here.
                String mac = BleDeviceUtil.getInstance().getMac();
                HomeDataBean bean = new HomeDataBean();
                bean.lastSportData = AppDatabase.roomDatabase.sportDao().queryLast();
                bean.lastSleepData = AppDatabase.roomDatabase.sleepDao().queryLast(mac);
                bean.lastHRData = AppDatabase.roomDatabase.heartRateDao().queryLast(mac);
                bean.lastBPData = AppDatabase.roomDatabase.bloodPressureDao().queryLast(mac);
                bean.lastBOData = AppDatabase.roomDatabase.bloodOxygenDao().queryLast(mac);
                LogUtils.i("HomeDataServiceImpl","首页数据 = "+ GsonUtils.getGson().toJson(bean));
                if(dataListener != null) dataListener.onDataResult(new HomeDataBean[]{bean});
            }
        });
    }
}
