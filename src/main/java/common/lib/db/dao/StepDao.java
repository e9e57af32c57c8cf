package common.lib.db.dao;

import com.evdeno.component.db.step.StepDataEntity;
import com.evdeno.tjdmain.icentre.HealthRecords.StepRecord;

import java.util.ArrayList;
import java.util.List;

/** The watch's daily steps in the program's health database. */
public class StepDao {

    /** The watch's days from startDate to endDate ("yyyy-MM-dd", both included), latest first. */
    public List<StepRecord> query(String deviceId, String startDate, String endDate) {
        List<StepRecord> list = new ArrayList<>();
        for (StepDataEntity row : HealthStore.read(() -> HealthStore.db().stepDao().queryByDuration(deviceId, startDate, endDate))) {
            list.add(new StepRecord(row));
        }
        return list;
    }

    public void markUploaded(List<StepRecord> records) {
        HealthStore.markUploaded(records, HealthStore.db().stepDao());
    }
}
