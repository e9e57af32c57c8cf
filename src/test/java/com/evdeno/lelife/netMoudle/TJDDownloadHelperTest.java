package com.evdeno.lelife.netMoudle;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.util.concurrent.atomic.AtomicReference;

import host.server.Await;
import host.server.LocalBackend;

/** Firmware download into the OTA folder, as MyDeviceActivity.downloadBin starts it. */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class) // until MyApplication is in the build
public class TJDDownloadHelperTest {

    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    private static Object download(String url, File file) {
        AtomicReference<Object> got = new AtomicReference<>();
        TJDDownloadHelper.getYcDownloader().downloadFirmware(url, file, new TJDDownloadHelper.OnDownloadListener() {
            @Override
            public void onProgress(int i) {
            }

            @Override
            public void onFailure(IOException e) {
                got.set(e);
            }

            @Override
            public void onSuccess(File f) {
                got.set(f);
            }
        });
        Await.until(() -> got.get() != null);
        return got.get();
    }

    @Test
    public void firmwareIsSavedCompleteOrNotAtAll() throws Exception {
        LocalBackend backend = LocalBackend.start();
        byte[] bin = new byte[20000];
        for (int i = 0; i < bin.length; i++) {
            bin[i] = (byte) i;
        }
        backend.offerFirmware("0x1A2B", "V1.1", "fw_1A2B_V1.1.bin", bin);
        File otaDir = tmp.newFolder("ota");

        File saved = new File(otaDir, "fw_1A2B_V1.1.bin");
        assertEquals(saved, download(NetCfg.getDomainUrl() + "/ota/fw_1A2B_V1.1.bin", saved));
        assertArrayEquals(bin, Files.readAllBytes(saved.toPath()));

        File missing = new File(otaDir, "gone.bin");
        Object failure = download(NetCfg.getDomainUrl() + "/ota/gone.bin", missing);
        assertEquals(IOException.class, failure.getClass());
        assertFalse(missing.exists());
        assertFalse(new File(otaDir, "gone.bin.part").exists());
    }
}
