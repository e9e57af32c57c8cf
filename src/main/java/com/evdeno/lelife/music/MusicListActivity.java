/*
 * Hosts a two-page music screen (phone and watch) and moves the watch link to SPP while the screen
 * is open. initView builds the pager from a fixed fragment list and ties the radio group to pages
 * 0 and 1. It then schedules connSpp two seconds later, which registers bluetoothEventListener,
 * keeps the SPP music manager and connects to the address from get30Mac. Leaving goes through a
 * confirm dialog that releases the manager, disconnects and finishes; a disconnect event for that
 * same address releases and finishes without asking. onDestroy releases once more, and the null
 * check in releaseSpp keeps that second call from releasing the manager twice.
 */
package com.evdeno.lelife.music;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.RadioGroup;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentPagerAdapter;

import com.evdeno.common.log.LogUtils;
import com.evdeno.common.storage.DeviceDao;
import com.evdeno.lelife.ble.BleDeviceUtil;
import com.evdeno.feature.jieli.helper.BluetoothHelper;
import com.evdeno.feature.jieli.listener.BluetoothEventListener;
import com.evdeno.feature.jieli.music.JLMusicManager;
import com.evdeno.feature.jieli.music.jlmusic.JLMusicManagerBySPP;
import com.evdeno.lelife.R;
import com.evdeno.lelife.common.base.BaseActivity;
import com.evdeno.lelife.databinding.NewActivityMusicListBinding;
import com.evdeno.lelife.music.dialog.ConfirmDialog;
import com.evdeno.lelife.music.fragment.PhoneMusicFragment;
import com.evdeno.lelife.music.fragment.WatchMusicFragment;

import java.util.ArrayList;

/**
 * 音乐同步 (SPP)
 */
public class MusicListActivity extends BaseActivity {
    private static final String TAG = "AMusicListActivity";

    private NewActivityMusicListBinding binding;   // UI
    private final ArrayList<Fragment> fragmentArrayList = new ArrayList<>();
    private FragmentPagerAdapter fragmentPagerAdapter;

    private PhoneMusicFragment phoneMusicFragment;
    private WatchMusicFragment watchMusicFragment;
    /**
     * Carries the delayed connSpp; both ble2Spp and onDestroy clear it, so a pending connect does
     * not run after onDestroy.
     */
    private final Handler handler = new Handler();

