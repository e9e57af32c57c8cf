package com.evdeno.tjdmain.devices.btv1;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import com.evdeno.comm.utils.Hex;
import com.evdeno.tjdmain.db.DevListInfoDO;
import com.evdeno.tjdmain.devices.DevicePara;
import com.evdeno.tjdmain.devices.btv2.BTManager;
import com.evdeno.tjdmain.icentre.BaseDataList;
import com.evdeno.tjdmain.icentre.ICC;
import com.evdeno.tjdmain.icentre.ICC_Contents;
import com.melroRen.tjdmain.Dev;
import com.melroRen.tjdmain.L4M;

import java.nio.charset.StandardCharsets;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import libs.tjd_module_base.log.core.TJDLog;

/**
 * The older link's worker, run by the link's heartbeat ({@link #SRun()} about once a second while
 * the link is up): after each connection it writes the link frame ({@link BtPP_CH#LINK_FRAME}),
 * and once that is written ({@link #SyS_Step} 1) it runs the connection sync
 * ({@link TASK_SYNC_AFTER_CONNECTED}: what the watch is, its battery), then the queued tasks. A
 * task sends its requests one at a time, each waiting for the watch's answer ({@link SendcmdAtom})
 * or its timeout. Every frame the watch sends comes to {@link #BTPPParser1}. Commands of the
 * screens and services go out at once ({@link #OCmd}).
 */
public class BTPP_WKR {

    /** 0: the link frame is due; 1: it was written, the connection sync is due; 2: that sync ran. */
    public static int SyS_Step = 0;
    /** The first link's text handshake: 128 the watch announced its data link, 129 it was answered. */
    public static int DatLink_Step = 0;
    /** The task in progress, or null. */
    public static volatile PP_TW_Def Now_TW;

    /** Time a request waits for its answer. */
    static final long ANSWER_TIMEOUT_MS = 3000;
    /** Bytes of a text frame in one packet of the link. */
    static final int TEXT_PACKET = 20;

    /** Whether the link is up and set up, asked by the worker before it runs. */
    public interface WKR_Callback {
        boolean callGetBTConnectSt();
    }

    /** The request in flight: isWait is 1 while its answer (or the link frame's write) is awaited. */
    public static class SendcmdAtom {
        public static int isWait = 0;
        /** The command whose answer is awaited; -1 the link frame's write. */
        static int cmd = -1;
        static long deadline;
    }

    private static final ArrayDeque<PP_TW_Def> tasks = new ArrayDeque<>();
    private static WKR_Callback wkrCallback;
    private static BtPP_CH.BTPP_Listener ppListener;
    private static BtPP_CH.BTPP_Listener ppListener2;
    private static BtPP_CH.Itf_SaveExt_DO saveListener;
    private static int sendType = 0;
    private static int syncMode = 0;
    private static int ppType;
    private static int twType;

    // ------------------------------------------------------------------ set-up

    public static void Init_PPTW() {
        Clear();
    }

    public static void Set_WKR_Callback(WKR_Callback callback) {
        wkrCallback = callback;
    }

    public static void SetPPListener(BtPP_CH.BTPP_Listener listener) {
        ppListener = listener;
    }

    public static void SetPPListener2(BtPP_CH.BTPP_Listener listener) {
        ppListener2 = listener;
    }

    public static void Set_HealDBListener(BtPP_CH.Itf_SaveExt_DO listener) {
        saveListener = listener;
    }

    /** 0: frames go out as a {@link ICC_Contents#BT_SendDATA} broadcast (the first link's service); 1: through {@link BTManager}. */
    public static void Set_SendType(int type) {
        sendType = type;
    }

    /** The watch's protocol type (1: hex frames, text frames go as hex packets; 0: text as it is) and version. */
    public static void Set_ppType_Ver(int type, String ver) {
        ppType = type;
    }

    /** 1: the history sync follows the connection sync by itself. */
    public static void PreInit_Set_SyncMode(int mode) {
        syncMode = mode;
    }

    /** The watch type the next commands are for. */
    public static void Bt_SysnTWType(int type) {
        twType = type;
    }

