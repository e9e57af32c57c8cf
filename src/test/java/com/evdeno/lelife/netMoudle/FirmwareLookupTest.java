/*
 * Checks the firmware lookup and its download against a LocalBackend. The backend offers one
 * firmware image for a device model. bind() installs a WristbandInfo as the bound watch's base
 * info, and lookup() calls NetManager.requestFirmware and blocks until its callback fires. The
 * found entity's upPath is then fed to TJDDownloadHelper. Base info has to be set before each
 * lookup, because the lookup result changes with the software version set there.
 */
package com.evdeno.lelife.netMoudle;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.evdeno.common.storage.model.device.entity.WristbandInfo;
import com.evdeno.lelife.ble.BleDeviceUtil;
import com.evdeno.lelife.netMoudle.entity.ota.FirmwareEntity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.util.concurrent.atomic.AtomicReference;

import host.server.Await;
import host.server.LocalBackend;
import libs.tjd_module_net.core.ycimpl.data.TJDRespData;
import libs.tjd_module_net.core.ycimpl.response.TJDResponseListener;

/** Firmware lookup for the bound watch (MyDeviceActivity.checkUpdate) and its download. */
@RunWith(RobolectricTestRunner.class)
public class FirmwareLookupTest {

    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    /**
     * Wraps the callback's payload in a one-element array so that a null payload (no newer
     * firmware) still sets the reference. A bare null would look like "no answer yet", and
     * Await.until would keep waiting. Only onSuccess is overridden, so an error callback leaves
     * the reference unset.
     */
    private static Object[] lookup() {
        AtomicReference<Object[]> got = new AtomicReference<>();
        NetManager.getNetManager().requestFirmware(new TJDResponseListener<TJDRespData<FirmwareEntity>>() {
            @Override
            public void onSuccess(TJDRespData<FirmwareEntity> data) {
                got.set(new Object[]{data == null ? null : data.getData()});
            }
        });
        Await.until(() -> got.get() != null);
        return got.get();
    }

    /**
     * Stores a WristbandInfo as the bound device's base info, with a fixed model, vendor and
     * hardware version and the given software version. The lookup's outcome follows the version
     * set here.
     */
    private static void bind(String sver) {
        WristbandInfo info = new WristbandInfo();
        info.setDeviceInternalModelHex("1A2B");
        info.setVendorNumberHex("0001");
        info.setHardwareVersion("H1");
        info.setSoftwareVersion(sver);
        BleDeviceUtil.getInstance().setBleBaseInfo(info);
    }

    @Test
    public void newerFirmwareIsFoundAndDownloaded() throws Exception {
        LocalBackend backend = LocalBackend.start();
        byte[] bin = {1, 2, 3, 4, 5};
        backend.offerFirmware("1A2B", "V1.1", "fw_1A2B_V1.1.bin", bin);

        // Bound at the same version the backend offers, the lookup answers with a null payload,
        // meaning nothing newer exists.
        bind("V1.1");
        assertNull(lookup()[0]);

        // At V1.0 the offered V1.1 is newer, so the entity names the offered file.
        bind("V1.0");
        FirmwareEntity entity = (FirmwareEntity) lookup()[0];
        assertEquals("fw_1A2B_V1.1.bin", entity.upFileName);

        File file = new File(tmp.newFolder("ota"), entity.upFileName);
        AtomicReference<Object> done = new AtomicReference<>();
        // The download URL is the configured domain joined to the entity's upPath by a slash. The
        // listener stores either the written File or the IOException, so the equality check below
        // shows the exception if the download failed.
        TJDDownloadHelper.getYcDownloader().downloadFirmware(NetCfg.getDomainUrl() + "/" + entity.upPath, file,
                new TJDDownloadHelper.OnDownloadListener() {
                    @Override
                    public void onProgress(int i) {
                    }

                    @Override
                    public void onFailure(IOException e) {
                        done.set(e);
                    }

                    @Override
                    public void onSuccess(File f) {
                        done.set(f);
                    }
                });
        Await.until(() -> done.get() != null);
        assertEquals(file, done.get());
        // The saved file must hold exactly the five bytes the backend offered.
        assertArrayEquals(bin, Files.readAllBytes(file.toPath()));
    }
}
