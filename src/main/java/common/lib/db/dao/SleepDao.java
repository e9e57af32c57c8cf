package common.lib.db.dao;

import com.evdeno.tjdmain.icentre.HealthRecords.SleepRecord;
import com.melroRen.tjdmain.db.database.HealthDaoImpl;
import com.melroRen.tjdmain.utils.L4DateUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

/** The watch's nights of sleep as the older sync stored them. */
public class SleepDao {

    /**
     * The watch's nights that end on the dates from startDate to endDate ("yyyy-MM-dd", both
     * included), latest first: a date's night is what started from 22:00 the day before to 10:00,
     * as the older health pages count it.
     */
    public List<SleepRecord> query(String deviceId, String startDate, String endDate) {
        Set<String> uploaded = HealthStore.db().Uploaded(deviceId);
        List<SleepRecord> list = new ArrayList<>();
        for (String day = endDate; day.compareTo(startDate) >= 0; day = L4DateUtils.getDTStr_iToday(day, -1)) {
            List<HealthDaoImpl.SleepRow> night = HealthStore.db().Sleep(deviceId, L4DateUtils.getDTStr_iToday(day, -1) + " 22:00", day + " 10:00");
            if (!night.isEmpty()) list.add(new SleepRecord(deviceId, day, night, uploaded));
        }
        return list;
    }

    public void markUploaded(List<SleepRecord> records) {
        HealthStore.markUploaded(records);
    }
}
