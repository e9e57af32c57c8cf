package com.evdeno.component.db;

import static org.junit.Assert.assertEquals;

import com.evdeno.component.db.glory.GloryDataEntity;
import com.evdeno.component.db.glory.GloryServiceImpl;
import com.evdeno.lelife.db.AppDatabase;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

/** Badges: stored, then listed the way MineFragment (all) and the badge screens (by type) ask. */
@RunWith(RobolectricTestRunner.class)
public class GloryServiceTest {

    @Test
    public void badgesAreStoredAndListedByType() throws Exception {
        AppDatabase.init(RuntimeEnvironment.getApplication());
        GloryServiceImpl service = GloryServiceImpl.getInstance();
        List<GloryDataEntity> badges = new ArrayList<>();
        for (int type = 1; type <= 3; type++) {
            GloryDataEntity badge = new GloryDataEntity();
            badge.dataId = "glory_" + type;
            badge.date = "2024-05-0" + type;
            badge.type = type;
            badges.add(badge);
        }
        service.init(badges);

        GloryDataEntity[] all = DbTestSupport.<GloryDataEntity>eventually(service::queryAll, rows -> rows.length == 3);
        assertEquals(3, all.length);
        GloryDataEntity[] second = DbTestSupport.<GloryDataEntity>answer(l -> service.queryDataByType(2, l));
        assertEquals(1, second.length);
        assertEquals("2024-05-02", second[0].date);
        assertEquals(2, DbTestSupport.<GloryDataEntity>answer(l -> service.queryDataLimit(2, l)).length);

        // Earning the badge again updates its row; the badge screen then shows the new time.
        second[0].updateTime = 1714633200L;
        service.update(second[0]);
        GloryDataEntity[] updated = DbTestSupport.<GloryDataEntity>eventually(l -> service.queryDataByType(2, l), rows -> rows[0].updateTime != 0);
        assertEquals(1714633200L, updated[0].updateTime);
        assertEquals(0, DbTestSupport.<GloryDataEntity>answer(l -> service.queryDataByType(7, l)).length);
    }
}
