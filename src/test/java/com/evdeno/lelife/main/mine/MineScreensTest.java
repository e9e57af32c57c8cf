/*
 * Exercises two screens reached from the Mine tab; fromMineTab shows a Mine fragment, taps a row
 * and returns the screen it starts. The units test connects a demo watch and waits for its sync,
 * goes from settings to units, and checks that each unit choice flips the watch's metric flag. The
 * badge test seeds one badge, opens its detail and share screens, and checks that the share sheet
 * receives a picture file whose pixel size equals the shared card. Native graphics mode lets that
 * picture be drawn and decoded with real sizes.
 */
package com.evdeno.lelife.main.mine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.evdeno.common.observers.IMessage;
import com.evdeno.common.observers.IMessageType;
import com.evdeno.component.db.glory.GloryDataEntity;
import com.evdeno.component.db.glory.GloryServiceImpl;
import com.evdeno.lelife.R;
import com.evdeno.lelife.Screens;
import com.evdeno.lelife.ble.BleDeviceUtil;
import com.evdeno.lelife.ble.BleObservable;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.TimeUnit;

import lib.tjd.tjd_bt_lib.device.BleDevice;
import lib.tjd.tjd_sdk_lib.SdkTestSupport;
import lib.tjd.tjd_sdk_lib.manager.core.BtManager;
import watch.DemoWatch;
import watch.WatchDevice;
import watch.WatchGatt;

/** Screens the Mine tab opens: settings → units, and a badge's share card. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class MineScreensTest {

    /** Taps a row of the Mine tab and returns the screen it opens. */
    private static <T extends Activity> T fromMineTab(int row, Class<T> screen) {
        View mine = Screens.show(new MineFragment());
        mine.findViewById(row).performClick();
        return Screens.next((Activity) mine.getContext(), screen);
    }

    private static String title(Activity screen) {
        return ((TextView) screen.findViewById(R.id.tjd_title_text)).getText().toString();
    }

    @Test
    public void unitsAreSwitchedToImperialOnTheWatchAndBack() {
        SdkTestSupport.freshSdk(BleObservable.class);
        List<IMessageType> notices = new ArrayList<>();
        // Collects every notice type the BLE observable publishes, so the wait below can see the
        // sync finish.
        BleObservable.getInstance().addObserver((o, arg) -> notices.add(((IMessage) arg).type));
        WatchDevice watch = DemoWatch.sample();
        DemoWatch.start(watch);
        BleDeviceUtil.getInstance().setBleDevice(new BleDevice(DemoWatch.NAME, DemoWatch.MAC));
        BtManager.getInstance().connectDevice(DemoWatch.MAC);
        // Allows up to 10 s to connect and sync; unit changes are checked only once the watch has
        // synced.
        assertTrue(WatchGatt.idleUntil(() -> notices.contains(IMessageType.SYNC_SUCCESS), 10000));

        SettingActivity settings = fromMineTab(R.id.rlMySetting, SettingActivity.class);
        assertEquals(settings.getString(R.string.my_setting), title(settings));
        settings.findViewById(R.id.rlItemUnit).performClick();
        UnitSettingActivity units = Screens.next(settings, UnitSettingActivity.class);
        assertEquals(units.getString(R.string.unit), title(units));

        units.findViewById(R.id.itemEN).performClick();
        // itemEN switches to imperial, which the demo watch reports as not metric, and itemZH
        // switches back; each wait allows 3 s, and the assertion fails if the watch never changes.
        assertTrue(WatchGatt.idleUntil(() -> !watch.isMetric(), 3000));
        units.findViewById(R.id.itemZH).performClick();
        assertTrue(WatchGatt.idleUntil(watch::isMetric, 3000));
    }

    @Test
    public void aBadgeIsSharedAsAPictureOfItsCard() throws Exception {
        GloryDataEntity badge = new GloryDataEntity();
        badge.dataId = "glory_3";
        badge.type = 3;
        badge.updateTime = 1714550400000L;
        badge.date = "2024-05-01";
        // Seeds the badge store with this single badge, so the list should hold exactly one item.
        GloryServiceImpl.getInstance().init(Collections.singletonList(badge));

        MyGloryActivity badges = fromMineTab(R.id.rlMyGlory, MyGloryActivity.class);
        RecyclerView list = badges.findViewById(R.id.recyclerBadge);
        assertTrue(WatchGatt.idleUntil(() -> list.getAdapter().getItemCount() == 1, 5000));
        // Measures and lays out the list at 480 by 800 so that it has a child view at index 0 to
        // tap.
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 800);
        list.getChildAt(0).performClick();
        GloryDetailActivity detail = Screens.next(badges, GloryDetailActivity.class);
        Thread.sleep(350); // the Mine tab's tap a moment ago would count as a double tap
        detail.findViewById(R.id.btnShare).performClick();
        GloryShareActivity share = Screens.next(detail, GloryShareActivity.class);

        // Half a second after opening, the card is saved as a picture and offered to the share sheet.
        shadowOf(Looper.getMainLooper()).idleFor(600, TimeUnit.MILLISECONDS);
        Intent chooser = shadowOf(share).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        Uri picture = send.getParcelableExtra(Intent.EXTRA_STREAM);
        assertEquals("com.evdeno.tjdmainS2.provider", picture.getAuthority());
        // Takes the Uri path after the /external_files/ prefix as a path under the app's external
        // files directory; for example, /external_files/a.png maps to a.png in that directory.
        File file = new File(share.getExternalFilesDir(null), picture.getPath().substring("/external_files/".length()));
        BitmapFactory.Options size = new BitmapFactory.Options();
        // Decodes only the bounds, which gives outWidth and outHeight without loading the pixels.
        size.inJustDecodeBounds = true;
        try (InputStream in = new FileInputStream(file)) {
            BitmapFactory.decodeStream(in, null, size);
        }
        View card = share.findViewById(R.id.llShare);
        assertEquals(card.getWidth(), size.outWidth);
        assertEquals(card.getHeight(), size.outHeight);
        // Rules out a card of height 0, which an empty picture could also match.
        assertFalse(card.getHeight() == 0);
    }
}
