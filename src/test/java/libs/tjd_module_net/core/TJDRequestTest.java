package libs.tjd_module_net.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import com.alibaba.fastjson.JSON;
import com.evdeno.lelife.netMoudle.NetCfg;
import com.evdeno.lelife.netMoudle.entity.user.LoginUserData;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.HashMap;
import java.util.concurrent.atomic.AtomicReference;

import host.server.Await;
import host.server.LocalBackend;
import libs.tjd_module_net.core.abs.IRequest;
import libs.tjd_module_net.core.ycimpl.data.TJDRespData;
import libs.tjd_module_net.core.ycimpl.parser.TJDErrCodeParser;
import libs.tjd_module_net.core.ycimpl.parser.TJDResponseParser;
import libs.tjd_module_net.core.ycimpl.request.TJDReqParaObj;
import libs.tjd_module_net.core.ycimpl.response.TJDResponseListener;

/**
 * The net module's request path as NetManager drives it (postByJson with a TJDResponseParser and
 * the shared error-code parser), on the sign-in calls of the local back end.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class) // until MyApplication is in the build
public class TJDRequestTest {

    /** What each listener saw: "ok", "error code msg", or "request-error". */
    static class Outcome<T> extends TJDResponseListener<T> {
        final AtomicReference<String> result = new AtomicReference<>();
        T value;

        @Override
        public void onSuccess(T t) {
            value = t;
            result.set("ok");
        }

        @Override
        public void onError(int code, String msg, String traceId) {
            result.set("error " + code + " " + msg);
        }

        @Override
        public void onRequestError(String msg) {
            result.set("request-error");
        }

        String await() {
            Await.until(() -> result.get() != null);
            return result.get();
        }
    }

    static class Front extends IRequest {
        final StringBuilder errCodes = new StringBuilder();
        final TJDErrCodeParser errParser = new TJDErrCodeParser() {
            @Override
            public void parser(int code, String msg, String localized) {
                errCodes.append(code).append(' ');
            }
        };

        void post(String url, HashMap<String, Object> para, String token, TJDResponseListener l, Class<?>... classes) {
            l.cfgYCErrCodeParser(errParser);
            HashMap<String, Object> head = null;
            if (token != null) {
                head = new HashMap<>();
                head.put("Authorization", token);
            }
            postByJson(url, new TJDResponseParser(l, classes), JSON.toJSONString(TJDReqParaObj.create(para).getJson()), head);
        }
    }

    private LocalBackend backend;
    private final Front front = new Front();

    @Before
    public void setUp() {
        backend = LocalBackend.start();
    }

    private static HashMap<String, Object> map(Object... kv) {
        HashMap<String, Object> m = new HashMap<>();
        for (int i = 0; i < kv.length; i += 2) {
            m.put((String) kv[i], kv[i + 1]);
        }
        return m;
    }

    @Test
    public void signInAcceptsOnlyTheIssuedCodeAndLogoutEndsTheSession() {
        String base = NetCfg.getDomainUrl();
        assertEquals(backend.url(), base);
        Outcome<TJDRespData> code = new Outcome<>();
        front.post(base + "/api/app/cuser/auth/0.3/verificat/code/email", map("email", "a@example.org"), null, code, TJDRespData.class);
        assertEquals("ok", code.await());
        String issued = backend.issuedCode("a@example.org");
        assertNotNull(issued);

        String wrong = issued.equals("000000") ? "111111" : "000000";
        Outcome<TJDRespData<LoginUserData>> bad = new Outcome<>();
        front.post(base + "/api/app/cuser/auth/0.3/user/login",
                map("cuserAccount", "a@example.org", "verificatCode", wrong, "loginType", 2), null, bad,
                TJDRespData.class, LoginUserData.class);
        assertEquals("error 500 Verification code error", bad.await());

        Outcome<TJDRespData<LoginUserData>> good = new Outcome<>();
        front.post(base + "/api/app/cuser/auth/0.3/user/login",
                map("cuserAccount", "a@example.org", "verificatCode", issued, "loginType", 2), null, good,
                TJDRespData.class, LoginUserData.class);
        assertEquals("ok", good.await());
        LoginUserData user = good.value.getData();
        assertEquals("a@example.org", user.getUserInfo().getCuserAccount());
        assertTrue(user.getUserInfo().getCuserId() > 0);
        assertTrue(backend.isSignedIn(user.getToken()));

        Outcome<TJDRespData> logout = new Outcome<>();
        front.post(base + "/api/app/cuser/auth/0.3/user/logout", map(), user.getToken(), logout, TJDRespData.class);
        assertEquals("ok", logout.await());
        assertFalse(backend.isSignedIn(user.getToken()));
        // The code was used up, and the ended session is refused.
        Outcome<TJDRespData<LoginUserData>> again = new Outcome<>();
        front.post(base + "/api/app/cuser/auth/0.3/user/login",
                map("cuserAccount", "a@example.org", "verificatCode", issued, "loginType", 2), null, again,
                TJDRespData.class, LoginUserData.class);
        assertEquals("error 500 Verification code error", again.await());
        Outcome<TJDRespData> logout2 = new Outcome<>();
        front.post(base + "/api/app/cuser/auth/0.3/user/logout", map(), user.getToken(), logout2, TJDRespData.class);
        assertEquals("error 401 Not signed in", logout2.await());
        assertEquals("", front.errCodes.toString());
    }

    @Test
    public void transportFailuresReachTheSharedErrorCodeParser() {
        Outcome<TJDRespData> missing = new Outcome<>();
        front.post(backend.url() + "/api/no/such/call", map(), null, missing, TJDRespData.class);
        assertEquals("error 404 Not Found", missing.await());

        Outcome<TJDRespData> refused = new Outcome<>();
        front.post("http://127.0.0.1:1/api/app/cuser/auth/0.3/user/logout", map(), null, refused, TJDRespData.class);
        assertEquals("request-error", refused.await());
        assertEquals("404 -666 ", front.errCodes.toString());
    }
}
