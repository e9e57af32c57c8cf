package common.lib.db.dao;

import com.evdeno.tjdmain.icentre.HealthRecords.Record;
import com.evdeno.tjdmainS2.Applct;
import com.melroRen.tjdmain.db.database.HealthDaoImpl;

import java.util.Collections;
import java.util.List;

/**
 * What the older sync stored ({@link HealthDaoImpl}, which the older health pages read too) as the
 * DAOs of this package use it: the watch's readings, and which of them the daily upload posted.
 */
final class HealthStore {

    private HealthStore() {
    }

    static HealthDaoImpl db() {
        return HealthDaoImpl.getInstance(Applct.getInstance());
    }

    /** The watch's latest readings of a kind (HR, BP), at most count of them, latest first. */
    static List<HealthDaoImpl.MeasureRow> latest(String mac, String type, int count) {
        List<HealthDaoImpl.MeasureRow> rows = db().Measures(mac, type, "", "~");
        Collections.reverse(rows);
        return rows.subList(0, Math.min(count, rows.size()));
    }

    /** Sets the records' upload flag, and keeps them as posted. */
    static void markUploaded(List<? extends Record> records) {
        if (records == null) {
            return;
        }
        for (Record r : records) {
            r.uploadFlag = 1;
            db().SetUploaded(r.mac, r.key);
        }
    }
}
