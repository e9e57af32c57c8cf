// Stand-in for the JieLi RCSP SDK's watch settings (not served): whether written watch files are read back and checked.
package com.jieli.jl_rcsp.constant;

public class WatchConstant {

    public static boolean ENABLE_WRITE_DATA_CHECK = true;
}
