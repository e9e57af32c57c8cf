package com.melroRen.tjdmain.contr;

import com.melroRen.tjdmain.Dev;
import com.melroRen.tjdmain.L4M;

/**
 * The older screens' commands to the watch. Each packs one frame (AB, length, command, [00 read /
 * 01 write], payload, CRC-8) and hands it to {@link L4M#Send}; the watch's answer (5A, length,
 * command, body, CRC-8) is read here and given to the result listener as (type, "OK" / "Data",
 * object). A command returns "OK" when it went out, else the reason ("ConnectionUnnormal").
 */
public class L4Command {

    static final int HEAD = 0xAB;
    static final int REPLY_HEAD = 0x5A;
    static final int READ = 0x00;
    static final int WRITE = 0x01;

    static final int CMD_BASE_INFO = 0x00;
    static final int CMD_FUNCTION = 0x08;
    static final int CMD_FIND = 0x09;
    static final int CMD_FIND_PHONE = 0x0A;
    static final int CMD_SEDENTARY = 0x0B;
    static final int CMD_CAMERA = 0x0D;
    static final int CMD_SHUTTER = 0x0E;
    static final int CMD_DRINK = 0x0C;
    static final int CMD_HR_MONITOR = 0x3E;
    static final int CMD_STEP_TARGET = 0x25;
    static final int CMD_ALARM = 0x05;
    static final int CMD_STANDARD = 0x02;
    static final int CMD_PROFILE = 0x06;
    static final int CMD_SCREEN = 0x39;
    static final int CMD_CONTACTS_DATA = 0x30;
    static final int CMD_DIAL_TOTAL = 0x28;
    static final int CMD_DIAL_DATA = 0x29;
    static final int CMD_OTHER_FUNCTION = 0x51;
    static final int PUSH_KIND_DIAL = 0x02;
    static final int PACK_SIZE = 16;

    /** A frame: head, length, command, the given bytes, CRC-8 of all before it. */
    public static byte[] Frame(int cmd, int... payload) {
        byte[] f = new byte[3 + payload.length + 1];
        f[0] = (byte) HEAD;
        f[1] = (byte) f.length;
        f[2] = (byte) cmd;
        for (int i = 0; i < payload.length; i++) f[3 + i] = (byte) payload[i];
        f[f.length - 1] = (byte) Crc8(f);
        return f;
    }

    /** CRC-8 (polynomial 0x07, start 0) of every byte but the last. */
    public static int Crc8(byte[] f) {
        int crc = 0;
        for (int i = 0; i < f.length - 1; i++) {
            crc ^= f[i] & 0xFF;
            for (int k = 0; k < 8; k++) {
                crc = (crc & 0x80) != 0 ? ((crc << 1) ^ 0x07) & 0xFF : (crc << 1) & 0xFF;
            }
        }
        return crc;
    }

    /** The body of a well-formed answer to this command, else null. */
    static int[] Body(byte[] f, int cmd) {
        if (f == null || f.length < 4 || (f[0] & 0xFF) != REPLY_HEAD || (f[1] & 0xFF) != f.length
                || (f[2] & 0xFF) != cmd || (f[f.length - 1] & 0xFF) != Crc8(f)) {
            return null;
        }
        int[] body = new int[f.length - 4];
        for (int i = 0; i < body.length; i++) body[i] = f[3 + i] & 0xFF;
        return body;
    }

    /** Reads the answer to a write: body 01 result. */
    private static L4M.FrameReader WriteReader(final int cmd, final String type) {
        return new L4M.FrameReader() {
            @Override
            public boolean read(byte[] frame) {
                int[] b = Body(frame, cmd);
                if (b == null || b.length < 2 || b[0] != WRITE) return false;
                L4M.Result(type, b[1] == 1 ? "OK" : "Fail", null);
                return true;
            }
        };
    }

    /** Reads the answer to a read: body 00 value... */
    private interface ValueReader {
        Object value(int[] body);
    }

