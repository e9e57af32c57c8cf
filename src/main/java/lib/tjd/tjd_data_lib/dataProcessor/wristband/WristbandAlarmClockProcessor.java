/*
 * Converts wristband alarm clocks between the device's byte layout and WristbandAlarmClock objects
 * through an eagerly created shared instance. parseClock reads seven fields from bytes 4 to 10 of
 * a received packet, and packWriteData writes the same seven fields in the same order. The day
 * byte puts Sunday in bit 0, Monday to Saturday in bits 1 to 6 and a ring-once flag in bit 7. The
 * object's day array runs Monday to Sunday, so toWeekArray and packClockFlags translate between
 * the two orders. An enabled clock with no days selected is sent as ring-once on today.
 */
package lib.tjd.tjd_data_lib.dataProcessor.wristband;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import lib.tjd.tjd_data_lib.data.wristband.clock.WristbandAlarmClock;
import lib.tjd.tjd_data_lib.data.wristband.clock.WristbandAlarmClockData;
import lib.tjd.tjd_utils_lib.utils.BtUtil;

class WristbandAlarmClockProcessor implements BaseWristbandParser<WristbandAlarmClock>, BaseWristbandPacker<WristbandAlarmClock> {

    private static WristbandAlarmClockProcessor instance = new WristbandAlarmClockProcessor();

    private WristbandAlarmClockProcessor() {
    }

    private List<WristbandAlarmClock> clocks = new ArrayList<>(); // 缓存手环闹钟
    private WristbandAlarmClockData clockData = null; //缓存手环闹钟

    public static WristbandAlarmClockProcessor getInstance() {
        return instance;
    }


    @Override
    public WristbandAlarmClock parserReadData(byte[] data) {
        return parseClock(data);
    }

    /**
     * The packet must be at least 11 bytes long, and bytes 0 to 3 are not read. Any value other
     * than 1 in byte 5 means disabled.
     */
    WristbandAlarmClock parseClock(byte[] data) {
        WristbandAlarmClock alarmClock = new WristbandAlarmClock();
        int clockNum = BtUtil.byte2IntLR(data[4]); //闹钟编号
        alarmClock.setClockNumber(clockNum);

        boolean clockEnable = BtUtil.byte2IntLR(data[5]) == 1; //闹钟开关
        alarmClock.setClockEnable(clockEnable);

        int repeatTime = BtUtil.byte2IntLR(data[6]);
        alarmClock.setRepeatTime(repeatTime);

        int ringInterval = BtUtil.byte2IntLR(data[7]);
        alarmClock.setInterval(ringInterval);

        /*
         * 周几的情况
         * bit0：周日，bit7：只响一次
         * **/
        int weeksValue = BtUtil.byte2IntLR(data[8]);

        // Bit 7 is read here because toWeekArray ignores it; for example 0x83 gives ring-once with
        // Sunday and Monday set.
        boolean isOnlyOne = (weeksValue & 0x80) == 0x80;
        alarmClock.setOnlyOne(isOnlyOne);

        boolean[] weeks = toWeekArray(weeksValue);
        alarmClock.setWeeks(weeks);

        int clockHour = BtUtil.byte2IntLR(data[9]);
        alarmClock.setClockHour(clockHour);

        int clockMinute = BtUtil.byte2IntLR(data[10]);
        alarmClock.setClockMinute(clockMinute);

        return alarmClock;
    }

