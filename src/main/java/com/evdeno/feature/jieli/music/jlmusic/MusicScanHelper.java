/*
 * Builds a list of local MP3 tracks from the system media store and hands it to a callback; the
 * query runs inside the task given to AppUtil.execute. A separate method asks the system media
 * scanner to rescan the external storage root, so that later queries can see newly added files.
 * The two methods share no state.
 */
package com.evdeno.feature.jieli.music.jlmusic;

import android.content.Context;
import android.database.Cursor;
import android.media.MediaScannerConnection;
import android.os.Environment;
import android.provider.MediaStore;

import com.evdeno.feature.jieli.AppUtil;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class MusicScanHelper {

    /**
     * 扫描本机音乐文件
     */
    public static void scanMusicData(Context ctx, final OnMusicScanCallback callback) {
        AppUtil.execute(() -> {
            final List<MusicBean> musicList = new ArrayList<>();
            // Requests all columns with no selection, ordered by the is_music column. Non-music
            // rows are therefore returned too, and the filtering happens in the loop below.
            Cursor cursor = ctx.getContentResolver().query(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, null, null, null, "is_music");
            if (cursor != null) {
                // The finally block closes the cursor even when getColumnIndexOrThrow throws for a
                // missing column. Such a throw ends the task before the callback runs.
                try {
                while (cursor.moveToNext()) {
                    String title = cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Audio.Media.TITLE));
                    String singer = cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Audio.Media.ARTIST));
                    String album = cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Audio.Media.ALBUM));
                    String path = cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Audio.Media.DATA));
                    int duration = cursor.getInt(cursor.getColumnIndexOrThrow(MediaStore.Audio.Media.DURATION));
                    long size = cursor.getLong(cursor.getColumnIndexOrThrow(MediaStore.Audio.Media.SIZE));
                    MusicBean info = new MusicBean();
                    info.song = title;
                    info.singer = singer;
                    info.album = album;
                    info.path = path;
                    info.duration = duration;
                    info.size = size;
                    // A row is kept only if its path ends in MP3 in any letter case, its size is
                    // over 10 bytes, and its file name is under 100 bytes in the default charset.
                    // For example, a 5000-byte "song.mp3" passes, while "song.wav" or a 10-byte
                    // file is dropped.
                    if (info.path.toUpperCase(Locale.US).endsWith("MP3") && info.size > 10 && new File(info.path).getName().getBytes().length < 100) {
                        musicList.add(info);
                    }
                }
                } finally {
                    cursor.close();
                }
            }
            // The callback runs inside the executed task. It gets an empty list when the cursor is
            // null or no row passes the filter.
            if (callback != null) {
                callback.onScan(musicList);
            }
        });
    }

    /**
     * 更新媒体文件
     */
    public static void updateMusic(Context ctx, MediaScannerConnection.MediaScannerConnectionClient client) {
        // Scans the external storage root path with no MIME types; the client receives the scan
        // results.
        MediaScannerConnection.scanFile(ctx, new String[]{Environment.getExternalStorageDirectory().getPath()}, null, client);
    }

    public interface OnMusicScanCallback {
        void onScan(List<MusicBean> musicList);
    }

}
