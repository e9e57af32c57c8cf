/*
 * Drives one connection attempt. connect sets the connecting flag, registers for link state, arms
 * a 30 s timeout and asks the link to connect by MAC. Whichever outcome comes first (CONNECTED,
 * CONNEXCEPTION, notSupport, the timeout or the cancel button) goes through finish, and the flag
 * lets finish run only once. finish calls stop to unregister, cancel the timeout and halt the
 * spinner, closes the dialog except on success, then reports; any dismissal also runs stop.
 */
package com.evdeno.lelife.widget;

import android.app.Dialog;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.evdeno.lelife.R;
import com.evdeno.lelife.ble.BleDeviceUtil;
import com.evdeno.lelife.observers.ObjObserver;
import com.evdeno.lelife.observers.ObjType;

import lib.tjd.tjd_bt_lib.device.BleDevice;
import lib.tjd.tjd_bt_lib.enums.BtConnState;
import lib.tjd.tjd_sdk_lib.callback.BtConnCallback;
import lib.tjd.tjd_sdk_lib.manager.core.BtManager;

/**
 * Connects to the chosen device while a spinner turns. Reports 2 once connected (the device is
 * then kept as the bound one), -1 when the connection fails or times out, and 1 when the user
 * cancels (the half-made binding is dropped).
 */
public class PairConnectDialog extends Dialog implements BtConnCallback {

    public static final int RESULT_FAILURE = -1;
    public static final int RESULT_UNBIND = 1;
    public static final int RESULT_CONNECTED = 2;
    private static final long TIMEOUT_MS = 30_000L;

    private final BleDevice device;
    private final Callback callback;
    private final ImageView ivAnim;
    /**
     * The handler is bound to the main looper, so the timeout runs on the UI thread, where the
     * dialog and its views are touched.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());
    /**
     * Runs only if nothing removed it within TIMEOUT_MS; it drops the pending link before
     * reporting failure.
     */
    private final Runnable timeout = () -> {
        BtManager.getInstance().disConnectDevice();
        finish(RESULT_FAILURE);
    };
    /**
     * True from connect until the first result or a dismissal. onConnState, notSupport and finish
     * all check it, so late or repeated link events are ignored.
     */
    private boolean connecting;

    public PairConnectDialog(Context context, BleDevice device, Callback callback) {
        super(context, R.style.dialog);
        this.device = device;
        this.callback = callback;
        LinearLayout root = DialogViews.card(context);
        ivAnim = new ImageView(context);
        ivAnim.setImageResource(R.mipmap.icon_search_ani);
        LinearLayout.LayoutParams animParams = new LinearLayout.LayoutParams(LoadingDialog.dp(context, 64), LoadingDialog.dp(context, 64));
        animParams.gravity = android.view.Gravity.CENTER_HORIZONTAL;
        root.addView(ivAnim, animParams);
        DialogViews.text(context, root, context.getString(R.string.base_pair_connecting, device.getName()))
                .setGravity(android.view.Gravity.CENTER);
        Button[] buttons = DialogViews.buttons(context, root, context.getString(R.string.base_cancel));
        // finish does nothing until connect has set the flag, so before that this click only
        // disconnects.
        buttons[0].setOnClickListener(v -> {
            BtManager.getInstance().disConnectDevice();
            finish(RESULT_UNBIND);
        });
        setContentView(root);
        setCancelable(false);
        // Closing the dialog in any way also stops listening, the timer and the animation.
        setOnDismissListener(d -> stop());
    }

    /** Starts connecting to the device. */
    public void connect() {
        // Set first, because onConnState and finish ignore everything while it is false.
        connecting = true;
        BtManager.getInstance().registerConnCallback(this);
        // The timeout is armed before the connect request, so it covers the whole attempt.
        handler.postDelayed(timeout, TIMEOUT_MS);
        BtManager.getInstance().connectDevice(device.getMac());
    }

    public void startAnim() {
        // Pivot at 0.5 of the view's own width and height, so it spins about its centre: one full
        // turn per second, at constant speed, repeating until stop clears it.
        RotateAnimation rotate = new RotateAnimation(0, 360, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        rotate.setDuration(1000);
        rotate.setRepeatCount(Animation.INFINITE);
        rotate.setInterpolator(new LinearInterpolator());
        ivAnim.startAnimation(rotate);
    }

    /** Called on the main thread once the device is connected, before the result is reported. */
    protected void onConnected() {
    }

    @Override
    public void onConnState(BtConnState connState) {
        if (!connecting) {
            return;
        }
        if (connState == BtConnState.CONNECTED) {
            // Stores the device as the bound one and tells observers to refresh, both before the
            // subclass hook and the report.
            BleDeviceUtil.getInstance().setBleDevice(device);
            ObjObserver.getInstance().notifyObj(ObjType.REFRESH_DEVICE);
            onConnected();
            finish(RESULT_CONNECTED);
        } else if (connState == BtConnState.CONNEXCEPTION) {
            finish(RESULT_FAILURE);
        }
    }

    @Override
    public void notSupport() {
        if (connecting) {
            BtManager.getInstance().disConnectDevice();
            finish(RESULT_FAILURE);
        }
    }

    private void finish(int result) {
        if (!connecting) {
            return;
        }
        // stop runs first, so the flag is already false when dismiss fires the dismiss listener
        // and when the callback runs.
        stop();
        // On success the dialog stays open with its spinner stopped; the caller decides when to
        // close it.
        if (result != RESULT_CONNECTED) {
            dismiss();
        }
        if (callback != null) {
            callback.callback(result);
        }
    }

    private void stop() {
        connecting = false;
        handler.removeCallbacks(timeout);
        BtManager.getInstance().unRegisterConnCallback(this);
        ivAnim.clearAnimation();
    }

    public interface Callback {
        void callback(int result);
    }
}
