/*
 * Copies a downloaded firmware file into a "jieLiOTAFailure" directory two levels above it. When
 * the file is a zip, it unpacks the copy there on a background thread and stores the .ufw path
 * found afterwards in shared preferences under "OTA_FILEPATH". getJLUfw separately asks
 * WatchFileUtil for a .ufw path inside the directory that AppUtil.getJLOTAFailureDir returns, and
 * yields null if that lookup throws. Unzip streams each archive entry into a target directory.
 */
package com.evdeno.feature.jieli.helper;

import android.util.Log;

import com.blankj.utilcode.util.SPUtils;
import com.jieli.jl_rcsp.util.WatchFileUtil;
import com.evdeno.common.base.BaseApplication;
import com.evdeno.common.log.LogUtils;
import com.evdeno.feature.jieli.AppUtil;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

public class JieLiOTAFixHelper {

    private static final String TAG = "JieLiOTAFixHelper";
    private static final JieLiOTAFixHelper otaFixHelper = new JieLiOTAFixHelper();

    private JieLiOTAFixHelper() {
    }

    public static JieLiOTAFixHelper getInstance() {
        return otaFixHelper;
    }

    public static String getJLUfw() {
        try {
            File file = AppUtil.getJLOTAFailureDir(BaseApplication.getContext());
            LogUtils.i(TAG, "file = " + file.getPath());
            String firFile = WatchFileUtil.obtainUpdateFilePath(file.getPath(), ".ufw");
            LogUtils.i(TAG, "firFile = " + firFile);
            return firFile;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    public void saveOTAUfwFile(String filePath) {
        File srcFile = new File(filePath);
        LogUtils.i(TAG, "下载的杰理ota的固件 = " + srcFile.getPath());
        // Climbs two parent levels, so "/a/b/fw.zip" gives "/a" and the directory becomes
        // "/a/jieLiOTAFailure"; a path with fewer than two parents makes getParentFile return null
        // and this line throw.
        File parentFile = srcFile.getParentFile().getParentFile();

        File jieLiOTAFailureDir = new File(parentFile, "jieLiOTAFailure/");
        LogUtils.i(TAG, "强制升级目录 = " + jieLiOTAFailureDir.getPath());
        if (!jieLiOTAFailureDir.exists()) {
            // mkdir creates only the last path level, and its result is not checked.
            jieLiOTAFailureDir.mkdir();
        }
        File jieLiOTAFailureFile = new File(jieLiOTAFailureDir, srcFile.getName());
        // Only the name is tested; non-zip files are neither copied nor recorded in preferences.
        if (!jieLiOTAFailureFile.getName().endsWith(".zip")) {
            LogUtils.i(TAG, "该文件不需要解压 = " + jieLiOTAFailureFile.getPath());
            return;
        } else {
            LogUtils.i(TAG, "强制升级文件需要解压 = " + jieLiOTAFailureFile.getPath());
            // The caller returns before copying finishes, so "OTA_FILEPATH" is updated later; any
            // failure inside is only printed.
            new Thread(new Runnable() {
                @Override
                public void run() {
                    try {
                        try (FileOutputStream fileOutputStream = new FileOutputStream(jieLiOTAFailureFile);
                             FileInputStream fileInputStream = new FileInputStream(srcFile)) {
                            // Each call allocates a 52,428,800-byte buffer for the copy.
                            byte[] bytes = new byte[1024 * 1024 * 50];
                            int len = 0;
                            while ((len = fileInputStream.read(bytes)) != -1) {
                                fileOutputStream.write(bytes, 0, len);
                            }
                            fileOutputStream.flush();
                            fileOutputStream.close();
                            fileInputStream.close();
                        }
                        LogUtils.i(TAG, "文件保存成功 ，长度 = " + (jieLiOTAFailureFile.length() / 1024f / 1024f) + "M");
                        // Extracts into the same directory that holds the zip copy, so extracted
                        // files sit beside it.
                        Unzip(jieLiOTAFailureFile.getPath(), jieLiOTAFailureDir.getPath() + "/");
                        LogUtils.i(TAG, "解压完成");
                        // The lookup runs only after extraction, so it can see the unpacked files;
                        // whatever it returns is stored unchanged.
                        String ufwFile = WatchFileUtil.obtainUpdateFilePath(jieLiOTAFailureDir.getPath(), ".ufw");
                        SPUtils.getInstance().put("OTA_FILEPATH", ufwFile);
                        LogUtils.i(TAG, "强制升级的的固件 = " + ufwFile);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }).start();
        }

    }

    /**
     * An exception inside one entry is caught per entry, so the loop continues with later entries;
     * a failure opening the archive skips extraction entirely.
     */
    static void Unzip(String zipFile, String targetDir) {
        ZipInputStream zip = null;
        try {
            FileInputStream fis = new FileInputStream(zipFile);
            zip = new ZipInputStream(new BufferedInputStream(fis));
            ZipEntry zipEntry = null;
            while ((zipEntry = zip.getNextEntry()) != null) {
                try {

                    Log.i("Unzip: ", "=" + zipEntry);
                    byte[] buffer = new byte[1024 * 4];
                    int length = 0;
                    String fileName = zipEntry.getName();
                    File tempFile = new File(targetDir);
                    File fileUnZip = new File(tempFile, fileName);
                    // Skip entries that would resolve outside the target directory
                    if (!fileUnZip.getCanonicalPath().startsWith(tempFile.getCanonicalPath() + File.separator)) {
                        continue;
                    }
                    // Directory entries end in "/" and are created here, then skipped by the
                    // isDirectory check below.
                    if (fileName.endsWith("/")) {
                        (fileUnZip).mkdirs();
                    }
                    // Creates the parent folders of a file entry whose own folder entry may be
                    // absent or come later.
                    if (!fileUnZip.exists()) {
                        (fileUnZip.getParentFile()).mkdirs();
                    }
                    fileUnZip = new File(fileUnZip.getParentFile(), fileUnZip.getName());
                    if (fileUnZip.isDirectory()) {
                        continue;
                    }
                    try (FileOutputStream fileOut = new FileOutputStream(fileUnZip);
                         BufferedOutputStream bos = new BufferedOutputStream(fileOut, 1024 * 4)) {
                        // ZipInputStream.read returns -1 at the end of the current entry, not of
                        // the whole archive.
                        while ((length = zip.read(buffer, 0, buffer.length)) != -1) {
                            bos.write(buffer, 0, length);
                        }
                        bos.flush();
                        bos.close();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            // The finally block closes the stream again, which also covers the path where the loop
            // threw.
            zip.close();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (zip != null) {
                try {
                    zip.close();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }

}
