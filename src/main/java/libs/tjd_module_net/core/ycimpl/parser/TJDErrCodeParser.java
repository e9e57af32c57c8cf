package libs.tjd_module_net.core.ycimpl.parser;

/**
 * Shared handler of transport-level outcomes: parser() gets -666 when the request could not be
 * sent or answered (no connection) and the HTTP status of a reply that is not 2xx; onSuccess()
 * runs after every 2xx reply.
 */
public abstract class TJDErrCodeParser {
    public static final int ERR_NO_CONNECTION = -666;

    public abstract void parser(int vErrCode, String vErrMsg, String vLocalizedMessage);

    public void onSuccess() {
    }
}
