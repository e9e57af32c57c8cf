package com.evdeno.feature.health.home.sleep;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import androidx.fragment.app.FragmentActivity;

import com.evdeno.common.observers.IMessage;
import com.evdeno.common.observers.IMessageType;
import com.evdeno.common.storage.CacheManager;
import com.evdeno.common.temp.DeviceKeyInfo;
import com.evdeno.component.module.ble.BleOrderManager;
import com.evdeno.component.module.data.HealthConfig;
import com.evdeno.component.module.data.HealthData;
import com.evdeno.component.module.data.HiDataManager;
import com.evdeno.feature.health.R;
import com.evdeno.feature.health.databinding.FragmentSleepBinding;
import com.evdeno.lelife.ble.BleDeviceUtil;
import com.evdeno.lelife.ble.BleObservable;
import com.evdeno.module.device.lib.BleManager;
import com.evdeno.module.device.work.DeviceConnectMgr;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.time.LocalDateTime;
import java.time.ZoneId;
import java.util.ArrayList;
import java.util.List;

import lib.tjd.tjd_bt_lib.device.BleDevice;
import lib.tjd.tjd_sdk_lib.SdkTestSupport;
import lib.tjd.tjd_sdk_lib.manager.core.BtManager;
import watch.DemoWatch;
import watch.WatchDevice;
import watch.WatchGatt;

/**
 * The modular version's sleep page (nothing in the built program opens it; it is hosted here in a
 * plain fragment activity) over the nights that the watch's sleep sync stored.
 */
@RunWith(RobolectricTestRunner.class)
public class SleepFragmentTest {

    private static long seconds(LocalDateTime t) {
        return t.atZone(ZoneId.systemDefault()).toEpochSecond();
    }

    /** Links the demo watch and waits for the link's first sync to end. */
    private static WatchDevice linkWatch() {
        List<IMessageType> notices = new ArrayList<>();
        SdkTestSupport.freshSdk(BleObservable.class);
        BleObservable.getInstance().addObserver((o, arg) -> notices.add(((IMessage) arg).type));
        WatchDevice watch = new WatchDevice();
        DemoWatch.start(watch);
        BleDeviceUtil.getInstance().setBleDevice(new BleDevice(DemoWatch.NAME, DemoWatch.MAC));
        BtManager.getInstance().connectDevice(DemoWatch.MAC);
        assertTrue(WatchGatt.idleUntil(() -> notices.contains(IMessageType.SYNC_SUCCESS), 10000));
        return watch;
    }

    /** Reads the given days' sleep through the watch's sleep sync until that many records are stored. */
    private static void syncSleep(WatchDevice watch, int records, int... days) {
        DeviceConnectMgr mgr = new DeviceConnectMgr();
        watch.setBattery(70);
        mgr.openNotify(BleManager.getInstance().getConnectedDevice(), true);
        assertTrue(WatchGatt.idleUntil(() -> CacheManager.INSTANCE.getInt(DeviceKeyInfo.INSTANCE.getBatteryKey(DemoWatch.MAC), -1) == 70, 5000));
        for (int day : days) {
            mgr.preWrite(BleOrderManager.getWatchService().sendGetSleep(day).getOrder(), BleOrderManager.getWatchService().sendGetSleep(day).getBytes(), false);
        }
        HealthConfig all = new HealthConfig.Builder(HealthData.TYPE_SLEEP).build();
        assertTrue(WatchGatt.idleUntil(() -> HiDataManager.queryData(all).size() == records, 5000));
    }

    /** Stores two nights through the watch's sleep sync: the night to 11 March and the one to 10 March. */
    private static void syncTwoNights() {
        WatchDevice watch = linkWatch();
        LocalDateTime a = LocalDateTime.of(2026, 3, 11, 1, 0);
        watch.addSleep(0, a, 2);                   // light 40 min
        watch.addSleep(0, a.plusMinutes(40), 3);   // deep 60 min
        watch.addSleep(0, a.plusMinutes(100), 1);  // awake 10 min
        watch.addSleep(0, a.plusMinutes(110), 2);  // light 40 min
        watch.addSleep(0, a.plusMinutes(150), 1);  // the end of the night
        LocalDateTime b = LocalDateTime.of(2026, 3, 10, 0, 30);
        watch.addSleep(1, b, 3);                   // deep 90 min
        watch.addSleep(1, b.plusMinutes(90), 2);   // light 60 min
        watch.addSleep(1, b.plusMinutes(150), 1);
        syncSleep(watch, 6, 0, 1);
    }

