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

    /** Model (type code, hex of the model name) marker of the watches that take no call reminders ("PM9"). */
    public static final String DEV_VendorCode_PM9 = "504D39";

    /**
     * Chip families, told by the first byte of the model (the type code's first two hex digits):
     * PHY "P" (also "T"), SYD "S", Telink "F", Realtek (DFU) "M", ORW "O".
     */
    public static final String DEV_VendorCode_PHY = "50";
    public static final String DEV_VendorCode_SYD = "53";
    public static final String DEV_VendorCode_TELINK = "46";
    public static final String DEV_VendorCode_DFU = "4D";
    public static final String DEV_VendorCode_ORW = "4F";
    /** Model marker ("P19") of the watches whose software 1.9 has no alarm clocks. */
    public static final String DEV_VendorCode_CloseAlarm = "503139";

    /** ECG frames as hex text from the fourth digit: command 18 with state 01 started, 02 a lead off (flat line). */
    public static final String DEV_EcgStart = "1801";
    public static final String DEV_EcgLine = "1802";

    /** Set when a steps / temperature / sleep request goes to the watch. */
    public static boolean DevPedo;
    public static boolean DevTempt;
    public static boolean DevSleep;

    /** Firmware lookup states ({@code OTAUpgrade}): a newer firmware exists / none. */
    public static final String DEV_OtaNotNull = "OtaNotNull";
    public static final String DEV_OtaNull = "OtaNull";
}
