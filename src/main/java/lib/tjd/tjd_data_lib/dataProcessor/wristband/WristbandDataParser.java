/*
 * Checks each incoming reply frame and dispatches on its command code to build a typed
 * WristbandData result. Setting replies become either the value read or a WristbandSetResult.
 * Notification frames become WristbandControl events, and data frames become device-info, step,
 * sleep and measure objects. The public parse method holds the instance lock, and that lock also
 * guards three maps of partial multi-packet transfers, keyed by day offset or measure type.
 * Packets collect there until the one whose number reaches the count arrives, and then the whole
 * set is decoded at once. Alarm and temperature frames are handed to their own singleton parsers,
 * and reset clears the temperature parser's state along with these maps.
 */
package lib.tjd.tjd_data_lib.dataProcessor.wristband;

import com.evdeno.common.storage.enums.WristbandMeasureEnum;
import com.evdeno.common.storage.enums.WristbandPlatformEnum;
import com.evdeno.common.storage.enums.WristbandScreenShapeEnum;
import com.evdeno.common.storage.model.device.entity.WristbandFuncState;
import com.evdeno.common.storage.model.device.entity.WristbandInfo;
import com.evdeno.common.storage.model.device.entity.WristbandOtherFunction;
import com.evdeno.common.storage.model.device.entity.WristbandScreenPara;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.TreeMap;

import lib.tjd.tjd_data_lib.data.wristband.WristbandData;
import lib.tjd.tjd_data_lib.data.wristband.WristbandSetResult;
import lib.tjd.tjd_data_lib.data.wristband.battery.WristbandBattery;
import lib.tjd.tjd_data_lib.data.wristband.controlCommand.WristbandControl;
import lib.tjd.tjd_data_lib.data.wristband.datetime.WristbandDateTime;
import lib.tjd.tjd_data_lib.data.wristband.device.WristbandStandardInfo;
import lib.tjd.tjd_data_lib.data.wristband.device.WristbandUiInfo;
import lib.tjd.tjd_data_lib.data.wristband.dialOrWallpaper.WristbandLayoutPara;
import lib.tjd.tjd_data_lib.data.wristband.drinkWater.WristbandDrinkWater;
import lib.tjd.tjd_data_lib.data.wristband.findPhoneResp.StopFindPhoneWristbandData;
import lib.tjd.tjd_data_lib.data.wristband.hrMonitor.WristbandHrMonitor;
import lib.tjd.tjd_data_lib.data.wristband.longSit.WristbandLongSit;
import lib.tjd.tjd_data_lib.data.wristband.mac30.WristbandMac30;
import com.evdeno.common.storage.model.device.entity.measure.WristbandMeasureHistory;
import com.evdeno.common.storage.model.device.entity.measure.WristbandMeasureHistoryPart;
import lib.tjd.tjd_data_lib.data.wristband.measure.WristbandMeasureResult;
import lib.tjd.tjd_data_lib.data.wristband.measure.WristbandMeasureStartResult;
import com.evdeno.common.storage.model.device.entity.sleep.WristbandSleepDetail;
import com.evdeno.common.storage.model.device.entity.sleep.WristbandSleepPartData;
import lib.tjd.tjd_data_lib.data.wristband.sleep.WristbandSleepTotal;
import lib.tjd.tjd_data_lib.data.wristband.step.WristbandStepDetail;
import lib.tjd.tjd_data_lib.data.wristband.step.WristbandStepPartData;
import lib.tjd.tjd_data_lib.data.wristband.step.WristbandStepTotal;
import lib.tjd.tjd_data_lib.data.wristband.stepTarget.WristbandStepTarget;
import lib.tjd.tjd_data_lib.data.wristband.userinfo.WristbandUserInfo;
import lib.tjd.tjd_data_lib.enums.wristband.WristbandCommandEnum;
import lib.tjd.tjd_data_lib.enums.wristband.WristbandControlEnum;
import lib.tjd.tjd_data_lib.enums.wristband.WristbandTimeEnum;
import lib.tjd.tjd_data_lib.enums.wristband.WristbandUnitEnum;
import lib.tjd.tjd_data_lib.utils.wristband.WristbandCRCUtil;
import lib.tjd.tjd_utils_lib.log.BtLogManager;
import lib.tjd.tjd_utils_lib.utils.BtUtil;

