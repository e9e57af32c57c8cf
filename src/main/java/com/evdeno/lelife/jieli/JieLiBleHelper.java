package com.evdeno.lelife.jieli;

import libs.tjd_module_base.log.core.TJDLog;

/**
 * The JieLi side of a connection to a watch on the JieLi platform (its own authentication and
 * file transfer protocol over the link). The JieLi protocol library is not part of this build,
 * so the init reports that it did not succeed; the caller ends its sync either way.
 */
public class JieLiBleHelper {

    public interface InitCallback {
        void onInit(boolean success);
    }

    private static volatile JieLiBleHelper instance;

    private JieLiBleHelper() {
    }

    public static JieLiBleHelper getInstance() {
        if (instance == null) {
            synchronized (JieLiBleHelper.class) {
                if (instance == null) {
                    instance = new JieLiBleHelper();
                }
            }
        }
        return instance;
    }

    public void initJL(InitCallback callback) {
        TJDLog.log("JieLi init: the JieLi protocol library is not available");
        if (callback != null) callback.onInit(false);
    }

    /**
     * Drops the JieLi state of the last connection.
     */
    public void release() {
        TJDLog.log("JieLi release");
    }
}
