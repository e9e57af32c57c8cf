package common.lib.db.dao;

import com.evdeno.tjdmain.icentre.HealthRecords.StepRecord;
import com.melroRen.tjdmain.db.database.HealthDaoImpl;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

/** The watch's daily steps as the older sync stored them. */
public class StepDao {

    /** The watch's days from startDate to endDate ("yyyy-MM-dd", both included), by date. */
    public List<StepRecord> query(String deviceId, String startDate, String endDate) {
        Set<String> uploaded = HealthStore.db().Uploaded(deviceId);
        List<StepRecord> list = new ArrayList<>();
        for (HealthDaoImpl.StepRow row : HealthStore.db().StepDays(deviceId, startDate, endDate)) {
            list.add(new StepRecord(deviceId, row, uploaded));
        }
        return list;
    }

    public void markUploaded(List<StepRecord> records) {
        HealthStore.markUploaded(records);
    }
}
