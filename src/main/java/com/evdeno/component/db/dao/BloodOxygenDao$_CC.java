package com.evdeno.component.db.dao;

import com.android.tools.r8.annotations.SynthesizedClassV2;
import com.evdeno.component.db.base.BaseDataEntity;

@SynthesizedClassV2(kind = 8, versionHash = "ea87655719898b9807d7a88878e9de051d12af172d2fab563c9881b5e404e7d4")
public final class BloodOxygenDao$_CC {
    /**
     * Delegates to the instance's queryAll, returning its result as BaseDao's BaseDataEntity array
     * type.
     */
    public static BaseDataEntity[] $default$queryAll(BloodOxygenDao $this) {
        return $this.queryAll();
    }
}
