package watch;

import java.nio.charset.StandardCharsets;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.temporal.ChronoUnit;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

/**
 * Stand-in for the wristband (a device): its state and its answers, as plain Java with its own
 * reading and writing of the frames (no SDK classes), below the BLE glue of the tests.
 *
 * <h3>Frame format</h3>
 * <pre>
 * phone -> watch: AB len cmd [ops] payload... crc
 * watch -> phone: 5A len cmd body... crc
 * </pre>
 * len is the whole frame's length, crc the CRC-8 (polynomial 0x07, start 0) of every byte before
 * it; multi-byte numbers are big-endian. ops is 00 read / 01 write, present only for the settings
 * (01 time, 02 units/clock format, 05 alarm, 06 profile, 08 switches, 0B sedentary, 0C drink,
 * 25 step target, 39 screen (write: the older screens' brightness), 3B layout, 3D dial, 3E HR monitor); their replies carry 00 + the value
 * for a read (39 without the 00: shape, width, height, most bytes a push), 01 + result (1 ok) for a
 * write (alarm: 01, number, result). Other commands:
 * 00 base info, 03 battery, 04 bind, 07 language, 09 find watch, 0A find-phone answer (1 found,
 * 2 end), 0D camera mode, 0F start measure (01 HR, 02 BP, 04 SpO2: reply 0F type ok, then
 * 10 type values), 11 measure history, 12/13 step totals/details, 14/15 sleep totals/details,
 * 16/17 notification count/text, 18 push switches (with ops, read; the older layer's 18 01 without
 * a value starts its ECG: reply 18 01, ten seconds of ECG frames 55 55..., then 18 heart rate), 2A/2B weather, 2F/3A/3C push
 * sizes (contacts, wallpaper, dial; answer 1 to go ahead), 30/3F/29 contacts, wallpaper and dial
 * packs (index as 2 bytes, then up to 16 bytes; no reply), 31 audio MAC, 36 temperature
 * day, 50 QR code packets (no crc), 51 other functions (a 20-byte answer: two flag bytes, then
 * zeros), 52 name, 53 reconnection (1) or first
 * connection (0; no reply), 57 unique id (2 bytes), 65 the phone's position (latitude and
 * longitude times 1,000,000, 4 signed bytes each; no reply), 60 firmware packets. History replies come one record
 * a packet with packet count and number (from 1); count 0 = nothing stored.
 * The older layer's own: AB 04 01 52 its link is ready (fixed bytes, no reply); 28 02 dial file
 * blocks to come (count as 2 bytes; reply 28 01 taken, 28 00 no room), 29 a block (index as 2
 * bytes, then up to 16 bytes; no reply); text frames "$LHBT ...#" written as their UTF-8 bytes in
 * packets (no reply), e.g. the forecast
 * "$LHBT TJD_APP TJD_Dev 0 124 X0,WEATHER;city;week,date,min,max,icon,description|...#".
 * Watch-initiated: 0A find phone, 54 stop finding, 0D 02/03 open/close camera, 0E shutter,
 * 27 key (1 play/pause, 2 next, 3 previous, 4 volume up, 5 volume down), 34 live temperature.
 */
public class WatchDevice {

    public static final int REQUEST_HEAD = 0xAB;
    public static final int REPLY_HEAD = 0x5A;

    /** One alarm slot as the watch keeps it. */
    public static class Alarm {
        public int number;
        public boolean enabled;
        public int repeat;
        public int interval;
        /** bit0 Sunday .. bit6 Saturday, bit7 once only */
        public int weekFlags;
        public int hour;
        public int minute;
    }

    /** A notification shown on the watch: category byte (1 call, 2 SMS, 4 QQ, 8 WeChat, 0x10 app), app number, text. */
    public static class Notice {
        public int category;
        public int app;
        public String text;
    }

    private static class Reading {
        LocalDateTime at;
        int a;
        int b;
        int c;

        Reading(LocalDateTime at, int a, int b, int c) {
            this.at = at;
            this.a = a;
            this.b = b;
            this.c = c;
        }
    }

    // what the watch is
    private String model = "P70A";
    private String vendor = "0001";
    private int[] hardware = {1, 0};
    private int[] software = {1, 5};
    private int[] features = {0xFF, 0x83, 0x04, 0x00};
    private int[] otherFunction = {0x41, 0x12};
    private String mac30 = "12:34:56:78:9A:BC";
    private int screenShape = 1;
    private int screenWidth = 240;
    private int screenHeight = 280;
    private int maxPushLength = 1024;
    private int expandFlags = 0x03;

