package lib.tjd.tjd_data_lib.enums.wristband;

/**
 * Clock format shown on the wristband. Wire value: TIME_24 0, TIME_12 1.
 */
public enum WristbandTimeEnum {
    TIME_24,
    TIME_12
}
