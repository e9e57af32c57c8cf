package com.evdeno.common.storage.model.device.entity;

import com.evdeno.common.storage.enums.WristbandGenderEnum;

/**
 * The wearer's profile on the wristband (the SDK's user info, so the order builder packs it as
 * is), with the sex as an enum, the account's user id and the extended functions the watch
 * reported with it.
 */
public class WristbandUserInfo extends lib.tjd.tjd_data_lib.data.wristband.userinfo.WristbandUserInfo {

    private WristbandGenderEnum wristbandGenderEnum;
    private int userId;
    private WristbandExpandFunInfo wristbandExpandFunInfo;

    public WristbandUserInfo(WristbandGenderEnum gender, int age, int height, int weight, int userId) {
        super(gender.getValue(), age, height, weight);
        this.wristbandGenderEnum = gender;
        this.userId = userId;
    }

    public WristbandGenderEnum getWristbandGenderEnum() {
        return wristbandGenderEnum;
    }

    public WristbandExpandFunInfo getWristbandExpandFunInfo() {
        return wristbandExpandFunInfo;
    }

    public void setWristbandExpandFunInfo(WristbandExpandFunInfo wristbandExpandFunInfo) {
        this.wristbandExpandFunInfo = wristbandExpandFunInfo;
    }
}
