/*
 * Maps each wristband command to its numeric code and looks commands up by code when frames come
 * in. The codes are fixed per constant and are not the ordinals. Some ranges are unused, such as
 * 0x19 to 0x24.
 */
package lib.tjd.tjd_data_lib.enums.wristband;

/**
 * The wristband commands and their command codes (byte 2 of every frame, both ways).
 */
public enum WristbandCommandEnum {
    DEVICE_BASE_INFO(0x00),
    DATE_TIME(0x01),
    DEVICE_STANDARD(0x02),
    DEVICE_BATTERY(0x03),
    AUTH_BIND(0x04),
    ALARM_CLOCK(0x05),
    USER_INFO(0x06),
    DEVICE_LANG(0x07),
    DEVICE_FUNCTION(0x08),
    FIND_DEVICE(0x09),
    FIND_PHONE(0x0A),
    LONG_SIT(0x0B),
    DRINK_WATER(0x0C),
    CAMARE_OPTION(0x0D),
    DEVICE_TAKE_PHOTO(0x0E),
    MEASURE_MODE(0x0F),
    MEASURE_RESULT(0x10),
    SYNC_MEASURE_DATA(0x11),
    TOTAL_STEP_DATA(0x12),
    DETAILS_STEP_DATA(0x13),
    TOTAL_SLEEP_DATA(0x14),
    DETAILS_SLEEP_DATA(0x15),
    MSG_PUSH_COUNT(0x16),
    MSG_PUSH_CONTENT(0x17),
    PUSH_SWITCH(0x18),
    STEP_TARGET(0x25),
    MUSIC_CONTROL(0x27),
    DIAL_PUSH_DATA(0x29),
    WEATHER_DATA(0x2A),
    WEATHER_DATA_V2(0x2B),
    CONTACTS_PUSH_SIZE(0x2F),
    MAC_ADDRESS_30(0x31),
    MEASURE_TEM(0x34),
    DETAILS_TEM_DATA(0x36),
    SCREEN_PARA(0x39),
    WALLPAPER_PUSH_SIZE(0x3A),
    LAYOUT_PARA(0x3B),
    DIAL_PUSH_SIZE(0x3C),
    DEVICE_UI_SETTINGS(0x3D),
    HR_MONITOR(0x3E),
    WALLPAPER_PUSH_DATA(0x3F),
    QR_CODE_PUSH(0x50),
    OTHER_FUNCTION(0x51),
    MODIFY_DEVICE_NAME(0x52),
    RECONNECT(0x53),
    STOP_FIND_PHONE(0x54),
    UNIQUE_ID(0x57),
    LOCATION(0x65);

    /**
     * This code is written into and read from byte 2 of a frame; the defined codes run from 0x00
     * to 0x65.
     */
    private final int code;

    WristbandCommandEnum(int code) {
        this.code = code;
    }

    /** The command code carried in byte 2 of the frame. */
    public int getCode() {
        return code;
    }

    /** The command with this code, or null. */
    public static WristbandCommandEnum fromCode(int code) {
        // A linear scan over values(). A code that no constant carries, such as 0x19, yields null,
        // so callers must check the result before using it.
        for (WristbandCommandEnum e : values()) {
            if (e.code == code) return e;
        }
        return null;
    }
}
