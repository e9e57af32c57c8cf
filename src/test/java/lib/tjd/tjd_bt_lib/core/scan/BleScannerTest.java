package lib.tjd.tjd_bt_lib.core.scan;

import android.app.Application;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import lib.tjd.tjd_bt_lib.device.BleDevice;
import watch.WatchGatt;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class BleScannerTest {

    @Test
    public void scanReportsAdvertisingWatchesThatPassTheFilter() {
        WatchGatt.install("C1:22:33:44:55:66", "W1", frame -> Collections.emptyList()).advertise(-50);
        WatchGatt.install("C1:22:33:44:55:77", "Other", frame -> Collections.emptyList()).advertise(-60);
        List<BleDevice> found = new ArrayList<>();
        ScanListener listener = new ScanListener() {
            @Override
            public void onScan(BleDevice bleDevice) {
                found.add(bleDevice);
            }

            @Override
            public void onFailure(int errorCode) {
            }
        };
        BleScanner scanner = BleScanner.getInstance();
        scanner.setBleDeviceFilter(device -> !"Other".equals(device.getName()));
        scanner.registerScanListener(listener);
        assertTrue(scanner.isEnabled());
        scanner.startScan();
        WatchGatt.idleUntil(() -> false, 100);
        scanner.stopScan();
        scanner.unRegisterScanListener(listener);

        assertEquals(1, found.size());
        assertEquals("W1", found.get(0).getName());
        assertEquals("C1:22:33:44:55:66", found.get(0).getMac());
    }
}
