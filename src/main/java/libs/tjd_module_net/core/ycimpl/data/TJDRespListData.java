package libs.tjd_module_net.core.ycimpl.data;

import java.util.List;

/** A reply whose "data" is a list. */
public class TJDRespListData<T> extends TJDResp {
    private List<T> data;

    public List<T> getData() {
        return data;
    }

    public void setData(List<T> data) {
        this.data = data;
    }
}
