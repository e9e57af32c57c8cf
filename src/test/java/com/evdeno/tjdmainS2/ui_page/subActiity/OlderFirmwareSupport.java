/*
 * Holds shared steps for the older firmware tests. linkWatch must run first. It resets the SDK and
 * the static link flag, installs a watch GATT for the given MAC and connects through L4M. It then
 * waits for a type code and the connect flag, and marks the active network as having internet
 * access. askAndAccept then drives a firmware screen through check, update and confirmation. zip
 * builds an in-memory archive from name and byte pairs.
 */
package com.evdeno.tjdmainS2.ui_page.subActiity;

import android.app.Dialog;
import android.net.ConnectivityManager;
import android.net.NetworkCapabilities;
import android.view.View;
import android.widget.TextView;

import com.evdeno.tjdmainS2.R;
import com.melroRen.tjdmain.Dev;
import com.melroRen.tjdmain.L4M;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowNetworkCapabilities;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.lang.reflect.Field;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import lib.tjd.tjd_sdk_lib.SdkTestSupport;
import watch.WatchDevice;
import watch.WatchGatt;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The older firmware screens' common steps: a linked watch, a network, and asking for the newer firmware. */
final class OlderFirmwareSupport {

    /**
     * Private: the class is used only through its static helpers.
     */
    private OlderFirmwareSupport() {
    }

    /** Links a watch stand-in with this MAC through the older watch layer and gives the phone a network. */
    static WatchGatt linkWatch(String mac, WatchDevice watch) throws Exception {
        // Resets run before the GATT is installed, so no link state from an earlier test reaches
        // L4M.Init.
        SdkTestSupport.freshSdk();
        Field linked = L4M.class.getDeclaredField("linked");
        linked.setAccessible(true);
        linked.set(null, false);
        // The returned GATT lets callers act on the link after it is made.
        WatchGatt gatt = WatchGatt.install(mac, "W4", watch::onWrite);
        L4M.Init(RuntimeEnvironment.getApplication());
        L4M.Connect(mac, "W4");
        // Waits for a non-empty Dev type code as well as the connect flag reaching 2, so callers
        // get a watch whose type code is already known.
        assertTrue(WatchGatt.idleUntil(() -> !Dev.get_TypeCode().isEmpty() && L4M.Get_Connect_flag() == 2, 8000));
        ConnectivityManager cm = RuntimeEnvironment.getApplication().getSystemService(ConnectivityManager.class);
        // Robolectric's ShadowNetworkCapabilities builds the capabilities object; adding
        // NET_CAPABILITY_INTERNET to the active network lets the screens' network check pass.
        NetworkCapabilities caps = ShadowNetworkCapabilities.newInstance();
        shadowOf(caps).addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET);
        shadowOf(cm).setNetworkCapabilities(cm.getActiveNetwork(), caps);
        return gatt;
    }

    /** A firmware screen: "check" finds the version offered, "update" and the dialog's yes fetch it. */
    static void askAndAccept(View screen, String version) {
        screen.findViewById(R.id.btn_ota).performClick();
        TextView offered = screen.findViewById(R.id.tt_content_version);
        // contentEquals compares the label as a CharSequence, so text that is not a String still
        // matches the version.
        assertTrue(WatchGatt.idleUntil(() -> version.contentEquals(offered.getText()), 8000));
        View update = screen.findViewById(R.id.btn_ota_update);
        // The update button must be visible once a newer version is offered, and this is asserted
        // before it is clicked.
        assertEquals(View.VISIBLE, update.getVisibility());
        update.performClick();
        // The dialog opened by the update click; its btn_b is pressed as the yes answer.
        Dialog sure = ShadowDialog.getLatestDialog();
        sure.findViewById(R.id.btn_b).performClick();
    }

    /** A zip holding the named entries. */
    static byte[] zip(String name, byte[] data, Object... more) throws IOException {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        try (ZipOutputStream out = new ZipOutputStream(bytes)) {
            out.putNextEntry(new ZipEntry(name));
            out.write(data);
            // more is read in pairs, an entry name then its bytes, so zip("a", x, "b", y) gives
            // two entries. An odd count throws ArrayIndexOutOfBoundsException, and a misplaced
            // type throws ClassCastException.
            for (int i = 0; i < more.length; i += 2) {
                out.putNextEntry(new ZipEntry((String) more[i]));
                out.write((byte[]) more[i + 1]);
            }
        }
        // Taken after the try block, so the stream is closed and the zip's central directory
        // written before the bytes are copied out.
        return bytes.toByteArray();
    }
}