    // what the phone set
    private int[] time = null;
    private int timeFormat = 0;
    private int unit = 0;
    private final TreeMap<Integer, Alarm> alarms = new TreeMap<>();
    private int sex = 1, age = 25, height = 170, weight = 60;
    private int functionMask = 0;
    private int longSit = 0;
    private int drinkWater = 0;
    private int stepTarget = 8000;
    private int language = 1;
    private boolean hrMonitorOn = false;
    private int hrMonitorInterval = 0;
    private int dialIndex = 0;
    private int[] layout = {0, 0, 0};
    private String name = "";
    private int findWatchCount = 0;
    private int findPhoneAnswer = 0;
    private int contactsPushSize = 0;
    private int dialPushSize = 0;
    private int wallpaperPushSize = 0;
    private final TreeMap<Integer, byte[]> dialPackets = new TreeMap<>();
    private final TreeMap<Integer, byte[]> wallpaperPackets = new TreeMap<>();
    private int pushSwitches = 0xFF;
    private int connectKind = -1;
    private int uniqueId = 0x2A17;
    private double[] position = null;
    private int[] weatherToday = null;
    private final List<int[]> weatherDays = new ArrayList<>();
    private final Map<Integer, String> qrCodes = new HashMap<>();
    private final List<Notice> notices = new ArrayList<>();
    private final List<byte[]> received = new ArrayList<>();

    // what the wearer did (given by a test or the start command)
    private int battery = 80;
    private int liveHeartRate = 72;
    private int liveSystolic = 120;
    private int liveDiastolic = 80;
    private int liveOxygen = 98;
    private final Map<Integer, List<Reading>> steps = new HashMap<>();
    private final Map<Integer, List<Reading>> sleep = new HashMap<>();
    private final Map<Integer, List<Reading>> measures = new HashMap<>();
    private final Map<Integer, List<Reading>> temperatures = new HashMap<>();

    // packets of a multi-packet push being received
    private final TreeMap<Integer, byte[]> qrPackets = new TreeMap<>();
    private final java.io.ByteArrayOutputStream firmwareParts = new java.io.ByteArrayOutputStream();
    private byte[] firmware;
    private final TreeMap<Integer, byte[]> noticePackets = new TreeMap<>();
    private final TreeMap<Integer, byte[]> contactPackets = new TreeMap<>();
    private final List<String[]> contacts = new ArrayList<>();
    // the older layer's frames
    private static final byte[] LINK_FRAME = {(byte) 0xAB, 0x04, 0x01, 0x52};
    private int linkFrames = 0;
    private final int dialSpace = 512 * 1024;
    private int dialBlockCount = 0;
    private final TreeMap<Integer, byte[]> dialBlocks = new TreeMap<>();
    private byte[] dialFile;
    private final java.io.ByteArrayOutputStream textFrame = new java.io.ByteArrayOutputStream();
    private String weatherCity;
    private final List<String[]> forecast = new ArrayList<>();

    public WatchDevice() {
        for (int i = 0; i < 3; i++) {
            Alarm a = new Alarm();
            a.number = i;
            a.repeat = 1;
            alarms.put(i, a);
        }
    }

    // ------------------------------------------------------------------ frames from the phone

