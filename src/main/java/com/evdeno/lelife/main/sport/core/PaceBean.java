package com.evdeno.lelife.main.sport.core;

/**
 * 配速: one split of a sport record, as stored in SportDataEntity.paceList (a JSON array). distance
 * is the metres covered in the split (1000 for a full kilometre), timeCount its seconds.
 */
public class PaceBean {
    private int distance;
    private int timeCount;

    public PaceBean() {
    }

    public PaceBean(int distance, int timeCount) {
        this.distance = distance;
        this.timeCount = timeCount;
    }

    public int getDistance() {
        return distance;
    }

    public void setDistance(int distance) {
        this.distance = distance;
    }

    public int getTimeCount() {
        return timeCount;
    }

    public void setTimeCount(int timeCount) {
        this.timeCount = timeCount;
    }
}
