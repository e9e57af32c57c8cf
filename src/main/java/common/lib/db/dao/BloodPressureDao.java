package common.lib.db.dao;

import com.evdeno.tjdmain.icentre.HealthRecords.BloodPressureRecord;
import com.melroRen.tjdmain.db.database.HealthDaoImpl;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

/** The watch's blood pressure readings as the older sync stored them. */
public class BloodPressureDao {

    /** The watch's latest readings, at most count of them, latest first. */
    public List<BloodPressureRecord> query(String deviceId, int count) {
        Set<String> uploaded = HealthStore.db().Uploaded(deviceId);
        List<BloodPressureRecord> list = new ArrayList<>();
        for (HealthDaoImpl.MeasureRow row : HealthStore.latest(deviceId, HealthDaoImpl.BP, count)) {
            list.add(new BloodPressureRecord(deviceId, row, uploaded));
        }
        return list;
    }

    public void markUploaded(List<BloodPressureRecord> records) {
        HealthStore.markUploaded(records);
    }
}
