package common.lib.db.dao;

import com.evdeno.component.db.heartRate.HeartRateDataEntity;
import com.evdeno.tjdmain.icentre.HealthRecords.HeartRateRecord;

import java.util.ArrayList;
import java.util.List;

/** The watch's heart rate readings in the program's health database. */
public class HeartRateDao {

    /** The watch's latest readings, at most count of them, latest first. */
    public List<HeartRateRecord> query(String deviceId, int count) {
        List<HeartRateDataEntity> rows = new ArrayList<>();
        for (HeartRateDataEntity row : HealthStore.read(() -> HealthStore.db().heartRateDao().queryAll())) {
            if (deviceId.equals(row.macAddress)) {
                rows.add(row);
            }
        }
        List<HeartRateRecord> list = new ArrayList<>();
        for (HeartRateDataEntity row : HealthStore.latest(rows, count)) {
            list.add(new HeartRateRecord(row));
        }
        return list;
    }

    public void markUploaded(List<HeartRateRecord> records) {
        HealthStore.markUploaded(records, HealthStore.db().heartRateDao());
    }
}
