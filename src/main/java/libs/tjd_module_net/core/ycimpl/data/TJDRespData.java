package libs.tjd_module_net.core.ycimpl.data;

/** A reply whose "data" is one object. */
public class TJDRespData<T> extends TJDResp {
    private T data;

    public T getData() {
        return data;
    }

    public void setData(T data) {
        this.data = data;
    }
}
