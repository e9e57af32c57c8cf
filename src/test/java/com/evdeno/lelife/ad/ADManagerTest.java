package com.evdeno.lelife.ad;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import com.evdeno.lelife.common.utils.Preferences;
import com.evdeno.lelife.netMoudle.entity.ad.ADData;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import host.server.Await;
import host.server.LocalBackend;

/** The ad-slot settings MainActivity fetches at start are kept under their page's key. */
@RunWith(RobolectricTestRunner.class)
public class ADManagerTest {

    @Test
    public void adSlotSettingsAreKeptPerPage() {
        LocalBackend.start();

        ADManager.getInstance().loadAdCfg();
        Await.until(() -> Preferences.getObj("TJD_AD_USER", ADData.class) != null);

        ADData main = Preferences.getObj("TJD_AD_MAIN", ADData.class);
        assertNotNull(main);
        assertEquals("main", main.getAppPage());
        assertEquals("dail_list", Preferences.getObj("TJD_AD_DIAL_LIST", ADData.class).getAppPage());
        // The stand-in serves no ads: every slot is off.
        assertEquals("0", Preferences.getObj("TJD_AD_USER", ADData.class).getStatus());
    }
}