/**
 * Entry of the reply side: turns one frame the wristband sent into the data object that
 * WristbandDataCallback.onGetData receives.
 * <p>
 * A reply frame is 0x5A, the frame length (all bytes, check byte included), the command code
 * (WristbandCommandEnum), the body, then the CRC-8 check byte. Replies to settings carry the ops
 * byte at index 3 (0 = the value read, else the answer to a write with its result at index 4;
 * index 5 for alarms). Frames with another head, a wrong length or a wrong check byte are dropped
 * (null). Multi-packet replies (step and sleep details, measure history, temperature days) give
 * null until their last packet.
 */
public class WristbandDataParser {

    /**
     * First byte that isValidFrame requires of every accepted frame.
     */
    public static final int REPLY_HEAD = 0x5A;

    /**
     * Eagerly created shared instance. The partial-transfer maps are instance fields, so all
     * packets of one multi-packet reply must go through the same parser object for the transfer to
     * complete.
     */
    private static final WristbandDataParser instance = new WristbandDataParser();

    /** Step detail packets per day before today, in arrival order. */
    private final Map<Integer, List<byte[]>> stepPackets = new HashMap<>();
    /** Sleep detail packets per day before today, in arrival order. */
    private final Map<Integer, List<byte[]>> sleepPackets = new HashMap<>();
    /** Measure history parts per measure type code. */
    private final Map<Integer, List<WristbandMeasureHistoryPart>> measureParts = new HashMap<>();

    public static WristbandDataParser getInstance() {
        return instance;
    }

    /** Whether the frame is a whole, unchanged reply frame. */
    public static boolean isValidFrame(byte[] frame) {
        // Four bytes is the least a frame can hold: head, length, command code and check byte.
        if (frame == null || frame.length < 4) {
            return false;
        }
        if ((frame[0] & 0xFF) != REPLY_HEAD) {
            return false;
        }
        // The length byte must equal the received array's size, so a frame split apart or joined
        // to another is rejected. One unsigned byte tops out at 255, so a longer array never
        // passes.
        if ((frame[1] & 0xFF) != frame.length) {
            return false;
        }
        // The check byte is verified last, over a frame whose head and length already match, by
        // WristbandCRCUtil.
        return WristbandCRCUtil.checkCrc8(frame);
    }

    /** Drops partly received multi-packet replies (call when the link drops). */
    public synchronized void reset() {
        stepPackets.clear();
        sleepPackets.clear();
        measureParts.clear();
        // The temperature parser keeps its own map of partial data, so it is cleared here too;
        // otherwise a half-received temperature transfer would survive a reset.
        WristbandTempParser.getInstance().clearMap();
    }

    /**
     * Null here covers several cases: an invalid frame, an unknown or unhandled command, an
     * unknown control code, or a multi-packet transfer still waiting for later packets. Callers
     * cannot tell these apart from the return value. Synchronized, so the packet maps are only
     * touched by one thread at a time.
     */
    public synchronized WristbandData parse(byte[] d) {
        if (!isValidFrame(d)) {
            BtLogManager.logBle("丢弃无效数据:" + BtUtil.byte2HexStr(d));
            return null;
        }
        // A null from fromCode drops the frame silently, unlike the invalid-frame path above,
        // which logs it.
        WristbandCommandEnum cmd = WristbandCommandEnum.fromCode(u(d, 2));
        if (cmd == null) {
            return null;
        }
        // Fields read through u() fall back to 0 past the end, but direct d[i] reads throw.
        // Catching the exception here turns such a short frame into null instead of an exception
        // for the caller.
        try {
            return parse(cmd, d);
        } catch (ArrayIndexOutOfBoundsException e) {
            // a whole frame that is too short for its command
            BtLogManager.logBle("丢弃过短数据:" + BtUtil.byte2HexStr(d));
            return null;
        }
    }

