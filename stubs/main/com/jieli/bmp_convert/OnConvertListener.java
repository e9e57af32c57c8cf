// Stand-in for the JieLi bitmap converter (not served): told when a conversion starts and ends.
package com.jieli.bmp_convert;

public interface OnConvertListener {
    void onStart(String srcFile);

    void onStop(boolean result, String outFile);
}