    /** Answers one frame the phone wrote; the reply frames in order (empty when it sends none). */
    public synchronized List<byte[]> onWrite(byte[] f) {
        List<byte[]> out = new ArrayList<>();
        if (f != null && f.length > 0 && (textFrame.size() > 0 || f[0] == '$')) {
            onTextPacket(f);
            return out;
        }
        if (java.util.Arrays.equals(f, LINK_FRAME)) {
            linkFrames++;
            received.add(f.clone());
            return out;
        }
        if (f == null || f.length < 3 || (f[0] & 0xFF) != REQUEST_HEAD || (f[1] & 0xFF) != f.length) {
            return out;
        }
        int cmd = f[2] & 0xFF;
        if (cmd != 0x50 && (f.length < 4 || (f[f.length - 1] & 0xFF) != crc8(f))) {
            return out;
        }
        received.add(f.clone());
        boolean withOps = hasOps(cmd);
        boolean write = withOps && f.length > 4 && (f[3] & 0xFF) == 1;
        int p = withOps ? 4 : 3; // first payload byte
        switch (cmd) {
            case 0x00:
                out.add(baseInfo());
                break;
            case 0x01:
                if (write) {
                    time = new int[]{2000 + b(f, p), b(f, p + 1), b(f, p + 2), b(f, p + 3), b(f, p + 4), b(f, p + 5)};
                    out.add(written(cmd, 1));
                } else {
                    int[] t = currentTime();
                    out.add(reply(cmd, 0, t[0] - 2000, t[1], t[2], t[3], t[4], t[5]));
                }
                break;
            case 0x02:
                if (write) {
                    timeFormat = b(f, p + 1);
                    unit = b(f, p + 2);
                    out.add(written(cmd, 1));
                } else {
                    out.add(reply(cmd, 0, 0, timeFormat, unit));
                }
                break;
            case 0x03:
                out.add(reply(cmd, battery));
                break;
            case 0x04:
                out.add(reply(cmd, 1));
                break;
            case 0x05:
                if (write) {
                    Alarm a = new Alarm();
                    a.number = b(f, p);
                    a.enabled = b(f, p + 1) == 1;
                    a.repeat = b(f, p + 2);
                    a.interval = b(f, p + 3);
                    a.weekFlags = b(f, p + 4);
                    a.hour = b(f, p + 5);
                    a.minute = b(f, p + 6);
                    alarms.put(a.number, a);
                    out.add(reply(cmd, 1, a.number, 1));
                } else {
                    for (Alarm a : alarms.values()) {
                        out.add(reply(cmd, 0, a.number, a.enabled ? 1 : 0, a.repeat, a.interval, a.weekFlags, a.hour, a.minute));
                    }
                }
                break;
            case 0x06:
                if (write) {
                    sex = b(f, p);
                    age = b(f, p + 1);
                    height = b(f, p + 2);
                    weight = b(f, p + 3);
                    out.add(written(cmd, 1));
                } else {
                    out.add(reply(cmd, 0, sex, age, height, weight, expandFlags));
                }
                break;
            case 0x07:
                language = b(f, p);
                out.add(reply(cmd, 1));
                break;
            case 0x08:
                if (write) {
                    functionMask = (b(f, p) << 8) | b(f, p + 1);
                    out.add(written(cmd, 1));
                } else {
                    out.add(reply(cmd, 0, functionMask >> 8, functionMask & 0xFF));
                }
                break;
            case 0x09:
                findWatchCount++;
                out.add(reply(cmd, 1));
                break;
            case 0x0A:
                findPhoneAnswer = b(f, p);
                break;
            case 0x0B:
                if (write) {
                    longSit = b(f, p);
                    out.add(written(cmd, 1));
                } else {
                    out.add(reply(cmd, 0, longSit));
                }
                break;
            case 0x0C:
                if (write) {
                    drinkWater = b(f, p);
                    out.add(written(cmd, 1));
                } else {
                    out.add(reply(cmd, 0, drinkWater));
                }
                break;
            case 0x0D:
                out.add(reply(cmd, 1));
                break;
            case 0x0F:
                out.addAll(startMeasure(b(f, p)));
                break;
            case 0x11:
                out.addAll(measureHistory(b(f, p)));
                break;
            case 0x12:
                out.add(stepTotal(b(f, p)));
                break;
            case 0x13:
                out.addAll(stepDetails(b(f, p)));
                break;
            case 0x14:
                out.add(sleepTotal(b(f, p)));
                break;
            case 0x15:
                out.addAll(sleepDetails(b(f, p)));
                break;
            case 0x16:
                noticePackets.clear();
                out.add(reply(cmd, 1));
                break;
            case 0x17:
                onNoticePacket(f);
                break;
            case 0x18:
                if (write && f.length == 5) { // the older layer's ECG start (18 01, no value)
                    out.add(reply(cmd, 1));
                    out.addAll(ecgFrames());
                    out.add(reply(cmd, ECG_RATE));
                } else {
                    out.add(reply(cmd, 0, pushSwitches));
                }
                break;
            case 0x29: // a dial block: of the older link's push (after its 28 announce) or a modular pack
                if (dialBlockCount > 0) onDialBlock(f);
                else dialPackets.put((b(f, p) << 8) | b(f, p + 1), java.util.Arrays.copyOfRange(f, p + 2, f.length - 1));
                break;
            case 0x3F:
                wallpaperPackets.put((b(f, p) << 8) | b(f, p + 1), java.util.Arrays.copyOfRange(f, p + 2, f.length - 1));
                break;
            case 0x53:
                connectKind = b(f, p);
                break;
            case 0x57:
                out.add(reply(cmd, uniqueId >> 8, uniqueId & 0xFF));
                break;
            case 0x65:
                position = new double[]{int32(f, p) / 1e6, int32(f, p + 4) / 1e6};
                break;
            case 0x25:
                if (write) {
                    stepTarget = (b(f, p) << 24) | (b(f, p + 1) << 16) | (b(f, p + 2) << 8) | b(f, p + 3);
                    out.add(written(cmd, 1));
                } else {
                    out.add(reply(cmd, 0, stepTarget >>> 24, (stepTarget >> 16) & 0xFF, (stepTarget >> 8) & 0xFF, stepTarget & 0xFF));
                }
                break;
            case 0x2A:
                weatherToday = new int[]{b(f, p), f[p + 1], f[p + 2], f[p + 3]};
                weatherDays.clear();
                out.add(reply(cmd, 1));
                break;
            case 0x2B: {
                int index = b(f, p), count = b(f, p + 1);
                if (index == 0) weatherDays.clear();
                weatherDays.add(new int[]{b(f, p + 2), f[p + 3], f[p + 4], f[p + 5]});
                if (index == count - 1) out.add(reply(cmd, 1));
                break;
            }
            case 0x28: {
                int blocks = (b(f, p + 1) << 8) | b(f, p + 2);
                boolean room = b(f, p) == 2 && blocks > 0 && blocks * 16 <= dialSpace;
                dialBlockCount = room ? blocks : 0;
                dialBlocks.clear();
                out.add(reply(cmd, room ? 1 : 0));
                break;
            }
            case 0x2F:
                contactsPushSize = (b(f, p) << 8) | b(f, p + 1);
                contactPackets.clear();
                out.add(reply(cmd, 1));
                break;
            case 0x30:
                onContactsPacket(f);
                break;
            case 0x31:
                out.add(reply(cmd, macBytes()));
                break;
            case 0x36:
                out.addAll(temperatureDay(b(f, p)));
                break;
            case 0x39:
                if (write) { // the older screens' brightness level
                    out.add(written(cmd, 1));
                    break;
                }
                out.add(reply(cmd, screenShape, screenWidth >> 8, screenWidth & 0xFF, screenHeight >> 8, screenHeight & 0xFF,
                        maxPushLength >> 8, maxPushLength & 0xFF));
                break;
            case 0x3A:
                wallpaperPushSize = (b(f, p) << 8) | b(f, p + 1);
                wallpaperPackets.clear();
                out.add(reply(cmd, 1));
                break;
            case 0x3B:
                if (write) {
                    layout = new int[Math.max(3, f.length - 1 - p)];
                    for (int i = 0; i < layout.length; i++) layout[i] = b(f, p + i);
                    out.add(written(cmd, 1));
                } else {
                    int[] body = new int[1 + layout.length];
                    System.arraycopy(layout, 0, body, 1, layout.length);
                    out.add(reply(cmd, body));
                }
                break;
            case 0x3C:
                dialPushSize = (b(f, p) << 8) | b(f, p + 1);
                dialPackets.clear();
                out.add(reply(cmd, 1));
                break;
            case 0x3D:
                if (write) {
                    dialIndex = b(f, p);
                    out.add(written(cmd, 1));
                } else {
                    out.add(reply(cmd, 0, dialIndex));
                }
                break;
            case 0x3E:
                if (write) {
                    hrMonitorOn = b(f, p) == 1;
                    hrMonitorInterval = b(f, p + 1);
                    out.add(written(cmd, 1));
                } else {
                    out.add(reply(cmd, 0, hrMonitorOn ? 1 : 0, hrMonitorInterval));
                }
                break;
            case 0x50:
                out.add(onQrPacket(f));
                break;
            case 0x60:
                out.add(onFirmwarePacket(f));
                break;
            case 0x51:
                out.add(reply(cmd, java.util.Arrays.copyOf(otherFunction, 16)));
                break;
            case 0x52:
                name = new String(f, p, f.length - 1 - p, StandardCharsets.UTF_8);
                out.add(reply(cmd, 1));
                break;
            default:
                break;
        }
        return out;
    }

