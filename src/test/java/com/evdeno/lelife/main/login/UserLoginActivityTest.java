/*
 * Drives the login screen against the local back end. askForCode types an e-mail, ticks the terms,
 * taps the code button and waits for it to disable. The success test then types the code the back
 * end issued and checks the saved token, account, user id and the LOGIN_SUCCESS notice. The
 * failure test types a code that cannot match and expects the error toast, with no token saved.
 * setUp must run first so that each test has a back end and starts with an empty token.
 */
package com.evdeno.lelife.main.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.widget.Button;
import android.widget.EditText;

import com.evdeno.lelife.R;
import com.evdeno.lelife.common.utils.SpHelper;
import com.evdeno.lelife.observers.ObjObserver;
import com.evdeno.lelife.observers.ObjType;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

import host.server.Await;
import host.server.LocalBackend;

/** Sign-in with an e-mail code on the login screen, against the local back end. */
@RunWith(RobolectricTestRunner.class)
public class UserLoginActivityTest {

    private LocalBackend backend;

    @Before
    public void setUp() {
        backend = LocalBackend.start();
        // Clears any token a previous test stored, so the empty token checked after a refused code
        // shows that nothing was saved.
        SpHelper.setToken("");
    }

    private UserLoginActivity askForCode(String email) {
        UserLoginActivity activity = Robolectric.buildActivity(UserLoginActivity.class).setup().get();
        ((EditText) activity.findViewById(R.id.etAccount)).setText(email);
        activity.findViewById(R.id.ivSelect).performClick(); // agree to the terms
        Button btnCode = activity.findViewById(R.id.btnCode);
        btnCode.performClick();
        // Waits until the code button is disabled, the sign that the request was handled and its
        // countdown began; the caller then finds its label reading 60s.
        Await.until(() -> !btnCode.isEnabled());
        return activity;
    }

    @Test
    public void emailCodeSignsInAndSavesTheAccount() {
        List<ObjType> events = new ArrayList<>();
        // Records only the notice types; the observer singleton keeps this callback until it is
        // unregistered at the end.
        ObjObserver.ObjCallback callback = (type, obj) -> events.add(type);
        ObjObserver.getInstance().registerCallback(callback);

        UserLoginActivity activity = askForCode("fan@example.org");
        Button btnCode = activity.findViewById(R.id.btnCode);
        assertEquals("60s", btnCode.getText().toString());
        String code = backend.issuedCode("fan@example.org");
        ((EditText) activity.findViewById(R.id.etCode)).setText(code);
        activity.findViewById(R.id.btnLogin).performClick();
        Await.until(activity::isFinishing);

        assertTrue(backend.isSignedIn(SpHelper.getToken()));
        assertEquals("fan@example.org", SpHelper.getAccount());
        assertTrue(SpHelper.getUserId() > 0);
        assertTrue(events.contains(ObjType.LOGIN_SUCCESS));
        ObjObserver.getInstance().unRegisterCallback(callback);
    }

    @Test
    public void wrongCodeIsRefusedWithTheErrorToast() {
        UserLoginActivity activity = askForCode("wrong@example.org");
        String issued = backend.issuedCode("wrong@example.org");
        ((EditText) activity.findViewById(R.id.etCode)).setText(issued.equals("000000") ? "111111" : "000000");
        activity.findViewById(R.id.btnLogin).performClick();
        String expected = activity.getString(R.string.code_error);
        Await.until(() -> expected.equals(ShadowToast.getTextOfLatestToast()));

        assertFalse(activity.isFinishing());
        assertEquals("", SpHelper.getToken());
    }
}
