/*
 * Announces the picture's pack count to the watch and waits for its 3A 01 answer. It then sends
 * pack 0, and each later pack after the previous write succeeds, reporting start, progress,
 * success or failure to the listener. The static pushType gates every callback: only while it is 0
 * does the push advance or end. The callbacks share pushCount and started, which are reset at each
 * start, so one manager runs one push at a time.
 */
package com.melroRen.tjdmain.ctrls;

import android.content.Context;
import android.util.Log;

import com.evdeno.comm.utils.Hex;
import com.evdeno.tjdmain.devices.btv2.BTManager;
import com.melroRen.tjdmain.contr.L4Command;

/**
 * Pushes a wallpaper picture (its pixels as the screens convert them) to the device in 16-byte
 * packs, one pack per acknowledged write, as {@link DialPushManager} does with a dial file.
 */
public class WallpaperPushManager {
    private static final String TAG = "WallpaperPushManager";
    /**
     * Must be 0 for any pack to be sent or any success or failure to be reported; the 3A 00
     * refusal is reported whatever its value.
     */
    public static int pushType;
    private final Context mContext;
    private int pushCount = 0;
    private boolean started = false;

    public WallpaperPushManager(Context context) {
        mContext = context;
    }

    public void startWallpaperPush(final byte[] data, final OnWallpaperPushListener listener) {
        if (data == null || listener == null) {
            return;
        }
        // Packs are rounded up: 33 bytes give (33 + 15) / 16 = 3 packs, the last one partly
        // filled.
        final int total = (data.length + 15) / 16;
        started = false;
        pushCount = 0;
        BTManager.Me().SetOnIOCallback(0, null, new BTManager.BTMIOCallback() {
            @Override
            public void onIOSuccess(String s) {
                if (pushType != 0 || !started) {
                    return;
                }
                // pushCount counts packs already sent; with 3 packs, the acks after packs 0 and 1
                // send packs 1 and 2, and the ack after pack 2 finds pushCount == 3 and reports
                // success.
                if (pushCount < total) {
                    L4Command.BrltWallpaperPush(data, pushCount);
                    pushCount++;
                } else if (pushCount == total) {
                    listener.OnSucc(DialPushManager.SUCCE);
                    started = false;
                }
                listener.OnProgress(total, pushCount);
            }

            @Override
            public void onIOFailure(String msg) {
                Log.w(TAG, "onIOFailure:" + msg);
                // A pack that fails to go out ends the push.
                if (pushType == 0 && started) {
                    started = false;
                    listener.OnFail(DialPushManager.FAIL);
                }
            }

            @Override
            public boolean onIOData(String s, byte[] bytes) {
                String hex = Hex.Bytes2HexStr_f(bytes);
                if (hex == null || hex.length() < 8) {
                    return false;
                }
                // the watch's answer to the announcement: 3A 01 taken, 3A 00 not
                String command = hex.substring(4, 8);
                // Characters 4 to 7 of the hex text carry the answer; the 3A 01 start is taken
                // only once, while no push is running, and it sends pack 0 itself.
                if (command.equals("3A01") && pushType == 0 && !started) {
                    started = true;
                    listener.OnStart(DialPushManager.STARTCAN);
                    L4Command.BrltWallpaperPush(data, 0);
                    pushCount = 1;
                } else if (command.equals("3A00")) {
                    listener.OnStart(DialPushManager.STARTNO);
                }
                return false;
            }
        });
        // Each negative result is reported once as an error; otherwise the push starts only if the
        // watch answers 3A 01.
        int ret = L4Command.BrltTotalWallpaperPush(total);
        if (ret == -3 || ret == -4) {
            listener.OnErr(DialPushManager.CONNECT, DialPushManager.WRONGCONNECTION);
        } else if (ret == -2) {
            listener.OnErr(DialPushManager.CONNECT, DialPushManager.ARESYNCHRONIZED);
        } else if (ret == -1) {
            listener.OnErr(DialPushManager.CONNECT, DialPushManager.CONNECTLATER);
        }
    }

    public interface OnWallpaperPushListener {
        void OnStart(String classid);

        void OnProgress(int max, int per);

        void OnSucc(String classid);

        void OnFail(String classid);

        void OnErr(String cmd, String err_code);
    }
}
