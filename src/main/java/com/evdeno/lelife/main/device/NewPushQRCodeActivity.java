/*
 * Lets the user pick an image of a QR code, decodes its text, sorts that text into a wristband QR
 * code type by prefix, and pushes it to the wristband. The preview first shows a generated
 * placeholder. Tapping the preview opens an image picker with request code 103, and onImageSelect
 * loads the chosen image and decodes it into codeContent. Tapping send runs verifyCodeContent,
 * which sets codeEnum as a side effect, then wraps codeEnum and codeContent in a WristbandQrCode
 * for the push helper singleton. So a push only succeeds after a decode has filled codeContent
 * with recognised text.
 */
package com.evdeno.lelife.main.device;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import com.evdeno.lelife.R;
import com.evdeno.lelife.common.base.TitleActivity;
import com.evdeno.lelife.common.utils.ClickUtils;
import com.evdeno.lelife.common.utils.ImageManager;
import com.evdeno.tjdmainS2.ui_page.subActiity.qrcode.QRCodeUtils;
import com.evdeno.lelife.databinding.ActivityPushQrcodeBinding;
import com.yzq.zxinglibrary.encode.CodeCreator;

import com.evdeno.common.storage.model.device.entity.qrCode.WristbandQrCode;
import com.evdeno.common.storage.enums.WristbandQrCodeEnum;
import lib.tjd.tjd_sdk_lib.callback.WristbandQrCodePushCallback;
import lib.tjd.tjd_sdk_lib.manager.pushOrSync.WristbandQrCodePushHelper;

import libs.tjd_module_base.log.core.TJDLog;

public class NewPushQRCodeActivity extends TitleActivity implements View.OnClickListener {
    private ActivityPushQrcodeBinding binding;
    /**
     * Null until a decode succeeds, and reset to null each time a new image is chosen.
     */
    private String codeContent; //二维码内容
    /**
     * Written only by verifyCodeContent, so it matches codeContent only right after that method
     * returns a type other than -1.
     */
    private WristbandQrCodeEnum codeEnum; //二维码类型
    /**
     * The 500 by 500 size is used both for the placeholder bitmap and as the size passed to the
     * image picker.
     */
    private int qrWidth=500;//二维码宽度
    private int qrHeight=500;//二维码高度

    @Override
    protected View loadLayoutView() {
        binding = ActivityPushQrcodeBinding.inflate(getLayoutInflater());
        return binding.getRoot();
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        super.initView(savedInstanceState);
        initTitle(binding.includeTitleBar.titleBar);
        binding.includeTitleBar.titleBar.setTitle(R.string.push_qr_code);
        initData();
        addListener();
    }

    private void initData() {
        // The placeholder encodes the literal text "NULL" so the view is not blank before a pick;
        // codeContent stays null, so sending it is refused.
        Bitmap bitmap = CodeCreator.createQRCode("NULL", qrWidth, qrHeight, null);
        binding.ivQRCode.setImageBitmap(bitmap);
    }

    private void addListener() {
        binding.ivQRCode.setOnClickListener(this);
        binding.btnSend.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Taps inside the ClickUtils fast-click window are dropped, so a double tap cannot push
        // twice or open two pickers.
        if (ClickUtils.isFastClick()) return;
        int id = v.getId();
        if (id == R.id.btnSend) {
            pushQrCode();
        }else if (id==R.id.ivQRCode){
            // Request code 103 must match the check in onImageSelect, or the picked image is
            // ignored.
            chooseImg(103, true, qrWidth, qrHeight);
        }

    }

