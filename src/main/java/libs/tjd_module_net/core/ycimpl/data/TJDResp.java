package libs.tjd_module_net.core.ycimpl.data;

/**
 * The envelope of every reply of the app's back end: {"code":200,"msg":"...","traceId":"..."}.
 * Code 200 is success; any other code is an error whose msg the server wrote.
 */
public class TJDResp {
    public static final int CODE_SUCCESS = 200;

    private int code;
    private String msg;
    private String traceId;

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public String getTraceId() {
        return traceId;
    }
}
