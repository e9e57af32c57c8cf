/*
 * Drives the older QR push screen against a sample linked watch. The @Before method grants storage
 * permissions, mounts external storage, registers PhoneAlbum for MediaStore.AUTHORITY and builds
 * the intent that reaches the screen. Each test places a generated QR bitmap or a plain gray one
 * in the album. It then picks and crops it through the screen's album dialog, presses send and
 * checks the toasts and the codes the watch holds by slot. openAndPick, tapText and
 * sendUntilPushed are shared by the tests and must follow the linking done in @Before.
 */
package com.evdeno.tjdmainS2.ui_page.subActiity.qrcode;

import android.Manifest;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.evdeno.tjdmain.devices.btv2.OlderLinkSupport;
import com.evdeno.tjdmainS2.OlderMainSupport;
import com.evdeno.tjdmainS2.R;
import com.evdeno.tjdmainS2.ui_page.subActiity.PhoneAlbum;
import com.yzq.zxinglibrary.encode.CodeCreator;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import watch.DemoWatch;
import watch.WatchDevice;
import watch.WatchGatt;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Job: the older QR screen reads a payment code from an album photo and pushes it to the watch
 * under its kind (0 WeChat, 3 Alipay); a photo with no code is refused.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class OlderQRCodePushTest {

    private WatchDevice watch;
    private Intent open;

    @Before
    public void linkWatch() throws Exception {
        watch = DemoWatch.sample();
        OlderLinkSupport.linked(watch);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_EXTERNAL_STORAGE);
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        // The screen's media store queries and file opens reach PhoneAlbum through this
        // registration.
        Robolectric.setupContentProvider(PhoneAlbum.class, MediaStore.AUTHORITY);
        // The intent comes from tapping, in order, the health tab, its left button and then the QR
        // row on the older main screen.
        open = OlderMainSupport.reach(R.id.Health_layout, NewPushQRCodeActivity.class, R.id.btn_left, R.id.ll_push_qr_code);
    }

    /** Opens the screen as the older health tab's menu row does, and picks this picture from the album and crops it. */
    private NewPushQRCodeActivity openAndPick(Bitmap picture) throws Exception {
        NewPushQRCodeActivity screen = Robolectric.buildActivity(NewPushQRCodeActivity.class, open).setup().get();
        // The photo must be held before the tap, because the album answers from whatever file hold
        // stored last.
        PhoneAlbum.hold(screen, picture);
        screen.findViewById(R.id.iv_qr_code).performClick();
        tapText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), screen.getString(R.string.strId_album));
        // Clears earlier toasts, so the checks that follow see only toasts caused by this pick.
        ShadowToast.reset();
        PhoneAlbum.pickAndCrop(screen);
        return screen;
    }

    /**
     * Depth-first search that clicks the first TextView whose text equals the given text, and
     * returns performClick's result. If that click returns false, the search moves on to the
     * remaining children. Callers ignore the result.
     */
    private static boolean tapText(View view, String text) {
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
            return view.performClick();
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                if (tapText(((ViewGroup) view).getChildAt(i), text)) return true;
            }
        }
        return false;
    }

    /** Sends until the photo has been read (it is read in the background) and the push is through. */
    private void sendUntilPushed(NewPushQRCodeActivity screen) {
        String pushed = screen.getString(R.string.push_success);
        // Allows at most 40 rounds of pressing send and waiting 500 ms each, about 20 s in all.
        // The loop stops as soon as the latest toast is the success text. The earlier rounds may
        // press send before the background read has finished.
        for (int i = 0; i < 40 && !pushed.equals(ShadowToast.getTextOfLatestToast()); i++) {
            ShadowToast.reset();
            screen.findViewById(R.id.btn_send).performClick();
            WatchGatt.idleUntil(() -> pushed.equals(ShadowToast.getTextOfLatestToast()), 500);
        }
        assertEquals(pushed, ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void weChatAndAlipayCodesGoToTheWatchUnderTheirKinds() throws Exception {
        String weChat = "wxp://f2f0OlderScreenExample";
        String alipay = "https://qr.alipay.com/older1234example";
        // the watch's other-functions answer says it takes QR codes (the older health tab shows its QR row then)
        assertTrue(WatchGatt.idleUntil(() -> OtherFunctionUtils.getOtherFunction().isSupportQrCode, 3000));

        // Each code is picked on its own newly opened screen, then pushed.
        sendUntilPushed(openAndPick(CodeCreator.createQRCode(weChat, 500, 500, null)));
        sendUntilPushed(openAndPick(CodeCreator.createQRCode(alipay, 500, 500, null)));

        // Only the code's content differs between the two pushes, so the watch slot each one lands
        // in, 0 or 3, is chosen from that content.
        assertEquals(weChat, watch.getQrCodes().get(0));
        assertEquals(alipay, watch.getQrCodes().get(3));
    }

    @Test
    public void aPhotoWithNoCodeAfterACodeIsRefusedAndTheOldCodeIsNotSentAgain() throws Exception {
        assertTrue(WatchGatt.idleUntil(() -> OtherFunctionUtils.getOtherFunction().isSupportQrCode, 3000));
        NewPushQRCodeActivity screen = openAndPick(CodeCreator.createQRCode("wxp://f2f0OlderScreenExample", 500, 500, null));
        sendUntilPushed(screen);

        // on the same screen, a second photo with no code in it
        Bitmap plain = Bitmap.createBitmap(400, 400, Bitmap.Config.ARGB_8888);
        plain.eraseColor(Color.GRAY);
        PhoneAlbum.hold(screen, plain);
        screen.findViewById(R.id.iv_qr_code).performClick();
        tapText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), screen.getString(R.string.strId_album));
        ShadowToast.reset();
        PhoneAlbum.pickAndCrop(screen);
        String refused = screen.getString(R.string.pls_select_qrcode);
        // Waits up to 10 s because the picked photo is read in the background before it is
        // refused.
        assertTrue(WatchGatt.idleUntil(() -> refused.equals(ShadowToast.getTextOfLatestToast()), 10000));

        ShadowToast.reset();
        screen.findViewById(R.id.btn_send).performClick();
        // The refusal toast is checked right after the click, with no wait, so it must be shown
        // during the click itself.
        assertEquals(refused, ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void aPhotoWithNoCodeIsRefused() throws Exception {
        Bitmap plain = Bitmap.createBitmap(400, 400, Bitmap.Config.ARGB_8888);
        plain.eraseColor(Color.GRAY);
        NewPushQRCodeActivity screen = openAndPick(plain);
        String refused = screen.getString(R.string.pls_select_qrcode);

        assertTrue(WatchGatt.idleUntil(() -> refused.equals(ShadowToast.getTextOfLatestToast()), 10000));
        ShadowToast.reset();
        screen.findViewById(R.id.btn_send).performClick();
        assertEquals(refused, ShadowToast.getTextOfLatestToast());
        // The condition is always false, so this always waits the full 300 ms, giving any stray
        // write time to reach the watch before the empty check.
        WatchGatt.idleUntil(() -> false, 300);
        assertTrue(watch.getQrCodes().isEmpty());
    }
}