    private static L4M.FrameReader ReadReader(final int cmd, final String type, final ValueReader values) {
        return new L4M.FrameReader() {
            @Override
            public boolean read(byte[] frame) {
                int[] b = Body(frame, cmd);
                if (b == null || b.length < 2 || b[0] != READ) return false;
                L4M.Result(type, "Data", values.value(b));
                return true;
            }
        };
    }

    // ------------------------------------------------------------------ base information

    /** Asks the watch what it is; its answer fills {@link Dev}. */
    public static String DevInfoGet() {
        return L4M.Send("DevInfo", Frame(CMD_BASE_INFO), new L4M.FrameReader() {
            @Override
            public boolean read(byte[] frame) {
                int[] b = Body(frame, CMD_BASE_INFO);
                if (b == null || b.length < 16) return false;
                Dev.SetInfo(b);
                L4M.Result("DevInfo", "Data", null);
                return true;
            }
        });
    }

    /** Asks the watch's other functions (the SDK's 51 frame); its answer is kept whole in {@link Dev}. */
    public static String OtherFunctionGet() {
        return L4M.Send("OtherFunction", lib.tjd.tjd_data_lib.dataProcessor.wristband.WristbandDataPackerUtils.getOtherFunction(),
                new L4M.FrameReader() {
                    @Override
                    public boolean read(byte[] frame) {
                        if (Body(frame, CMD_OTHER_FUNCTION) == null) return false;
                        Dev.SetOtherFunction(com.evdeno.nordic.BleUtil.byte2HexStr(frame));
                        return true;
                    }
                });
    }

    /** The name of the watch linked at this address ("" for another address). */
    public static String DevName(String addr) {
        return addr != null && addr.equals(L4M.GetConnectedMAC()) ? L4M.GetConnecteddName() : "";
    }

    // ------------------------------------------------------------------ find the watch

    /** The watch rings / vibrates; the listener gets ("FindDev", "OK"). */
    public static String FindDev() {
        return L4M.Send("FindDev", Frame(CMD_FIND), new L4M.FrameReader() {
            @Override
            public boolean read(byte[] frame) {
                int[] b = Body(frame, CMD_FIND);
                if (b == null || b.length < 1) return false;
                L4M.Result("FindDev", b[0] == 1 ? "OK" : "Fail", null);
                return true;
            }
        });
    }

    // ------------------------------------------------------------------ reminders

    /** Drink reminder interval (10..255 minutes): ("SetDrink", "OK"). */
    public static String DrinkSet(BractletDrinkSet.DrinkSetData data) {
        return L4M.Send("SetDrink", Frame(CMD_DRINK, WRITE, Math.min(data.allminutes, 255)), WriteReader(CMD_DRINK, "SetDrink"));
    }

    /** Listens with the listener (null: stops listening) and reads the interval: ("GetDrink", "Data", DrinkSetData). */
    public static String DrinkGet(L4M.BTResultListenr listener) {
        L4M.SetResultListener(listener);
        if (listener == null) return "OK";
        return L4M.Send("GetDrink", Frame(CMD_DRINK, READ), ReadReader(CMD_DRINK, "GetDrink", new ValueReader() {
            @Override
            public Object value(int[] b) {
                BractletDrinkSet.DrinkSetData d = new BractletDrinkSet.DrinkSetData();
                d.setAll(b[1]);
                return d;
            }
        }));
    }

    /** Sedentary reminder interval (10..255 minutes): ("SetSedentary", "OK"). */
    public static String SedentarySet(BractletSedentarySet.SedentarySetData data) {
        return L4M.Send("SetSedentary", Frame(CMD_SEDENTARY, WRITE, Math.min(data.allminutes, 255)), WriteReader(CMD_SEDENTARY, "SetSedentary"));
    }

    /** Listens with the listener (null: stops listening) and reads the interval: ("GetSedentary", "Data", SedentarySetData). */
    public static String SedentaryGet(L4M.BTResultListenr listener) {
        L4M.SetResultListener(listener);
        if (listener == null) return "OK";
        return L4M.Send("GetSedentary", Frame(CMD_SEDENTARY, READ), ReadReader(CMD_SEDENTARY, "GetSedentary", new ValueReader() {
            @Override
            public Object value(int[] b) {
                BractletSedentarySet.SedentarySetData d = new BractletSedentarySet.SedentarySetData();
                d.setAll(b[1]);
                return d;
            }
        }));
    }

