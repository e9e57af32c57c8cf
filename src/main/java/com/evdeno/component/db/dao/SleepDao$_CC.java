/*
 * Gives SleepDao a static queryAll helper that just calls the dao's own queryAll.
 */
package com.evdeno.component.db.dao;

import com.evdeno.component.db.base.BaseDataEntity;

public final class SleepDao$_CC {
    public static BaseDataEntity[] $default$queryAll(SleepDao sleepDao) {
        return sleepDao.queryAll();
    }
}
