/*
 * Installs itself as the process-wide default uncaught-exception handler. For each crash it writes
 * a report to a timestamped text file under the external cache's crash directory, records that
 * path in Preferences, then forwards the exception to the handler installed before it. init must
 * run before any crash, since it supplies the Context and captures that earlier handler.
 * getCrashFile reads the recorded path back, and clearLog blanks it and empties the crash
 * directory.
 */
package com.evdeno.lelife.utils;

import android.content.Context;
import android.content.res.Configuration;
import android.os.Build;
import android.text.TextUtils;

import com.evdeno.lelife.common.utils.Preferences;

import java.io.File;
import java.io.FileOutputStream;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Locale;

import libs.tjd_module_base.log.core.TJDLog;

/**
 * 程序未捕获异常处理
 */
public class CrashHandler implements Thread.UncaughtExceptionHandler {

    private static volatile CrashHandler instance = null;

    private Context mContext;

    private Thread.UncaughtExceptionHandler mDefaultHandler; // 系统默认的UncaughtException处理类

    public static CrashHandler getInstance() {
        if (instance == null) {
            synchronized (CrashHandler.class) {
                if (instance == null) {
                    instance = new CrashHandler();
                }
            }
        }
        return instance;
    }

    public void init(Context context) {
        mContext = context;

        // The previous handler is captured before being replaced so that uncaughtException can
        // still forward the crash, letting the usual crash handling run after the report is saved.
        mDefaultHandler = Thread.getDefaultUncaughtExceptionHandler();
        Thread.setDefaultUncaughtExceptionHandler(this);
    }

    @Override
    public void uncaughtException(Thread thread, Throwable ex) {
        TJDLog.log("CrashLog", "uncaughtException：" + ex.getMessage());

        String filePath = saveCatchInfo2File(ex);//保存日志
        if (!TextUtils.isEmpty(filePath)) {
            cacheCrashFile(filePath);//标记有日志
        }
        mDefaultHandler.uncaughtException(thread, ex);//交给系统默认处理
    }

    /**
     * 保存错误信息到文件中
     *
     * @param ex 异常
     * @return 返回文件路径
     */
    private String saveCatchInfo2File(Throwable ex) {
        String filePath = "";
        // The report is plain text made of a package label, a timestamp, the locale language and
        // country, the device info map's toString and the full stack trace, with sections
        // separated by blank lines.
        Configuration config = mContext.getResources().getConfiguration();
        Locale locale = config.locale;
        StringBuffer sb = new StringBuffer();
        HashMap<String, String> infos = obtainSimpleInfo();
        sb.append("com.evdeno.tjdmainS2");
        sb.append("\n\n");
        sb.append(new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US).format(System.currentTimeMillis()));
        sb.append("\n\n");

        sb.append("Language=" + locale.getLanguage());
        sb.append("\n\n");
        sb.append("Country=" + locale.getCountry());
        sb.append("\n\n");
        sb.append(infos.toString());
        sb.append("\n\n");

        sb.append(obtainExceptionInfo(ex));

        File dir = new File(mContext.getExternalCacheDir().getAbsolutePath() + File.separator + "crash" + File.separator);
        if (!dir.exists()) {
            dir.mkdir();
        }
        try {
            // The name carries the time down to milliseconds (tjd_crash_log_, then
            // yyyyMMdd_HHmmss_SSS, then .txt), so two crashes within the same second still get
            // separate files.
            filePath = dir.getAbsolutePath() + File.separator + "tjd_crash_log_" + new SimpleDateFormat("yyyyMMdd_HHmmss_SSS", Locale.US).format(System.currentTimeMillis()) + ".txt";
            TJDLog.log("CrashLog", filePath + "错误日志=" + sb.toString());

            // try-with-resources closes the stream even when write throws. That exception is
            // caught below, and the path built above is still returned.
            try (FileOutputStream fos = new FileOutputStream(filePath)) {
                fos.write(sb.toString().getBytes());
                fos.flush();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return filePath;
    }

    /**
     * Collects brand, model, SDK level and product from Build alongside fixed version entries.
     * Because HashMap keeps no key order, the order in the report is not fixed.
     */
    private HashMap<String, String> obtainSimpleInfo() {
        HashMap<String, String> map = new HashMap<>();
        map.put("versionName", "3.59");
        map.put("versionCode", "271");
        map.put("BRAND", Build.BRAND);
        map.put("MODEL", Build.MODEL);
        map.put("SDK_INT", "" + Build.VERSION.SDK_INT);
        map.put("PRODUCT", Build.PRODUCT);

        return map;
    }

    /**
     * 缓存标记为有日志
     *
     * @param filePath
     */
    private void cacheCrashFile(String filePath) {
        Preferences.putString("CRASH_FILE_PATH", filePath);
    }

    /**
     * Renders the full stack trace, causes included, into a string by printing it into a
     * PrintWriter over a StringWriter.
     */
    private String obtainExceptionInfo(Throwable ex) {
        StringWriter mStringWriter = new StringWriter();
        PrintWriter mPrintWriter = new PrintWriter(mStringWriter);
        ex.printStackTrace(mPrintWriter);
        mPrintWriter.close();

        return mStringWriter.toString();
    }

    /**
     * 逐级删除目录下的文件
     */
    private Boolean deleteDir(File dir) {
        // Walks the tree depth-first and deletes each plain file it reaches. Directories
        // themselves, including dir, are left in place, and only the files inside them are
        // removed.
        if (dir.isDirectory()) {
            String[] children = dir.list();
            //递归删除目录中的子目录下
            for (String s : Arrays.asList(children)) {
                boolean success = deleteDir(new File(dir, s));
                if (!success) {
                    return false;
                }
            }
        } else if (dir != null && dir.exists()) {
            dir.delete();
        }

        return true;
    }

    /**
     * 从缓存中获取崩溃日志
     *
     * @return
     */
    public File getCrashFile() {
        // Returns null when no path is stored or it was blanked by clearLog. Otherwise it only
        // wraps the stored path, so the File may no longer exist.
        String filePath = Preferences.getString("CRASH_FILE_PATH");
        if (!TextUtils.isEmpty(filePath)) {
            return new File(filePath);
        }

        return null;
    }

    /**
     * 清空缓存日志
     */
    public void clearLog() {
        // The stored path is blanked before the files are deleted, so getCrashFile returns null
        // from this point on.
        Preferences.putString("CRASH_FILE_PATH", "");

        File dir = new File(mContext.getExternalCacheDir().getAbsolutePath() + File.separator + "crash" + File.separator);
        deleteDir(dir);
    }
}