    // ------------------------------------------------------------------ function switches

    /** Writes the switches; the watch's OK also stores them for this watch: ("SetFunc", "OK"). */
    public static String Brlt_FuncSet(final BractletFuncSet.FuncSetData data) {
        final int mask = Health_FunSwitch.Mask(data);
        final String mac = L4M.GetConnectedMAC();
        return L4M.Send("SetFunc", Frame(CMD_FUNCTION, WRITE, mask >> 8, mask & 0xFF), new L4M.FrameReader() {
            @Override
            public boolean read(byte[] frame) {
                int[] b = Body(frame, CMD_FUNCTION);
                if (b == null || b.length < 2 || b[0] != WRITE) return false;
                if (b[1] == 1) Health_FunSwitch.Save(mac, mask);
                L4M.Result("SetFunc", b[1] == 1 ? "OK" : "Fail", null);
                return true;
            }
        });
    }

    /** Listens with the listener (null: stops listening) and reads the switches: ("GetFunc", "Data", FunSwitchData). */
    public static String Brlt_FuncGet(L4M.BTResultListenr listener) {
        L4M.SetResultListener(listener);
        if (listener == null) return "OK";
        final String mac = L4M.GetConnectedMAC();
        return L4M.Send("GetFunc", Frame(CMD_FUNCTION, READ), ReadReader(CMD_FUNCTION, "GetFunc", new ValueReader() {
            @Override
            public Object value(int[] b) {
                int mask = (b[1] << 8) | (b.length > 2 ? b[2] : 0);
                Health_FunSwitch.Save(mac, mask);
                return Health_FunSwitch.Data(mask);
            }
        }));
    }

    /** Timed heart-rate measuring: 0 off, else every so many minutes: ("SetHrtTiming", "OK"). */
    public static String HrtTimingSet(int minutes) {
        int on = minutes > 0 ? 1 : 0;
        return L4M.Send("SetHrtTiming", Frame(CMD_HR_MONITOR, WRITE, on, Math.max(0, Math.min(minutes, 255))),
                WriteReader(CMD_HR_MONITOR, "SetHrtTiming"));
    }

    /** The daily step target (4 bytes, high first): ("RETGoal", "OK"). */
    public static String StepTargetSet(int steps) {
        return L4M.Send("RETGoal", Frame(CMD_STEP_TARGET, WRITE, steps >>> 24, (steps >> 16) & 0xFF, (steps >> 8) & 0xFF, steps & 0xFF),
                WriteReader(CMD_STEP_TARGET, "RETGoal"));
    }

    /**
     * One alarm clock: slot, on/off, repeat (the screens always repeat), snooze minutes, week flags
     * (bit 0 Sunday .. bit 6 Saturday, bit 7 once only), hour, minute. The watch answers 01, slot,
     * result: ("SetAlarmClock", "OK").
     */
    public static String AlarmClockSet(AlarmClock.AlarmClockData ac) {
        int week = 0;
        if (ac.weeks != null) {
            for (int i = 0; i < Math.min(8, ac.weeks.length); i++) if (ac.weeks[i] == 1) week |= 1 << i;
        }
        final int slot = ac.clockId_int;
        return L4M.Send("SetAlarmClock", Frame(CMD_ALARM, WRITE, slot, ac.clock_switch == 1 ? 1 : 0, 1,
                Math.max(0, Math.min(ac.interval, 255)), week, ac.hours, ac.minutes), new L4M.FrameReader() {
            @Override
            public boolean read(byte[] frame) {
                int[] b = Body(frame, CMD_ALARM);
                if (b == null || b.length < 3 || b[0] != WRITE || b[1] != slot) return false;
                L4M.Result("SetAlarmClock", b[2] == 1 ? "OK" : "Fail", null);
                return true;
            }
        });
    }

