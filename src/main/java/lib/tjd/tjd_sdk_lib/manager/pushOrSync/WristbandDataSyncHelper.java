/*
 * Drives queued sync runs on the main thread. with stages a copy of the task list, and startSync
 * wraps it and the callback in a SyncRun and adds it to pending; nextRun takes runs off one at a
 * time. sendTask writes a task's frame, records its command code and arms a timer. onFrame or
 * onTaskTimeout ends the task through taskDone, which moves the index on and calls sendTask again.
 * While a run is active the helper listens to BtManager for frames and link changes, and it drops
 * both registrations when the queue empties or fails.
 */
package lib.tjd.tjd_sdk_lib.manager.pushOrSync;

import android.os.Handler;
import android.os.Looper;

import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Deque;
import java.util.List;

import lib.tjd.tjd_bt_lib.enums.BtConnState;
import lib.tjd.tjd_data_lib.ble.wristband.WristbandDataOpsType;
import lib.tjd.tjd_data_lib.data.wristband.WristbandData;
import lib.tjd.tjd_data_lib.data.wristband.datetime.WristbandDateTime;
import lib.tjd.tjd_data_lib.data.wristband.day.WristbandDay;
import lib.tjd.tjd_data_lib.data.wristband.lang.WristbandLang;
import com.evdeno.common.storage.model.device.entity.measure.WristbandMeasureType;
import lib.tjd.tjd_data_lib.data.wristband.timeout.WristbandTimeout;
import lib.tjd.tjd_data_lib.dataProcessor.wristband.WristbandDataPackerUtils;
import lib.tjd.tjd_data_lib.enums.wristband.WristbandCommandEnum;
import lib.tjd.tjd_sdk_lib.callback.BtConnCallback;
import lib.tjd.tjd_sdk_lib.callback.WristbandDataSyncCallback;
import lib.tjd.tjd_sdk_lib.manager.core.BtManager;
import lib.tjd.tjd_sdk_lib.task.wristband.WristbandTaskInfo;
import lib.tjd.tjd_utils_lib.log.BtLogManager;

/**
 * The sync queue: sends a list of tasks to the watch one after another. A task is done when the
 * watch's answer to its command has been parsed (the data callbacks have had it by then), or
 * after a timeout, which the data callbacks hear of (onTimeOut) before the queue moves on. A run
 * started while another runs waits for it. A run fails when the watch is not connected or the
 * link drops. Runs on the main thread.
 */
public class WristbandDataSyncHelper implements BtManager.FrameListener, BtConnCallback {

    /** How long a task waits for the watch's answer. */
    static final long TASK_TIMEOUT_MS = 5000;

    /**
     * Made lazily with double-checked locking; volatile lets other threads see the finished
     * instance.
     */
    private static volatile WristbandDataSyncHelper instance;

    /**
     * Main-looper handler: timers fire here, and startSync posts its work here, so current and
     * pending are changed on the main thread.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());
    /**
     * Runs waiting for the current one, served first in, first out.
     */
    private final Deque<SyncRun> pending = new ArrayDeque<>();
    /**
     * Set by with and consumed by startSync under the lock; when null, the next run gets an empty
     * list and succeeds at once if the watch is connected.
     */
    private List<WristbandTaskInfo> staged;
    /**
     * The run being sent; null means idle, which is what startSync checks before starting a run.
     */
    private SyncRun current;
    /**
     * A single Runnable instance, so removeCallbacks can cancel the timer armed earlier.
     */
    private final Runnable timeoutRunnable = this::onTaskTimeout;

    /**
     * index is the task being sent; expectedCode is the code the answer must carry at byte 2, or
     * -1 while no answer is awaited.
     */
    private static final class SyncRun {
        final List<WristbandTaskInfo> tasks;
        final WristbandDataSyncCallback callback;
        int index;
        int expectedCode = -1;

        SyncRun(List<WristbandTaskInfo> tasks, WristbandDataSyncCallback callback) {
            this.tasks = tasks;
            this.callback = callback;
        }
    }

    private WristbandDataSyncHelper() {
    }

    public static WristbandDataSyncHelper getInstance() {
        if (instance == null) {
            synchronized (WristbandDataSyncHelper.class) {
                if (instance == null) {
                    instance = new WristbandDataSyncHelper();
                }
            }
        }
        return instance;
    }

