/*
 * Static helper that returns a given HeartRateDao's queryAll rows typed as a BaseDataEntity array.
 */
package com.evdeno.component.db.dao;

import com.evdeno.component.db.base.BaseDataEntity;

public final class HeartRateDao$_CC {
    public static BaseDataEntity[] $default$queryAll(HeartRateDao heartRateDao) {
        return heartRateDao.queryAll();
    }
}
