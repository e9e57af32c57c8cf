/*
 * Static helper whose queryAll forwards straight to the given BloodOxygenDao's own queryAll.
 */
package com.evdeno.component.db.dao;

import com.evdeno.component.db.base.BaseDataEntity;

public final class BloodOxygenDao$_CC {
    public static BaseDataEntity[] $default$queryAll(BloodOxygenDao bloodOxygenDao) {
        return bloodOxygenDao.queryAll();
    }
}