    /**
     * The tasks of the next run (startSync).
     */
    public synchronized WristbandDataSyncHelper with(List<WristbandTaskInfo> tasks) {
        // Copied, so later changes to the caller's list do not alter the run.
        staged = tasks == null ? new ArrayList<>() : new ArrayList<>(tasks);
        return this;
    }

    public void startSync(WristbandDataSyncCallback callback) {
        final SyncRun run;
        synchronized (this) {
            // Taken under the lock and then cleared, so each staged list feeds only one run.
            run = new SyncRun(staged == null ? new ArrayList<>() : staged, callback);
            staged = null;
        }
        runOnMain(() -> {
            pending.add(run);
            // Starts only when idle; otherwise sendTask reaches nextRun after the current run
            // ends.
            if (current == null) nextRun();
        });
    }

    private void runOnMain(Runnable runnable) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            runnable.run();
        } else {
            handler.post(runnable);
        }
    }

    private void nextRun() {
        // poll gives null on an empty queue, which ends the helper's listening.
        current = pending.poll();
        if (current == null) {
            BtManager.getInstance().removeFrameListener(this);
            BtManager.getInstance().unRegisterConnCallback(this);
            return;
        }
        // The add methods ignore duplicates, so back-to-back runs register once.
        BtManager.getInstance().addFrameListener(this);
        BtManager.getInstance().registerConnCallback(this);
        // Fails this run and every waiting one.
        if (!BtManager.getInstance().isBtConnected()) {
            BtLogManager.log("sync: not connected");
            failAll();
            return;
        }
        sendTask();
    }

    private void sendTask() {
        SyncRun run = current;
        if (run == null) return;
        // Every task of the run is done.
        if (run.index >= run.tasks.size()) {
            // Cleared before onSuccess. If the callback calls startSync on the main thread, that
            // call starts its run at once and the check below then skips nextRun.
            current = null;
            if (run.callback != null) run.callback.onSuccess();
            if (current == null) nextRun();
            return;
        }
        WristbandTaskInfo task = run.tasks.get(run.index);
        if (run.callback != null) run.callback.onCurrentTask(task);
        byte[] frame = packTask(task);
        // A task without a frame counts as done and the queue moves on without waiting.
        if (frame == null) {
            BtLogManager.log("sync: no frame for " + task);
            taskDone();
            return;
        }
        // onFrame compares this with byte 2 of each parsed frame.
        run.expectedCode = task.getWristbandCommandEnum().getCode();
        // write returns false when no watch is connected; the whole queue then fails.
        if (!BtManager.getInstance().write(frame)) {
            failAll();
            return;
        }
        // Removing before posting keeps at most one timer pending.
        handler.removeCallbacks(timeoutRunnable);
        handler.postDelayed(timeoutRunnable, TASK_TIMEOUT_MS);
    }

    private void taskDone() {
        SyncRun run = current;
        if (run == null) return;
        // Cancels the timer so a late timeout cannot skip the next task.
        handler.removeCallbacks(timeoutRunnable);
        run.expectedCode = -1;
        run.index++;
        // Example: after the second of 3 tasks, index 2 gives 2/3 ≈ 0.667. size is not zero here,
        // because index was below it.
        if (run.callback != null) run.callback.onProgress(run.index / (float) run.tasks.size());
        sendTask();
    }

    private void onTaskTimeout() {
        SyncRun run = current;
        // Ignores a timer left over after the run ended or failed.
        if (run == null || run.index >= run.tasks.size()) return;
        WristbandCommandEnum command = run.tasks.get(run.index).getWristbandCommandEnum();
        BtLogManager.log("sync: no answer to " + command);
        // The data callbacks hear of the timeout before the queue moves on.
        BtManager.getInstance().notifyTimeOut(new WristbandTimeout(command));
        taskDone();
    }

    private void failAll() {
        handler.removeCallbacks(timeoutRunnable);
        // Runs are gathered and the state reset before any onFailure, so callbacks see an idle
        // helper.
        List<SyncRun> failed = new ArrayList<>();
        if (current != null) failed.add(current);
        failed.addAll(pending);
        current = null;
        pending.clear();
        BtManager.getInstance().removeFrameListener(this);
        BtManager.getInstance().unRegisterConnCallback(this);
        for (SyncRun run : failed) {
            if (run.callback != null) run.callback.onFailure();
        }
    }

    @Override
    public void onFrame(byte[] frame, WristbandData data) {
        SyncRun run = current;
        // A null data means the frame is not complete data yet, so a multi-packet answer ends the
        // task only on its last packet.
        if (run == null || data == null || frame == null || frame.length < 3) return;
        // Byte 2 is the command code; masking with 0xFF compares it as unsigned.
        if ((frame[2] & 0xFF) == run.expectedCode) {
            taskDone();
        }
    }

    @Override
    public void onConnState(BtConnState connState) {
        // Only a drop during an active run fails it; CONNECTING and CONNECTED change nothing.
        if (connState == BtConnState.CONNEXCEPTION && current != null) {
            BtLogManager.log("sync: link dropped");
            failAll();
        }
    }

    @Override
    public void notSupport() {
    }

    /**
     * The frame a task sends, built by the project's packers; null for a task that has none.
     */
    static byte[] packTask(WristbandTaskInfo task) {
        // A task with no command gets no frame and is skipped.
        WristbandCommandEnum command = task.getWristbandCommandEnum();
        if (command == null) return null;
        WristbandData data = task.getWristbandData();
        WristbandDataOpsType ops = task.getWristbandDataOpsType();
        switch (command) {
            case DEVICE_BASE_INFO:
                return WristbandDataPackerUtils.getDeviceInfo();
            case DEVICE_BATTERY:
                return WristbandDataPackerUtils.getBattery();
            case DEVICE_STANDARD:
                return WristbandDataPackerUtils.getDeviceUnitAndTimeFormat();
            case DATE_TIME:
                // READ asks for the watch's time; any other ops value, null included, writes a
                // freshly made WristbandDateTime.
                return ops == WristbandDataOpsType.READ ? WristbandDataPackerUtils.getDeviceDateTime()
                        : WristbandDataPackerUtils.setDeviceDateTime(new WristbandDateTime());
            case USER_INFO:
                return WristbandDataPackerUtils.getDeviceUserInfo();
            case DEVICE_FUNCTION:
                return WristbandDataPackerUtils.getDeviceFunction();
            case TOTAL_STEP_DATA:
                // History tasks need a WristbandDay argument; any other argument gives null and
                // the task is skipped.
                return data instanceof WristbandDay ? WristbandDataPackerUtils.getStepTotal((WristbandDay) data) : null;
            case DETAILS_STEP_DATA:
                return data instanceof WristbandDay ? WristbandDataPackerUtils.getStepDetail((WristbandDay) data) : null;
            case TOTAL_SLEEP_DATA:
                return data instanceof WristbandDay ? WristbandDataPackerUtils.getSleepTotal((WristbandDay) data) : null;
            case DETAILS_SLEEP_DATA:
                return data instanceof WristbandDay ? WristbandDataPackerUtils.getSleepDetail((WristbandDay) data) : null;
            case DETAILS_TEM_DATA:
                return data instanceof WristbandDay ? WristbandDataPackerUtils.getTemDetail((WristbandDay) data) : null;
            case SYNC_MEASURE_DATA:
                // Measure sync needs a WristbandMeasureType argument, otherwise it is skipped.
                return data instanceof WristbandMeasureType ? WristbandDataPackerUtils.syncMeasureHistory((WristbandMeasureType) data) : null;
            case DRINK_WATER:
                return WristbandDataPackerUtils.getDeviceDrinkWater();
            case LONG_SIT:
                return WristbandDataPackerUtils.getDeviceLongSit();
            case DEVICE_LANG:
                // The language is only written, from a WristbandLang argument.
                return data instanceof WristbandLang ? WristbandDataPackerUtils.setDeviceLang((WristbandLang) data) : null;
            case SCREEN_PARA:
                return WristbandDataPackerUtils.getDeviceScreenPara();
            case ALARM_CLOCK:
                return WristbandDataPackerUtils.getDeviceClock();
            case MAC_ADDRESS_30:
                return WristbandDataPackerUtils.getMac30();
            case STEP_TARGET:
                return WristbandDataPackerUtils.getDeviceStepTarget();
            case OTHER_FUNCTION:
                return WristbandDataPackerUtils.getOtherFunction();
            case HR_MONITOR:
                return WristbandDataPackerUtils.getHrMonitor();
            case LAYOUT_PARA:
                return WristbandDataPackerUtils.getLayoutPara();
            case DEVICE_UI_SETTINGS:
                return WristbandDataPackerUtils.getDeviceUI();
            // Commands not listed have no frame here, so their tasks are skipped.
            default:
                return null;
        }
    }
}