    /**
     * Not synchronized itself; it is only reached from the synchronized parse, which also guards
     * the maps it changes.
     */
    private WristbandData parse(WristbandCommandEnum cmd, byte[] d) {
        switch (cmd) {
            case DEVICE_BASE_INFO:
                return parseInfo(d);
            case DATE_TIME:
                // Index 4 holds the write result here. In the read form, bytes 4-9 are year less
                // 2000, month, day, hour, minute and second, so 24 at byte 4 gives 2024.
                if (isWriteReply(d)) return setResult(cmd, d, 4);
                return new WristbandDateTime(2000 + u(d, 4), u(d, 5), u(d, 6), u(d, 7), u(d, 8), u(d, 9));
            case DEVICE_STANDARD:
                if (isWriteReply(d)) return setResult(cmd, d, 4);
                WristbandStandardInfo info = new WristbandStandardInfo();
                // Byte 4 is not read. A 0 at byte 5 means 24-hour time and any other value means
                // 12-hour; a 0 at byte 6 means metric and any other value means imperial.
                info.setTimeFormat(u(d, 5) == 0 ? WristbandTimeEnum.TIME_24 : WristbandTimeEnum.TIME_12);
                info.setUnitFormat(u(d, 6) == 0 ? WristbandUnitEnum.Metric : WristbandUnitEnum.Imperial);
                return info;
            case DEVICE_BATTERY:
                // Battery frames have no ops byte, so the level sits right after the command code.
                return new WristbandBattery(u(d, 3));
            case ALARM_CLOCK:
                // Alarm write answers carry their result one byte later, at index 5; read replies
                // are decoded by the alarm processor.
                if (isWriteReply(d)) return setResult(cmd, d, 5);
                return WristbandAlarmClockProcessor.getInstance().parserReadData(d);
            case USER_INFO:
                if (isWriteReply(d)) return setResult(cmd, d, 4);
                return new WristbandUserInfo(u(d, 4), u(d, 5), u(d, 6), u(d, 7));
            case DEVICE_FUNCTION:
                if (isWriteReply(d)) return setResult(cmd, d, 4);
                return parseFuncState(d);
            case LONG_SIT:
                if (isWriteReply(d)) return setResult(cmd, d, 4);
                return new WristbandLongSit(u(d, 4));
            case DRINK_WATER:
                if (isWriteReply(d)) return setResult(cmd, d, 4);
                return new WristbandDrinkWater(u(d, 4));
            case STEP_TARGET:
                if (isWriteReply(d)) return setResult(cmd, d, 4);
                // The step goal is four bytes, high byte first: 00 00 27 10 gives 10000.
                return new WristbandStepTarget(int32(d, 4));
            case HR_MONITOR:
                if (isWriteReply(d)) return setResult(cmd, d, 4);
                // Only 1 at byte 4 counts as on; byte 5 is the interval.
                return new WristbandHrMonitor(u(d, 4) == 1, u(d, 5));
            case DEVICE_UI_SETTINGS:
                if (isWriteReply(d)) return setResult(cmd, d, 4);
                return new WristbandUiInfo(u(d, 4));
            case LAYOUT_PARA:
                if (isWriteReply(d)) return setResult(cmd, d, 4);
                WristbandLayoutPara para = new WristbandLayoutPara();
                para.setPosition(u(d, 4));
                para.setContent(u(d, 5));
                para.setColor(u(d, 6));
                return para;
            case DEVICE_LANG:
            case AUTH_BIND:
            case FIND_DEVICE:
            case WEATHER_DATA:
            case CONTACTS_PUSH_SIZE:
            case DIAL_PUSH_SIZE:
            case WALLPAPER_PUSH_SIZE:
            case MODIFY_DEVICE_NAME:
            case MSG_PUSH_COUNT:
                // These commands have no ops byte, so their single result byte follows the command
                // code at index 3.
                return setResult(cmd, d, 3);
            case WEATHER_DATA_V2:
                // The second weather format is reported under the first weather command, so
                // callers handle both with one case.
                return setResult(WristbandCommandEnum.WEATHER_DATA, d, 3);
            case QR_CODE_PUSH:
                // index 3 is the packet number the answer is for
                return setResult(cmd, d, 4);
            case FIND_PHONE:
                return new WristbandControl(WristbandControlEnum.FindPhone);
            case STOP_FIND_PHONE:
                return new StopFindPhoneWristbandData();
            case CAMARE_OPTION:
                // Camera and music frames hold a code at index 3; an unknown code gives null, just
                // as an unknown command does.
                return parseCamera(u(d, 3));
            case DEVICE_TAKE_PHOTO:
                return new WristbandControl(WristbandControlEnum.Device_TakePhoto);
            case MUSIC_CONTROL:
                return parseMusic(u(d, 3));
            case MEASURE_MODE:
                // Byte 4 equal to 1 means the measurement started. The type goes through
                // measureEnum, so an unknown type code gives a null type.
                return new WristbandMeasureStartResult(measureEnum(u(d, 3)), u(d, 4) == 1);
            case MEASURE_RESULT:
                return parseMeasureResult(d);
            case SYNC_MEASURE_DATA:
                return parseMeasureHistory(d);
            case TOTAL_STEP_DATA:
                return parseStepTotal(d);
            case DETAILS_STEP_DATA:
                return parseStepDetail(d);
            case TOTAL_SLEEP_DATA:
                WristbandSleepTotal total = new WristbandSleepTotal();
                // The year is kept as sent, in years since 2000. The total sleep is taken from
                // bytes 7-8 through BtUtil.byte2IntLR.
                total.setYear(u(d, 4));
                total.setMonth(u(d, 5));
                total.setDay(u(d, 6));
                total.setTotalSleep(BtUtil.byte2IntLR(d[7], d[8]));
                return total;
            case DETAILS_SLEEP_DATA:
                return parseSleepDetail(d);
            case MAC_ADDRESS_30:
                StringBuilder sb = new StringBuilder();
                // Bytes 3-8 become six two-digit upper-case hex groups joined by colons, so 01 02
                // 03 0A 0B 0C gives 01:02:03:0A:0B:0C. Locale.US keeps the digits ASCII whatever
                // the default locale.
                for (int i = 3; i < 9; i++) {
                    if (sb.length() > 0) sb.append(':');
                    sb.append(String.format(Locale.US, "%02X", u(d, i)));
                }
                return new WristbandMac30(sb.toString());
            case MEASURE_TEM:
                return WristbandTempParser.getInstance().parserMeasureTem(d);
            case DETAILS_TEM_DATA:
                return WristbandTempParser.getInstance().parserReadData(d);
            case SCREEN_PARA:
                WristbandScreenPara screen = new WristbandScreenPara();
                // Shape code 2 means round and any other code square. Width, height and maximum
                // push length are two-byte values. With code 2, 240 by 280 pixels and length 300,
                // the series code reads type2-dpi240x280-size300.
                screen.setWristbandScreenShapeEnum(u(d, 3) == 2 ? WristbandScreenShapeEnum.Circle : WristbandScreenShapeEnum.Square);
                screen.setScreenWidth(BtUtil.byte2IntLR(d[4], d[5]));
                screen.setScreenHeight(BtUtil.byte2IntLR(d[6], d[7]));
                screen.setMaxPushLength(BtUtil.byte2IntLR(d[8], d[9]));
                // the series code that dials are made for, as the modular device analyzer writes it
                screen.setSeriesCode("type" + u(d, 3) + "-dpi" + screen.getScreenWidth() + "x" + screen.getScreenHeight()
                        + "-size" + screen.getMaxPushLength());
                return screen;
            case OTHER_FUNCTION:
                return parseOtherFunction(d);
            default:
                return null;
        }
    }