    @Override
    protected void onImageSelect(int requestCode, final String path) {
        super.onImageSelect(requestCode, path);
        if (requestCode==103){
            ImageManager.Load(path, binding.ivQRCode);
            // Cleared before the decode starts, so a send tap made before the callback arrives is
            // rejected as empty content.
            codeContent = null;
            //解析二维码
            Bitmap bitmap = BitmapFactory.decodeFile(path);
            QRCodeUtils.syncDecodeQRCode(bitmap, new QRCodeUtils.QRCodeCallback() {
                @Override
                public void onQRCodeResult(String result) {
                    TJDLog.log("解析的结果是:" + result);
                    // An empty result leaves codeContent cleared, so a failed decode cannot reuse the
                    // text from an earlier image. The toast goes through runOnUiThread so it works
                    // whichever thread delivers the result.
                    if (TextUtils.isEmpty(result)) {
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                showToast(R.string.pls_select_qrcode);
                            }
                        });
                        return;
                    }
                    // Only a non-empty result is stored; it is then classified when send is
                    // tapped, not here.
                    codeContent = result;//赋值二维码内容
                }
            });

        }
    }

    /**
     * 推送二维码
     */
    private void pushQrCode() {
        //二维码类型校验
        int type = verifyCodeContent();
        // A result of -1 means the content is empty or matched no known prefix; the toast asks for
        // a valid code and nothing is sent.
        if (type == -1 || type == 11) {
            showToast(R.string.pls_select_qrcode);
            return;
        }

        WristbandQrCode qrcode = new WristbandQrCode();
        qrcode.setWristbandQrCodeEnum(codeEnum);
        qrcode.setContent(codeContent);
        // Progress is ignored; success and failure only show a toast and leave the screen open.
        WristbandQrCodePushHelper.getInstance().pushQrCode(qrcode, new WristbandQrCodePushCallback() {
            @Override
            public void onProgress(float progress) {

            }

            @Override
            public void onSuccess() {
                showToast(R.string.push_success_tip);
            }

            @Override
            public void onFailure(int errorCode, String msg) {
                showToast(R.string.push_failed_tip);
            }
        });
    }

    /**
     * 根据二维码内容，判断二维码的类型
     */
    private int verifyCodeContent() {
        if (TextUtils.isEmpty(codeContent)) {
            return -1;
        } else if (codeContent.startsWith("wxp://")) { //推送收款码
            codeEnum = WristbandQrCodeEnum.WECHAT_RECEIVING_CODE;
            return 0;
        } else if (codeContent.startsWith("https://u.wechat.com")) { //推送名片机
            codeEnum = WristbandQrCodeEnum.WECHAT_BUSINESS_CARD;
            return 1;
        } else if (codeContent.toLowerCase().startsWith("https://qr.alipay.com/") && codeContent.toLowerCase().contains("fkx")) {
            codeEnum = WristbandQrCodeEnum.ALIPAY_RECEIVING_CODE;
            return 2;
        } else if (codeContent.toLowerCase().startsWith("https://qr.alipay.com/") && !codeContent.toLowerCase().contains("fkx")) { //推送名片机
            codeEnum = WristbandQrCodeEnum.ALIPAY_BUSINESS_CARD;
            return 3;
        } else if (codeContent.toLowerCase().startsWith("fb://profile?id=")) { //推送名片机
            codeEnum = WristbandQrCodeEnum.FACEBOOK_CARD;
            return 4;
        } else if (codeContent.toLowerCase().startsWith("https://www.instagram.com/") && codeContent.contains("utm_source=qr")) { //推送名片机
            // The prefix is compared after lowercasing, but the query marker "utm_source=qr" is
            // matched case-sensitively; the branch at 168 treats "src=qr" the same way.
            codeEnum = WristbandQrCodeEnum.INSTAGRAM_CARD;
            return 5;
        } else if (codeContent.toLowerCase().startsWith("https://line.me/ti/p/")) { //推送名片机
            codeEnum = WristbandQrCodeEnum.LINE_CARD;
            return 6;
        } else if (codeContent.toLowerCase().startsWith("https://vm.tiktok.com/")) { //推送名片机
            codeEnum = WristbandQrCodeEnum.TIKTOK_CARD;
            return 7;
        } else if (codeContent.toLowerCase().startsWith("https://twitter.com/")) { //推送名片机
            codeEnum = WristbandQrCodeEnum.TWITTER_CARD;
            return 8;
        } else if (codeContent.toLowerCase().startsWith("https://wa.me/message/") && codeContent.contains("src=qr")) { //推送名片机
            codeEnum = WristbandQrCodeEnum.WHATSAPP_CARD;
            return 9;
        } else if (codeContent.toLowerCase().startsWith("https://www.paypal.me/")) { //推送名片机
            codeEnum = WristbandQrCodeEnum.PAYPAL_CARD;
            return 10;
        } else if (codeContent.toLowerCase().startsWith("https://qm.qq.com/cgi-bin/qm/qr")) { //推送名片机
            codeEnum = WristbandQrCodeEnum.QQ_BUSINESS_CARD;
            return 12;
        }
        // Unmatched text returns -1 and leaves codeEnum holding whatever an earlier call set.
        return -1;
    }

    /**
     * Launches this screen from any Context; no extras are needed because all state comes from
     * user picks.
     */
    public static void start(Context context) {
        Intent starter = new Intent(context, NewPushQRCodeActivity.class);
        context.startActivity(starter);
    }

}