    private static boolean hasOps(int cmd) {
        switch (cmd) {
            case 0x01: case 0x02: case 0x05: case 0x06: case 0x08: case 0x0B: case 0x0C: case 0x18:
            case 0x25: case 0x39: case 0x3B: case 0x3D: case 0x3E:
                return true;
        }
        return false;
    }

    private static int b(byte[] f, int i) {
        return i < f.length ? f[i] & 0xFF : 0;
    }

    private static int int32(byte[] f, int i) {
        return (b(f, i) << 24) | (b(f, i + 1) << 16) | (b(f, i + 2) << 8) | b(f, i + 3);
    }

    private static byte[] joined(TreeMap<Integer, byte[]> packets) {
        java.io.ByteArrayOutputStream out = new java.io.ByteArrayOutputStream();
        for (byte[] part : packets.values()) out.write(part, 0, part.length);
        return out.toByteArray();
    }

    private byte[] baseInfo() {
        int[] body = new int[16];
        System.arraycopy(features, 0, body, 0, 4);
        byte[] m = model.getBytes(StandardCharsets.US_ASCII);
        byte[] v = vendor.getBytes(StandardCharsets.US_ASCII);
        for (int i = 0; i < 4; i++) {
            body[4 + i] = i < m.length ? m[i] & 0xFF : 0;
            body[12 + i] = i < v.length ? v[i] & 0xFF : 0;
        }
        body[8] = hardware[0];
        body[9] = hardware[1];
        body[10] = software[0];
        body[11] = software[1];
        return reply(0x00, body);
    }

    private int[] macBytes() {
        String[] parts = mac30.split(":");
        int[] out = new int[6];
        for (int i = 0; i < 6; i++) out[i] = Integer.parseInt(parts[i], 16);
        return out;
    }

    private int[] currentTime() {
        if (time != null) return time;
        LocalDateTime n = LocalDateTime.now();
        return new int[]{n.getYear(), n.getMonthValue(), n.getDayOfMonth(), n.getHour(), n.getMinute(), n.getSecond()};
    }

    private static int measureCode(int code) {
        return code == 0x01 || code == 0x02 || code == 0x04 ? code : 0;
    }

    private List<byte[]> startMeasure(int type) {
        List<byte[]> out = new ArrayList<>();
        if (measureCode(type) == 0) {
            out.add(reply(0x0F, type, 0));
            return out;
        }
        out.add(reply(0x0F, type, 1));
        if (type == 0x01) out.add(reply(0x10, type, liveHeartRate));
        if (type == 0x02) out.add(reply(0x10, type, liveSystolic, liveDiastolic));
        if (type == 0x04) out.add(reply(0x10, type, liveOxygen));
        return out;
    }

    private List<byte[]> measureHistory(int type) {
        List<byte[]> out = new ArrayList<>();
        List<Reading> list = measures.getOrDefault(type, Collections.emptyList());
        if (list.isEmpty()) {
            out.add(reply(0x11, type, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0));
        }
        for (int i = 0; i < list.size(); i++) {
            Reading r = list.get(i);
            out.add(reply(0x11, type, list.size(), i + 1, r.at.getYear() - 2000, r.at.getMonthValue(), r.at.getDayOfMonth(),
                    r.at.getHour(), r.at.getMinute(), r.at.getSecond(), r.a, r.b));
        }
        return out;
    }

