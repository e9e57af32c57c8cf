package lib.tjd.tjd_sdk_lib.enums;

/**
 * The wristband product line the SDK serves; it is set once in the SDK's configuration.
 */
public enum WristbandProduct {
    LEFUN_TFIT
}
