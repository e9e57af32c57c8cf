// Stand-in for the JieLi file-browse SDK (not served): one storage of a JieLi watch.
package com.jieli.jl_filebrowse.bean;

public class SDCardBean {
    private int type;
    private int devHandler;

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public int getDevHandler() {
        return devHandler;
    }

    public void setDevHandler(int devHandler) {
        this.devHandler = devHandler;
    }
}
