/*
 * Assembles a device's temperature history, sent one record per packet, into a
 * WristbandTempHistory. Each call to parserReadData decodes one packet. The single shared instance
 * keeps records in tempBuffer across calls, so the packets of one transfer must pass through it in
 * order, starting with index 1. Calls return null until the packet whose index equals the packet
 * count, which hands back all the buffered records.
 */
package lib.tjd.tjd_data_lib.dataProcessor.wristband;

import android.os.Handler;

import java.util.ArrayList;
import java.util.List;

import lib.tjd.tjd_data_lib.data.wristband.temp.WristbandTemp;
import lib.tjd.tjd_data_lib.data.wristband.temp.WristbandTempHistory;
import com.evdeno.common.storage.enums.WristbandMeasureEnum;
import lib.tjd.tjd_utils_lib.log.BtLogManager;
import lib.tjd.tjd_utils_lib.utils.BtUtil;

/***
 * 手环温度历史数据解析
 */
public class WristbandTempHistoryParser implements BaseWristbandParser<WristbandTempHistory> {
    private static WristbandTempHistoryParser instance = new WristbandTempHistoryParser();

    /**
     * Records of the transfer in progress; cleared at its first packet, at its last packet and on
     * an empty transfer.
     */
    private List<WristbandTemp> tempBuffer = new ArrayList<>();

    private Handler handler = new Handler();
    private int maxRecords = 1200;
    private int totalPackets = -1;
    private int currentPacket = -1;
    private int count = 0;
    private WristbandMeasureEnum measureTypeEnum = null;

    private WristbandTempHistoryParser() {
    }

    public static WristbandTempHistoryParser getInstance() {
        return instance;
    }

    @Override
    public WristbandTempHistory parserReadData(byte[] readData) {
        // Byte 4 is the packet count and byte 5 is this packet's index.
        int size = BtUtil.byte2IntLR(readData[4]);
        int index = BtUtil.byte2IntLR(readData[5]);
        this.totalPackets = size;
        this.currentPacket = index;
        // Bytes 6 to 11 hold the timestamp, with the year stored as an offset from 2000.
        int year = 2000 + BtUtil.byte2IntLR(readData[6]);
        int month = BtUtil.byte2IntLR(readData[7]);
        int day = BtUtil.byte2IntLR(readData[8]);
        int hour = BtUtil.byte2IntLR(readData[9]);
        int minute = BtUtil.byte2IntLR(readData[10]);
        int second = BtUtil.byte2IntLR(readData[11]);
        int headTemp = BtUtil.byte2IntLR(readData[12], readData[13]);
        int handTemp = BtUtil.byte2IntLR(readData[14], readData[15]);
        WristbandTemp temp = new WristbandTemp();
        temp.setYear(year);
        temp.setMonth(month);
        temp.setDay(day);
        temp.setHour(hour);
        temp.setMinute(minute);
        temp.setSecond(second);
        // Temperatures arrive as hundredths of a degree; for example, 3650 becomes 36.5.
        temp.setHeadTemp(headTemp / 100f);
        temp.setHandTemp(handTemp / 100f);
        // A count and an index that are both zero mean the device has no records, so an empty
        // history is returned and nothing is buffered.
        if (index == size) {
            if (index == 0) {
                // 总包数是0：表示没有记录的意思
                BtLogManager.log("无效数据");
                handler.removeCallbacksAndMessages(null);
                tempBuffer.clear();
                return new WristbandTempHistory();
            }
        }
        if (index == 1) {
            // 第一条记录：重置一些变量
            handler.removeCallbacksAndMessages(null);
            count = 0;
            tempBuffer.clear();
        }

        // 缓存数据
        tempBuffer.add(temp);
        count++;

        // For example, with a count of 3, packets 1 and 2 return null and packet 3 returns a
        // history of three records; the list is copied before the buffer is cleared so the result
        // survives the next transfer.
        if (totalPackets == currentPacket) {
            handler.removeCallbacksAndMessages(null);
            WristbandTempHistory h = new WristbandTempHistory();
            List<WristbandTemp> tempList = new ArrayList<>();
            tempList.addAll(tempBuffer);
            h.setWristbandTempList(tempList);
            tempBuffer.clear();
            return h;
        } else {
            return null;
        }
    }
}
