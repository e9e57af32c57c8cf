package lib.tjd.tjd_data_lib.enums.wristband;

/**
 * Distance/weight units shown on the wristband. Wire value: Metric 0, Imperial 1.
 */
public enum WristbandUnitEnum {
    Metric,
    Imperial
}
