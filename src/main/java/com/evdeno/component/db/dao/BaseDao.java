/*
 * Generic data-access contract for BaseDataEntity subtypes: varargs insert, update, delete by
 * entity or id, fetch-all.
 */
package com.evdeno.component.db.dao;

import com.evdeno.component.db.base.BaseDataEntity;

public interface BaseDao<T extends BaseDataEntity> {

    void insertData(T ... data);

    void deleteData(T data);

    void updateData(T data);

    void deleteDataByDataId(String dataId);

    T[] queryAll();
}