    /**
     * Reads byte i through BtUtil.byte2IntLR. It returns 0 for the last index, where the check
     * byte sits, and for any index beyond it, so a field missing from a short frame reads as 0
     * instead of throwing.
     */
    private static int u(byte[] d, int i) {
        return i < d.length - 1 ? BtUtil.byte2IntLR(d[i]) : 0;
    }

    /**
     * Joins four bytes, high byte first, each taken through u(), so the same zero fallback
     * applies. Bytes 00 01 86 A0 give 100000.
     */
    private static int int32(byte[] d, int i) {
        return (u(d, i) << 24) | (u(d, i + 1) << 16) | (u(d, i + 2) << 8) | u(d, i + 3);
    }

    /**
     * An ops byte of 0 at index 3 marks a read reply. Only commands whose frames carry an ops byte
     * call this.
     */
    private static boolean isWriteReply(byte[] d) {
        return u(d, 3) != 0;
    }

    /**
     * Pairs the command with its result byte at the given index, which is 3, 4 or 5 depending on
     * the command.
     */
    private static WristbandSetResult setResult(WristbandCommandEnum cmd, byte[] d, int index) {
        return new WristbandSetResult(cmd, u(d, index));
    }

    /**
     * Maps a single-bit type code to the enum; any other code, a combination of bits such as 0x03
     * included, gives null.
     */
    private static WristbandMeasureEnum measureEnum(int code) {
        switch (code) {
            case 0x01:
                return WristbandMeasureEnum.HeartRate;
            case 0x02:
                return WristbandMeasureEnum.BloodPressure;
            case 0x04:
                return WristbandMeasureEnum.BloodOxygen;
            case 0x40:
                return WristbandMeasureEnum.Temperature;
        }
        return null;
    }

