/*
 * Checks logout end to end. signIn requests an e-mail code and logs in through NetManager, storing
 * the token, account and user id as the login screen does. The test then opens the account screen,
 * taps the logout row, confirms in the dialog and waits for the screen to finish. Afterwards the
 * back end must refuse the old token, and the stored token, user id and member flag must be reset.
 * setUp starts the back end before each test.
 */
package com.evdeno.lelife.main.mine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import com.evdeno.lelife.R;
import com.evdeno.lelife.common.utils.SpHelper;
import com.evdeno.lelife.netMoudle.NetManager;
import com.evdeno.lelife.netMoudle.entity.user.LoginUserData;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.concurrent.atomic.AtomicReference;

import host.server.Await;
import host.server.LocalBackend;
import libs.tjd_module_net.core.ycimpl.data.TJDRespData;
import libs.tjd_module_net.core.ycimpl.response.TJDResponseListener;

/** Logging out from the account screen ends the session on the server and clears the account. */
@RunWith(RobolectricTestRunner.class)
public class AccountLogoutTest {

    private LocalBackend backend;

    @Before
    public void setUp() {
        backend = LocalBackend.start();
    }

    /** Signs in through NetManager the way the login screen does and stores what it stores. */
    private String signIn(String email) {
        // Serves as a three-state progress marker: null until the code request succeeds, then
        // "code", then the token once login succeeds; the two waits key on these changes.
        AtomicReference<String> done = new AtomicReference<>();
        NetManager.getNetManager().getEmailCode(email, new TJDResponseListener<TJDRespData>() {
            @Override
            public void onSuccess(TJDRespData data) {
                done.set("code");
            }
        });
        Await.until(() -> done.get() != null);
        // Logs in with the code the back end issued for this address, which exists only after the
        // first wait.
        NetManager.getNetManager().loginByEmailCode(email, backend.issuedCode(email), new TJDResponseListener<TJDRespData<LoginUserData>>() {
            @Override
            public void onSuccess(TJDRespData<LoginUserData> data) {
                LoginUserData user = data.getData();
                SpHelper.setToken(user.getToken());
                SpHelper.setAccount(user.getUserInfo().getCuserAccount());
                SpHelper.setUserId(user.getUserInfo().getCuserId());
                done.set(user.getToken());
            }
        });
        Await.until(() -> !"code".equals(done.get()));
        return done.get();
    }

    /**
     * Searches the view tree depth first and returns the first Button whose text has the same
     * characters as text, or null if none matches; contentEquals lets a styled label match a plain
     * string.
     */
    private static Button button(View v, String text) {
        if (v instanceof Button && text.contentEquals(((Button) v).getText())) {
            return (Button) v;
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                Button b = button(((ViewGroup) v).getChildAt(i), text);
                if (b != null) {
                    return b;
                }
            }
        }
        return null;
    }

    @Test
    public void logoutEndsTheSessionAndClearsTheAccount() {
        String token = signIn("out@example.org");
        // Set to 1 so that the 0 checked at the end shows that logout reset it.
        SpHelper.setMemberFlag(1);
        AccountActivity activity = Robolectric.buildActivity(AccountActivity.class).setup().get();
        View rlLogout = activity.findViewById(R.id.rlLogout);
        assertEquals(View.VISIBLE, rlLogout.getVisibility());

        rlLogout.performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        // Finds the confirm button by its label in the dialog's view tree and taps it; if no
        // button has that label, button returns null and this line throws.
        button(dialog.getWindow().getDecorView(), activity.getString(R.string.base_logout)).performClick();
        Await.until(activity::isFinishing);

        assertFalse(backend.isSignedIn(token));
        assertEquals("", SpHelper.getToken());
        assertEquals(0, SpHelper.getUserId());
        assertEquals(0, SpHelper.getMemberFlag());
    }
}
