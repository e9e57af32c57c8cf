package lib.tjd.tjd_sdk_lib.task.wristband;

import lib.tjd.tjd_data_lib.ble.wristband.WristbandDataOpsType;
import lib.tjd.tjd_data_lib.data.wristband.WristbandData;
import lib.tjd.tjd_data_lib.enums.wristband.WristbandCommandEnum;

/**
 * One task of a sync run: a command, whether it reads or writes, and its argument (a day, a
 * measure type, a language …) when it needs one.
 */
public class WristbandTaskInfo {

    private final WristbandCommandEnum wristbandCommandEnum;
    private final WristbandDataOpsType wristbandDataOpsType;
    private final WristbandData wristbandData;

    public WristbandTaskInfo(WristbandCommandEnum wristbandCommandEnum) {
        this(wristbandCommandEnum, null, null);
    }

    public WristbandTaskInfo(WristbandCommandEnum wristbandCommandEnum, WristbandDataOpsType wristbandDataOpsType) {
        this(wristbandCommandEnum, wristbandDataOpsType, null);
    }

    public WristbandTaskInfo(WristbandCommandEnum wristbandCommandEnum, WristbandData wristbandData) {
        this(wristbandCommandEnum, null, wristbandData);
    }

    private WristbandTaskInfo(WristbandCommandEnum wristbandCommandEnum, WristbandDataOpsType wristbandDataOpsType, WristbandData wristbandData) {
        this.wristbandCommandEnum = wristbandCommandEnum;
        this.wristbandDataOpsType = wristbandDataOpsType;
        this.wristbandData = wristbandData;
    }

    public WristbandCommandEnum getWristbandCommandEnum() {
        return wristbandCommandEnum;
    }

    public WristbandDataOpsType getWristbandDataOpsType() {
        return wristbandDataOpsType;
    }

    public WristbandData getWristbandData() {
        return wristbandData;
    }

    @Override
    public String toString() {
        return "WristbandTaskInfo{" + wristbandCommandEnum
                + (wristbandDataOpsType != null ? ", " + wristbandDataOpsType : "")
                + (wristbandData != null ? ", " + wristbandData : "") + '}';
    }
}
