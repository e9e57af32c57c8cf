/*
 * A single shared instance enqueues a GET on OkHttpCore's client and streams the body to a sibling
 * ".part" file in 8 KB chunks. It then removes any existing target and renames the part file into
 * place. Every failure path ends in onFailure with an IOException: network error, non-success
 * status, missing body, directory creation, write, delete or rename. The listener may be null, in
 * which case the download still runs with no reports.
 */
package com.evdeno.lelife.netMoudle;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import libs.tjd_module_net.core.OkHttpCore;
import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

/**
 * Downloads a file to a given place. The body is written to "name.part" first and renamed when
 * complete, so a broken download leaves no file under the final name. Callbacks run on the
 * network thread.
 */
public class TJDDownloadHelper {

    private static final TJDDownloadHelper ycDownloader = new TJDDownloadHelper();

    public static TJDDownloadHelper getYcDownloader() {
        return ycDownloader;
    }

    public interface OnDownloadListener {
        void onProgress(int progress);

        void onFailure(IOException e);

        void onSuccess(File file);
    }

    /**
     * Returns at once; the outcome arrives through the listener. onProgress fires only when the
     * server states a content length.
     */
    public void downloadFirmware(String url, File file, OnDownloadListener listener) {
        Request request = new Request.Builder().url(url).get().build();
        OkHttpCore.getClient().newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                if (listener != null) {
                    listener.onFailure(e);
                }
            }

            @Override
            public void onResponse(Call call, Response response) {
                // try-with-resources closes the body on every path, including when an IOException
                // is thrown inside.
                try (ResponseBody body = response.body()) {
                    // A non-success status or missing body is turned into an IOException, so it
                    // reaches the same catch and onFailure as a write error.
                    if (!response.isSuccessful() || body == null) {
                        throw new IOException("download failed: HTTP " + response.code());
                    }
                    File dir = file.getParentFile();
                    // Parent directories are created only when missing. A file with no parent path
                    // skips this step.
                    if (dir != null && !dir.exists() && !dir.mkdirs()) {
                        throw new IOException("cannot create " + dir);
                    }
                    File part = new File(file.getPath() + ".part");
                    // contentLength is -1 when the length is unknown, which disables progress
                    // reports below.
                    long total = body.contentLength();
                    long done = 0;
                    int lastProgress = -1;
                    try (InputStream in = body.byteStream(); OutputStream out = new FileOutputStream(part)) {
                        byte[] buf = new byte[8192];
                        int n;
                        while ((n = in.read(buf)) != -1) {
                            out.write(buf, 0, n);
                            done += n;
                            if (total > 0 && listener != null) {
                                // done * 100 is computed in long, so large files don't overflow.
                                // Example: 1,250,000 of 5,000,000 bytes gives 25. Only a change of
                                // whole percent is reported, so there are at most 101 calls.
                                int progress = (int) (done * 100 / total);
                                if (progress != lastProgress) {
                                    lastProgress = progress;
                                    listener.onProgress(progress);
                                }
                            }
                        }
                    }
                    // The old target is deleted first because File.renameTo may fail when the
                    // destination exists, depending on the platform.
                    if (file.exists() && !file.delete()) {
                        throw new IOException("cannot replace " + file);
                    }
                    if (!part.renameTo(file)) {
                        throw new IOException("cannot rename " + part);
                    }
                    if (listener != null) {
                        listener.onSuccess(file);
                    }
                } catch (IOException e) {
                    if (listener != null) {
                        listener.onFailure(e);
                    }
                }
            }
        });
    }
}