    private static LocalDate day(int dayBefore) {
        return LocalDate.now().minusDays(dayBefore);
    }

    private byte[] stepTotal(int dayBefore) {
        LocalDate d = day(dayBefore);
        int s = 0, m = 0, k = 0;
        for (Reading r : steps.getOrDefault(dayBefore, Collections.emptyList())) {
            s += r.a;
            m += r.b;
            k += r.c;
        }
        int[] body = new int[16];
        body[0] = dayBefore;
        body[1] = d.getYear() - 2000;
        body[2] = d.getMonthValue();
        body[3] = d.getDayOfMonth();
        put32(body, 4, s);
        put32(body, 8, m);
        put32(body, 12, k);
        return reply(0x12, body);
    }

    private static void put32(int[] body, int at, int v) {
        body[at] = v >>> 24;
        body[at + 1] = (v >> 16) & 0xFF;
        body[at + 2] = (v >> 8) & 0xFF;
        body[at + 3] = v & 0xFF;
    }

    private List<byte[]> stepDetails(int dayBefore) {
        List<byte[]> out = new ArrayList<>();
        LocalDate d = day(dayBefore);
        List<Reading> list = steps.getOrDefault(dayBefore, Collections.emptyList());
        if (list.isEmpty()) {
            out.add(reply(0x13, dayBefore, 0, 0, d.getYear() - 2000, d.getMonthValue(), d.getDayOfMonth(), 0, 0, 0, 0, 0, 0, 0, 0));
        }
        for (int i = 0; i < list.size(); i++) {
            Reading r = list.get(i);
            out.add(reply(0x13, dayBefore, i + 1, list.size(), d.getYear() - 2000, d.getMonthValue(), d.getDayOfMonth(),
                    r.at.getHour(), r.at.getMinute(), r.a >> 8, r.a & 0xFF, r.b >> 8, r.b & 0xFF, r.c >> 8, r.c & 0xFF));
        }
        return out;
    }

    private byte[] sleepTotal(int dayBefore) {
        LocalDate d = day(dayBefore);
        List<Reading> list = sleep.getOrDefault(dayBefore, Collections.emptyList());
        int minutes = list.size() < 2 ? 0 : (int) ChronoUnit.MINUTES.between(list.get(0).at, list.get(list.size() - 1).at);
        return reply(0x14, dayBefore, d.getYear() - 2000, d.getMonthValue(), d.getDayOfMonth(), minutes >> 8, minutes & 0xFF);
    }

    private List<byte[]> sleepDetails(int dayBefore) {
        List<byte[]> out = new ArrayList<>();
        List<Reading> list = sleep.getOrDefault(dayBefore, Collections.emptyList());
        if (list.isEmpty()) {
            out.add(reply(0x15, dayBefore, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0));
        }
        int n = list.size();
        for (int i = 0; i < n; i++) {
            Reading r = list.get(i);
            out.add(reply(0x15, dayBefore, n >> 8, n & 0xFF, (i + 1) >> 8, (i + 1) & 0xFF, r.at.getYear() - 2000,
                    r.at.getMonthValue(), r.at.getDayOfMonth(), r.at.getHour(), r.at.getMinute(), r.a));
        }
        return out;
    }

    private List<byte[]> temperatureDay(int dayBefore) {
        List<byte[]> out = new ArrayList<>();
        LocalDate d = day(dayBefore);
        List<Reading> list = temperatures.getOrDefault(dayBefore, Collections.emptyList());
        if (list.isEmpty()) {
            out.add(reply(0x36, dayBefore, 0, 0, d.getYear() - 2000, d.getMonthValue(), d.getDayOfMonth(), 0, 0, 0, 0, 0, 0, 0));
        }
        for (int i = 0; i < list.size(); i++) {
            Reading r = list.get(i);
            out.add(reply(0x36, dayBefore, list.size(), i + 1, r.at.getYear() - 2000, r.at.getMonthValue(), r.at.getDayOfMonth(),
                    r.at.getHour(), r.at.getMinute(), r.at.getSecond(), r.a >> 8, r.a & 0xFF, r.b >> 8, r.b & 0xFF));
        }
        return out;
    }

    /** QR packets: AB len 50 type count index text..., no check byte. */
    private byte[] onQrPacket(byte[] f) {
        int type = b(f, 3), count = b(f, 4), index = b(f, 5);
        if (index == 1) qrPackets.clear();
        qrPackets.put(index, java.util.Arrays.copyOfRange(f, 6, f.length));
        if (index == count) {
            java.io.ByteArrayOutputStream all = new java.io.ByteArrayOutputStream();
            for (byte[] part : qrPackets.values()) all.write(part, 0, part.length);
            qrCodes.put(type, new String(all.toByteArray(), StandardCharsets.UTF_8));
            qrPackets.clear();
        }
        return reply(0x50, index, 1);
    }

