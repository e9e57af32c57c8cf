/*
 * Saves one kind of record at a time through each health service singleton while the connected
 * BleDevice has MAC. Each record is then read back through the service queries the screens call,
 * which take no MAC argument. Saves finish later on the services' pool, so every read after a save
 * goes through DbTestSupport.eventually, which re-queries until its predicate holds. A plain
 * answer is used only for statistics, after an eventually call has already seen the rows. For
 * steps, the totals row must be saved and seen before the detail row is saved.
 */
package com.evdeno.component.db;

import static org.junit.Assert.assertEquals;

import com.evdeno.component.db.base.BaseDataEntity;
import com.evdeno.component.db.bloodOxygen.BloodOxygenDataEntity;
import com.evdeno.component.db.bloodPressure.BloodPressureDataEntity;
import com.evdeno.component.db.bloodPressure.BpServiceImpl;
import com.evdeno.component.db.heartRate.HeartRateDataEntity;
import com.evdeno.component.db.heartRate.HrServiceImpl;
import com.evdeno.component.db.sleep.SleepDataEntity;
import com.evdeno.component.db.sleep.SleepServiceImpl;
import com.evdeno.component.db.statistics.guoup.MaxAvgMinGroupInt;
import com.evdeno.component.db.statistics.maxavgmin.MaxMinAvgFloat;
import com.evdeno.component.db.statistics.maxavgmin.MaxMinAvgInt;
import com.evdeno.component.db.statistics.maxavgmin.MaxMinAvgIntOfBp;
import com.evdeno.component.db.step.StepDataEntity;
import com.evdeno.component.db.step.StepServiceImpl;
import com.evdeno.component.db.tem.TemDataEntity;
import com.evdeno.component.db.tem.TemServiceImpl;
import com.evdeno.lelife.ble.BleDeviceUtil;
import com.evdeno.lelife.db.AppDatabase;
import com.evdeno.lelife.db.bloodOxygen.BoServiceImpl;
import com.evdeno.lelife.db.temp.TempDataEntity;
import com.evdeno.lelife.db.temp.TempServiceImpl;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;

import lib.tjd.tjd_bt_lib.device.BleDevice;

/**
 * What BleObservable saves for the bound watch, read back through the services the health screens
 * call. Pending (src/test/pending, not compiled): move it to src/test/java once
 * lelife.ble.BleDeviceUtil is in the build; it passed against a getMac()-only stand-in of that class.
 */
@RunWith(RobolectricTestRunner.class)
public class HealthServicesTest {
    /**
     * Used as the connected device's MAC and as each record's macAddress and dataId part.
     */
    private static final String MAC = "C0:11:22:33:44:55";