    /** Listens with the listener and reads the clock and unit format: ("GetLANG", "Data", LangSetData). */
    public static String Brlt_LANGGet(L4M.BTResultListenr listener) {
        L4M.SetResultListener(listener);
        return L4M.Send("GetLANG", Frame(CMD_STANDARD, READ), ReadReader(CMD_STANDARD, "GetLANG", new ValueReader() {
            @Override
            public Object value(int[] b) {
                BracltLangSet.LangSetData d = new BracltLangSet.LangSetData();
                d.mTimeUnit = b.length > 2 ? b[2] : 0;
                d.mDisUnit = b.length > 3 ? b[3] : 0;
                return d;
            }
        }));
    }

    /** Clock and unit format: ("SetLANG", "OK"). */
    public static String Brlt_LANGSet(TimeUnitSet.TimeUnitSetData d) {
        return L4M.Send("SetLANG", Frame(CMD_STANDARD, WRITE, d.Sett1, d.Sett2, d.Sett3), WriteReader(CMD_STANDARD, "SetLANG"));
    }

    /** The wearer's profile (sex, age, height, weight, a byte each): ("SetUserPara", "OK"). */
    public static String Brlt_UserParaSet(BrltUserParaSet.UserParaSetData d) {
        return L4M.Send("SetUserPara", Frame(CMD_PROFILE, WRITE, d.mGender, d.mAge & 0xFF, d.mHeight & 0xFF, d.mWeight & 0xFF),
                WriteReader(CMD_PROFILE, "SetUserPara"));
    }

    /** Screen brightness level (1..10), sent with the screen parameters; "OK" when it went out. */
    public static String ScrBrightnessSet(int level) {
        return L4M.Send("SetScreen", Frame(CMD_SCREEN, WRITE, level), null);
    }

    /**
     * Reads the watch's screen (39 read; answer: shape, width, height, most bytes a push, high byte
     * first): ("DEVICE_SIZE", "Data", {type, width, height, size}), which the older sync keeps.
     */
    public static String ScreenGet() {
        return L4M.Send("DEVICE_SIZE", Frame(CMD_SCREEN, READ), new L4M.FrameReader() {
            @Override
            public boolean read(byte[] frame) {
                int[] b = Body(frame, CMD_SCREEN);
                if (b == null || b.length < 7) return false;
                java.util.Map<String, Object> size = new java.util.HashMap<>();
                size.put("type", b[0]);
                size.put("width", b[1] << 8 | b[2]);
                size.put("height", b[3] << 8 | b[4]);
                size.put("size", b[5] << 8 | b[6]);
                L4M.Result("DEVICE_SIZE", "Data", size);
                return true;
            }
        });
    }

    // ------------------------------------------------------------------ wallpaper dial

    static final int CMD_LAYOUT = 0x3B;

    /**
     * The wallpaper dial's time layout (the SDK's layout frame 3B), a byte each: time position,
     * top and bottom contents, colour, dial slot, default background (1 the user's picture):
     * ("SetDialInfo", "OK").
     */
    public static String DialInfoSet(BracltWallPaperSet.WallPaperSetData d) {
        return L4M.Send("SetDialInfo", Frame(CMD_LAYOUT, WRITE, d.timePosition, d.timeTop, d.timeBottom, d.ContentColor,
                d.DialSelect, d.DefaultBg), WriteReader(CMD_LAYOUT, "SetDialInfo"));
    }

    // ------------------------------------------------------------------ phone side

    /** Tells the watch how its find-phone went: 1 found, 2 ended. */
    public static String FindPhoneAnswer(int answer) {
        return L4M.Send("FindPhone", Frame(CMD_FIND_PHONE, answer), null);
    }

    /** Answers the watch's find-phone request: the phone is ringing. */
    public static String ResponseAppSet() {
        return FindPhoneAnswer(1);
    }

    /** The phone's camera is open: the watch becomes its shutter button ("CameraOn", "OK"). */
    public static String CameraOn() {
        return L4M.Send("CameraOn", Frame(CMD_CAMERA, 1), CameraReader("CameraOn"));
    }

    /** The phone's camera is closed ("CameraOff", "OK"). */
    public static String CameraOff() {
        return L4M.Send("CameraOff", Frame(CMD_CAMERA, 0), CameraReader("CameraOff"));
    }