    /** Firmware packets: AB len 60 count(2) index(2) data... crc; the last one installs it. */
    private byte[] onFirmwarePacket(byte[] f) {
        int count = (b(f, 3) << 8) | b(f, 4), index = (b(f, 5) << 8) | b(f, 6);
        if (index == 1) firmwareParts.reset();
        firmwareParts.write(f, 7, f.length - 8);
        if (index == count) {
            firmware = firmwareParts.toByteArray();
            firmwareParts.reset();
        }
        return reply(0x60, index >> 8, index & 0xFF, 1);
    }

    /** Notification text packets: AB len 17 category count index [app] text... crc. */
    private void onNoticePacket(byte[] f) {
        int category = b(f, 3), count = b(f, 4), index = b(f, 5);
        int start = category == 0x10 ? 7 : 6;
        noticePackets.put(index, java.util.Arrays.copyOfRange(f, start, f.length - 1));
        if (index == count) {
            java.io.ByteArrayOutputStream all = new java.io.ByteArrayOutputStream();
            for (byte[] part : noticePackets.values()) all.write(part, 0, part.length);
            Notice n = new Notice();
            n.category = category;
            n.app = category == 0x10 ? b(f, 6) : 0;
            n.text = new String(all.toByteArray(), StandardCharsets.UTF_8);
            notices.add(n);
            noticePackets.clear();
        }
    }

    /**
     * Contacts packs: AB len 30 index(2) text... crc. When all announced packs are in, the text
     * {*$#[@0name%&number[@1name%&number...#$*} replaces the stored contacts.
     */
    private void onContactsPacket(byte[] f) {
        int index = (b(f, 3) << 8) | b(f, 4);
        contactPackets.put(index, java.util.Arrays.copyOfRange(f, 5, f.length - 1));
        if (contactPackets.size() < contactsPushSize) return;
        java.io.ByteArrayOutputStream all = new java.io.ByteArrayOutputStream();
        for (byte[] part : contactPackets.values()) all.write(part, 0, part.length);
        contactPackets.clear();
        byte[] raw = all.toByteArray();
        int end = raw.length;
        while (end > 0 && raw[end - 1] == 0) end--; // a short last pack may come padded with zeros
        String text = new String(raw, 0, end, StandardCharsets.UTF_8);
        if (!text.startsWith("{*$#") || !text.endsWith("#$*}")) return;
        contacts.clear();
        String[] items = text.substring(4, text.length() - 4).split("\\[@", -1);
        for (int i = 1; i < items.length; i++) {
            String item = items[i].substring(String.valueOf(i - 1).length());
            int cut = item.indexOf("%&");
            if (cut >= 0) contacts.add(new String[]{item.substring(0, cut), item.substring(cut + 2)});
        }
    }

    /** Dial blocks: AB len 29 index(2) data... crc; the last announced one completes the file. */
    private void onDialBlock(byte[] f) {
        if (dialBlockCount == 0) return;
        dialBlocks.put((b(f, 3) << 8) | b(f, 4), java.util.Arrays.copyOfRange(f, 5, f.length - 1));
        if (dialBlocks.size() < dialBlockCount) return;
        java.io.ByteArrayOutputStream all = new java.io.ByteArrayOutputStream();
        for (byte[] part : dialBlocks.values()) all.write(part, 0, part.length);
        dialFile = all.toByteArray();
        dialBlocks.clear();
        dialBlockCount = 0;
    }

    /** A packet of a text frame; at its closing '#' a forecast is shown. */
    private void onTextPacket(byte[] f) {
        textFrame.write(f, 0, f.length);
        if (f[f.length - 1] != '#') return;
        String text = new String(textFrame.toByteArray(), StandardCharsets.UTF_8);
        textFrame.reset();
        int at = text.indexOf("WEATHER;");
        if (!text.startsWith("$LHBT ") || at < 0) return;
        String[] parts = text.substring(at + 8, text.length() - 1).split(";", 2);
        if (parts.length < 2) return;
        weatherCity = parts[0];
        forecast.clear();
        for (String day : parts[1].split("\\|")) {
            String[] v = day.split(",", 6);
            if (v.length == 6) forecast.add(v);
        }
    }

    // ------------------------------------------------------------------ frames the watch starts

    /** The wearer asks the watch to find the phone. */
    public byte[] findPhoneFrame() {
        return reply(0x0A);
    }

    /** The wearer stops the finding on the watch. */
    public byte[] stopFindPhoneFrame() {
        return reply(0x54);
    }

    /** The watch opens its remote-camera screen. */
    public byte[] openCameraFrame() {
        return reply(0x0D, 2);
    }

    /** The watch leaves its remote-camera screen. */
    public byte[] closeCameraFrame() {
        return reply(0x0D, 3);
    }

    /** The shutter key on the watch. */
    public byte[] takePhotoFrame() {
        return reply(0x0E);
    }

    /** A music key: 1 play/pause, 2 next, 3 previous, 4 volume up, 5 volume down. */
    public byte[] musicKeyFrame(int key) {
        return reply(0x27, key);
    }

    public byte[] playPauseFrame() {
        return musicKeyFrame(1);
    }

    public byte[] nextSongFrame() {
        return musicKeyFrame(2);
    }

    public byte[] previousSongFrame() {
        return musicKeyFrame(3);
    }

