/*
 * Calls ErrShow.BTStMsg with three link states: OK must raise no toast, while ConnectionUnnormal
 * and TryAgainLater each show their own string resource.
 */
package com.evdeno.tjdmainS2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.app.Application;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** The older screens' toast for a command's link state. */
@RunWith(RobolectricTestRunner.class)
public class ErrShowTest {

    @Test
    public void linkStatesShowTheirToastOthersNone() {
        Application app = RuntimeEnvironment.getApplication();
        ErrShow.BTStMsg(app, "OK");
        // Checked first, before any toast exists, so a later call's toast cannot mask one from OK.
        assertNull(ShadowToast.getLatestToast());
        ErrShow.BTStMsg(app, "ConnectionUnnormal");
        assertEquals(app.getString(R.string.strId_ble_bnormal), ShadowToast.getTextOfLatestToast());
        ErrShow.BTStMsg(app, "TryAgainLater");
        assertEquals(app.getString(R.string.strId_tongbu_shu), ShadowToast.getTextOfLatestToast());
    }
}
