/*
 * Base for per-table database services: a subclass sets baseDao in its constructor and these
 * methods forward to it. Update, delete and queryAll are queued on one static pool shared by all
 * subclasses and return at once.
 */
package com.evdeno.component.db.base;

import com.evdeno.component.db.dao.BaseDao;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public abstract class BaseDbService<T extends BaseDataEntity> {
    //在后台线程中操作数据库的执行器
    private final static int NUMBER_OF_THREADS = 4;
    /**
     * With four threads, queued tasks can run at the same time, so an update followed by a delete
     * of the same entity has no guaranteed order.
     */
    protected final static ExecutorService databaseWriteExecutor = Executors.newFixedThreadPool(NUMBER_OF_THREADS);
    protected BaseDao baseDao;

    /**
     * Runs on the calling thread, not the pool, so it blocks until the DAO returns.
     */
    public void insertData(T... entity) {
        baseDao.insertData(entity);
    }

    /**
     * 更新数据
     * @param entity
     */
    public void updateData(final T entity) {
        databaseWriteExecutor.execute(new Runnable() {
            @Override
            public void run() {
                baseDao.updateData(entity);
            }
        });
    }

    /**
     * 删除数据
     * @param entity
     */
    public void deleteData(final T entity) {
        databaseWriteExecutor.execute(new Runnable() {
            @Override
            public void run() {
                baseDao.deleteData(entity);
            }
        });
    }

    /**
     * 查询所有数据
     */
    public void queryAll(BaseDataListener<T> dataListener ) {
        databaseWriteExecutor.execute(new Runnable() {
            @Override
            public void run() {
                T[] entityList = (T[]) baseDao.queryAll();
                if (dataListener != null) {
                    dataListener.onDataResult(entityList);
                }
            }
        });
    }
}