    /**
     * Bytes 3-6 are flag bytes read bit by bit, 7-10 the internal model, 11-14 the hardware and
     * software versions, and 15-18 the vendor number.
     */
    private static WristbandInfo parseInfo(byte[] d) {
        WristbandInfo info = new WristbandInfo();
        // In byte 3, a set bit means the feature is present.
        int v = u(d, 3);
        info.setSupportPowerOff((v & 0x01) != 0);
        info.setSupportStep((v & 0x02) != 0);
        info.setSupportHeart((v & 0x04) != 0);
        info.setSupportBloodPressure((v & 0x08) != 0);
        info.setSupportHandLigth((v & 0x10) != 0);
        info.setSupportLongSitRemind((v & 0x20) != 0);
        info.setSupportDrinkWaterRemind((v & 0x40) != 0);
        info.setSupportShakePhoto((v & 0x80) != 0);
        v = u(d, 4);
        info.setSupportAntiLost((v & 0x01) != 0);
        info.setSupportFindPhone((v & 0x02) != 0);
        info.setSupportIosPushSwitch((v & 0x04) != 0);
        info.setSupportFlaseECG((v & 0x08) != 0);
        info.setSupportTrueECG((v & 0x10) != 0);
        info.setSupportCommandBond((v & 0x20) != 0);
        // clear bit = has alarms
        info.setSupportClock((v & 0x40) == 0);
        info.setSupportDialPush((v & 0x80) != 0);
        v = u(d, 5);
        info.setSupportAliPay((v & 0x01) != 0);
        info.setBloodSugar((v & 0x02) != 0);
        info.setTemperature((v & 0x04) != 0);
        // byte 6: every flag is set by a clear bit
        v = u(d, 6);
        info.setSupportBloodOxygen((v & 0x01) == 0);
        info.setSupportWeather((v & 0x02) == 0);
        info.setSupportAncsNew((v & 0x04) == 0);
        info.setSupportWallPaper((v & 0x08) == 0);
        info.setSupport_P70_AppImageSpot((v & 0x10) == 0);
        info.setSupportContacts((v & 0x20) == 0);
        info.setSupport_F43V_AppImageSpot((v & 0x40) == 0);
        info.setSupportDeviceOpenAppCameraFlag((v & 0x80) == 0);
        // The model bytes are kept both as hex and as text; the hex form also picks the platform
        // below.
        byte[] model = new byte[]{d[7], d[8], d[9], d[10]};
        String modelHex = BtUtil.byte2HexStr(model);
        info.setDeviceInternalModelHex(modelHex);
        info.setDeviceInternalModel(BtUtil.byteArrayToString(model));
        // Each version joins two decimal numbers with a dot, so bytes 1 and 12 read 1.12.
        info.setHardwareVersion(u(d, 11) + "." + u(d, 12));
        info.setSoftwareVersion(u(d, 13) + "." + u(d, 14));
        byte[] vendor = new byte[]{d[15], d[16], d[17], d[18]};
        info.setVendorNumberHex(BtUtil.byte2HexStr(vendor));
        info.setVendorNumber(BtUtil.byteArrayToString(vendor));
        info.setWristbandPlatformEnum(platform(modelHex));
        return info;
    }

    /** The chip platform, told by the first letters of the internal model name. */
    public static WristbandPlatformEnum platform(String modelHex) {
        // Prefixes of the hex string are tested in turn and the first match wins. A model matching
        // none gives UNKNOWN, and a null string throws NullPointerException.
        if (modelHex.startsWith("4D")) return WristbandPlatformEnum.Realtek;          // M
        if (modelHex.startsWith("4A") || modelHex.startsWith("4131") || modelHex.startsWith("4132"))
            return WristbandPlatformEnum.JieLi;                                          // J, A1, A2
        if (modelHex.startsWith("50") || modelHex.startsWith("54")) return WristbandPlatformEnum.FengJiaWei; // P, T
        if (modelHex.startsWith("46")) return WristbandPlatformEnum.Telink;            // F
        if (modelHex.startsWith("4F")) return WristbandPlatformEnum.AngRuiWei;         // O
        return WristbandPlatformEnum.UNKNOWN;
    }

    private static WristbandFuncState parseFuncState(byte[] d) {
        // Bytes 4-5 are combined by BtUtil.byte2IntLR into the mask, and only its six low bits are
        // read.
        int mask = BtUtil.byte2IntLR(d[4], d[5]);
        WristbandFuncState s = new WristbandFuncState();
        s.setSelectliangpin((mask & 0x01) != 0);
        s.setSelectsed((mask & 0x02) != 0);
        s.setSelectDrink((mask & 0x04) != 0);
        s.setSelectCamera((mask & 0x08) != 0);
        s.setSelectGuaduan((mask & 0x10) != 0);
        s.setSelectAntilost((mask & 0x20) != 0);
        return s;
    }

