package lib.tjd.tjd_data_lib.dataProcessor.wristband;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.time.LocalDate;
import java.time.LocalDateTime;
import java.util.List;

import lib.tjd.tjd_data_lib.data.wristband.battery.WristbandBattery;
import lib.tjd.tjd_data_lib.data.wristband.day.WristbandDay;
import lib.tjd.tjd_data_lib.data.wristband.step.WristbandStepDetail;
import lib.tjd.tjd_data_lib.data.wristband.temp.WristbandDayTemp;
import lib.tjd.tjd_data_lib.data.wristband.temp.WristbandHourTemp;
import watch.WatchDevice;

/** The SDK's parser drops broken frames and keeps a multi-packet answer until its last packet. */
@RunWith(RobolectricTestRunner.class)
public class WristbandProtocolTest {

    private WatchDevice watch;
    private final WristbandDataParser parser = WristbandDataParser.getInstance();

    @Before
    public void setUp() {
        watch = new WatchDevice();
        parser.reset();
    }

    @Test
    public void brokenFramesAreDropped() {
        byte[] good = watch.onWrite(WristbandDataPackerUtils.getBattery()).get(0);
        assertTrue(parser.parse(good) instanceof WristbandBattery);
        byte[] badCrc = good.clone();
        badCrc[3]++;
        assertNull(parser.parse(badCrc));
        byte[] badLength = good.clone();
        badLength[1]++;
        assertNull(parser.parse(badLength));
        byte[] badHead = good.clone();
        badHead[0] = (byte) 0xAB;
        assertNull(parser.parse(badHead));
        assertNull(parser.parse(new byte[]{0x5A, 0x02}));
        byte[] shortScreen = {0x5A, 0x06, 0x39, 0x02, 0x01, 0};
        shortScreen[5] = (byte) crc(shortScreen);
        assertNull(parser.parse(shortScreen)); // whole and checked, but too short for a screen reply
        assertNull(parser.parse(null));
        // a step detail transfer is only complete at its last packet
        watch.addSteps(0, 8, 0, 100, 70, 4);
        watch.addSteps(0, 8, 1, 100, 70, 4);
        List<byte[]> packets = watch.onWrite(WristbandDataPackerUtils.getStepDetail(new WristbandDay(0)));
        assertNull(parser.parse(packets.get(0)));
        assertEquals(200, ((WristbandStepDetail) parser.parse(packets.get(1))).getStepSum());
    }

    /** Two temperatures taken in the same hour show as one hour of the day, holding both. */
    @Test
    public void readingsOfOneHourAreListedUnderThatHourOnce() {
        LocalDateTime nine = LocalDate.now().atTime(9, 10);
        watch.addTemperature(0, nine, 36.4f, 36.1f);
        watch.addTemperature(0, nine.plusMinutes(30), 36.6f, 36.3f);
        List<byte[]> packets = watch.onWrite(WristbandDataPackerUtils.getTemDetail(new WristbandDay(0)));
        assertNull(parser.parse(packets.get(0)));
        WristbandDayTemp day = (WristbandDayTemp) parser.parse(packets.get(1));
        assertEquals(1, day.getHourDetails().size());
        WristbandHourTemp hour = day.getHourDetails().get(0);
        assertEquals(9, hour.getHour());
        assertEquals(2, hour.getHourDetails().size());
    }

    /** CRC-8 (0x07) of all bytes but the last, as the frame format defines it. */
    private static int crc(byte[] f) {
        int c = 0;
        for (int i = 0; i < f.length - 1; i++) {
            c ^= f[i] & 0xFF;
            for (int k = 0; k < 8; k++) c = (c & 0x80) != 0 ? ((c << 1) ^ 0x07) & 0xFF : (c << 1) & 0xFF;
        }
        return c;
    }
}
