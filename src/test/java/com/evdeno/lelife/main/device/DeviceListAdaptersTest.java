/*
 * Exercises the two list adapters directly, with no screen around them. Each test inflates rows
 * with getView into a bare FrameLayout, clicks them, and reads back what the adapter reports
 * through its listener and getters.
 */
package com.evdeno.lelife.main.device;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.widget.FrameLayout;

import com.evdeno.common.storage.model.device.clock.AlarmClockModel;
import com.evdeno.lelife.R;
import com.evdeno.lelife.main.device.adapter.AlarmClockAdapter;
import com.evdeno.lelife.main.device.adapter.ContactAdapter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import lib.tjd.tjd_sdk_lib.manager.pushOrSync.contacts.ContactBean;

/** The rules the Device tab's list screens rest on: contact selection and the alarm row actions. */
@RunWith(RobolectricTestRunner.class)
public class DeviceListAdaptersTest {
    /**
     * Robolectric's application context; both tests inflate their rows with it.
     */
    private final Application app = RuntimeEnvironment.getApplication();

    @Test
    public void contactRowsToggleSelectionAndTheSelectionKeepsListOrder() {
        ContactBean a = new ContactBean("Ann", "1"), b = new ContactBean("Bob", "2"), c = new ContactBean("Cy", "3");
        ContactAdapter adapter = new ContactAdapter(app, Arrays.asList(a, b, c));
        // A one-element array, so the lambda can count listener calls without a mutable local.
        int[] changes = {0};
        adapter.setOnSelectChangedListener(() -> changes[0]++);
        FrameLayout parent = new FrameLayout(app);

        // Clicks go to position 2 first and then to position 0, yet the selection reads back as
        // [a, c]. The list keeps the contacts' order, not the order of the clicks.
        adapter.getView(2, null, parent).performClick();
        adapter.getView(0, null, parent).performClick();
        assertEquals(Arrays.asList(a, c), adapter.getSelectList());
        // A second click on the same row removes it again, so each click toggles. Three clicks
        // give three listener calls.
        adapter.getView(2, null, parent).performClick();
        assertEquals(Arrays.asList(a), adapter.getSelectList());
        assertEquals(3, changes[0]);

        // selectAll and unSelectAll are checked here without counting listener calls.
        adapter.selectAll();
        assertEquals(Arrays.asList(a, b, c), adapter.getSelectList());
        adapter.unSelectAll();
        assertEquals(0, adapter.getSelectList().size());
    }

    @Test
    public void alarmRowOpensTheEditorAndItsSwitchToggles() {
        AlarmClockModel clock = new AlarmClockModel();
        clock.hour = 7;
        clock.minute = 5;
        // The real clock sits at position 1 behind a default model, so the reported position is 1
        // rather than 0.
        List<AlarmClockModel> list = new ArrayList<>(Arrays.asList(new AlarmClockModel(), clock));
        AlarmClockAdapter adapter = new AlarmClockAdapter(app, list);
        List<String> calls = new ArrayList<>();
        // The listener gets the row position and an action code: 1 for a row click and 2 for the
        // switch, as the assertion below expects.
        adapter.setOnClickListener((position, i) -> calls.add(position + ":" + i));

        android.view.View row = adapter.getView(1, null, new FrameLayout(app));
        // Hour 7 and minute 5 are shown zero-padded as "07:05".
        assertEquals("07:05", ((android.widget.TextView) row.findViewById(R.id.tvName)).getText().toString());
        row.performClick();
        row.findViewById(R.id.ivSwitch).performClick();
        assertEquals(Arrays.asList("1:1", "1:2"), calls);
    }
}
