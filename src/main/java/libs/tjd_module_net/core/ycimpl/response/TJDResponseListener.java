package libs.tjd_module_net.core.ycimpl.response;

import libs.tjd_module_net.core.ycimpl.parser.TJDErrCodeParser;
import libs.tjd_module_net.log.TJDNetLog;

/**
 * Result of one request, called on the network thread: onResultWithJson with the raw body of
 * every 2xx reply, then onSuccess with the parsed reply when its code is 200, else onError with
 * the server's code, msg and traceId. onRequestError is called when no reply came.
 */
public abstract class TJDResponseListener<T> {

    private TJDErrCodeParser errCodeParser;

    public void cfgYCErrCodeParser(TJDErrCodeParser vParser) {
        this.errCodeParser = vParser;
    }

    public TJDErrCodeParser getErrCodeParser() {
        return errCodeParser;
    }

    public abstract void onSuccess(T t);

    public void onError(int code, String msg, String traceId) {
        TJDNetLog.log("onError code = " + code + " msg = " + msg + " traceId = " + traceId);
    }

    public void onRequestError(String msg) {
        TJDNetLog.log("onRequestError " + msg);
    }

    public void onResultWithJson(String jsonString) {
    }
}
