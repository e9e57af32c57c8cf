// Stand-in for the JieLi file system SDK (not served): progress of a file operation on the watch
// (onStop 0 = done).
package com.jieli.jl_fatfs.interfaces;

public interface OnFatFileProgressListener {
    void onStart(String path);

    void onStop(int result);

    void onProgress(float progress);
}