    private static WristbandOtherFunction parseOtherFunction(byte[] d) {
        WristbandOtherFunction f = new WristbandOtherFunction();
        // Bit 0x10 of byte 3 and bit 0x80 of byte 4 are not read.
        int v = u(d, 3);
        f.setSupportDeviceQrCode((v & 0x01) != 0);
        f.setSupportMusicTransport((v & 0x02) != 0);
        f.setSupportDoubleBakOTA((v & 0x04) != 0);
        f.setSupportEndCallRemind((v & 0x08) != 0);
        f.setSupportJLTJDDialPush((v & 0x20) != 0);
        f.setSupportModifyName((v & 0x40) != 0);
        f.setSupportJLTJDWallPush((v & 0x80) != 0);
        v = u(d, 4);
        f.setSupportJLContacts((v & 0x01) != 0);
        f.setSupportWeather3Day((v & 0x02) != 0);
        f.setDisableBt3_0((v & 0x04) != 0);
        f.setHideCallRemindSwitch((v & 0x08) != 0);
        f.setSupportHrMonitor((v & 0x10) != 0);
        f.setSupportSwitchBt3_0((v & 0x20) != 0);
        f.setSupportUniqueId((v & 0x40) != 0);
        return f;
    }

    private static WristbandControl parseCamera(int state) {
        switch (state) {
            case 0:
                return new WristbandControl(WristbandControlEnum.CameraOption_Fail);
            case 1:
                return new WristbandControl(WristbandControlEnum.CameraOption_Success);
            case 2:
                return new WristbandControl(WristbandControlEnum.Open_Phone_Camera);
            case 3:
                return new WristbandControl(WristbandControlEnum.Close_Phone_Camera);
        }
        return null;
    }

    /**
     * Keys 1-5 map to playback and volume events; 0 and any code above 5 give null.
     */
    private static WristbandControl parseMusic(int key) {
        switch (key) {
            case 1:
                return new WristbandControl(WristbandControlEnum.CtrMusicStartPause);
            case 2:
                return new WristbandControl(WristbandControlEnum.CtrMusicNext);
            case 3:
                return new WristbandControl(WristbandControlEnum.CtrMusicPrevious);
            case 4:
                return new WristbandControl(WristbandControlEnum.VOLUME_UP);
            case 5:
                return new WristbandControl(WristbandControlEnum.VOLUME_DOWN);
        }
        return null;
    }

    private static WristbandMeasureResult parseMeasureResult(byte[] d) {
        WristbandMeasureResult r = new WristbandMeasureResult();
        int type = u(d, 3);
        r.setMeasureType(measureEnum(type));
        // Which value fields are set depends on the type: one byte for heart rate and oxygen, two
        // single bytes for blood pressure, and a two-byte temperature. An unknown type returns a
        // result with a null type and no value.
        switch (type) {
            case 0x01:
                r.setHeartRate(u(d, 4));
                break;
            case 0x02:
                r.setBloodPressureH(u(d, 4));
                r.setBloodPressureL(u(d, 5));
                break;
            case 0x04:
                r.setBloodOxygen(u(d, 4));
                break;
            case 0x40:
                r.setTemperature(BtUtil.byte2IntLR(d[4], d[5]));
                break;
        }
        return r;
    }

