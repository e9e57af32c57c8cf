package libs.tjd_module_net.core.ycimpl.request;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * The fields of a JSON request body, in insertion order. getJson() is what is sent.
 */
public class TJDReqParaObj {

    private final LinkedHashMap<String, Object> paraMap = new LinkedHashMap<>();

    public static TJDReqParaObj create() {
        return new TJDReqParaObj();
    }

    public static TJDReqParaObj create(Map<String, Object> vMap) {
        TJDReqParaObj obj = new TJDReqParaObj();
        if (vMap != null) {
            obj.paraMap.putAll(vMap);
        }
        return obj;
    }

    public TJDReqParaObj addPara(String vKey, Object vValue) {
        paraMap.put(vKey, vValue);
        return this;
    }

    /** Copies every field of the other object into this one. */
    public TJDReqParaObj addPara(TJDReqParaObj vOther) {
        if (vOther != null) {
            paraMap.putAll(vOther.paraMap);
        }
        return this;
    }

    public Map<String, Object> getParaMap() {
        return paraMap;
    }

    public Map<String, Object> getJson() {
        return paraMap;
    }
}
