/*
 * Exposes sport records and their totals as asynchronous queries over the Room sport DAO, held by
 * one eagerly created instance. Every public method submits a task to the inherited
 * databaseWriteExecutor and runs one or more SportDao calls there. It then hands the result to a
 * BaseDataListener as an array, so callers get data from that task, not as a return value. A null
 * listener is allowed: the query still runs and its result is dropped. The date-range sumSport
 * overloads combine three DAO calls into one SportCountPackBean.
 */
package com.evdeno.component.db.sport;

import com.evdeno.lelife.db.AppDatabase;
import com.evdeno.component.db.base.BaseDataListener;
import com.evdeno.component.db.base.BaseDbService;
import com.evdeno.component.db.dao.SportDao;
import com.evdeno.component.db.row.RowFloat;
import com.evdeno.component.db.sport.count.SportChartRow;
import com.evdeno.component.db.sport.count.SportCountPackBean;
import com.evdeno.component.db.sport.count.SportCountRow;

public class SportServiceImpl extends BaseDbService<SportDataEntity> {

    /**
     * Created during class initialization, and the constructor dereferences
     * AppDatabase.roomDatabase, so that field must already be assigned when this class is first
     * touched.
     */
    private static SportServiceImpl service = new SportServiceImpl();

    /**
     * Private so getInstance is the only way in; stores the sport DAO in the base-class field that
     * every method casts back to SportDao.
     */
    private SportServiceImpl() {
        baseDao = AppDatabase.roomDatabase.sportDao();
    }

    public static SportServiceImpl getInstance() {
        return service;
    }

    @Override
    public void queryAll(BaseDataListener<SportDataEntity> dataListener) {
        databaseWriteExecutor.execute(() -> {
            SportDao sportDao = (SportDao) baseDao;
            SportDataEntity[] entitys = sportDao.queryAll();
            if (dataListener != null) {
                dataListener.onDataResult(entitys);
            }
        });
    }

    public void queryAll(String startDate, String endDate, BaseDataListener<SportDataEntity> dataListener) {
        databaseWriteExecutor.execute(() -> {
            SportDao sportDao = (SportDao) baseDao;
            SportDataEntity[] entitys = sportDao.queryAll(startDate, endDate);
            if (dataListener != null) {
                dataListener.onDataResult(entitys);
            }
        });
    }

    /**
     * Wraps the single entity from the DAO in a one-element array because the listener only
     * accepts arrays; the element is passed through exactly as the DAO returned it.
     */
    public void queryLast(BaseDataListener<SportDataEntity> dataListener) {
        databaseWriteExecutor.execute(() -> {
            SportDao sportDao = (SportDao) baseDao;
            SportDataEntity entity = sportDao.queryLast();
            if (dataListener != null) {
                dataListener.onDataResult(new SportDataEntity[]{entity});
            }
        });
    }

    public void queryLast(int sportType, String startDate, String endDate, int limit, BaseDataListener<SportDataEntity> dataListener) {
        databaseWriteExecutor.execute(() -> {
            SportDao sportDao = (SportDao) baseDao;
            SportDataEntity[] entitys = sportDao.queryLast(sportType, startDate, endDate, limit);
            if (dataListener != null) {
                dataListener.onDataResult(entitys);
            }
        });
    }

    public void queryLast(String startDate, String endDate, int limit, BaseDataListener<SportDataEntity> dataListener) {
        databaseWriteExecutor.execute(() -> {
            SportDao sportDao = (SportDao) baseDao;
            SportDataEntity[] entitys = sportDao.queryLast(startDate, endDate, limit);
            if (dataListener != null) {
                dataListener.onDataResult(entitys);
            }
        });
    }

    /**
     * Delivers the raw SportCountRow, so distance stays in kilometres here and is not converted to
     * metres as in the date-range overloads.
     */
    public void sumSport(int sportType, BaseDataListener<SportCountRow> dataListener) {
        databaseWriteExecutor.execute(() -> {
            SportDao sportDao = (SportDao) baseDao;
            SportCountRow row = sportDao.sumSport(sportType);
            if (dataListener != null) {
                dataListener.onDataResult(new SportCountRow[]{row});
            }
        });
    }

