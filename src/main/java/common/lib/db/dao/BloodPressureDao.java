package common.lib.db.dao;

import com.evdeno.component.db.bloodPressure.BloodPressureDataEntity;
import com.evdeno.tjdmain.icentre.HealthRecords.BloodPressureRecord;

import java.util.ArrayList;
import java.util.List;

/** The watch's blood pressure readings in the program's health database. */
public class BloodPressureDao {

    /** The watch's latest readings, at most count of them, latest first. */
    public List<BloodPressureRecord> query(String deviceId, int count) {
        List<BloodPressureDataEntity> rows = new ArrayList<>();
        for (BloodPressureDataEntity row : HealthStore.read(() -> HealthStore.db().bloodPressureDao().queryAll())) {
            if (deviceId.equals(row.macAddress)) {
                rows.add(row);
            }
        }
        List<BloodPressureRecord> list = new ArrayList<>();
        for (BloodPressureDataEntity row : HealthStore.latest(rows, count)) {
            list.add(new BloodPressureRecord(row));
        }
        return list;
    }

    public void markUploaded(List<BloodPressureRecord> records) {
        HealthStore.markUploaded(records, HealthStore.db().bloodPressureDao());
    }
}
