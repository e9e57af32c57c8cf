/*
 * Common columns for every stored health reading; dataId is the Room primary key and must not be
 * null.
 */
package com.evdeno.component.db.base;

import androidx.annotation.NonNull;
import androidx.room.PrimaryKey;

import java.io.Serializable;

public class BaseDataEntity implements Serializable {
    @PrimaryKey
    @NonNull
    public String dataId;
    public String date;
    public long time;
    public String userId="-1";
    public boolean isSync=false;
}
