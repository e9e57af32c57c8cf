// Stand-in for the JieLi file system SDK (not served): a file on the watch.
package com.jieli.jl_fatfs.model;

public class FatFile {
    private final String name;
    private final String path;

    public FatFile(String name, String path) {
        this.name = name;
        this.path = path;
    }

    public String getName() {
        return name;
    }

    public String getPath() {
        return path;
    }
}