    /**
     * Measure history: type at 3, packet count at 4, packet number (from 1) at 5, time at 6-11
     * (year less 2000), values at 12-13. A count of 0 means no records.
     */
    private WristbandMeasureHistory parseMeasureHistory(byte[] d) {
        // Count comes before packet number here, unlike step details, where the number comes
        // first.
        int type = u(d, 3);
        int count = u(d, 4);
        int index = u(d, 5);
        WristbandMeasureHistory history = new WristbandMeasureHistory();
        history.setMeasureType(measureEnum(type));
        // An empty history also drops any parts kept for this type; the returned object gets no
        // parts list.
        if (count == 0) {
            measureParts.remove(type);
            return history;
        }
        List<WristbandMeasureHistoryPart> parts = measureParts.get(type);
        // Packet 1 always starts a new list, so a restarted transfer discards the parts of an
        // unfinished one. A later packet finding no list also starts one.
        if (index == 1 || parts == null) {
            parts = new ArrayList<>();
            measureParts.put(type, parts);
        }
        WristbandMeasureHistoryPart part = new WristbandMeasureHistoryPart();
        part.setMeasureType(measureEnum(type));
        part.setYear(u(d, 6));
        part.setMonth(u(d, 7));
        part.setDay(u(d, 8));
        part.setHour(u(d, 9));
        part.setMinute(u(d, 10));
        part.setSecond(u(d, 11));
        // Temperature (0x40) and unknown types get a timestamp but no value. The year is kept as
        // sent, in years since 2000.
        switch (type) {
            case 0x01:
                part.setHeartRate(u(d, 12));
                break;
            case 0x02:
                part.setBloodPressureH(u(d, 12));
                part.setBloodPressureL(u(d, 13));
                break;
            case 0x04:
                part.setBloodOxygen(u(d, 12));
                break;
        }
        parts.add(part);
        // Packets are matched only by number, with no check for gaps or repeats. With a count of
        // 3, packets 1 and 2 give null and packet 3 returns every part kept so far.
        if (index < count) {
            return null;
        }
        // The list leaves the map before it is returned, so the next transfer of this type starts
        // fresh.
        measureParts.remove(type);
        history.setMeasureHistoryParts(parts);
        return history;
    }

    /** Step totals: day at 3, date at 4-6 (year less 2000), steps 7-10, metres 11-14, kcal 15-18. */
    private static WristbandStepTotal parseStepTotal(byte[] d) {
        // All three totals are four bytes, high byte first. The year is kept as sent, in years
        // since 2000.
        WristbandStepTotal t = new WristbandStepTotal();
        t.setYear(u(d, 4));
        t.setMonth(u(d, 5));
        t.setDay(u(d, 6));
        t.setStepTotal(int32(d, 7));
        t.setDistanceTotal(int32(d, 11));
        t.setCalorieTotal(int32(d, 15));
        return t;
    }

    /**
     * Step details, one packet a record: day at 3, packet number at 4 (from 1), packet count at 5,
     * date at 6-8 (year less 2000), hour 9, minute 10, steps 11-12, metres 13-14, kcal 15-16. A
     * count of 0 means no records. The records are summed per hour.
     */
    private WristbandStepDetail parseStepDetail(byte[] d) {
        int dayBefore = u(d, 3);
        int index = u(d, 4);
        int count = u(d, 5);
        WristbandStepDetail detail = new WristbandStepDetail();
        detail.setBeforeToday(dayBefore);
        // A count of 0 also discards any partial packets kept for this day.
        if (count == 0) {
            stepPackets.remove(dayBefore);
            return detail;
        }
        List<byte[]> packets = stepPackets.get(dayBefore);
        // Packet 1 restarts the day's list, dropping the packets of an unfinished transfer.
        if (index == 1 || packets == null) {
            packets = new ArrayList<>();
            stepPackets.put(dayBefore, packets);
        }
        packets.add(d);
        // The raw frames are kept and decoded only once the packet whose number reaches the count
        // arrives.
        if (index < count) {
            return null;
        }
        stepPackets.remove(dayBefore);
        // A TreeMap keyed by hour gives one part per hour, in rising hour order, whatever order
        // the records arrived in.
        TreeMap<Integer, WristbandStepPartData> hours = new TreeMap<>();
        int steps = 0, distance = 0, calorie = 0;
        for (byte[] p : packets) {
            // Every packet sets the date, so the last packet's date wins; here 2000 is added to
            // the year.
            detail.setYear(2000 + u(p, 6));
            detail.setMonth(u(p, 7));
            detail.setDay(u(p, 8));
            int hour = u(p, 9);
            WristbandStepPartData part = hours.get(hour);
            if (part == null) {
                part = new WristbandStepPartData();
                part.setHour(hour);
                hours.put(hour, part);
            }
            // Records at 08:10 with 120 steps and at 08:40 with 80 steps both land in hour 8,
            // giving a part of 200 steps and adding 200 to the day sum. The minute at byte 10 is
            // not read.
            int s = BtUtil.byte2IntLR(p[11], p[12]);
            int m = BtUtil.byte2IntLR(p[13], p[14]);
            int k = BtUtil.byte2IntLR(p[15], p[16]);
            part.setStep(part.getStep() + s);
            part.setDistance(part.getDistance() + m);
            part.setCalorie(part.getCalorie() + k);
            steps += s;
            distance += m;
            calorie += k;
        }
        detail.setStepSum(steps);
        detail.setDistanceSum(distance);
        detail.setCalorieSum(calorie);
        detail.setMinuteDetails(new ArrayList<>(hours.values()));
        return detail;
    }

