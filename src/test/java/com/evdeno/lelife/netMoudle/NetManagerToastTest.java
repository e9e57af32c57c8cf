/*
 * Points NetManager at a local port with nothing expected to listen, sends an email-code request,
 * and checks the no-network toast. During the request a FeedbackResultActivity is the resumed
 * screen. The domain comes from the system property named by NetCfg.DOMAIN_PROPERTY, so it is
 * swapped before the request and put back in finally.
 */
package com.evdeno.lelife.netMoudle;

import static org.junit.Assert.assertEquals;

import com.evdeno.lelife.R;
import com.evdeno.lelife.main.mine.FeedbackResultActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.atomic.AtomicReference;

import host.server.Await;
import host.server.LocalBackend;
import libs.tjd_module_net.core.ycimpl.data.TJDRespData;
import libs.tjd_module_net.core.ycimpl.response.TJDResponseListener;

/** A request that gets no answer shows the no-network toast on the screen in front. */
@RunWith(RobolectricTestRunner.class)
public class NetManagerToastTest {

    @Test
    public void unreachableServerShowsTheNetworkToastOnTheFrontScreen() {
        LocalBackend.start();
        // setup() drives the activity to the resumed state, making it the front screen the toast
        // is expected on.
        FeedbackResultActivity front = Robolectric.buildActivity(FeedbackResultActivity.class).setup().get();
        String domain = System.getProperty(NetCfg.DOMAIN_PROPERTY);
        // Port 1 on the loopback address is expected to refuse the connection. The request then
        // fails without an answer and reaches onRequestError instead of onSuccess.
        System.setProperty(NetCfg.DOMAIN_PROPERTY, "http://127.0.0.1:1");
        try {
            AtomicReference<String> failed = new AtomicReference<>();
            NetManager.getNetManager().getEmailCode("fan@example.org", new TJDResponseListener<TJDRespData>() {
                @Override
                public void onSuccess(TJDRespData data) {
                }

                @Override
                public void onRequestError(String msg) {
                    failed.set(msg);
                }
            });
            Await.until(() -> failed.get() != null);
        } finally {
            // Restores the backend's domain even when the wait throws, so later tests in the same
            // JVM still reach LocalBackend.
            System.setProperty(NetCfg.DOMAIN_PROPERTY, domain);
        }
        assertEquals(front.getString(R.string.strId_net_work), ShadowToast.getTextOfLatestToast());
    }
}
