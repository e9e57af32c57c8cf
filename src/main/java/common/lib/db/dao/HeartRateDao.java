package common.lib.db.dao;

import com.evdeno.tjdmain.icentre.HealthRecords.HeartRateRecord;
import com.melroRen.tjdmain.db.database.HealthDaoImpl;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

/** The watch's heart rate readings as the older sync stored them. */
public class HeartRateDao {

    /** The watch's latest readings, at most count of them, latest first. */
    public List<HeartRateRecord> query(String deviceId, int count) {
        Set<String> uploaded = HealthStore.db().Uploaded(deviceId);
        List<HeartRateRecord> list = new ArrayList<>();
        for (HealthDaoImpl.MeasureRow row : HealthStore.latest(deviceId, HealthDaoImpl.HR, count)) {
            list.add(new HeartRateRecord(deviceId, row, uploaded));
        }
        return list;
    }

    public void markUploaded(List<HeartRateRecord> records) {
        HealthStore.markUploaded(records);
    }
}
