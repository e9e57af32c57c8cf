/*
 * Singleton service that runs each glory-table read and write as a task on the inherited
 * databaseWriteExecutor, so callers do not block; reads hand their array result to the listener on
 * that executor's thread, not the caller's.
 */
package com.evdeno.component.db.glory;

import com.evdeno.lelife.db.AppDatabase;
import com.evdeno.component.db.base.BaseDataListener;
import com.evdeno.component.db.base.BaseDbService;
import com.evdeno.component.db.dao.GloryDao;

import java.util.List;

public class GloryServiceImpl extends BaseDbService<GloryDataEntity> {

    /**
     * Built eagerly at class load, so AppDatabase.roomDatabase must already be set before
     * getInstance is first touched, or the constructor's DAO lookup fails.
     */
    private static GloryServiceImpl service = new GloryServiceImpl();

    private GloryServiceImpl() {
        baseDao = AppDatabase.roomDatabase.gloryDao();
    }

    public static GloryServiceImpl getInstance() {
        return service;
    }

    @Override
    public void queryAll(BaseDataListener<GloryDataEntity> dataListener) {
        databaseWriteExecutor.execute(()->{
            GloryDataEntity[] entitys = ((GloryDao)baseDao).queryAll();
            // A null listener still runs the query but discards the result.
            if(dataListener != null) dataListener.onDataResult(entitys);
        });
    }

    /**
     * The list is turned into an array inside the task, so changes made to the list before the
     * task runs are what get inserted, and a null list fails on the executor thread rather than
     * here.
     */
    public void init(List<GloryDataEntity> entityList) {
        databaseWriteExecutor.execute(()->{
            ((GloryDao)baseDao).insertData(entityList.toArray(new GloryDataEntity[0]));
        });
    }

    public void update(GloryDataEntity entity) {
        databaseWriteExecutor.execute(()->{
            ((GloryDao)baseDao).updateData(entity);
        });
    }

    public void queryDataByType(int type,BaseDataListener<GloryDataEntity> dataListener) {
        databaseWriteExecutor.execute(()->{
           GloryDataEntity[] entities = ((GloryDao)baseDao).queryDataByType(type);
           if(dataListener != null) {
               dataListener.onDataResult(entities);
           }
        });
    }

    public void queryDataLimit(int type,BaseDataListener<GloryDataEntity> dataListener) {
        databaseWriteExecutor.execute(()->{
            GloryDataEntity[] entities = ((GloryDao)baseDao).queryDataLimit(type);
            if(dataListener != null) {
                dataListener.onDataResult(entities);
            }
        });

    }
}
