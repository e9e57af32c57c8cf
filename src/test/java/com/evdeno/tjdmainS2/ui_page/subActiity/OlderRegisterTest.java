/*
 * Tests the older phone registration screen against a local backend. setUp attaches the
 * application, starts the backend and builds the screen. Each test types a number and asks for a
 * code. register() then types a code, presses register and advances the main looper past the
 * progress delay. The first test uses the issued code and expects the personal information screen,
 * a finishing screen and the stored user name and id. The second checks that a short number sends
 * no request and that a wrong code shows the error toast and leaves the stored user unchanged.
 */
package com.evdeno.tjdmainS2.ui_page.subActiity;

import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;
import android.widget.TextView;

import com.evdeno.tjdmainS2.R;
import com.melroRen.tjdmain.AppIC;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

import host.server.Await;
import host.server.LocalBackend;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The older phone registration: a code from the server, then the phone with the code's digest. */
@RunWith(RobolectricTestRunner.class)
public class OlderRegisterTest {

    /**
     * An eleven-digit number the screen accepts; the five-digit 12345 in the other test is refused
     * before any request.
     */
    private static final String PHONE = "13800138000";
    private LocalBackend backend;
    private PA_RegisterActivity screen;

    @Before
    public void setUp() {
        com.evdeno.tjdmainS2.Applct.attach(RuntimeEnvironment.getApplication());
        // A new backend per test, recording requests and the code it issued for each phone.
        backend = LocalBackend.start();
        screen = Robolectric.buildActivity(PA_RegisterActivity.class).setup().get();
    }

    /**
     * Must follow a code request; it fills the code field and clicks the register layout, and four
     * seconds of main-looper time cover the three-second progress dialog.
     */
    private void register(String code) {
        ((EditText) screen.findViewById(R.id.ed_ver_code)).setText(code);
        screen.findViewById(R.id.lay_register).performClick();
        // the progress dialog runs its three seconds, then the phone goes to the server
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4));
    }

    @Test
    public void codeThenPhoneRegistersAndOpensPersonalInformation() {
        ((EditText) screen.findViewById(R.id.ed_register_uname)).setText(PHONE);
        screen.findViewById(R.id.tt_ver_code).performClick();
        // Waits for both the issued code and the code button's text ending in "s", so the request
        // has come back to the screen before registering.
        Await.until(() -> backend.issuedCode(PHONE) != null
                && ((TextView) screen.findViewById(R.id.tt_ver_code)).getText().toString().endsWith("s"));

        register(backend.issuedCode(PHONE));
        // peek leaves the started intent in place for getNextStartedActivity to take below.
        Await.until(() -> shadowOf(screen).peekNextStartedActivity() != null);

        Intent next = shadowOf(screen).getNextStartedActivity();
        assertEquals(PA_MineInfoActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(screen.isFinishing());
        // A successful registration writes U_UserName and U_UsrId; only the id's non-emptiness is
        // checked, since the test does not fix its value.
        assertEquals(PHONE, AppIC.SData().getStringData("U_UserName"));
        assertTrue(!AppIC.SData().getStringData("U_UsrId").isEmpty());
    }

    @Test
    public void wrongCodeOrNumberIsRefused() {
        // Stored values set before the attempt, so the end of the test can show that a refused
        // registration keeps them.
        AppIC.SData().setStringData("U_UsrId", "42");
        AppIC.SData().setStringData("U_key", "key42");
        ((EditText) screen.findViewById(R.id.ed_register_uname)).setText("12345");
        // The request count before the click; an unchanged count afterwards shows the short number
        // was refused without a server call.
        int before = backend.requests().size();
        screen.findViewById(R.id.tt_ver_code).performClick();
        assertEquals(screen.getString(R.string.strId_correct_phone), ShadowToast.getTextOfLatestToast());
        assertEquals(before, backend.requests().size());

        ((EditText) screen.findViewById(R.id.ed_register_uname)).setText(PHONE);
        screen.findViewById(R.id.tt_ver_code).performClick();
        Await.until(() -> backend.issuedCode(PHONE) != null);
        // Picks a six-digit code that cannot match: if the backend issued 000000 the test sends
        // 111111, otherwise 000000.
        String wrong = backend.issuedCode(PHONE).equals("000000") ? "111111" : "000000";
        register(wrong);
        // Waits for the wrong-code toast, and only then checks that no next screen was started.
        Await.until(() -> "Verification code error".equals(ShadowToast.getTextOfLatestToast()));
        assertNull(shadowOf(screen).getNextStartedActivity());
        // a refused registration keeps the stored user
        assertEquals("42", AppIC.SData().getStringData("U_UsrId"));
        assertEquals("key42", AppIC.SData().getStringData("U_key"));
    }
}
