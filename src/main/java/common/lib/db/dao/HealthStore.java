package common.lib.db.dao;

import com.evdeno.component.db.base.BaseDataEntity;
import com.evdeno.component.db.dao.BaseDao;
import com.evdeno.lelife.db.AppDatabase;
import com.evdeno.tjdmain.icentre.HealthRecords.Record;

import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.FutureTask;

/**
 * The program's health database (where the watch's synced readings are stored) as the DAOs of this
 * package use it: Room refuses the main thread, so a read runs on the database's executor and the
 * caller waits for its rows; marking records uploaded runs there without waiting.
 */
final class HealthStore {

    private HealthStore() {
    }

    static AppDatabase db() {
        return AppDatabase.roomDatabase;
    }

    static <T> T read(Callable<T> query) {
        FutureTask<T> task = new FutureTask<>(query);
        db().getQueryExecutor().execute(task);
        try {
            return task.get();
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
            throw new IllegalStateException(e);
        } catch (ExecutionException e) {
            throw new IllegalStateException(e.getCause());
        }
    }

    /** The latest rows by time, at most count of them, latest first. */
    static <E extends BaseDataEntity> List<E> latest(List<E> rows, int count) {
        Collections.sort(rows, (a, b) -> Long.compare(b.time, a.time));
        return rows.subList(0, Math.min(count, rows.size()));
    }

    /** Sets the records' upload flag, and their rows' sync flag in the database. */
    static <E extends BaseDataEntity> void markUploaded(List<? extends Record<E>> records, BaseDao<E> dao) {
        if (records == null) {
            return;
        }
        for (Record<E> r : records) {
            r.uploadFlag = 1;
            r.row.isSync = true;
        }
        db().getQueryExecutor().execute(() -> {
            for (Record<E> r : records) {
                dao.updateData(r.row);
            }
        });
    }
}