    // 将weeks状态集合转换为请求的byte周集合
    private static int packClockFlags(WristbandAlarmClock clock) {
        // Day bits are set only for a seven-element array, so a null or other-length array leaves
        // flag at 0. The ring-once bit is added only when at least one day bit is set.
        boolean[] weeks = clock.getWeeks();
        int flag = 0;
        if (weeks != null) {
            if (weeks.length == 7) {
                int isOnlyOne = (clock.isOnlyOne() ? 1 : 0) << 7; //一次性
                int sunday = (weeks[6] ? 1 : 0) << 0; // 注意低0位是周日
                int monday = (weeks[0] ? 1 : 0) << 1; // 注意低1位是周一
                int tuesday = (weeks[1] ? 1 : 0) << 2; // 注意低2位是周二
                int wednesday = (weeks[2] ? 1 : 0) << 3;
                int thursday = (weeks[3] ? 1 : 0) << 4;
                int friday = (weeks[4] ? 1 : 0) << 5;
                int saturday = (weeks[5] ? 1 : 0) << 6; // 注意低6位是周六

                flag = sunday | monday | tuesday | wednesday | thursday | friday | saturday;
                if (flag != 0) {
                    flag |= isOnlyOne;
                }
            }
        }

        boolean clockEnable = clock.isClockEnable();
        // A disabled clock with no days is sent as 0. An enabled one gets bit 7 plus today's bit:
        // on a Wednesday Calendar gives 4, getTodayIndex returns 3, and the flag becomes 0x80 |
        // 0x08 = 0x88.
        if (clockEnable && flag == 0) {
            int today = getTodayIndex();
            today = 1 << today;

            // 不重复闹钟：只响一次并选中今天
            flag = 0x80 | today;
        }
        return flag;
    }

    /**
     * Index 0 of the result is Monday (bit 1) and index 6 is Sunday (bit 0), the order
     * packClockFlags reads back.
     */
    private static boolean[] toWeekArray(int weeksValue) {
        boolean monday = (weeksValue & 0x02) == 0x02; // 注意低1位是周一
        boolean tuesday = (weeksValue & 0x04) == 0x04; // 注意低2位是周二
        boolean wednesday = (weeksValue & 0x08) == 0x08;
        boolean thursday = (weeksValue & 0x10) == 0x10;
        boolean friday = (weeksValue & 0x20) == 0x20;
        boolean saturday = (weeksValue & 0x40) == 0x40; // 注意低6位是周六
        boolean sunday = (weeksValue & 0x01) == 0x01; // 注意低0位是周日

        boolean[] weeks = new boolean[]{monday, tuesday, wednesday, thursday, friday, saturday, sunday};

        return weeks;
    }

    // 服务于不重复闹钟: 算出应该几位被填充成1
    private static int getTodayIndex() {
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(new Date());
        // Calendar.DAY_OF_WEEK runs from 1 for Sunday to 7 for Saturday, so subtracting 1 gives
        // the day-byte bit position where Sunday is bit 0. The default time zone decides which day
        // is today.
        int today = calendar.get(Calendar.DAY_OF_WEEK) - 1;  // 1-7-->0-6
        if (today < 0) {
            today = 0;
        }
        return today;
    }

    /**
     * Builds a byte from the first eight entries, with values[0] in bit 0 and values[7] in bit 7;
     * only an entry exactly equal to 1 sets its bit. For example {1,0,0,0,0,0,0,1} gives 0x81.
     * Fewer than eight entries throws ArrayIndexOutOfBoundsException.
     */
    public static byte packBits(byte[] values) {
        byte flag = 0;
        for (int i = 7; i >= 0; i--) {
            flag <<= 1 ;
            if (values[i] == 1) {
                flag |= 1;
            }else{
                flag |= 0;
            }
        }
        return flag;
    }

    /**
     * Each int is cut to its low 8 bits when cast. The result holds only the seven fields, without
     * the four leading bytes parseClock skips.
     */
    @Override
    public byte[] packWriteData(WristbandAlarmClock clock) {
        // 编号、开关、持续时间、响铃间隔、重复设置、小时、分钟
        return new byte[]{
                (byte) clock.getClockNumber(),
                (byte) (clock.isClockEnable() ? 1 : 0),
                (byte) clock.getRepeatTime(),
                (byte) clock.getInterval(),
                (byte) packClockFlags(clock),
                (byte) clock.getClockHour(),
                (byte) clock.getClockMinute(),
        };
    }
}