    public byte[] volumeUpFrame() {
        return musicKeyFrame(4);
    }

    public byte[] volumeDownFrame() {
        return musicKeyFrame(5);
    }

    /** A temperature the watch just measured (degrees Celsius), stamped with the watch's time. */
    public byte[] temperatureFrame(float forehead, float wrist) {
        int[] t = currentTime();
        int fh = Math.round(forehead * 100), wr = Math.round(wrist * 100);
        return reply(0x34, 0, t[0] - 2000, t[1], t[2], t[3], t[4], t[5], fh >> 8, fh & 0xFF, wr >> 8, wr & 0xFF);
    }

    // ------------------------------------------------------------------ frame writing

    private static byte[] written(int cmd, int result) {
        return reply(cmd, 1, result);
    }

    /** Heart rate of the ECG the watch records (beats a minute). */
    static final int ECG_RATE = 72;

    /**
     * Ten seconds of the wearer's ECG at 250 samples a second, one R wave a beat, in the ECG
     * frames: 55 55 length ~length 08, the samples (16 bits, high byte first, 7 a frame), a
     * checksum that makes the XOR from the 08 on FF.
     */
    private static List<byte[]> ecgFrames() {
        List<byte[]> frames = new ArrayList<>();
        int beat = 250 * 60 / ECG_RATE;
        for (int n = 0; n < 2500; n += 7) {
            byte[] f = new byte[20];
            f[0] = f[1] = 0x55;
            f[2] = 14;
            f[3] = (byte) ~14;
            f[4] = 0x08;
            int x = 0x08;
            for (int i = 0; i < 7; i++) {
                int d = Math.abs((n + i) % beat - beat / 2);
                int v = 2048 + (d < 4 ? 800 - 200 * d : 0);
                f[5 + 2 * i] = (byte) (v >> 8);
                f[6 + 2 * i] = (byte) v;
                x ^= (v >> 8) & 0xFF ^ v & 0xFF;
            }
            f[19] = (byte) (0xFF ^ x);
            frames.add(f);
        }
        return frames;
    }

    private static byte[] reply(int cmd, int... body) {
        byte[] f = new byte[3 + body.length + 1];
        f[0] = (byte) REPLY_HEAD;
        f[1] = (byte) f.length;
        f[2] = (byte) cmd;
        for (int i = 0; i < body.length; i++) f[3 + i] = (byte) body[i];
        f[f.length - 1] = (byte) crc8(f);
        return f;
    }

    /** CRC-8, polynomial x^8+x^2+x+1, start 0, over all bytes but the last. */
    static int crc8(byte[] f) {
        int crc = 0;
        for (int i = 0; i < f.length - 1; i++) {
            crc ^= f[i] & 0xFF;
            for (int k = 0; k < 8; k++) {
                crc = (crc & 0x80) != 0 ? ((crc << 1) ^ 0x07) & 0xFF : (crc << 1) & 0xFF;
            }
        }
        return crc;
    }

    // ------------------------------------------------------------------ values it reports

    public synchronized void setBattery(int percent) {
        battery = percent;
    }

    /** Internal model name (4 ASCII letters; the first tells the chip: J/A1/A2 JieLi, M Realtek, P/T FengJiaWei). */
    public synchronized void setModel(String model) {
        this.model = model;
    }

    /** Feature bytes 3-6 of the base info (byte 6 flags are on when their bit is clear). */
    public synchronized void setFeatures(int b3, int b4, int b5, int b6) {
        features = new int[]{b3, b4, b5, b6};
    }

    public synchronized void setOtherFunction(int b3, int b4) {
        otherFunction = new int[]{b3, b4};
    }

    /** shape 2 round, else square. */
    public synchronized void setScreen(int shape, int width, int height, int maxPush) {
        screenShape = shape;
        screenWidth = width;
        screenHeight = height;
        maxPushLength = maxPush;
    }

    public synchronized void setLiveValues(int heartRate, int systolic, int diastolic, int oxygen) {
        liveHeartRate = heartRate;
        liveSystolic = systolic;
        liveDiastolic = diastolic;
        liveOxygen = oxygen;
    }

    /** Steps walked in the minute starting at hour:minute of the day dayBefore days ago. */
    public synchronized void addSteps(int dayBefore, int hour, int minute, int count, int meters, int kcal) {
        steps.computeIfAbsent(dayBefore, k -> new ArrayList<>())
                .add(new Reading(day(dayBefore).atTime(hour, minute), count, meters, kcal));
    }

    /** A sleep record of the night stored as dayBefore: from this time on the state is 1 awake, 2 light, 3 deep. */
    public synchronized void addSleep(int dayBefore, LocalDateTime at, int state) {
        sleep.computeIfAbsent(dayBefore, k -> new ArrayList<>()).add(new Reading(at, state, 0, 0));
    }

    public synchronized void addHeartRate(LocalDateTime at, int bpm) {
        measures.computeIfAbsent(0x01, k -> new ArrayList<>()).add(new Reading(at, bpm, 0, 0));
    }

