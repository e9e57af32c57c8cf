/*
 * Declares Room queries for GloryDataEntity: read all rows, rows of exactly one type, rows at or
 * below a type, and deletion by dataId.
 */
package com.evdeno.component.db.dao;

import androidx.room.Dao;
import androidx.room.Query;

import com.evdeno.component.db.glory.GloryDataEntity;

@Dao
public interface GloryDao extends  BaseDao<GloryDataEntity>{

    @Override
    @Query("select * from GloryDataEntity")
    GloryDataEntity[] queryAll();


    @Query("select *  from GloryDataEntity where type =:type")
    GloryDataEntity[] queryDataByType(int type);


    /**
     * With 2 as the argument, rows of type 2 and of every lower type match.
     */
    @Query("select *  from GloryDataEntity where type <=:type")
    GloryDataEntity[] queryDataLimit(int type);


    @Override
    @Query("delete from GloryDataEntity where dataId =:dataId")
    void deleteDataByDataId(String dataId);
}