    /**
     * Builds the pack from three queries run in sequence in the same task: totals from sumSport,
     * the count from sumSportCount, and the day count as the number of rows sumSportDayCount
     * returns. Distance arrives in kilometres and is multiplied by 1000 for the pack's metre
     * field, so 2.5 km becomes 2500.
     */
    public void sumSport(int sportType, String startDate, String endDate, BaseDataListener<SportCountPackBean> dataListener) {
        databaseWriteExecutor.execute(() -> {
            SportDao sportDao = (SportDao) baseDao;
            SportCountPackBean packBean = new SportCountPackBean();
            SportCountRow row = sportDao.sumSport(sportType, startDate, endDate);
            packBean.totalCalorie = row.calorie;
            packBean.totalDuration = row.duration;
            packBean.totalDistance = row.distance * 1000;
            RowFloat countRow = sportDao.sumSportCount(sportType, startDate, endDate);
            RowFloat[] dayRows = sportDao.sumSportDayCount(sportType, startDate, endDate);
            // The cast truncates the float count toward zero, e.g. 3.0 becomes 3 and 3.9 would
            // also become 3.
            packBean.totalCount = (int) countRow.value;
            // Only the number of returned rows is used, not their values; an empty array yields 0
            // days.
            packBean.dayCont = dayRows.length;
            if (dataListener != null) {
                dataListener.onDataResult(new SportCountPackBean[]{packBean});
            }
        });
    }

    /**
     * Same assembly as the typed overload but with no sport type filter, so records of all sport
     * types in the range are summed together.
     */
    public void sumSport(String startDate, String endDate, BaseDataListener<SportCountPackBean> dataListener) {
        databaseWriteExecutor.execute(() -> {
            SportDao sportDao = (SportDao) baseDao;
            SportCountRow row = sportDao.sumSport(startDate, endDate);
            SportCountPackBean packBean = new SportCountPackBean();

            packBean.totalCalorie = row.calorie;
            packBean.totalDuration = row.duration;
            packBean.totalDistance = row.distance * 1000;
            RowFloat countRow = sportDao.sumSportCount(startDate, endDate);
            RowFloat[] dayRows = sportDao.sumSportDayCount(startDate, endDate);
            packBean.totalCount = (int) countRow.value;
            packBean.dayCont = dayRows.length;

            if (dataListener != null) {
                dataListener.onDataResult(new SportCountPackBean[]{packBean});
            }
        });
    }

    /**
     * Passes the grouped rows straight through; each SportChartRow carries a date string and a
     * duration.
     */
    public void queryChartDataGroupByDay(String startDate, String endDate, BaseDataListener<SportChartRow> dataListener) {
        databaseWriteExecutor.execute(() -> {
            SportDao sportDao = (SportDao) baseDao;
            SportChartRow[] rows = sportDao.querySportsGroupByDay(startDate, endDate);
            if (dataListener != null) {
                dataListener.onDataResult(rows);
            }
        });
    }

    public void queryChartDataGroupByDay(int sportType, String startDate, String endDate, BaseDataListener<SportChartRow> dataListener) {
        databaseWriteExecutor.execute(() -> {
            SportDao sportDao = (SportDao) baseDao;
            SportChartRow[] rows = sportDao.querySportsGroupByDay(sportType, startDate, endDate);
            if (dataListener != null) {
                dataListener.onDataResult(rows);
            }
        });
    }

    public void queryChartDataGroupByYearMonth(String startDate, String endDate, BaseDataListener<SportChartRow> dataListener) {
        databaseWriteExecutor.execute(() -> {
            SportDao sportDao = (SportDao) baseDao;
            SportChartRow[] rows = sportDao.querySportsGroupByYearMonth(startDate, endDate);
            if (dataListener != null) {
                dataListener.onDataResult(rows);
            }
        });
    }

    public void queryChartDataGroupByYearMonth(int sportType, String startDate, String endDate, BaseDataListener<SportChartRow> dataListener) {
        databaseWriteExecutor.execute(() -> {
            SportDao sportDao = (SportDao) baseDao;
            SportChartRow[] rows = sportDao.querySportsGroupByYearMonth(sportType, startDate, endDate);
            if (dataListener != null) {
                dataListener.onDataResult(rows);
            }
        });
    }

    /**
     * Boxes the DAO's int result into a one-element Integer array; the second DAO argument is
     * fixed at 1.
     */
    public void statisticsSumDistance(String endDate, BaseDataListener<Integer> dataListener) {
        databaseWriteExecutor.execute(() -> {
            SportDao sportDao = (SportDao) baseDao;
            int statisticsSumDistance = sportDao.statisticsSumDistance(endDate, 1);
            if (dataListener != null) {
                dataListener.onDataResult(new Integer[]{statisticsSumDistance});
            }
        });
    }

}