    public static boolean isLinkOk() {
        WKR_Callback callback = wkrCallback;
        return callback != null && callback.callGetBTConnectSt();
    }

    /** Drops the tasks and the request in flight. */
    public static synchronized void Clear() {
        tasks.clear();
        Now_TW = null;
        SendcmdAtom.isWait = 0;
    }

    /** Tells the screens to show the (new) watch's data afresh. */
    public static void UpdateAllUi() {
        Result("UpdateAllUi", "OK", null);
    }

    // ------------------------------------------------------------------ commands

    /**
     * Sends frames to the watch: apiType 0 the given frames (hex frames, or text frames
     * "$...#"), else the command api with each param as its payload. timeoutMs is how long each
     * frame waits for its write before the next goes. 0 when sent, -1 without a link.
     */
    public static int OCmd(int apiType, String api, String[] params, int timeoutMs) {
        if (!isLinkOk() || params == null) return -1;
        List<String> frames = new ArrayList<>();
        for (String p : params) {
            if (apiType == 0) frames.add(p);
            else frames.add(BtPP_CH.O_PP_Brlt(api, p)[0]);
        }
        Send(frames.toArray(new String[0]), timeoutMs);
        return 0;
    }

    public static int OCmder(int apiType, String api, String param, int timeoutMs) {
        return OCmd(apiType, api, new String[]{param}, timeoutMs);
    }

    /** Queues a task by name: "SYNC_ALL" the history sync (steps, sleep, heart rate, blood pressure, SpO2). */
    public static synchronized void Post_SysnTW(String name) {
        if ("SYNC_ALL".equals(name)) tasks.add(new TASK_GET_STEP_SLEEP_HR_BP_BO());
    }

    private static void Send(String[] frames, final int timeoutMs) {
        final String[] out = ppType == 1 ? Packets(frames) : frames;
        OnMain(new Runnable() {
            @Override
            public void run() {
                if (sendType != 1) {
                    Context context = ICC.getApplct();
                    Intent intent = new Intent(ICC_Contents.BT_SendDATA);
                    intent.setPackage(context.getPackageName());
                    intent.putExtra(ICC_Contents.BT_SendDATA_D0, out);
                    context.sendBroadcast(intent);
                } else if (out.length == 1) {
                    BTManager.Me().SendData_direct(out[0]);
                } else if (BTManager.Me().mRemoteLeAEDev != null) {
                    BTManager.Me().mRemoteLeAEDev.SetSendQueueTime(300, timeoutMs);
                    BTManager.Me().SendDataMutil_direct(out);
                }
            }
        });
    }

    /** For the hex link (type 1): hex frames as they are, a text frame as hex packets of its UTF-8 bytes. */
    static String[] Packets(String[] frames) {
        List<String> out = new ArrayList<>();
        for (String f : frames) {
            if (!f.startsWith("$")) {
                out.add(f);
                continue;
            }
            String hex = Hex.Bytes2HexStr_f(f.getBytes(StandardCharsets.UTF_8));
            for (int i = 0; i < hex.length(); i += TEXT_PACKET * 2) {
                out.add(hex.substring(i, Math.min(hex.length(), i + TEXT_PACKET * 2)));
            }
        }
        return out.toArray(new String[0]);
    }

    // ------------------------------------------------------------------ the heartbeat's work

