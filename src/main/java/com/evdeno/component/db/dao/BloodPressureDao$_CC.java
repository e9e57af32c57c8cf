package com.evdeno.component.db.dao;

import com.android.tools.r8.annotations.SynthesizedClassV2;
import com.evdeno.component.db.base.BaseDataEntity;

@SynthesizedClassV2(kind = 8, versionHash = "ea87655719898b9807d7a88878e9de051d12af172d2fab563c9881b5e404e7d4")
public final class BloodPressureDao$_CC {
    /**
     * Static helper that calls queryAll on the given DAO and returns the rows typed as
     * BaseDataEntity[].
     */
    public static BaseDataEntity[] $default$queryAll(BloodPressureDao bloodPressureDao) {
        return bloodPressureDao.queryAll();
    }
}
