/*
 * Holds shared constants: request and message codes, text and icon size limits, unit conversion
 * factors, cached data strings, and device feature bit flags.
 */
package com.evdeno.tjdmainS2;

public class BaseContents {
    public static final int SEARCHBLE = 3;
    public static final int REQUEST_ENABLE_BT = 1;


    public static final String TEXT_POSTFIX = "...";
    public static final int TITLE_TEXT_MAX_LENGH = 128;
    public static final int TICKER_TEXT_MAX_LENGH = 128;
    public static final int TEXT_MAX_LENGH =256;
    public static final int APP_ICON_WIDTH = 40;
    public static final int APP_ICON_HEIGHT = 40;
    public static final int NOTIFYMINIHEADERLENTH  = 8;
    public static final int NOTIFYSYNCLENTH = 4;


    public static final int CAMERA = 2;
    public static final int SELECTDATE = 0;
    public static final int UpdateView = 4;

    /**
     * Each factor is applied by multiplication, for example 2 inches times IN_TO_CM gives 5.08
     * centimetres.
     */
    public static final double FT_TO_MI = 0.3048;
    public static final double MI_TO_FT = 3.2808399;
    public static final double KM_TO_Mile = 0.6213712;
    public static final double CM_TO_IN = 0.394;
    public static final double IN_TO_CM = 2.54;
    public static final double KG_TO_LBS = 2.205;
    public static final double LBS_TO_KG = 0.454;
    /**
     * These strings are mutable statics that start as null, so any reader must handle the unset
     * case.
     */
    public static String dataStr_Today = null;
    public static String dataStr_StepCnt = null;
    public static String dataStr_Sleep = null;

    // Device feature bit flags
    public static int DEV_SUPPORT_PowerSW = 0x00000001;
    public static int DEV_SUPPORT_Pedo = 0x00000002;
    public static int DEV_SUPPORT_HeartRate = 0x00000004;
    public static int DEV_SUPPORT_BP = 0x00000008;

    /**
     * 0x0000010 has seven hex digits but still equals 16, the bit after DEV_SUPPORT_BP.
     */
    public static int DEV_SUPPORT_RaiseBLight = 0x0000010;
    public static int DEV_SUPPORT_Sedentary = 0x0000020;
    public static int DEV_SUPPORT_Drink =0x00000040 ;
    public static int DEV_SUPPORT_ShakeCap = 0x00000080;

    public static int DEV_SUPPORT_FindDev = 0x00000100;
    public static int DEV_SUPPORT_FindPhone = 0x00000200;
}
