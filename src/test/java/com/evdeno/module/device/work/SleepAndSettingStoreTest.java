/*
 * Checks two parts of the device module: WristbandSleepDetailParser.analyzeSleepPart turns
 * timestamped sleep records into segments, and DeviceSettingDao keeps a settings model per watch
 * address. The sleep test builds its records with a small helper and checks each segment's start,
 * state and duration in minutes. The settings test saves, reads back and removes a model through
 * the shared DAO instance.
 */
package com.evdeno.module.device.work;

import static org.junit.Assert.assertEquals;

import com.evdeno.common.storage.DeviceSettingDao;
import com.evdeno.common.storage.model.device.DeviceSettingModel;
import com.evdeno.common.storage.model.device.entity.sleep.WristbandSleepPartData;
import com.evdeno.module.device.work.utils.WristbandSleepDetailParser;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

/** The modular version's sleep segmentation and its per-watch settings store. */
@RunWith(RobolectricTestRunner.class)
public class SleepAndSettingStoreTest {

    /**
     * Year and month are fixed so only day, time and state differ between calls; duration is left
     * unset for the parser to fill.
     */
    private static WristbandSleepPartData record(int day, int hour, int minute, int state) {
        WristbandSleepPartData p = new WristbandSleepPartData();
        p.setYear(2026);
        p.setMonth(12);
        p.setDay(day);
        p.setHour(hour);
        p.setMinute(minute);
        p.setState(state);
        return p;
    }

    @Test
    public void sleepRecordsBecomeSegmentsAcrossMidnightAndSameStatesMerge() throws Exception {
        List<WristbandSleepPartData> records = new ArrayList<>();
        records.add(record(14, 23, 30, 2));
        records.add(record(14, 23, 50, 2));
        records.add(record(15, 0, 40, 3));
        records.add(record(15, 1, 10, 1)); // the last record only ends the night

        List<WristbandSleepPartData> parts = WristbandSleepDetailParser.analyzeSleepPart(records);

        // Four records give two segments: the two state-2 records merge into one starting at
        // 23:30, the state-3 record stands alone, and the last record adds no segment.
        assertEquals(2, parts.size());
        assertEquals(2, parts.get(0).getState());
        assertEquals(23, parts.get(0).getHour());
        // Runs from 23:30 to 00:40 on the next day, which is 70 minutes; the 23:50 record adds no
        // segment of its own because its state equals the one before it.
        assertEquals(70, parts.get(0).getDuration()); // 20 min + 50 min over midnight
        assertEquals(3, parts.get(1).getState());
        // Runs from 00:40 to 01:10, the time of the closing record, which is 30 minutes.
        assertEquals(30, parts.get(1).getDuration());
    }

    @Test
    public void settingsAreKeptPerWatchAndAnUnknownWatchGetsDefaults() {
        // An address that has not been stored yet gets a model whose clock JSON is the empty
        // array.
        DeviceSettingModel a = DeviceSettingDao.INSTANCE.getDeviceSettingModel("AA:00:00:00:00:01");
        assertEquals("[]", a.getClockJson());
        a.setClockJson("[{\"alarmId\":0}]");
        DeviceSettingDao.INSTANCE.save(a);
        // A second address is read between the save and the read-back to show that one watch's
        // model does not overwrite another's.
        DeviceSettingDao.INSTANCE.getDeviceSettingModel("AA:00:00:00:00:02");

        assertEquals("[{\"alarmId\":0}]",
                DeviceSettingDao.INSTANCE.getDeviceSettingModel("AA:00:00:00:00:01").getClockJson());
        DeviceSettingDao.INSTANCE.removeDevice("AA:00:00:00:00:01");
        // After removal, the same address gets the defaults again.
        assertEquals("[]", DeviceSettingDao.INSTANCE.getDeviceSettingModel("AA:00:00:00:00:01").getClockJson());
    }
}