    public Handler mHandler = new Handler();
    /**
     * Null until connSpp runs and again after releaseSpp; releaseSpp uses this to tell whether
     * there is a manager to release.
     */
    JLMusicManager jlMusicManager=null;
    @Override
    protected View loadLayoutView() {
        binding = NewActivityMusicListBinding.inflate(getLayoutInflater());
        return binding.getRoot();
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        super.initView(savedInstanceState);

        binding.newIncludeTitleBar.titleBar.setTitle(R.string.music_sync);
        binding.newIncludeTitleBar.titleBar.setLeftViewOnClickListener(v -> {
            showTipMusicSppExit();
        });


        //ViewPager
        initViewPager();
        // The adapter reads fragmentArrayList live, so initViewPager must fill it before
        // setAdapter; the count is 2.
        fragmentPagerAdapter = new FragmentPagerAdapter(getSupportFragmentManager()) {
            @Override
            public int getCount() {
                return fragmentArrayList.size();
            }

            @Override
            public Fragment getItem(int position) {
                return fragmentArrayList.get(position);
            }
        };

        binding.dialMusicViewPage.setAdapter(fragmentPagerAdapter);
        // A limit of 3 is above the two pages, so both fragments stay alive while the user
        // switches between them.
        binding.dialMusicViewPage.setOffscreenPageLimit(3);

        binding.dialMusicGp.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // Only the two known button IDs move the pager; any other ID leaves the current
                // page as it is.
                switch (checkedId) {
                    case R.id.dial_music_gb_phone:
                        binding.dialMusicViewPage.setCurrentItem(0);
                        break;
                    case R.id.dial_music_gb_watch:
                        binding.dialMusicViewPage.setCurrentItem(1);
                        break;
                }
            }
        });

        ble2Spp();
    }


    /**
     * Clears anything pending before posting, so repeated calls leave a single connSpp queued, run
     * 2000 ms later on the handler's thread.
     */
    private void ble2Spp() {
        disConnectBLE();
        handler.removeCallbacksAndMessages(null);
        handler.postDelayed(this::connSpp, 2000);
    }


    /**
     * viewPage
     */
    private void initViewPager() {
        // Clearing first keeps the list at exactly two entries on a repeat call, and existing
        // fragments are reused rather than recreated.
        fragmentArrayList.clear();

        if (phoneMusicFragment == null) {
            phoneMusicFragment = new PhoneMusicFragment();
        }

        if (watchMusicFragment == null) {
            watchMusicFragment = new WatchMusicFragment();
        }
        fragmentArrayList.add(phoneMusicFragment);
        fragmentArrayList.add(watchMusicFragment);
    }


    /**
     * 连接蓝牙 (SPP)
     */
    private void connectBtDevice() {
        LogUtils.i(TAG, "连接蓝牙 (SPP) ");
        String mac = BleDeviceUtil.getInstance().get30Mac();
        // With an empty address no connection is attempted and no connection event follows, so the
        // screen stays open without a link.
        if (!TextUtils.isEmpty(mac)) {
            // getRemoteDevice throws IllegalArgumentException for an address that is not a valid
            // Bluetooth address.
            BluetoothDevice bluetoothDevice = BluetoothAdapter.getDefaultAdapter().getRemoteDevice(mac);
            BluetoothHelper.getInstance().connectDeviceBySPP(bluetoothDevice);
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back is routed through the exit dialog; returning true consumes the key so the activity
        // does not close without confirmation.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            showTipMusicSppExit();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if(handler!=null){
            handler.removeCallbacksAndMessages(null);
        }
        // After a confirmed exit jlMusicManager is already null, so here only the listener removal
        // repeats.
        releaseSpp();
        reConn();
    }

    private void showTipMusicSppExit() {
        new ConfirmDialog(getActivity()) {
            @Override
            protected void onConfirm() {
                // Releasing first removes bluetoothEventListener before disConnectSpp, so the
                // disconnect it causes does not reach that listener's toast-and-finish path.
                releaseSpp();
                disConnectSpp();
                Intent intent = new Intent();
                setResult(RESULT_OK, intent);
                finish();
            }
        }.show(getString(R.string.spp_music_exit));
    }

    /**
     * 退出音乐页面，重新回连BLE
     */
    private void releaseSpp() {
        LogUtils.i(TAG, "退出音乐界面，重新回连BLE");
        // connSpp runs delayed, so the manager may not be set yet
        if (jlMusicManager != null) {
            jlMusicManager.release();
            jlMusicManager = null;
        }
        BluetoothHelper.getInstance().removeBluetoothEventListener(bluetoothEventListener);
    }

    /**
     * 断开SPP
     */
    private void disConnectSpp() {
        LogUtils.i(TAG, "断开SPP");
        // With the adapter off the method returns early and no disconnect is attempted.
        boolean isEnab = BluetoothAdapter.getDefaultAdapter().isEnabled();
        LogUtils.i(TAG, "isBtEnable = " + isEnab);
        if (!isEnab) {
            return;
        }
        // Disconnect targets the last device address from DeviceDao, while connecting uses
        // get30Mac; the two addresses are read from different sources.
        String lastConnDeviceMac = DeviceDao.getLastDeviceMac();
        BluetoothDevice bluetoothDevice = BluetoothAdapter.getDefaultAdapter().getRemoteDevice(lastConnDeviceMac);
        BluetoothHelper.getInstance().disconnectDevice(bluetoothDevice);

    }


    /**
     * 连接SPP
     */
    private void connSpp() {
        LogUtils.i(TAG, "connSpp()");

        // The listener is registered before connecting, so the first connection event is already
        // observed.
        BluetoothHelper.getInstance().addBluetoothEventListener(bluetoothEventListener);
        // Both calls reach the same singleton; keeping it in jlMusicManager lets releaseSpp
        // release it later.
        jlMusicManager= JLMusicManagerBySPP.getInstance();
        JLMusicManagerBySPP.getInstance().init();
        connectBtDevice();
    }


    /**
     * 断开BLE
     */
    private void disConnectBLE() {
        Log.i(TAG, "disConnectBLE");
    }

    /**
     * 重连BLE
     */
    private void reConn() {
        Log.i(TAG, "reConn 重连BLE");
    }

    private final BluetoothEventListener bluetoothEventListener =new BluetoothEventListener(){


        @Override
        public void onConnection(BluetoothDevice bluetoothDevice, int status) {
            LogUtils.i(TAG,"onConnection device.name="+bluetoothDevice.getName()+"-address="+bluetoothDevice.getAddress()+"-mStatus="+status);
            // Events that arrive once the activity is finishing are dropped, so finish is not
            // called twice.
            if (MusicListActivity.this.isFinishing()) {
                return;
            }
            Log.d(TAG, "当前连接的设备 = " + BleDeviceUtil.getInstance().get30Mac());

            // Fragment, toast and finish calls are made through runOnUiThread.
            runOnUiThread(() -> {
                // Only events for the address that connectBtDevice used are acted on; events for
                // other devices are ignored.
                if (TextUtils.equals(BleDeviceUtil.getInstance().get30Mac(), bluetoothDevice.getAddress())) {
                    // 0: disconnected
                    if (status == 0) {
                        // The fragments are set in initViewPager; the checks guard the
                        // loading-dialog calls.
                        if (phoneMusicFragment != null) {
                           phoneMusicFragment.cancelProDialog();
                            phoneMusicFragment.cancelLoading();
                        }
                        if (watchMusicFragment != null) {
                            watchMusicFragment.cancelLoading();
                        }
                        Toast.makeText(getActivity(), R.string.spp_disconnect, Toast.LENGTH_SHORT).show();
                        releaseSpp();
                        finish();
                    }
                }
            });
        }
    };
}
