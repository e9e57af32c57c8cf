/*
 * Requests a firmware file the LocalBackend does not have. It checks that TJDDownloadHelper
 * reports an IOException and leaves neither the target file nor a ".part" file in the folder.
 * download() turns the listener into a blocking call that returns the File from onSuccess or the
 * exception from onFailure.
 */
package com.evdeno.lelife.netMoudle;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.io.IOException;
import java.util.concurrent.atomic.AtomicReference;

import host.server.Await;
import host.server.LocalBackend;

/** A firmware download that fails (here: no such file on the server) leaves nothing behind. */
@RunWith(RobolectricTestRunner.class)
public class TJDDownloadHelperTest {

    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    /**
     * Progress is ignored. Whichever of onSuccess or onFailure runs fills the reference, and
     * Await.until waits for it, so one helper serves both outcomes.
     */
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
    public void failedDownloadLeavesNoFile() throws Exception {
        LocalBackend.start();
        File otaDir = tmp.newFolder("ota");

        File missing = new File(otaDir, "gone.bin");
        Object failure = download(NetCfg.getDomainUrl() + "/ota/gone.bin", missing);
        // Compares classes exactly, so a subclass of IOException would not pass.
        assertEquals(IOException.class, failure.getClass());
        assertFalse(missing.exists());
        // The partial file beside the target, named with a ".part" suffix, must be gone as well.
        assertFalse(new File(otaDir, "gone.bin.part").exists());
    }
}
