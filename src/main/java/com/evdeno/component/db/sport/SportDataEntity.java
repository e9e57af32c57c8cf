package com.evdeno.component.db.sport;

import com.evdeno.component.db.base.BaseDataEntity;

/**
 * Distance is kept in kilometres here; the summary methods multiply sums by 1000 to report metres.
 */
public class SportDataEntity extends BaseDataEntity {

    public int sportType;//运动类型
    public int step = 0;//运动期间步数
    public int duration;//运动时长
    public float distance = 0;//公里
    public float calorie = 0;//千卡
    public String paceList;//每公里配速组
    public String pathPoint;//轨迹组
    public String pathPointForIOS;
    public int locationPlatform = 1;//经纬度系统
    public int targetType;//目标类型
    public float targetValue;//目标值
}
