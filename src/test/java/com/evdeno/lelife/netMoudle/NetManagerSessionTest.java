/*
 * Runs a full email sign-in and logout round trip through NetManager against a LocalBackend.
 * awaitCode asks for an email code, and the backend exposes the code it issued. loginByEmailCode
 * returns a token, which is put in SpHelper. Logout is then expected to end that session on the
 * backend. Each call reports through an Outcome, which turns the callback into a string the test
 * compares.
 */
package com.evdeno.lelife.netMoudle;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.evdeno.lelife.common.utils.SpHelper;
import com.evdeno.lelife.netMoudle.entity.user.LoginUserData;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.concurrent.atomic.AtomicReference;

import host.server.Await;
import host.server.LocalBackend;
import libs.tjd_module_net.core.ycimpl.data.TJDRespData;
import libs.tjd_module_net.core.ycimpl.response.TJDResponseListener;

/**
 * The logout call of the account screen (AccountActivity.logout, after LogoutTipDialog): the
 * stored token goes out, the server ends that session; the code of a sign-in works only once.
 */
@RunWith(RobolectricTestRunner.class)
public class NetManagerSessionTest {

    /** "ok" or "error code msg". */
    static class Outcome<T> extends TJDResponseListener<T> {
        /**
         * Stays null until either callback runs; await() waits until it is non-null, so each
         * Outcome serves exactly one request.
         */
        final AtomicReference<String> result = new AtomicReference<>();
        T value;

        @Override
        public void onSuccess(T t) {
            value = t;
            result.set("ok");
        }

        @Override
        public void onError(int code, String msg, String traceId) {
            // The traceId is dropped, so an error reads like "error 401 Not signed in" and can be
            // compared as one string.
            result.set("error " + code + " " + msg);
        }

        String await() {
            Await.until(() -> result.get() != null);
            return result.get();
        }
    }

    @Test
    public void logoutEndsTheStoredSession() {
        LocalBackend backend = LocalBackend.start();
        NetManager net = NetManager.getNetManager();
        assertEquals("ok", awaitCode(net, "out@example.org"));
        String code = backend.issuedCode("out@example.org");
        Outcome<TJDRespData<LoginUserData>> login = new Outcome<>();
        net.loginByEmailCode("out@example.org", code, login);
        assertEquals("ok", login.await());
        String token = login.value.getData().getToken();
        // Logout sends the token kept in SpHelper, so storing it here is what ties the next call
        // to this session.
        SpHelper.setToken(token);
        assertTrue(backend.isSignedIn(token));

        Outcome<TJDRespData> logout = new Outcome<>();
        net.logout(logout);
        assertEquals("ok", logout.await());
        assertFalse(backend.isSignedIn(token));

        // A second logout with the same stored token finds no session on the backend and gets 401.
        Outcome<TJDRespData> again = new Outcome<>();
        net.logout(again);
        assertEquals("error 401 Not signed in", again.await());
        // Reusing the code of the earlier sign-in is refused with 500, because the code is good
        // for one login only.
        Outcome<TJDRespData<LoginUserData>> reuse = new Outcome<>();
        net.loginByEmailCode("out@example.org", code, reuse);
        assertEquals("error 500 Verification code error", reuse.await());
    }

    private static String awaitCode(NetManager net, String email) {
        Outcome<TJDRespData> sent = new Outcome<>();
        net.getEmailCode(email, sent);
        return sent.await();
    }
}
