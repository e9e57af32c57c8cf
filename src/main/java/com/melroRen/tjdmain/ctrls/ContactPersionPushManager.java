/*
 * Sends a byte buffer to the connected device block by block and reports each stage to a listener.
 * startContactPush turns a count into a number of 16-item blocks and announces that total through
 * L4Command. When the announcement returns 0, it installs a BTManager IO callback. A device reply
 * checked in onIOData starts the transfer with block 0. From then on, each write success in
 * onIOSuccess sends the next block until all are out, then reports success. The method and the
 * callback share pushCount, pushFlg and bytes, and the static pushType must be 0 for any block to
 * move.
 */
package com.melroRen.tjdmain.ctrls;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.evdeno.comm.utils.Hex;
import com.evdeno.tjdmain.devices.btv2.BTManager;
import com.melroRen.tjdmain.contr.L4Command;

public class ContactPersionPushManager {
    private static  final String  TAG = "ContactPersionPushManager";
    private Context mContext;
    /**
     * Index of the next block to send, which is also the number of blocks already handed to
     * L4Command.
     */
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
    /**
     * Set to 1 when the device accepts the transfer and cleared after success; blocks and progress
     * only move while it is 1.
     */
    private  int pushFlg = 0;
    private  byte[] bytes;
    public OnContactPushListener onContactPushListener;
    public ContactPersionPushManager(Context context) {
        mContext = context;
    }

    public  void startContactPush(byte[] bytes,int contactCount,OnContactPushListener onContactPushListener) {
        this.bytes = bytes;
        if (this.bytes == null) {
            return;
        }

        int length =  contactCount;
        // Rounds up to whole blocks of 16: a count of 35 gives 2 full blocks plus a remainder of
        // 3, so total is 3.
        int total = length / 16 ;
        if (length %  16 != 0){
            total += 1;
        }

        int ret = L4Command.BrltTotalContactPush(total);
        // The total has already been announced at this point, even when no listener is given.
        if (onContactPushListener == null) {
            return;
        }
        if (ret == (-3) || ret == (-4)) {//WrongConnection
            onContactPushListener.OnErr(CONNECT, WRONGCONNECTION);
        } else if (ret == (-2)) {//AreSynchronized
            onContactPushListener.OnErr(CONNECT, ARESYNCHRONIZED);
        } else if (ret == (-1)) {//ConnectLater
            onContactPushListener.OnErr(CONNECT, CONNECTLATER);
        } else if (ret == 0) {//Ok

            final int push = total;
            // Reset before each push so a second push on the same instance starts again from block
            // 0.
            pushCount = 0;
            pushFlg = 0;
            BTManager.Me().SetOnIOCallback(0, null, new BTManager.BTMIOCallback() {
                @Override
                public void onIOSuccess(String s) {
                    if (pushType == 0) {
                        // Trace for a total of 3: block 0 goes out in onIOData, leaving pushCount
                        // at 1. Its success sends block 1 (count 2, progress 3/2), and the next
                        // success sends block 2 (count 3, progress 3/3). The success after that
                        // reports OnSucc and clears pushFlg.
                        if (pushCount < push && pushFlg == 1) {
                            L4Command.BrltContactPush(ContactPersionPushManager.this.bytes, pushCount);
                            pushCount++;
                        } else if (pushCount == push && pushFlg == 1) {
                            //推送成功
                            onContactPushListener.OnSucc(SUCCE);
                            pushFlg = 0;
                        }
                        // Progress is reported on every write success once a batch has gone out,
                        // until the push has succeeded.
                        if (pushCount > 0 && pushFlg == 1) {
                            onContactPushListener.OnProgress(push, pushCount);
                        }
                    }
                }

                @Override
                public void onIOFailure(String msg) {
                    Log.w(TAG, "onIOFailure:" + msg);
                }

                @Override
                public boolean onIOData(String s, byte[] bytes) {
                    if (TextUtils.isEmpty(Hex.Bytes2HexStr_f(bytes))) {
                        return false;
                    }
                    // Hex characters 2 to 8, that is bytes 1 to 3 of the reply, hold the code
                    // compared below.
                    String command = Hex.Bytes2HexStr_f(bytes).substring(2, 8);
                    // Accepting reply: block 0 is sent here, and onIOSuccess carries on from block
                    // 1.
                    if (command.equals("052F01")) {
                        if(pushType == 0) {
                            onContactPushListener.OnStart(STARTCAN);
                            L4Command.BrltContactPush(ContactPersionPushManager.this.bytes, 0);
                            pushFlg = 1;
                            pushCount++;
                        }
                    } else if (command.equals("052F00")) {
                        onContactPushListener.OnStart(STARTNO);
                    }

                    // Returns false for every reply, including the ones handled here.
                    return false;
                }
            });
        }
    }
    /**
     * startContactPush reports to the listener passed to it, not to this field.
     */
    public  void  setOnDialPushListener(OnContactPushListener onDialPushListener){
        this.onContactPushListener = onDialPushListener;
    }

    public interface OnContactPushListener {
        void OnStart(String States);

        void OnProgress(int Count, int progress);

        void OnSucc(String States);

        void OnFail(String States);

        void OnErr(String errState, String States);
    }
}
