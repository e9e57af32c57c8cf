package common.lib.db.dao;

import com.evdeno.component.db.sleep.SleepDataEntity;
import com.evdeno.tjdmain.icentre.HealthRecords.SleepRecord;

import java.util.ArrayList;
import java.util.List;

/** The watch's nights of sleep in the program's health database. */
public class SleepDao {

    /** The watch's nights from startDate to endDate ("yyyy-MM-dd", both included), latest first. */
    public List<SleepRecord> query(String deviceId, String startDate, String endDate) {
        List<SleepRecord> list = new ArrayList<>();
        for (SleepDataEntity row : HealthStore.read(() -> HealthStore.db().sleepDao().queryByDuration(deviceId, startDate, endDate))) {
            list.add(new SleepRecord(row));
        }
        return list;
    }

    public void markUploaded(List<SleepRecord> records) {
        HealthStore.markUploaded(records, HealthStore.db().sleepDao());
    }
}
