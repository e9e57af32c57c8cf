/*
 * Reads a file through FileUtils and sends its bytes to the connected device in 16-byte blocks,
 * reporting each stage to a listener. startDialPush computes the block count, registers a
 * BTManager IO callback and then announces the total through L4Command, reporting negative results
 * as connection errors. A device reply seen in onIOData starts the transfer with block 0. Each
 * later write success in onIOSuccess sends the next block until all are out and then reports
 * success. A write failure during the transfer ends it with OnFail. pushCount, pushFlg and bytes
 * are shared between the method and the callback, and the static pushType must be 0 for blocks to
 * move.
 */
package com.melroRen.tjdmain.ctrls;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.evdeno.comm.utils.Hex;
import com.evdeno.tjdmain.devices.btv2.BTManager;
import com.melroRen.tjdmain.contr.L4Command;
import com.evdeno.lelife.utils.FileUtils;

public class DialPushManager {
    private static  final String  TAG = "DialPushManager";
    private Context mContext;
    private  int  pushCount = 0;
    public  static final String STARTCAN = "StartCan";
    public  static final String PUSHING = "PushIng";
    public  static final String  SUCCE = "Succe";
    public  static final String  FAIL = "Fail";
    public  static final String  CONNECT = "Connect";
    public  static final String  STARTNO = "StartNo";
    public  static final String  ARESYNCHRONIZED = "AreSynchronized";
    public  static final String   CONNECTLATER= "ConnectLater";
    public  static final String   WRONGCONNECTION= "WrongConnection";
    public static  int  pushType;
    private  int pushFlg = 0;
    private  byte[] bytes;
    public OnDialPushListener onDialPushListener;
    public DialPushManager(Context context) {
        mContext = context;
    }

    public  void startDialPush(String mPath,OnDialPushListener onDialPushListener) {
        bytes = FileUtils.readFirmware(mContext, mPath);
        Log.e("startDialPush->mPath",mPath);
        Log.e("startDialPush->bytes",""+(bytes == null ? 0 : bytes.length));
        if (this.bytes == null) {
            return;
        }
        int length = bytes.length;
        // Rounds up to whole blocks: 100 bytes give 6 full blocks and 4 left over, so total is 7.
        int total = length / 16 ;
        if (bytes.length %  16 != 0){
            total += 1;
        }
        if (onDialPushListener == null) {
            return;
        }

        // Counters are reset before each push so a new push starts from block 0.
        pushCount = 0;
        pushFlg = 0;
        final int push = total;
        // Registered before the total is announced below, so replies arriving after the
        // announcement are handled by it.
        BTManager.Me().SetOnIOCallback(0, null, new BTManager.BTMIOCallback() {
            @Override
            public void onIOSuccess(String s) {
                if (pushType == 0) {
                    // Once pushCount equals the total, the next write success reports OnSucc and
                    // clears pushFlg, so later successes neither send nor report.
                    if (pushCount < push && pushFlg == 1) {
                        L4Command.BrltDialPush(bytes,pushCount);
                        pushCount++;
                    } else if (pushCount == push && pushFlg == 1) {
                        //推送成功
                        onDialPushListener.OnSucc(SUCCE);
                        pushFlg = 0;
                    }
                    // Progress is reported as (total, blocks sent) from the second block on; block
                    // 0 is signalled only by OnStart.
                    if (pushCount > 0 && pushFlg == 1) {
                        onDialPushListener.OnProgress(push, pushCount);
                    }
                }
            }

            @Override
            public void onIOFailure(String msg) {
                Log.w(TAG, "onIOFailure:" + msg);
                // A block that fails to go out ends the push.
                if (pushType == 0 && pushFlg == 1) {
                    pushFlg = 0;
                    onDialPushListener.OnFail(FAIL);
                }
            }

            @Override
            public boolean onIOData(String s, byte[] bytes) {
                if (TextUtils.isEmpty(Hex.Bytes2HexStr_f(bytes))) {
                    return false;
                }
                // Hex characters 4 to 8, that is bytes 2 and 3 of the reply, hold the code checked
                // below.
                String command = Hex.Bytes2HexStr_f(bytes).substring(4, 8);
                if (command.equals("2801")) {
                    if(pushType == 0) {
                        onDialPushListener.OnStart(STARTCAN);
                        // The qualified name is needed here because the parameter bytes holds the
                        // reply and hides the field.
                        L4Command.BrltDialPush(DialPushManager.this.bytes, 0);
                        pushFlg = 1;
                        pushCount++;
                    }
                } else if (command.equals("2800")) {
                    onDialPushListener.OnStart(STARTNO);
                }

                return false;
            }
        });

        // A result of 0 reports nothing here; the transfer starts only when onIOData sees the
        // accepting code.
        int ret = L4Command.BrltTotalDialPush(total);
        if (ret == (-3) || ret == (-4)) {//WrongConnection
            onDialPushListener.OnErr(CONNECT, WRONGCONNECTION);
        } else if (ret == (-2)) {//AreSynchronized

            onDialPushListener.OnErr(CONNECT, ARESYNCHRONIZED);
        } else if (ret == (-1)) {//ConnectLater
            onDialPushListener.OnErr(CONNECT, CONNECTLATER);
        }
    }
    /**
     * startDialPush reports to its own listener argument, not to this field.
     */
    public  void  setOnDialPushListener(OnDialPushListener onDialPushListener){
        this.onDialPushListener = onDialPushListener;
    }
    public interface OnDialPushListener{
        void OnStart(String States);
        void OnProgress(int Count,int progress);
        void OnSucc(String States);
        void OnFail(String States);
        void OnErr(String errState,String States);
    }
}
