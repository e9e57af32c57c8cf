package com.evdeno.lelife.widget;

import android.animation.ObjectAnimator;
import android.app.Activity;
import android.app.Dialog;
import android.os.Handler;
import android.os.Looper;
import android.view.animation.LinearInterpolator;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.evdeno.common.observers.IMessage;
import com.evdeno.lelife.R;
import com.evdeno.lelife.ble.BleDeviceUtil;
import com.evdeno.lelife.ble.BleObservable;

import java.util.Observable;
import java.util.Observer;

import lib.tjd.tjd_bt_lib.device.BleDevice;
import lib.tjd.tjd_sdk_lib.manager.core.BtManager;

/**
 * Connects the chosen watch while showing a turning search icon. Connected: the watch is saved as
 * the bound device, onConnected runs and the callback gets 2. The connection failing (or not
 * coming within {@link #CONNECT_TIMEOUT_MS}): -1. Cancel drops the connection: 1 (the caller
 * clears the bound device).
 */
public class PairConnectDialog extends Dialog implements Observer {

    static final long CONNECT_TIMEOUT_MS = 30000;

    private final BleDevice device;
    private final Callback callback;
    private final ImageView icon;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private ObjectAnimator animator;
    private boolean finished;
    /** Set once this watch's connection attempt has begun; a drop of an earlier link comes before. */
    private boolean attempting;

    public PairConnectDialog(Activity activity, BleDevice device, Callback callback) {
        super(activity, R.style.dialog);
        this.device = device;
        this.callback = callback;
        setCancelable(false);
        LinearLayout root = DialogViews.card(activity);
        icon = new ImageView(activity);
        icon.setImageResource(R.mipmap.icon_search_ani);
        int size = LoadingDialog.dp(activity, 64);
        LinearLayout.LayoutParams iconParams = new LinearLayout.LayoutParams(size, size);
        iconParams.gravity = android.view.Gravity.CENTER_HORIZONTAL;
        root.addView(icon, iconParams);
        DialogViews.text(activity, root, activity.getString(R.string.link_pair_connecting, device.getName()))
                .setGravity(android.view.Gravity.CENTER);
        Button[] buttons = DialogViews.buttons(activity, root, activity.getString(R.string.base_cancel));
        buttons[0].setOnClickListener(v -> {
            BtManager.getInstance().disConnectDevice();
            finish(1);
        });
        setContentView(root);
    }

    /**
     * Starts the connection to the watch.
     */
    public void connect() {
        finished = false;
        attempting = false;
        BleObservable.getInstance().addObserver(this);
        handler.postDelayed(() -> {
            BtManager.getInstance().disConnectDevice();
            finish(-1);
        }, CONNECT_TIMEOUT_MS);
        BtManager.getInstance().connectDevice(device.getMac());
    }

    public void startAnim() {
        animator = ObjectAnimator.ofFloat(icon, "rotation", 0f, 359f);
        animator.setRepeatCount(ObjectAnimator.INFINITE);
        animator.setInterpolator(new LinearInterpolator());
        animator.setDuration(1000);
        animator.start();
    }

    /**
     * Runs on the main thread once the watch is connected and saved.
     */
    protected void onConnected() {
    }

    @Override
    public void update(Observable o, Object arg) {
        if (!(arg instanceof IMessage) || finished) return;
        switch (((IMessage) arg).type) {
            case CONNECTED:
                BleDeviceUtil.getInstance().setBleDevice(device);
                onConnected();
                finish(2);
                break;
            case CONNECTING:
                attempting = true;
                break;
            case CONNEXCEPTION:
                if (attempting) finish(-1);
                break;
            case NOTSUPPORT:
                finish(-1);
                break;
            default:
                break;
        }
    }

    private void finish(int result) {
        if (finished) return;
        finished = true;
        handler.removeCallbacksAndMessages(null);
        BleObservable.getInstance().deleteObserver(this);
        if (animator != null) animator.cancel();
        if (result != 2 && isShowing()) dismiss();
        if (callback != null) callback.callback(result);
    }

    public interface Callback {
        /** -1 failed, 1 cancelled (unbound), 2 connected. */
        void callback(int result);
    }
}
