package com.evdeno.tjdmain.devices.btv1;

import com.evdeno.comm.utils.Hex;
import com.melroRen.tjdmain.L4M;
import com.melroRen.tjdmain.ctrls.DisEnergy;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

import lib.tjd.tjd_data_lib.utils.wristband.WristbandCRCUtil;

/**
 * The older link's frames, as hex text: head AB, length (of the whole frame), command, payload,
 * CRC-8 of every byte before it; the watch answers 5A, length, command, body, CRC-8. A command
 * constant is its hex bytes, '@', its name. Also the listener types of the link's packer and
 * parser ({@link BTPP_WKR}).
 */
public class BtPP_CH {

    public static final String HEAD = "AB";
    public static final int REPLY_HEAD = 0x5A;
    /** The phone tells the watch that its link is ready (fixed bytes). */
    public static final String LINK_FRAME = "AB040152";

    public static final String CMD_Brlt_DevInfo = "00@DevInfo";
    public static final String CMD_Brlt_Battery = "03@Battery";
    /** Measured history: type 01 heart rate, 02 blood pressure, 04 SpO2. */
    public static final String CMD_Brlt_MeasureHis = "11@MeasureHis";
    /** Step details of a day (payload: days before today). */
    public static final String CMD_Brlt_StepDetail = "13@StepDetail";
    /** Sleep details of a night (payload: nights before the last). */
    public static final String CMD_Brlt_SleepDetail = "15@SleepDetail";
    /** A notification is coming: category flags, count [, app]. */
    public static final String CMD_Brlt_NotiInfo = "16@NotiInfo";
    /** A notification's text, in packets (see {@link #Build_BrltFrameDivPkg}). */
    public static final String CMD_Brlt_PushContent = "17@PushContent";
    public static final String CMD_Brlt_ECG_START = "1801@EcgStart";
    public static final String CMD_Brlt_ECG_STOP = "1800@EcgStop";

    /** Text bytes in one notification packet (20 bytes in all). */
    static final int PKG_TEXT = 13;
    static final int PKG_TEXT_APP = 12;

    private static int saveExtMode = 1;

    /** A result or progress of the link's work. */
    public interface BTPP_Listener {
        /** type ("DevInfo", "Battery", "SYNC_ALL", "UpdateAllUi"), text ("Data", "OK"), the value. */
        void On_Result(String tType, String tStrDat, Object tObj);

        /** Channel 2: a frame came (its command, its hex); channel 3: sync step done (its number, 255 the end). */
        void Pro(int iParaA, int iParaB, String iStrDat);
    }

    /** Takes the watch's records to keep; times are "yyyy-MM-dd HH:mm:ss". */
    public interface Itf_SaveExt_DO {
        void SaveStep(String time, int steps, int meters, int kcal);

        void SaveSleep(String time, int state);

        void SaveHeartRate(String time, int bpm);

        void SaveBloodPressure(String time, int systolic, int diastolic);

        void SaveBloodOxygen(String time, int percent);
    }

    /** 0: the records are only read; else they also go to the save listener (the default). */
    public static void Set_SaveExt_Mode(int mode) {
        saveExtMode = mode;
    }

    static boolean isSaveExt() {
        return saveExtMode != 0;
    }

    /** The command's bytes: the hex before '@'. */
    static String CmdHex(String cmd) {
        return cmd.split("@")[0];
    }

    /** One frame: head, length, the body's bytes (command and payload), CRC-8. */
    static String Frame(String head, String bodyHex) {
        byte[] f = Hex.HexChars2Bytes((head + "00" + bodyHex + "00").toCharArray());
        f[1] = (byte) f.length;
        f[f.length - 1] = WristbandCRCUtil.getCrc8(f);
        return Hex.Bytes2HexStr_f(f);
    }

    /** The frame of a command with its payload (hex). */
    public static String[] O_PP_Brlt(String cmd, String payloadHex) {
        return new String[]{Frame(HEAD, CmdHex(cmd) + (payloadHex == null ? "" : payloadHex))};
    }

    /**
     * A text in packets: head, length, command, flags, packet count, packet number (from 1), text
     * part, CRC-8; 13 bytes of text a packet.
     */
    public static String[] Build_BrltFrameDivPkg(String head, String cmdHex, String flagsHex, String textHex) {
        return DivPkg(head, cmdHex, flagsHex, "", textHex, PKG_TEXT);
    }

    /** As {@link #Build_BrltFrameDivPkg}, with the app's code after the packet number; 12 bytes of text a packet. */
    public static String[] Build_BrltFrameDivPkg2(String head, String cmdHex, String flagsHex, String appHex, String textHex) {
        return DivPkg(head, cmdHex, flagsHex, appHex, textHex, PKG_TEXT_APP);
    }

    private static String[] DivPkg(String head, String cmdHex, String flagsHex, String appHex, String textHex, int part) {
        int partHex = part * 2;
        int count = Math.max(1, (textHex.length() + partHex - 1) / partHex);
        List<String> out = new ArrayList<>();
        for (int i = 0; i < count; i++) {
            String text = textHex.substring(Math.min(textHex.length(), i * partHex), Math.min(textHex.length(), (i + 1) * partHex));
            out.add(Frame(head, cmdHex + flagsHex + Hex.GetOneValueHexStr((byte) count)
                    + Hex.GetOneValueHexStr((byte) (i + 1)) + appHex + text));
        }
        return out.toArray(new String[0]);
    }

    /** Kilometres walked in these steps at the user's height ("0.000"); "" for no number. */
    public static String Calculate_Distance(String steps) {
        int step;
        try {
            step = Integer.parseInt(steps.trim());
        } catch (RuntimeException e) {
            return "";
        }
        int height;
        try {
            height = (int) Float.parseFloat(L4M.GetUser_Height());
        } catch (RuntimeException e) {
            height = 170;
        }
        return new DecimalFormat("0.000").format(DisEnergy.getDistanceWithStep(step, height) / 1000.0);
    }

    /** The body of a well-formed answer of the watch (hex text), else null. */
    static byte[] Answer(String hex) {
        if (hex == null || hex.length() < 8 || hex.length() % 2 != 0) return null;
        byte[] f = Hex.HexChars2Bytes(hex.toCharArray());
        if ((f[0] & 0xFF) != REPLY_HEAD || (f[1] & 0xFF) != f.length || !WristbandCRCUtil.checkCrc8(f)) return null;
        return f;
    }
}
