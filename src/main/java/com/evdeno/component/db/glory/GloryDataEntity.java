/*
 * Data row adding a type and a last-update timestamp to the base fields.
 */
package com.evdeno.component.db.glory;

import com.evdeno.component.db.base.BaseDataEntity;

public class GloryDataEntity extends BaseDataEntity{

    // 勋章类型
    public int type;
    // 最后一次更新时间
    public long updateTime;

}
