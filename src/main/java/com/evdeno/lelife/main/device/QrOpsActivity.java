/*
 * Lets the user pick an image holding a QR code, decodes it, and pushes the decoded text to the
 * wristband once the text matches the card or wallet kind given by the launching Intent's "type"
 * extra. initView reads that type, adds any help layout for it, and wires the image view to the
 * picker and the bind button to pushQrCode. onImageSelect stores the decoded text in codeContent.
 * pushQrCode then classifies that text through verifyCodeContent before handing it to
 * WristbandQrCodePushHelper. Decoding must finish before bind is tapped; otherwise codeContent is
 * still null and every type checked in pushQrCode rejects it.
 */
package com.evdeno.lelife.main.device;

import android.content.Intent;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.BindView;

import com.evdeno.lelife.R;
import com.evdeno.lelife.common.base.TitleActivity;
import com.evdeno.lelife.common.utils.ImageManager;
import com.evdeno.tjdmainS2.ui_page.subActiity.qrcode.QRCodeUtils;

import com.evdeno.common.storage.model.device.entity.qrCode.WristbandQrCode;
import com.evdeno.common.storage.enums.WristbandQrCodeEnum;
import lib.tjd.tjd_sdk_lib.callback.WristbandQrCodePushCallback;
import lib.tjd.tjd_sdk_lib.manager.pushOrSync.WristbandQrCodePushHelper;

import libs.tjd_module_base.log.core.TJDLog;

public class QrOpsActivity extends TitleActivity {

    @BindView(R.id.ivQrCpde)
    ImageView ivQrCpde;
    @BindView(R.id.llLocalHelp)
    LinearLayout llLocalHelp;
    @BindView(R.id.btnBind)
    Button btnBind;

    /**
     * Size passed to chooseImg for the picked image; 500 by 500 unless changed.
     */
    private int qrWidth = 500;
    private int qrHeight = 500; //设置二维码的大小
    /**
     * Decoded QR text, reset to null on each pick with request 103 and set only when decoding
     * yields non-empty text, so it stays null after a failed decode.
     */
    private String codeContent; //当前二维码的内容
    /**
     * Kind of card or wallet, compared against the CardUtils constants in pushQrCode; it is 0
     * until initView reads the extra.
     */
    public int type = 0;

    @Override
    protected void initView(Bundle savedInstanceState) {
        super.initView(savedInstanceState);

        // A missing extra keeps the current value, which is 0 on first creation.
        type = getIntent().getIntExtra("type", type);
        CardUtils.setTitle(type, titleBar);

        // The help map is keyed by the type as a string, so type 5 looks up "5"; types without an
        // entry get no help view.
        if (CardUtils.localHelpMap.containsKey(type + "")) {
            int resLayout = CardUtils.localHelpMap.get(type + "");
            // The layout is inflated without a parent and then added to llLocalHelp; every mapped
            // layout needs an llHelp view, or the setVisibility calls below hit a null.
            View ll = LayoutInflater.from(this).inflate(resLayout, null);
            View llHelp = ll.findViewById(R.id.llHelp);
            llLocalHelp.addView(ll);

            if (CardUtils.isHelpGuide(type)) {
                llHelp.setVisibility(View.VISIBLE);
                // clickHelp is searched across the whole activity after the help view has been
                // added, so it can be found inside that inflated layout.
                findViewById(R.id.clickHelp).setOnClickListener(v -> {
                    Intent intent = new Intent(this, HelpNetActivity.class);
                    intent.putExtra("type", type);
                    startActivity(intent);
                });
            } else {
                llHelp.setVisibility(View.INVISIBLE);
            }
        }

        ivQrCpde.setOnClickListener(v -> {
            // Request code 103 is the one onImageSelect checks for.
            chooseImg(103, true, qrWidth, qrHeight);
        });

        btnBind.setOnClickListener(v -> {
            // Validation and push happen on each tap; a tap while decoding is still pending sees a
            // null codeContent.
            pushQrCode();

        });
    }

    @Override
    protected int loadLayoutId() {
        return R.layout.activity_qrcode_ops;
    }

    @Override
    protected void onImageSelect(int resultCode, String imagePath) {
        super.onImageSelect(resultCode, imagePath);

        // Only results of the picker started with 103 are handled.
        if (resultCode == 103) {
            // Cleared first so that text from an earlier image is never pushed alongside a new
            // picture that fails to decode.
            codeContent = null;
            //选择了图片
            ImageManager.Load(imagePath, ivQrCpde);
            // The result arrives through a callback, and the toast is posted with runOnUiThread,
            // so the callback is not assumed to run on the UI thread.
            QRCodeUtils.syncDecodeQRCode(BitmapFactory.decodeFile(imagePath), content -> {
                TJDLog.log("解析的结果是:" + content);
                //扫描二维码/条形码回传
                if (TextUtils.isEmpty(content)) {
                    runOnUiThread(() -> {
                        showToast(R.string.pls_select_qrcode);
                    });
                    return;
                }
                codeContent = content;
            });
        }
    }