    public synchronized void addBloodPressure(LocalDateTime at, int systolic, int diastolic) {
        measures.computeIfAbsent(0x02, k -> new ArrayList<>()).add(new Reading(at, systolic, diastolic, 0));
    }

    public synchronized void addBloodOxygen(LocalDateTime at, int percent) {
        measures.computeIfAbsent(0x04, k -> new ArrayList<>()).add(new Reading(at, percent, 0, 0));
    }

    /** A stored temperature reading (degrees Celsius) of the day dayBefore days ago. */
    public synchronized void addTemperature(int dayBefore, LocalDateTime at, float forehead, float wrist) {
        temperatures.computeIfAbsent(dayBefore, k -> new ArrayList<>())
                .add(new Reading(at, Math.round(forehead * 100), Math.round(wrist * 100), 0));
    }

    // ------------------------------------------------------------------ state the phone set

    public synchronized List<byte[]> getReceivedFrames() {
        return new ArrayList<>(received);
    }

    /** Command codes of the frames received, in order. */
    public synchronized List<Integer> getReceivedCommands() {
        List<Integer> out = new ArrayList<>();
        for (byte[] f : received) out.add(f[2] & 0xFF);
        return out;
    }

    /** The time the phone set: year, month, day, hour, minute, second (null until set). */
    public synchronized int[] getTime() {
        return time == null ? null : time.clone();
    }

    public synchronized boolean isClock24h() {
        return timeFormat == 0;
    }

    public synchronized boolean isMetric() {
        return unit == 0;
    }

    public synchronized Alarm getAlarm(int number) {
        return alarms.get(number);
    }

    public synchronized int getAlarmCount() {
        return alarms.size();
    }

    /** sex (1 male), age, height cm, weight kg. */
    public synchronized int[] getProfile() {
        return new int[]{sex, age, height, weight};
    }

    public synchronized void setProfile(int sex, int age, int height, int weight) {
        this.sex = sex;
        this.age = age;
        this.height = height;
        this.weight = weight;
    }

    /** Switch bits: 0x01 raise to wake, 0x02 sedentary, 0x04 drink, 0x08 camera, 0x10 hang-up, 0x20 anti-lost. */
    public synchronized int getFunctionMask() {
        return functionMask;
    }

    public synchronized int getDrinkWaterInterval() {
        return drinkWater;
    }

    public synchronized int getStepTarget() {
        return stepTarget;
    }

    public synchronized void setStepTarget(int target) {
        stepTarget = target;
    }

    public synchronized int getLanguage() {
        return language;
    }

    public synchronized String getName() {
        return name;
    }

    public synchronized int getFindWatchCount() {
        return findWatchCount;
    }

    /** The phone's last answer to a find-phone request: 1 found (ringing), 2 ended, 0 none yet. */
    public synchronized int getFindPhoneAnswer() {
        return findPhoneAnswer;
    }

    public synchronized int getContactsPushSize() {
        return contactsPushSize;
    }

    /** The contacts the phone pushed last: name, number each. */
    public synchronized List<String[]> getContacts() {
        return new ArrayList<>(contacts);
    }

    /** How often the older layer wrote its link frame. */
    public synchronized int getLinkFrameCount() {
        return linkFrames;
    }

    /** The last dial file fully received from the older layer (null before any). */
    public synchronized byte[] getDialFile() {
        return dialFile;
    }

    /** The city of the last text forecast (null before any). */
    public synchronized String getWeatherCity() {
        return weatherCity;
    }

    /** The last text forecast: per day week day, date, min, max, icon, description. */
    public synchronized List<String[]> getForecast() {
        return new ArrayList<>(forecast);
    }

    public synchronized int getDialPushSize() {
        return dialPushSize;
    }

    /** The dial file received in packs (command 29), in pack order. */
    public synchronized byte[] getDial() {
        return joined(dialPackets);
    }

    /** The wallpaper received in packs (command 3F), in pack order. */
    public synchronized byte[] getWallpaper() {
        return joined(wallpaperPackets);
    }

    /** The last connection the phone announced: 1 reconnection, 0 first connection, -1 none. */
    public synchronized int getConnectKind() {
        return connectKind;
    }

    /** The phone's position it last sent (latitude, longitude), or null. */
    public synchronized double[] getPosition() {
        return position;
    }

    /** The position layout as the phone set it (position, content, colour). */
    public synchronized int[] getLayout() {
        return layout.clone();
    }

    public synchronized int getWallpaperPushSize() {
        return wallpaperPushSize;
    }

    /** Today's weather: kind, temperature, max, min (null until pushed). */
    public synchronized int[] getWeatherToday() {
        return weatherToday == null ? null : weatherToday.clone();
    }

    /** Multi-day weather: per day kind, temperature, max, min. */
    public synchronized List<int[]> getWeatherDays() {
        return new ArrayList<>(weatherDays);
    }

    /** QR code texts by type number (0 WeChat pay ... 12 QQ card). */
    /** The last firmware fully received (null before any). */
    public synchronized byte[] getFirmware() {
        return firmware;
    }

    public synchronized Map<Integer, String> getQrCodes() {
        return new HashMap<>(qrCodes);
    }

    public synchronized List<Notice> getNotices() {
        return new ArrayList<>(notices);
    }
}
