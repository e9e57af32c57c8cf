/*
 * Callback that receives query results as a varargs array.
 */
package com.evdeno.component.db.base;

/**
 * 操作数据回调
 */
public interface BaseDataListener<T> {
    void onDataResult(T... t);
}