    /** Stores a night of a single stage through the watch's sleep sync: light from 01:00 to 02:00 on 11 March. */
    private static void syncOneStageNight() {
        WatchDevice watch = linkWatch();
        LocalDateTime a = LocalDateTime.of(2026, 3, 11, 1, 0);
        watch.addSleep(0, a, 2);                   // light 60 min
        watch.addSleep(0, a.plusMinutes(60), 1);   // the end of the night
        syncSleep(watch, 1, 0);
    }

    private static void tap(View v, float x) {
        long t = SystemClock.uptimeMillis();
        v.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, 10, 0));
        v.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, x, 10, 0));
    }

    /** Shows the sleep page of the day that the given time falls in. */
    private static FragmentSleepBinding showDay(LocalDateTime time) {
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        SleepFragment page = SleepFragment.Companion.newInstance(seconds(time), 0);
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, page).commitNow();
        return page.getMBinding();
    }

    private static String card(com.evdeno.feature.health.databinding.IncludeSleepCardBinding c) {
        return c.tvValueOne.getText() + ":" + c.tvValueTwo.getText();
    }

    @Test
    public void aPickedNightShowsItsTotalsAndStagesAndADayWithoutRecordsShowsNoData() {
        syncTwoNights();
        FragmentSleepBinding b = showDay(LocalDateTime.of(2026, 3, 5, 21, 0));
        android.content.Context host = b.getRoot().getContext();

        assertEquals(View.VISIBLE, b.noData.getVisibility());
        assertEquals(View.INVISIBLE, b.sleepDesc.getVisibility());
        assertEquals("--:--", card(b.cardBgRange));

        b.tvDate.performClick();
        Dialog calendar = ShadowDialog.getLatestDialog();
        calendar.findViewById(com.evdeno.lelife.R.id.calendar).findViewWithTag("2026-03-10").performClick();

        assertEquals(View.GONE, b.noData.getVisibility());
        assertEquals("1:0", card(b.cardBgRange));   // deep
        assertEquals("1:20", card(b.cardBgAvg));    // light
        assertEquals("0:10", card(b.cardBgWake));   // awake
        assertEquals("02", b.tvSelectHour.getText().toString());
        assertEquals("30", b.tvSelectMin.getText().toString());
        assertEquals(host.getString(R.string.sleep_light) + " 40" + host.getString(R.string.min) + " 02:50-03:30",
                b.sleepDesc.getText().toString());

        // the night runs from 01:00 to 03:30: the deep stage (01:40-02:40) lies at 40 to 100 of 150 min
        shadowOf(Looper.getMainLooper()).idle();
        View chart = b.mSleepBarDayChart;
        assertTrue(chart.getWidth() > 0);
        tap(chart, chart.getWidth() * 70f / 150);
        assertEquals(host.getString(R.string.sleep_deep) + " 1" + host.getString(R.string.hour) + " 01:40-02:40",
                b.sleepDesc.getText().toString());
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void aNightOfOneStageFillsTheDayChart() {
        syncOneStageNight();
        FragmentSleepBinding b = showDay(LocalDateTime.of(2026, 3, 10, 21, 0));
        assertEquals(View.GONE, b.noData.getVisibility());
        assertEquals("1:0", card(b.cardBgAvg));    // light

        // the one light stage spans the chart, in its middle row
        shadowOf(Looper.getMainLooper()).idle();
        View chart = b.mSleepBarDayChart;
        Bitmap drawn = Bitmap.createBitmap(chart.getWidth(), chart.getHeight(), Bitmap.Config.ARGB_8888);
        chart.draw(new Canvas(drawn));
        assertEquals(0xFFC54BE4, drawn.getPixel(chart.getWidth() / 2, chart.getHeight() / 2));
    }
}
