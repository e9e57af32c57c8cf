// Stand-in for the JieLi RCSP SDK (not served): finds the update file in a folder.
package com.jieli.jl_rcsp.util;

import java.io.File;

public class WatchFileUtil {

    /** The path of the first file in the folder whose name ends with the suffix, else null. */
    public static String obtainUpdateFilePath(String dirPath, String suffix) {
        File[] files = new File(dirPath).listFiles();
        if (files == null) return null;
        for (File f : files) {
            if (f.isFile() && f.getName().endsWith(suffix)) return f.getPath();
        }
        return null;
    }
}