    @Test
    public void whatTheWatchSavesReachesTheHealthScreens() throws Exception {
        AppDatabase.init(RuntimeEnvironment.getApplication());
        // Set before any save or query, since the service queries below take no MAC.
        BleDeviceUtil.getInstance().setBleDevice(new BleDevice("watch", MAC));

        // Temperature: saved as TemDataEntity, read by the temperature screens as TempDataEntity.
        TemServiceImpl.getInstance().saveData(record(new TemDataEntity(), "2024-05-02 09:00:00", t -> { t.macAddress = MAC; t.wristTem = 34.2f; t.foreHeadTem = 36.7f; }));
        // A different service and entity read what TemServiceImpl stored. headTemp comes back as
        // the forehead 36.7 and handTemp as the wrist 34.2.
        TempDataEntity[] temps = DbTestSupport.<TempDataEntity>eventually(l -> TempServiceImpl.getInstance().queryByMonth("2024-05", l), r -> r.length == 1);
        assertEquals(36.7f, temps[0].headTemp, 0.001f);
        assertEquals(34.2f, temps[0].handTemp, 0.001f);
        // answer is enough here because the eventually call above already saw the row.
        MaxMinAvgFloat tempStats = DbTestSupport.<MaxMinAvgFloat>answer(l -> TempServiceImpl.getInstance().statisticsMaxMinAvg("2024-05-01", "2024-05-31", l))[0];
        assertEquals(34.2f, tempStats.maxValue, 0.001f); // the wrist reading, with its tenths
        // The 09:00:00 reading forms the "09:00" hour group.
        assertEquals("09:00", DbTestSupport.<MaxAvgMinGroupInt>answer(l -> TempServiceImpl.getInstance().statisticsMaxMinAvgGroupByHour("2024-05-02", l))[0].date);

        // Steps: the day's totals first, then its detail; the detail is merged into the same day.
        StepServiceImpl steps = StepServiceImpl.getInstance();
        // The totals row, with empty part data, is waited for before the detail is saved, so the
        // second save meets an existing row for the day.
        steps.saveData(record(new StepDataEntity(), "2024-05-02", s -> { s.macAddress = MAC; s.step = 5000; s.partData = ""; }));
        DbTestSupport.<StepDataEntity>eventually(l -> steps.queryByDate("2024-05-02", l), r -> r.length == 1);
        // Same date and so the same dataId, with a different step count and the detail attached.
        steps.saveData(record(new StepDataEntity(), "2024-05-02", s -> { s.macAddress = MAC; s.step = 4990; s.partData = "[{\"step\":120}]"; }));
        // Retries until the single row carries part data, meaning the second save has landed.
        StepDataEntity day = DbTestSupport.<StepDataEntity>eventually(l -> steps.queryByDate("2024-05-02", l), r -> !r[0].partData.isEmpty())[0];
        // The day keeps the 5000 steps of the first save while taking the detail of the second;
        // the 4990 is not stored.
        assertEquals(5000, day.step);
        assertEquals("[{\"step\":120}]", day.partData);

        // sumSleep is set directly to 400 and is not the sum of the parts here.
        SleepServiceImpl.getInstance().saveData(record(new SleepDataEntity(), "2024-05-02", s -> { s.macAddress = MAC; s.sumDeep = 120; s.sumSleep = 400; s.partData = "[]"; }));
        assertEquals(400, DbTestSupport.<SleepDataEntity>eventually(l -> SleepServiceImpl.getInstance().queryByDate("2024-05-02", l), r -> r.length == 1)[0].sumSleep);

        // Both readings go in one list save, and the next line waits for both to be seen.
        HrServiceImpl.getInstance().saveData(Arrays.asList(record(new HeartRateDataEntity(), "2024-05-02 08:05:00", h -> { h.macAddress = MAC; h.value = 70; }),
                record(new HeartRateDataEntity(), "2024-05-02 08:50:00", h -> { h.macAddress = MAC; h.value = 90; })));
        DbTestSupport.<HeartRateDataEntity>eventually(l -> HrServiceImpl.getInstance().queryByMonth("2024-05", l), r -> r.length == 2);
        // Both readings fall in hour 08, so the first group's average is (70 + 90) / 2 = 80.
        assertEquals(80, DbTestSupport.<MaxAvgMinGroupInt>answer(l -> HrServiceImpl.getInstance().statisticsMaxMinAvgGroupByHour("2024-05-02", l))[0].avgValue);

        BoServiceImpl.getInstance().saveData(record(new BloodOxygenDataEntity(), "2024-05-02 08:05:00", b -> { b.macAddress = MAC; b.value = 97; }));
        DbTestSupport.<BloodOxygenDataEntity>eventually(l -> BoServiceImpl.getInstance().queryByMonth("2024-05", l), r -> r.length == 1);
        // The method reference picks the statisticsMaxMinAvg that takes only a listener; with one
        // reading of 97, max is 97.
        assertEquals(97, DbTestSupport.<MaxMinAvgInt>answer(BoServiceImpl.getInstance()::statisticsMaxMinAvg)[0].maxValue);
        BpServiceImpl.getInstance().saveData(record(new BloodPressureDataEntity(), "2024-05-02 08:05:00", b -> { b.macAddress = MAC; b.valueH = 120; b.valueL = 80; }));
        DbTestSupport.<BloodPressureDataEntity>eventually(l -> BpServiceImpl.getInstance().queryByMonth("2024-05", l), r -> r.length == 1);
        // One reading of 120 over 80 makes the high maximum 120.
        assertEquals(120, DbTestSupport.<MaxMinAvgIntOfBp>answer(BpServiceImpl.getInstance()::statisticsMaxMinAvg)[0].maxValueH);
    }

    /** The fields BleObservable sets on every record (dataId from date, user "0", MAC, device code). */
    private static <T extends BaseDataEntity> T record(T e, String date, java.util.function.Consumer<T> values) {
        e.date = date;
        // A 10-character day gets midnight appended before parsing; the result is epoch seconds in
        // the JVM's default zone.
        e.time = java.sql.Timestamp.valueOf(date.length() == 10 ? date + " 00:00:00" : date).getTime() / 1000;
        e.userId = "0";
        e.dataId = date + "_0_" + MAC + "_";
        values.accept(e);
        return e;
    }
}