    /** One step of the worker: the link frame, the connection sync, the next request of a task. */
    public static void SRun() {
        String frame;
        PP_TW_Def ended = null;
        synchronized (BTPP_WKR.class) {
            long now = System.currentTimeMillis();
            if (SendcmdAtom.isWait == 1) {
                if (SendcmdAtom.cmd == -1 && SyS_Step != 0) {
                    SendcmdAtom.isWait = 0;
                } else if (now < SendcmdAtom.deadline) {
                    return;
                } else {
                    TJDLog.log("no answer to " + SendcmdAtom.cmd);
                    SendcmdAtom.isWait = 0;
                    if (SendcmdAtom.cmd != -1 && Now_TW != null) Now_TW.index++;
                }
            }
            if (SyS_Step == 0) {
                frame = BtPP_CH.LINK_FRAME;
                Wait(-1, now);
            } else {
                if (SyS_Step == 1) {
                    SyS_Step = 2;
                    tasks.addFirst(new TASK_SYNC_AFTER_CONNECTED());
                }
                if (Now_TW == null) Now_TW = tasks.poll();
                if (Now_TW == null) return;
                frame = Now_TW.next();
                if (frame == null) {
                    ended = Now_TW;
                    Now_TW = null;
                } else {
                    Wait(Hex.HexChars2Bytes(frame.toCharArray())[2] & 0xFF, now);
                }
            }
        }
        if (ended != null) {
            ended.end();
        } else {
            Send(new String[]{frame}, (int) ANSWER_TIMEOUT_MS);
        }
    }

    private static void Wait(int cmd, long now) {
        SendcmdAtom.isWait = 1;
        SendcmdAtom.cmd = cmd;
        SendcmdAtom.deadline = now + ANSWER_TIMEOUT_MS;
    }

    /** A frame the watch sent (hex): to the listeners, and to the task when it is the awaited answer. */
    public static void BTPPParser1(String hex) {
        byte[] f = BtPP_CH.Answer(hex);
        if (f == null) return;
        int cmd = f[2] & 0xFF;
        Pro(2, cmd, hex);
        PP_TW_Def tw;
        synchronized (BTPP_WKR.class) {
            tw = Now_TW;
            if (tw == null || SendcmdAtom.isWait != 1 || SendcmdAtom.cmd != cmd || !tw.read(f)) return;
            tw.index++;
            SendcmdAtom.isWait = 0;
        }
        if (tw instanceof TASK_SYNC_AFTER_CONNECTED) Pro(3, tw.index - 1, "");
        if (isLinkOk()) SRun();
    }

    /** To both listeners, on the main thread. */
    static void Result(final String type, final String text, final Object obj) {
        OnMain(new Runnable() {
            @Override
            public void run() {
                BtPP_CH.BTPP_Listener l = ppListener;
                if (l != null) l.On_Result(type, text, obj);
                BtPP_CH.BTPP_Listener l2 = ppListener2;
                if (l2 != null) l2.On_Result(type, text, obj);
            }
        });
    }

    static void Pro(final int a, final int b, final String text) {
        OnMain(new Runnable() {
            @Override
            public void run() {
                BtPP_CH.BTPP_Listener l = ppListener;
                if (l != null) l.Pro(a, b, text);
                BtPP_CH.BTPP_Listener l2 = ppListener2;
                if (l2 != null) l2.Pro(a, b, text);
            }
        });
    }

    private static void OnMain(Runnable r) {
        if (Looper.myLooper() == Looper.getMainLooper()) r.run();
        else new Handler(Looper.getMainLooper()).post(r);
    }

    // ------------------------------------------------------------------ tasks

    /** A task: its requests in turn, each done when its whole answer came. */
    public abstract static class PP_TW_Def {
        final String[] requests;
        int index;

        PP_TW_Def(String... requests) {
            this.requests = requests;
        }

        public int getTotal() {
            return requests.length;
        }

        /** Requests answered so far. */
        public int getIndex() {
            return index;
        }

        String next() {
            return index < requests.length ? requests[index] : null;
        }

        /** Reads a frame of the awaited answer; true when the answer is complete. */
        abstract boolean read(byte[] f);

        void end() {
        }
    }

    /** After each connection: what the watch is (kept as the linked watch's record) and its battery. */
    public static class TASK_SYNC_AFTER_CONNECTED extends PP_TW_Def {

        TASK_SYNC_AFTER_CONNECTED() {
            super(BtPP_CH.O_PP_Brlt(BtPP_CH.CMD_Brlt_DevInfo, "")[0], BtPP_CH.O_PP_Brlt(BtPP_CH.CMD_Brlt_Battery, "")[0]);
        }

