/*
 * OkHttp callback that sorts each call's outcome into three results. Transport failures and
 * non-2xx replies go to the listener's error parser and error methods. A 2xx reply is parsed
 * twice: once as the TJDResp envelope to read its code, and once as the full type built from the
 * constructor's classes. The parsed object reaches onSuccess only when the envelope's code is 200.
 * Every listener method runs on OkHttp's callback thread, not the main thread.
 */
package libs.tjd_module_net.core.ycimpl.parser;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.io.IOException;
import java.lang.reflect.Type;

import libs.tjd_module_net.core.ycimpl.data.TJDResp;
import libs.tjd_module_net.core.ycimpl.response.TJDResponseListener;
import libs.tjd_module_net.log.TJDNetLog;
import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

/**
 * OkHttp callback that turns a reply into the listener's type. The classes name that type from the
 * outside in: (TJDRespData.class, LoginUserData.class) parses TJDRespData&lt;LoginUserData&gt;; none
 * parses a plain TJDResp. The listener may be null (the reply is then only logged).
 */
public class TJDResponseParser implements Callback {

    /**
     * Shared by every parser; Gson can be used from several threads at once.
     */
    private static final Gson gson = new Gson();
    private final TJDResponseListener listener;
    private final Type type;

    public TJDResponseParser(TJDResponseListener vListener, Class<?>... vClasses) {
        this.listener = vListener;
        this.type = buildType(vClasses);
    }

    /**
     * Wraps from the last class outward. Example: (TJDRespData, LoginUserData) starts with t =
     * LoginUserData, then at i = 0 gives TJDRespData<LoginUserData>. Three classes A, B, C give
     * A<B<C>>.
     */
    private static Type buildType(Class<?>[] classes) {
        if (classes == null || classes.length == 0) {
            return TJDResp.class;
        }
        Type t = classes[classes.length - 1];
        for (int i = classes.length - 2; i >= 0; i--) {
            t = TypeToken.getParameterized(classes[i], t).getType();
        }
        return t;
    }

    private TJDErrCodeParser errParser() {
        return listener == null ? null : listener.getErrCodeParser();
    }

    @Override
    public void onFailure(Call call, IOException e) {
        TJDNetLog.log("request failed: " + call.request().url() + " " + e);
        TJDErrCodeParser p = errParser();
        if (p != null) {
            p.parser(TJDErrCodeParser.ERR_NO_CONNECTION, String.valueOf(e.getMessage()), e.getLocalizedMessage());
        }
        if (listener != null) {
            listener.onRequestError(String.valueOf(e.getMessage()));
        }
    }

    @SuppressWarnings("unchecked")
    @Override
    public void onResponse(Call call, Response response) throws IOException {
        // The body can be read only once, so it is kept in a string for the log, the raw-JSON
        // callback and both parses.
        String body = response.body() == null ? "" : response.body().string();
        TJDNetLog.log("reply " + response.code() + " " + call.request().url() + " -> " + body);
        TJDErrCodeParser p = errParser();
        // A non-2xx status never reaches JSON parsing. The listener gets the HTTP status and
        // message, with an empty trace id.
        if (!response.isSuccessful()) {
            if (p != null) {
                p.parser(response.code(), response.message(), "HTTP " + response.code() + " " + call.request().url());
            }
            if (listener != null) {
                listener.onError(response.code(), response.message(), "");
            }
            return;
        }
        // Runs for each 2xx reply, before the envelope code is checked, so it fires even when the
        // server reports an error code.
        if (p != null) {
            p.onSuccess();
        }
        if (listener == null) {
            return;
        }
        // The raw JSON goes out first, even when the parsing below fails.
        listener.onResultWithJson(body);
        TJDResp head;
        Object parsed;
        try {
            head = gson.fromJson(body, TJDResp.class);
            // Parsing into the full type reads the same fields again, plus "data".
            parsed = gson.fromJson(body, type);
        } catch (RuntimeException e) {
            listener.onRequestError("unreadable reply: " + e.getMessage());
            return;
        }
        // Gson returns null for an empty body, so a 2xx reply with no content ends here.
        if (head == null) {
            listener.onRequestError("empty reply");
        } else if (head.getCode() == TJDResp.CODE_SUCCESS) {
            listener.onSuccess(parsed);
        } else {
            // Any code other than 200 passes along the server's msg and traceId.
            listener.onError(head.getCode(), head.getMsg(), head.getTraceId());
        }
    }
}