    //校验二维码类型后推送到手环
    private void pushQrCode() {
        // This is null when nothing was decoded or no prefix matched.
        WristbandQrCodeEnum qrCodeType = verifyCodeContent();
        TJDLog.log("qrCodeType = " + qrCodeType);

        // Each listed type accepts exactly one enum value; any other value, null included, shows
        // the same toast and stops. A type outside this chain, such as typePalWallet, goes
        // straight to the push with whatever verifyCodeContent returned.
        if (type == CardUtils.typeWXWallet) {
            if (qrCodeType != WristbandQrCodeEnum.WECHAT_RECEIVING_CODE) {
                showToast(R.string.pls_select_qrcode);
                return;
            }
        } else if (type == CardUtils.typeAliWallet) {
            if (qrCodeType != WristbandQrCodeEnum.ALIPAY_RECEIVING_CODE) {
                showToast(R.string.pls_select_qrcode);
                return;
            }
        } else if (type == CardUtils.typeWXCard) {
            if (qrCodeType != WristbandQrCodeEnum.WECHAT_BUSINESS_CARD) {
                showToast(R.string.pls_select_qrcode);
                return;
            }
        } else if (type == CardUtils.typeCardQQ) {
            if (qrCodeType != WristbandQrCodeEnum.QQ_BUSINESS_CARD) {
                showToast(R.string.pls_select_qrcode);
                return;
            }
        } else if (type == CardUtils.typeCardFacebook) {
            if (qrCodeType != WristbandQrCodeEnum.FACEBOOK_CARD) {
                showToast(R.string.pls_select_qrcode);
                return;
            }
        } else if (type == CardUtils.typeCardWhatsApp) {
            if (qrCodeType != WristbandQrCodeEnum.WHATSAPP_CARD) {
                showToast(R.string.pls_select_qrcode);
                return;
            }
        }  else if (type == CardUtils.typeCardTwitter) {
            if (qrCodeType != WristbandQrCodeEnum.TWITTER_CARD) {
                showToast(R.string.pls_select_qrcode);
                return;
            }
        } else if (type == CardUtils.typeCardInstagram) {
            if (qrCodeType != WristbandQrCodeEnum.INSTAGRAM_CARD) {
                showToast(R.string.pls_select_qrcode);
                return;
            }
        } else if (type == CardUtils.typeCardLine) {
            if (qrCodeType != WristbandQrCodeEnum.LINE_CARD) {
                showToast(R.string.pls_select_qrcode);
                return;
            }
        } else if (type == CardUtils.typeCardTiktok) {
            if (qrCodeType != WristbandQrCodeEnum.TIKTOK_CARD) {
                showToast(R.string.pls_select_qrcode);
                return;
            }
        }
        // The pushed model pairs the classified kind with the raw decoded text.
        WristbandQrCode qrCode = new WristbandQrCode();
        qrCode.setWristbandQrCodeEnum(qrCodeType);
        qrCode.setContent(codeContent);

        // Both result callbacks only show a toast; the failure code and message are not shown to
        // the user.
        WristbandQrCodePushHelper.getInstance().pushQrCode(qrCode, new WristbandQrCodePushCallback() {
            @Override
            public void onSuccess() {
                showToast(R.string.push_success_tip);
            }

            @Override
            public void onFailure(int code, String msg) {
                showToast(R.string.push_failed_tip);
            }

            // Progress updates are ignored.
            @Override
            public void onProgress(float progress) {

            }
        });
    }

    /**
     * Classifies codeContent by its prefix, returning the enum value of the first matching branch,
     * or null.
     */
    private WristbandQrCodeEnum verifyCodeContent() {
        if (TextUtils.isEmpty(codeContent)) return null;

        if (codeContent.startsWith("wxp://")) {
            return WristbandQrCodeEnum.WECHAT_RECEIVING_CODE;
        } else if (codeContent.startsWith("https://u.wechat.com")) {
            return WristbandQrCodeEnum.WECHAT_BUSINESS_CARD;
        } else if (codeContent.toLowerCase().startsWith("https://qr.alipay.com/")
                && codeContent.toLowerCase().contains("fkx")) {
            return WristbandQrCodeEnum.ALIPAY_RECEIVING_CODE;
        } else if (codeContent.toLowerCase().startsWith("https://qr.alipay.com/")
                && !codeContent.toLowerCase().contains("fkx")) {
            return WristbandQrCodeEnum.ALIPAY_BUSINESS_CARD;
        } else if (codeContent.toLowerCase().startsWith("fb://profile?id=")) {
            return WristbandQrCodeEnum.FACEBOOK_CARD;
        } else if (codeContent.toLowerCase().startsWith("https://www.instagram.com/")
                && codeContent.contains("utm_source=qr")) {
            // The utm_source=qr test, like the src=qr test for WhatsApp, runs on the original
            // text, so its case must match exactly.
            return WristbandQrCodeEnum.INSTAGRAM_CARD;
        } else if (codeContent.toLowerCase().startsWith("https://line.me/ti/p/")) {
            return WristbandQrCodeEnum.LINE_CARD;
        } else if (codeContent.toLowerCase().startsWith("https://vm.tiktok.com/")) {
            return WristbandQrCodeEnum.TIKTOK_CARD;
        } else if (codeContent.toLowerCase().startsWith("https://twitter.com/")) {
            return WristbandQrCodeEnum.TWITTER_CARD;
        } else if (codeContent.toLowerCase().startsWith("https://wa.me/message/")
                && codeContent.contains("src=qr")) {
            return WristbandQrCodeEnum.WHATSAPP_CARD;
        } else if (codeContent.toLowerCase().startsWith("https://www.paypal.me/")) {
            return WristbandQrCodeEnum.PAYPAL_CARD;
        } else if (codeContent.toLowerCase().startsWith("https://qm.qq.com/cgi-bin/qm/qr")) {
            return WristbandQrCodeEnum.QQ_BUSINESS_CARD;
        }

        // Text that matches no prefix, such as a plain word, gives null, which pushQrCode rejects
        // for every type it checks.
        return null;
    }


}
