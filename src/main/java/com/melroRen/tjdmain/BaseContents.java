package com.melroRen.tjdmain;

/**
 * The watch layer's constants: the feature flags of the watch's base information, as
 * {@link Dev#IsSupportFunc(int)} tests them (bytes 3, 4 and 5 of the answer, low byte first).
 */
public class BaseContents {
    public static final int DEV_SUPPORT_HeartRate = 0x00000004;
    public static final int DEV_SUPPORT_BP = 0x00000008;
    public static final int DEV_SUPPORT_FalseEcg = 0x00000800;
    public static final int DEV_SUPPORT_Ecg = 0x00001000;
    /** Set when the watch has no alarm clocks. */
    public static final int DEV_SUPPORT_Alarm_Clock = 0x00004000;
    public static final int DEV_SUPPORT_Dial_Push = 0x00008000;

    /** Model (type code) marker of the watches that take no call reminders. */
    public static final String DEV_VendorCode_PM9 = "PM9";

    /** Firmware lookup states ({@code OTAUpgrade}): a newer firmware exists / none. */
    public static final String DEV_OtaNotNull = "OtaNotNull";
    public static final String DEV_OtaNull = "OtaNull";
}
