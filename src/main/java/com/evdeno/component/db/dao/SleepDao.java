/*
 * Declares the sleep-data operations, most of them filtered by MAC address plus date, month or
 * date-range text. The interface redeclares queryAll to return SleepDataEntity and re-declares
 * deleteDataByDataId from BaseDao.
 */
package com.evdeno.component.db.dao;

import com.evdeno.component.db.sleep.SleepDataEntity;

public interface SleepDao extends BaseDao<SleepDataEntity> {
    void deleteDataByDate(String mac, String date);

    SleepDataEntity[] queryByDate(String mac, String date);

    SleepDataEntity[] queryByDuration(String mac, String startDate, String endDate);

    SleepDataEntity[] queryByMonth(String mac, String month);

    SleepDataEntity[] queryAll();

    SleepDataEntity queryLast(String mac);

    @Override
    void deleteDataByDataId(String dataId);
}