    /**
     * Sleep details, one packet a record: day at 3, packet count at 4-5, packet number at 6-7
     * (from 1), then the record: year less 2000, month, day, hour, minute, state (1 awake, 2 light,
     * 3 deep) at 8-13. Each record starts a stretch that lasts until the next record; the last
     * record only ends the night. Stretches of the same state in a row are joined.
     */
    private WristbandSleepDetail parseSleepDetail(byte[] d) {
        int dayBefore = u(d, 3);
        // Count and packet number are two bytes each here, so values above 255 can be carried.
        int count = BtUtil.byte2IntLR(d[4], d[5]);
        int index = BtUtil.byte2IntLR(d[6], d[7]);
        WristbandSleepDetail detail = new WristbandSleepDetail();
        detail.setBeforeToday(dayBefore);
        // A count of 0 also discards any partial packets kept for this day.
        if (count == 0) {
            sleepPackets.remove(dayBefore);
            return detail;
        }
        List<byte[]> packets = sleepPackets.get(dayBefore);
        // Packet 1 restarts the day's list, dropping the packets of an unfinished transfer.
        if (index == 1 || packets == null) {
            packets = new ArrayList<>();
            sleepPackets.put(dayBefore, packets);
        }
        packets.add(d);
        if (index < count) {
            return null;
        }
        sleepPackets.remove(dayBefore);
        List<WristbandSleepPartData> parts = new ArrayList<>();
        WristbandSleepPartData last = null;
        long lastMinute = 0;
        // Durations are differences between consecutive records in arrival order.
        for (byte[] p : packets) {
            int year = 2000 + u(p, 8), month = u(p, 9), day = u(p, 10), hour = u(p, 11), minute = u(p, 12);
            // Minutes on one UTC timeline, so differences stay right across midnight and month
            // ends.
            long at = minutesOf(year, month, day, hour, minute);
            // Take the records 23:00 light, 23:30 light, 00:10 deep and 06:00 awake. The second
            // record adds 30 to the light part. The third adds 40, making 70, and as its state
            // differs it closes light and opens deep. The fourth adds 350 to deep, closes it and
            // opens an awake part of duration 0.
            if (last != null) {
                last.setDuration(last.getDuration() + (int) (at - lastMinute));
            }
            int state = u(p, 13);
            // A new part starts only when the state changes; a record with the same state just
            // extends the open part.
            if (last == null || last.getState() != state) {
                if (last != null) {
                    parts.add(last);
                }
                last = new WristbandSleepPartData();
                last.setYear(year);
                last.setMonth(month);
                last.setDay(day);
                last.setHour(hour);
                last.setMinute(minute);
                last.setState(state);
            }
            // lastMinute tracks the latest record rather than the start of the open part, so the
            // duration grows piece by piece.
            lastMinute = at;
            detail.setYear(year);
            detail.setMonth(month);
            detail.setDay(day);
        }
        // the last record only marks the end of the night
        if (last != null && last.getDuration() > 0) {
            // A night with a single record leaves its only part at duration 0, so the list stays
            // empty and all sums are 0.
            parts.add(last);
        }
        // For the example above, this gives deep 350, light 70 and awake 0. Parts whose state is
        // outside 1-3 stay in the list but count towards no sum.
        int deep = 0, light = 0, awake = 0;
        for (WristbandSleepPartData part : parts) {
            if (part.getState() == 3) deep += part.getDuration();
            else if (part.getState() == 2) light += part.getDuration();
            else if (part.getState() == 1) awake += part.getDuration();
        }
        detail.setSumDeep(deep);
        detail.setSumLight(light);
        detail.setSumAwake(awake);
        detail.setBtSleepPartDataList(parts);
        return detail;
    }

    /**
     * Minutes since the epoch for a date and time taken as UTC, so no time-zone or daylight-saving
     * shift enters the differences.
     */
    private static long minutesOf(int year, int month, int day, int hour, int minute) {
        java.util.Calendar c = java.util.Calendar.getInstance(java.util.TimeZone.getTimeZone("UTC"));
        // clear() zeroes the seconds and milliseconds, which set() below leaves alone, so the
        // result is a whole minute.
        c.clear();
        // Calendar months start at 0, hence month - 1.
        c.set(year, month - 1, day, hour, minute);
        return c.getTimeInMillis() / 60000L;
    }
}
