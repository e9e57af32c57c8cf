/*
 * Decodes wristband temperature data: single live readings through parserMeasureTem, and a day's
 * stored readings that arrive as several packets through parserReadData. Day packets are collected
 * in dayCache under the day offset from byte 3 until the packet whose index equals the total
 * arrives. buildDayTemp then turns each cached packet into one reading, groups the readings by
 * hour and averages the wrist values, after which the day's entry is dropped from the cache.
 * Temperatures come as two-byte values in hundredths of a degree, and clearMap discards any partly
 * received days.
 */
package lib.tjd.tjd_data_lib.dataProcessor.wristband;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;

import lib.tjd.tjd_data_lib.data.wristband.temp.WristbandDayTemp;
import lib.tjd.tjd_data_lib.data.wristband.temp.WristbandHourTemp;
import lib.tjd.tjd_data_lib.data.wristband.temp.WristbandTemp;
import lib.tjd.tjd_utils_lib.log.BtLogManager;
import lib.tjd.tjd_utils_lib.utils.BtUtil;

public class WristbandTempParser implements BaseWristbandParser<WristbandDayTemp> {

    private static final WristbandTempParser instance = new WristbandTempParser();
    /**
     * Keys are the day offset as a string ("0" for today, "1" for yesterday); values hold the
     * received packet arrays themselves, in arrival order.
     */
    private final HashMap<String, List<byte[]>> dayCache = new HashMap<>();

    public static WristbandTempParser getInstance() {
        return instance;
    }

    public void clearMap() {
        dayCache.clear();
    }

    public WristbandTemp parserMeasureTem(byte[] data) {
        WristbandTemp temp = new WristbandTemp();
        int year = BtUtil.byte2IntLR(data[4]) + 2000;
        int month = BtUtil.byte2IntLR(data[5]);
        int day = BtUtil.byte2IntLR(data[6]);
        int hour = BtUtil.byte2IntLR(data[7]);
        int minute = BtUtil.byte2IntLR(data[8]);
        int second = BtUtil.byte2IntLR(data[9]);
        // Bytes 10-11 and 12-13 are two-byte values in hundredths, so 3650 becomes 36.5. The year
        // byte is an offset added to 2000.
        float foreTem = (float) (BtUtil.byte2IntLR(data[10], data[11]) * 1.0 / 100);
        float wristTem = (float) (BtUtil.byte2IntLR(data[12], data[13]) * 1.0 / 100);
        temp.setYear(year);
        temp.setMonth(month);
        temp.setDay(day);
        temp.setHour(hour);
        temp.setMinute(minute);
        temp.setSecond(second);
        temp.setForeHeadTem(foreTem);
        temp.setWristTem(wristTem);
        BtLogManager.logBle("解析实时测量温度1:" + BtUtil.byte2HexStr(data));
        BtLogManager.logBle("解析实时测量温度2:" + temp.toString());
        return temp;
    }

    @Override
    public WristbandDayTemp parserReadData(byte[] data) {
        WristbandDayTemp dayTemp = new WristbandDayTemp();
        int beforeToday = BtUtil.byte2IntLR(data[3]);  //第几天的数据包，0代表今天，1代表昨天，依次递推
        int packCount = BtUtil.byte2IntLR(data[4]);  //总包数
        int done = BtUtil.byte2IntLR(data[5]);   //第几包

        String key = beforeToday + "";
        List<byte[]> cacheList;
        if (dayCache.containsKey(key)) {
            cacheList = dayCache.get(key);
        } else {
            cacheList = new ArrayList<>();
        }
        cacheList.add(data);
        dayCache.put(key, cacheList);

        // The day is built from whatever packets are cached when the packet whose index equals the
        // total arrives; the earlier packets are not counted or checked against the total. Until
        // then null is returned.
        if (done == packCount) {
            BtLogManager.log("体温 当日数据接完成，开始处理");
            WristbandDayTemp wristbandDayTemp = buildDayTemp(beforeToday);
            wristbandDayTemp.setBeforeToday(beforeToday);
            // Removing the key lets the same day offset be received again, starting from an empty
            // list.
            dayCache.remove(key);
            return wristbandDayTemp;
        }

        return null;
    }


    private WristbandDayTemp buildDayTemp(int beforeDay) {  //在此合成天数据
        String key = beforeDay + "";
        if (!dayCache.containsKey(key)) {
            return null;
        }
        List<byte[]> dayTemps = dayCache.get(key);
        if (dayTemps != null && dayTemps.size() > 0) {
            WristbandDayTemp wristbandDayTemp = new WristbandDayTemp();
            int year = 0;
            int month = 0;
            int day = 0;
            float sum = 0.0f;
            HashMap<String, WristbandHourTemp> hourTempHashMap = new HashMap<>();
            // Each cached packet holds one reading: bytes 6 to 8 the date, byte 9 the hour, bytes
            // 10 and 11, then forehead temperature in 12-13 and wrist temperature in 14-15.
            for (byte[] dayData : dayTemps) {  //包类
                // The date is overwritten by every packet, so the day's date set after the loop
                // comes from the last packet.
                year = BtUtil.byte2IntLR(dayData[6]) + 2000;  //当日日期
                month = BtUtil.byte2IntLR(dayData[7]);
                day = BtUtil.byte2IntLR(dayData[8]);

                int hour = BtUtil.byte2IntLR(dayData[9]); //小时
                int interval = BtUtil.byte2IntLR(dayData[10]);  //间隔
                int second = BtUtil.byte2IntLR(dayData[11]);
                float foreTem = (float) (BtUtil.byte2IntLR(dayData[12], dayData[13]) * 1.0 / 100);
                float wristTem = (float) (BtUtil.byte2IntLR(dayData[14], dayData[15]) * 1.0 / 100);
                sum += wristTem;

                WristbandTemp temp = new WristbandTemp(year, month, day, hour, interval, second, foreTem, wristTem);
                wristbandDayTemp.getDayDetails().add(temp);

                /*
                 *  以小时为key
                 * */
                String dayStr = String.format(Locale.US, "%d-%02d-%02d", year, month, day);
                String hourStr = String.format(Locale.US, "%s %02d", dayStr, hour);
                WristbandHourTemp hourTemp;
                // Readings are grouped under a "yyyy-MM-dd HH" key, so all readings from the same
                // hour share one WristbandHourTemp, listed once in the day's hours.
                if (!hourTempHashMap.containsKey(hourStr)) {  //没有当前这个小时的记录
                    hourTemp = new WristbandHourTemp();
                    hourTemp.setYear(year);
                    hourTemp.setMonth(month);
                    hourTemp.setDay(day);
                    hourTemp.setHour(hour);
                    wristbandDayTemp.getHourDetails().add(hourTemp);
                } else {
                    hourTemp = hourTempHashMap.get(hourStr);
                }
                hourTemp.getHourDetails().add(temp);
                // For a new hour this registers the object so later readings of that hour join it;
                // for a known hour it puts back the same object.
                hourTempHashMap.put(hourStr, hourTemp); //装的是按小时分的数据
            }
            // Only wrist temperatures are averaged, divided by the packet count: 36.2 and 36.6
            // give 36.4. dayTemps is non-empty here, so the divisor is never zero.
            float dailyAverageTem = sum / dayTemps.size();
            wristbandDayTemp.setYear(year);
            wristbandDayTemp.setMonth(month);
            wristbandDayTemp.setDay(day);
            wristbandDayTemp.setDailyAverageTem(dailyAverageTem);
            return wristbandDayTemp;  //返回我们遍历好的该天体温数据，没有过滤
        }
        return null;
    }

}