    private static L4M.FrameReader CameraReader(final String type) {
        return new L4M.FrameReader() {
            @Override
            public boolean read(byte[] frame) {
                int[] b = Body(frame, CMD_CAMERA);
                if (b == null || b.length < 1) return false;
                L4M.Result(type, b[0] == 1 ? "OK" : "Fail", null);
                return true;
            }
        };
    }

    /** Acknowledges the watch's shutter press. */
    public static String CameraCap_Respone() {
        return L4M.Send("CameraCap", Frame(CMD_SHUTTER, 1), null);
    }

    // ------------------------------------------------------------------ contacts push

    /**
     * Announces how many 16-byte packs of contacts text follow (the SDK's 2F frame); the watch
     * answers 01 when it takes them, 00 when not. 0 when it went out, -3 without a link.
     */
    public static int BrltTotalContactPush(int total) {
        String ret = L4M.Send("ContactPush", lib.tjd.tjd_data_lib.dataProcessor.wristband.WristbandDataPackerUtils.setContactPushSize(total), null);
        return "OK".equals(ret) ? 0 : -3;
    }

    /** Pack number index of the contacts text: AB len 30 index(2) 16 bytes of the text, crc. */
    public static String BrltContactPush(byte[] data, int index) {
        return L4M.Send("ContactPush", Pack(CMD_CONTACTS_DATA, data, index), null);
    }

    /** Pack number index of the data: AB len cmd index(2) its 16 bytes (fewer at the end), crc. */
    private static byte[] Pack(int cmd, byte[] data, int index) {
        int from = index * PACK_SIZE;
        int to = Math.max(from, Math.min(data.length, from + PACK_SIZE));
        int[] payload = new int[2 + to - from];
        payload[0] = index >> 8 & 0xFF;
        payload[1] = index & 0xFF;
        for (int i = from; i < to; i++) payload[2 + i - from] = data[i] & 0xFF;
        return Frame(cmd, payload);
    }

    // ------------------------------------------------------------------ dial push

    /**
     * Announces how many 16-byte blocks of a dial file follow (AB len 28 02 count(2) crc, 02 the
     * dial kind); the watch answers 28 01 when it takes them, 28 00 when it has no room. 0 when it
     * went out, -3 without a link.
     */
    public static int BrltTotalDialPush(int total) {
        String ret = L4M.Send("DialPush", Frame(CMD_DIAL_TOTAL, PUSH_KIND_DIAL, total >> 8 & 0xFF, total & 0xFF), null);
        return "OK".equals(ret) ? 0 : -3;
    }

    /** Block number index of the dial file: AB len 29 index(2) 16 bytes of the file, crc. */
    public static String BrltDialPush(byte[] data, int index) {
        return L4M.Send("DialPush", Pack(CMD_DIAL_DATA, data, index), null);
    }

    // ------------------------------------------------------------------ wallpaper push

    /**
     * Announces how many 16-byte packs of a wallpaper picture follow (the SDK's 3A frame); the watch
     * answers 3A 01 when it takes them. 0 when it went out, -3 without a link.
     */
    public static int BrltTotalWallpaperPush(int total) {
        String ret = L4M.Send("WallpaperPush", lib.tjd.tjd_data_lib.dataProcessor.wristband.WristbandDataPackerUtils.setWallpaperPushSize(total), null);
        return "OK".equals(ret) ? 0 : -3;
    }

    /** Pack number index of the picture: AB len 3F index(2) 16 bytes of it, crc. */
    public static String BrltWallpaperPush(byte[] data, int index) {
        return L4M.Send("WallpaperPush", Pack(lib.tjd.tjd_data_lib.enums.wristband.WristbandCommandEnum.WALLPAPER_PUSH_DATA.getCode(), data, index), null);
    }

    // ------------------------------------------------------------------ the health data (sync)

    static final int CMD_WEATHER = 0x2A;

    /** One request of a sync: its frame and the command whose last answer packet ends it. */
    private static final class SyncStep {
        final byte[] frame;
        final int cmd;

        SyncStep(byte[] frame, int cmd) {
            this.frame = frame;
            this.cmd = cmd;
        }
    }