        @Override
        boolean read(byte[] f) {
            int[] b = Body(f);
            if ((f[2] & 0xFF) == 0x00) {
                if (b.length < 16) return false;
                Dev.SetInfo(b);
                BaseDataList.AE_DevInfo d = new BaseDataList.AE_DevInfo();
                d.mAE_DevAddr = DevicePara.GetConnectedAddr();
                d.mAE_DevName = DevicePara.GetConnecteddName();
                d.mDevType = Dev.get_TypeCode();
                d.mDevVer = Dev.get_SWVerCode();
                new DevListInfoDO().save(d);
                BaseDataList.mAE_DevInfo = d;
                Result("DevInfo", "Data", d);
            } else {
                if (b.length < 1) return false;
                L4M.SaveBatvalue(String.valueOf(b[0]));
                Result("Battery", "Data", b[0]);
            }
            return true;
        }

        @Override
        void end() {
            Pro(3, 255, "");
            if (syncMode == 1) Post_SysnTW("SYNC_ALL");
        }
    }

    /** The history of today: steps, last night's sleep, heart rate, blood pressure, SpO2, one record a packet. */
    public static class TASK_GET_STEP_SLEEP_HR_BP_BO extends PP_TW_Def {

        TASK_GET_STEP_SLEEP_HR_BP_BO() {
            super(BtPP_CH.O_PP_Brlt(BtPP_CH.CMD_Brlt_StepDetail, "00")[0],
                    BtPP_CH.O_PP_Brlt(BtPP_CH.CMD_Brlt_SleepDetail, "00")[0],
                    BtPP_CH.O_PP_Brlt(BtPP_CH.CMD_Brlt_MeasureHis, "01")[0],
                    BtPP_CH.O_PP_Brlt(BtPP_CH.CMD_Brlt_MeasureHis, "02")[0],
                    BtPP_CH.O_PP_Brlt(BtPP_CH.CMD_Brlt_MeasureHis, "04")[0]);
        }

        @Override
        boolean read(byte[] f) {
            int[] b = Body(f);
            BtPP_CH.Itf_SaveExt_DO save = BtPP_CH.isSaveExt() ? saveListener : null;
            switch (f[2] & 0xFF) {
                case 0x13: // day, number, count, y m d h mi, steps(2), metres(2), kcal(2)
                    if (b.length < 14) return false;
                    if (b[2] == 0) return true;
                    if (save != null) save.SaveStep(Time(b, 3, 0), b[8] << 8 | b[9], b[10] << 8 | b[11], b[12] << 8 | b[13]);
                    return b[1] >= b[2];
                case 0x15: // night, count(2), number(2), y m d h mi, state
                    if (b.length < 11) return false;
                    int count = b[1] << 8 | b[2];
                    if (count == 0) return true;
                    if (save != null) save.SaveSleep(Time(b, 5, 0), b[10]);
                    return (b[3] << 8 | b[4]) >= count;
                case 0x11: // type, count, number, y m d h mi s, values
                    if (b.length < 11 || b[0] != (Hex.HexChars2Bytes(requests[index].toCharArray())[3] & 0xFF)) return false;
                    if (b[1] == 0) return true;
                    String time = Time(b, 3, b[8]);
                    if (save != null && b[0] == 0x01) save.SaveHeartRate(time, b[9]);
                    if (save != null && b[0] == 0x02) save.SaveBloodPressure(time, b[9], b[10]);
                    if (save != null && b[0] == 0x04) save.SaveBloodOxygen(time, b[9]);
                    return b[2] >= b[1];
                default:
                    return false;
            }
        }

        @Override
        void end() {
            Result("SYNC_ALL", "OK", null);
        }
    }

    static int[] Body(byte[] f) {
        int[] b = new int[f.length - 4];
        for (int i = 0; i < b.length; i++) b[i] = f[3 + i] & 0xFF;
        return b;
    }

    /** "yyyy-MM-dd HH:mm:ss" of year (from 2000), month, day, hour, minute at b[at..]. */
    static String Time(int[] b, int at, int second) {
        return String.format(Locale.US, "%04d-%02d-%02d %02d:%02d:%02d", 2000 + b[at], b[at + 1], b[at + 2],
                b[at + 3], b[at + 4], second);
    }
}
