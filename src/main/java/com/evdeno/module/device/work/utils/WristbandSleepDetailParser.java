/*
 * Turns a wristband's sleep records into timed segments and minute totals. Each record gives a
 * start time and a state; analyzeSleepPart turns each neighbouring pair into a segment lasting
 * until the next record's time, and mergeSameStatePart then joins neighbouring segments with the
 * same state. totalSleep reads the records stored in bufferMap under a data type key, builds that
 * segment list and adds segment minutes into deep, light and awake sums. The parser is an eagerly
 * created singleton whose only instance state is bufferMap.
 */
package com.evdeno.module.device.work.utils;

import com.blankj.utilcode.util.GsonUtils;
import com.evdeno.common.log.LogUtils;
import com.evdeno.common.storage.model.device.entity.sleep.WristbandSleepDetail;
import com.evdeno.common.storage.model.device.entity.sleep.WristbandSleepPartData;
import lib.tjd.tjd_utils_lib.utils.BtUtil;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class WristbandSleepDetailParser {

    private static final String TAG = "WristbandSleepDetailParser";

    private static WristbandSleepDetailParser instance = new WristbandSleepDetailParser();

    public static WristbandSleepDetailParser getInstance() {
        return instance;
    }

    private WristbandSleepDetailParser() {
    }

    /**
     * Keyed by the data type as a decimal string, so type 5 is looked up under "5"; each value
     * holds raw records that totalSleep reads at byte offsets 8 to 13.
     */
    private HashMap<String, List<byte[]>> bufferMap = new HashMap<>();

    public static List<WristbandSleepPartData> analyzeSleepPart(List<WristbandSleepPartData> wristbandSleepPartDataList) throws ParseException {
        List<WristbandSleepPartData> resultList = new ArrayList<>();
        // Null or empty input returns null rather than an empty list, and a single record is
        // returned as the same list object with no duration computed here.
        if (wristbandSleepPartDataList == null || wristbandSleepPartDataList.size() < 1) {
            return null;
        }

        if (wristbandSleepPartDataList.size() < 2) {
            return wristbandSleepPartDataList;
        }

        int size = wristbandSleepPartDataList.size();
        //最后一个数据只作为结束时间，不单独成段
        for (int a = 0; a < size - 1; a++) {
            WristbandSleepPartData wristbandSleepPartDataA = wristbandSleepPartDataList.get(a);
            WristbandSleepPartData wristbandSleepPartDataB = wristbandSleepPartDataList.get(a + 1);
            WristbandSleepPartData wristbandSleepPartData = new WristbandSleepPartData();
            wristbandSleepPartData.setYear(wristbandSleepPartDataA.getYear());
            wristbandSleepPartData.setMonth(wristbandSleepPartDataA.getMonth());
            wristbandSleepPartData.setDay(wristbandSleepPartDataA.getDay());
            wristbandSleepPartData.setHour(wristbandSleepPartDataA.getHour());
            wristbandSleepPartData.setMinute(wristbandSleepPartDataA.getMinute());
            wristbandSleepPartData.setState(wristbandSleepPartDataA.getState());
            // Duration is the minute-of-day difference, e.g. 01:10 to 02:40 gives 160 - 70 = 90
            // minutes.
            int duration = wristbandSleepPartDataB.getHour() * 60 + wristbandSleepPartDataB.getMinute() -
                    wristbandSleepPartDataA.getHour() * 60 - wristbandSleepPartDataA.getMinute();
            wristbandSleepPartData.setDuration(duration);

            // Each record's getDate string is parsed as yyyy-MM-dd and a parse failure throws
            // ParseException to the caller; when the next record falls on a later date 1440
            // minutes are added, so 23:30 to 00:15 gives 15 - 1410 + 1440 = 45.
            long dateA = new SimpleDateFormat("yyyy-MM-dd").parse(wristbandSleepPartDataA.getDate()).getTime();
            long dateB = new SimpleDateFormat("yyyy-MM-dd").parse(wristbandSleepPartDataB.getDate()).getTime();
            if (dateB > dateA) {
                wristbandSleepPartData.setDuration(wristbandSleepPartData.getDuration() + 1440);
            }
            LogUtils.i(TAG, "analyzeSleepPart part = " + GsonUtils.toJson(wristbandSleepPartData));
            resultList.add(wristbandSleepPartData);
        }

        //合并相同状态的数据
        if (resultList.size() > 1) {
            // Merging needs at least two segments; a single segment is returned as built.
            List<WristbandSleepPartData> nowResultList = mergeSameStatePart(resultList);
            resultList.clear();
            resultList.addAll(nowResultList);
        }

        return resultList;
    }

    /**
     * 解析完成的分段数据，可以能出现相邻的数据有相同的睡眠状态，
     * 很明显这是错的，不会出现这种情况
     * - 释义：本来要标记为同一种睡眠状态，但是设备切断了，所以就重新标记了一个时间段的
     * 情况
     * - 操作：需要合并时间，创建一个全新的数据
     *
     * @param resultList 检测到的数据
     */
    private static List<WristbandSleepPartData> mergeSameStatePart(List<WristbandSleepPartData> resultList) {
        // Walks pairs left to right: a pair with different states keeps its first segment, while a
        // matching pair becomes one new segment with the first one's start time and state and the
        // summed duration, and the index then skips past the second.
        List<WristbandSleepPartData> resultListBuffer = new ArrayList<>();
        //先判断两个数据状态，不一样的证明这个段是单独的
        int size = resultList.size();
        //不足两段，无需合并
        if (size < 2) {
            return resultList;
        }
        for (int a = 0; a < size - 1; a++) {
            WristbandSleepPartData bufA = resultList.get(a);
            WristbandSleepPartData bufB = resultList.get(a + 1);

            //不一样，直接加进去
            if (bufA.getState() != bufB.getState()) {
                // Only the first segment is kept here; the second is kept when it becomes the
                // first of the next pair, or directly when this pair is the last one.
                resultListBuffer.add(bufA);
                //如果现在再B段的话，证明后面没有可以合并的段，直接加入后退出
                if (a == size - 2) {
                    resultListBuffer.add(bufB);
                }
                continue;
            }

            //数据一样，需要合并一下
            LogUtils.d("HealthHelper", "睡眠数据有相同状态的，需要合并");
            WristbandSleepPartData wristbandSleepPartDataSave = new WristbandSleepPartData();
            wristbandSleepPartDataSave.setYear(bufA.getYear());
            wristbandSleepPartDataSave.setMonth(bufA.getMonth());
            wristbandSleepPartDataSave.setDay(bufA.getDay());
            wristbandSleepPartDataSave.setHour(bufA.getHour());
            wristbandSleepPartDataSave.setMinute(bufA.getMinute());
            //状态还是用开头的
            wristbandSleepPartDataSave.setState(bufA.getState());
            int totalDuration = bufA.getDuration() + bufB.getDuration();
            wristbandSleepPartDataSave.setDuration(totalDuration);
            resultListBuffer.add(wristbandSleepPartDataSave);

            //这里可能有个情况，就是两对都可以合并
            //AABB 这种的
            a++;
            //合并后只剩最后一段，直接加入
            if (a == size - 2) {
                // After a merge consumes positions a and a+1, a lone final segment would never
                // start a pair, so it is appended here; e.g. states 2,2,3 give merged 2 then 3.
                resultListBuffer.add(resultList.get(size - 1));
            }

            //如果已经要脱离了，走当前数据就行了
            if (a >= size - 1) {
                // Once a reaches size - 1 no pair remains; e.g. states 1,1,2,2 merge at 0 and 2
                // and stop with two segments.
                break;
            }
        }
        //如果循环结果跟原来的一样，说明已经合并完毕
        LogUtils.d("HealthHelper", resultList.size() + "/" + resultListBuffer.size());
        // Each merge shortens the list by one, so an equal size means no pair matched; otherwise
        // the pass repeats, because a merged segment can match its new neighbour, as states
        // 1,2,2,2 become 1, 2+2, 2 and then 1, 2+2+2.
        if (resultList.size() == resultListBuffer.size()) {
            LogUtils.d("HealthHelper", "睡眠数据全程无相同，不需要再次合并");
            return resultListBuffer;
        }

        LogUtils.d("HealthHelper", "睡眠数据有相同的，需要合并一下");
        resultListBuffer = mergeSameStatePart(resultListBuffer);
        return resultListBuffer;
    }

    /**
     * 深睡分钟，
     * 浅睡分钟
     * 清醒分钟，
     */
    private WristbandSleepDetail totalSleep(int dataType) throws ParseException {
        // Returns null when the key is absent or its list is null or empty; otherwise every stored
        // record must hold at least 14 bytes, since offsets 8 to 13 are read.
        String dataTypeStr = "" + dataType;
        if (!bufferMap.containsKey(dataTypeStr)) {
            return null;
        }
        List<byte[]> listResult = bufferMap.get(dataTypeStr);
        if (listResult == null || listResult.size() <= 0) {
            return null;
        }
        WristbandSleepDetail wristbandSleepDetail = new WristbandSleepDetail();
        List<WristbandSleepPartData> wristbandSleepPartDataList = new ArrayList<>();
        int year = 0;
        int month = 0;
        int day = 0;
        for (byte[] bytes : listResult) {
            //8. 年（加2000）
            //9. 月
            //10. 日
            //11. 时
            //12. 分
            //13. 状态：1清醒 2浅睡 3深睡

            year = BtUtil.byte2IntLR(bytes[8]) + 2000;
            month = BtUtil.byte2IntLR(bytes[9]);
            day = BtUtil.byte2IntLR(bytes[10]);
            int hour = BtUtil.byte2IntLR(bytes[11]);
            int minute = BtUtil.byte2IntLR(bytes[12]);
            int state = BtUtil.byte2IntLR(bytes[13]);

            // Each record becomes a start point without a duration; analyzeSleepPart derives
            // durations from neighbouring start times.
            WristbandSleepPartData wristbandSleepPartData = new WristbandSleepPartData();
            wristbandSleepPartData.setYear(year);
            wristbandSleepPartData.setMonth(month);
            wristbandSleepPartData.setDay(day);
            wristbandSleepPartData.setHour(hour);
            wristbandSleepPartData.setMinute(minute);
            wristbandSleepPartData.setState(state);
            wristbandSleepPartDataList.add(wristbandSleepPartData);
        }

        //测量日期用最后一个数据的
        wristbandSleepDetail.setYear(year);
        wristbandSleepDetail.setMonth(month);
        wristbandSleepDetail.setDay(day);
        //计算睡眠长短
        //计算-装进总睡眠部分/浅睡部分/深睡部分
        int sumDeep = 0;
        int sumLight = 0;
        int sumAwake = 0;
        //把从手表那拿到的数据整理成时间段
        wristbandSleepPartDataList = analyzeSleepPart(wristbandSleepPartDataList);
        for (WristbandSleepPartData wristbandSleepPartData : wristbandSleepPartDataList) {
            // A state other than 1, 2 or 3 stays in the segment list but is counted in no sum;
            // e.g. segments 3 for 90, 2 for 45 and 3 for 30 give sumDeep 120 and sumLight 45.
            switch (wristbandSleepPartData.getState()) {
                case 3:
                    //深睡
                    sumDeep += wristbandSleepPartData.getDuration();
                    break;
                case 1:
                    //清醒
                    sumAwake += wristbandSleepPartData.getDuration();
                    break;
                case 2:
                    //浅睡
                    sumLight += wristbandSleepPartData.getDuration();
                    break;
                default:
                    break;
            }
        }
        wristbandSleepDetail.setSumDeep(sumDeep);
        wristbandSleepDetail.setSumLight(sumLight);
        wristbandSleepDetail.setSumAwake(sumAwake);

        wristbandSleepDetail.setBtSleepPartDataList(wristbandSleepPartDataList);
        return wristbandSleepDetail;
    }


}
