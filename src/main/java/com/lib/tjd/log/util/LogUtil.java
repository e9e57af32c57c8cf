package com.lib.tjd.log.util;

import libs.tjd_module_base.log.core.TJDLog;

/**
 * The older log entry point of the base module; writes through TJDLog.
 */
public class LogUtil {

    public static void log(String msg) {
        TJDLog.log(msg);
    }
}