    private static SyncStep StepTotal(int day) {
        return new SyncStep(lib.tjd.tjd_data_lib.dataProcessor.wristband.WristbandDataPackerUtils.getStepTotal(new lib.tjd.tjd_data_lib.data.wristband.day.WristbandDay(day)), 0x12);
    }

    private static SyncStep StepDetail(int day) {
        return new SyncStep(lib.tjd.tjd_data_lib.dataProcessor.wristband.WristbandDataPackerUtils.getStepDetail(new lib.tjd.tjd_data_lib.data.wristband.day.WristbandDay(day)), 0x13);
    }

    private static SyncStep SleepDetail(int day) {
        return new SyncStep(lib.tjd.tjd_data_lib.dataProcessor.wristband.WristbandDataPackerUtils.getSleepDetail(new lib.tjd.tjd_data_lib.data.wristband.day.WristbandDay(day)), 0x15);
    }

    private static SyncStep TempDay(int day) {
        return new SyncStep(lib.tjd.tjd_data_lib.dataProcessor.wristband.WristbandDataPackerUtils.getTemDetail(new lib.tjd.tjd_data_lib.data.wristband.day.WristbandDay(day)), 0x36);
    }

    private static SyncStep Measures(com.evdeno.common.storage.enums.WristbandMeasureEnum kind) {
        return new SyncStep(lib.tjd.tjd_data_lib.dataProcessor.wristband.WristbandDataPackerUtils.syncMeasureHistory(
                new com.evdeno.common.storage.model.device.entity.measure.WristbandMeasureType(kind)), 0x11);
    }

    /** Whether a frame is the last answer packet to the command (packet number and count as each answer places them). */
    static boolean LastPacket(byte[] frame, int cmd) {
        int[] b = Body(frame, cmd);
        if (b == null) return false;
        switch (cmd) {
            case 0x13:
                return b.length >= 3 && (b[2] == 0 || b[1] >= b[2]);
            case 0x15:
                return b.length >= 5 && ((b[1] << 8 | b[2]) == 0 || (b[3] << 8 | b[4]) >= (b[1] << 8 | b[2]));
            case 0x11:
            case 0x36:
                return b.length >= 3 && (b[1] == 0 || b[2] >= b[1]);
            default:
                return true;
        }
    }

    /**
     * Asks the watch for the steps one after another; the data they bring is stored by the layer's
     * store as it comes. The result listener then gets (type, "OK") and the progress listeners the
     * task numbers on channel 3, then 255. 0 when it went out, -3 without a link.
     */
    private static int Sync(final String type, SyncStep... steps) {
        if (L4M.Get_Connect_flag() != 2) return -3;
        final int[] done = {0};
        final int total = steps.length;
        for (final SyncStep step : steps) {
            String ret = L4M.Send(type, step.frame, new L4M.FrameReader() {
                @Override
                public boolean read(byte[] frame) {
                    // the packets before the last one are not the answer yet (the store keeps them as they come)
                    if (Body(frame, step.cmd) == null || !LastPacket(frame, step.cmd)) return false;
                    if (++done[0] < total) {
                        L4M.Progress(3, done[0], type);
                    } else {
                        L4M.Result(type, "OK", null);
                        L4M.Progress(3, 255, type);
                    }
                    return true;
                }
            });
            if (!"OK".equals(ret)) return -3;
        }
        return 0;
    }

    /** The sync after linking: a week's step totals, today's hours, three nights, the measurements (and today's temperatures). */
    public static int GetToday() {
        java.util.List<SyncStep> steps = new java.util.ArrayList<>();
        for (int day = 6; day >= 0; day--) steps.add(StepTotal(day));
        steps.add(StepDetail(0));
        for (int day = 2; day >= 0; day--) steps.add(SleepDetail(day));
        steps.add(Measures(com.evdeno.common.storage.enums.WristbandMeasureEnum.HeartRate));
        steps.add(Measures(com.evdeno.common.storage.enums.WristbandMeasureEnum.BloodPressure));
        steps.add(Measures(com.evdeno.common.storage.enums.WristbandMeasureEnum.BloodOxygen));
        if (Dev.IsFunction_Branch(2)) steps.add(TempDay(0));
        return Sync("GetToday", steps.toArray(new SyncStep[0]));
    }

    /** A week's step totals and hours. */
    public static int GetPedo1() {
        java.util.List<SyncStep> steps = new java.util.ArrayList<>();
        for (int day = 6; day >= 0; day--) {
            steps.add(StepTotal(day));
            steps.add(StepDetail(day));
        }
        return Sync("GetPedo", steps.toArray(new SyncStep[0]));
    }

    /** The last three nights. */
    public static int GetSleep1() {
        return Sync("GetSleep", SleepDetail(2), SleepDetail(1), SleepDetail(0));
    }

    public static int GetHeart1() {
        return Sync("GetHeart", Measures(com.evdeno.common.storage.enums.WristbandMeasureEnum.HeartRate));
    }

    public static int GetBloodPrs() {
        return Sync("GetBloodPrs", Measures(com.evdeno.common.storage.enums.WristbandMeasureEnum.BloodPressure));
    }

    public static int GetBldOxyGen() {
        return Sync("GetBldOxyGen", Measures(com.evdeno.common.storage.enums.WristbandMeasureEnum.BloodOxygen));
    }

    /** The temperatures of a day (0 today, 1 yesterday...). */
    public static int GetTempt(int day) {
        return Sync("GetTempt", TempDay(day));
    }

    /** After delayMs, the step total of a day (0 today). */
    public static void CommPedoTotal(final int day, int delayMs) {
        new android.os.Handler(android.os.Looper.getMainLooper()).postDelayed(new Runnable() {
            @Override
            public void run() {
                Sync("GetPedoTotal", StepTotal(day));
            }
        }, delayMs);
    }

    /** Reads the wearer's profile: ("GetUserPara", "Data", UserParaSetData). */
    public static String UserParaGet(L4M.BTResultListenr listener) {
        L4M.SetResultListener(listener);
        return L4M.Send("GetUserPara", Frame(CMD_PROFILE, READ), ReadReader(CMD_PROFILE, "GetUserPara", new ValueReader() {
            @Override
            public Object value(int[] b) {
                BrltUserParaSet.UserParaSetData d = new BrltUserParaSet.UserParaSetData();
                d.mGender = b.length > 1 ? b[1] : 0;
                d.mAge = b.length > 2 ? b[2] : 0;
                d.mHeight = b.length > 3 ? b[3] : 0;
                d.mWeight = b.length > 4 ? b[4] : 0;
                return d;
            }
        }));
    }

    /** Sets the wearer's height (cm) and weight (kg), with the kept sex and age: ("SetUserPara", "OK"). */
    public static String UserParaSet(int height, int weight, L4M.BTResultListenr listener) {
        L4M.SetResultListener(listener);
        BrltUserParaSet.UserParaSetData d = new BrltUserParaSet.UserParaSetData();
        d.mGender = "1".equals(L4M.GetUser_Gender()) ? 1 : 0;
        d.mAge = Math.max(0, java.util.Calendar.getInstance().get(java.util.Calendar.YEAR)
                - Integer.parseInt(L4M.GetUser_Birthday().substring(0, 4)));
        d.mHeight = height;
        d.mWeight = weight;
        return Brlt_UserParaSet(d);
    }

    /** The weather on the watch (kind, now, highest, lowest): ("SetTjdWeather", "OK"); kept as the last weather. */
    public static String SynTjdWeatherSet(BracltWeatherSet.WeatherSetData w) {
        L4M.SaveWeather(w.wType, w.wCurrent, w.wHypothermia, w.wMegathermal);
        return L4M.Send("SetTjdWeather", Frame(CMD_WEATHER, w.wType, w.wCurrent, w.wMegathermal, w.wHypothermia), new L4M.FrameReader() {
            @Override
            public boolean read(byte[] frame) {
                int[] b = Body(frame, CMD_WEATHER);
                if (b == null || b.length < 1) return false;
                L4M.Result("SetTjdWeather", b[0] == 1 ? "OK" : "Fail", null);
                return true;
            }
        });
    }
}
