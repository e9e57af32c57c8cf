/*
 * Shows a web page inside the app: the privacy policy (type 1), the user agreement (type 2) or a
 * caller-supplied URL (type 3). initView reads the type from the intent and chooses between the
 * title bar and a standalone back button; initData then configures the WebView and loads the page
 * picked by type and system language. Links open in the same WebView, and the back key walks its
 * history before leaving. A TLS certificate error is let through only when the server
 * certificate's SHA-256 digest matches a stored value.
 */
package com.evdeno.lelife.main.mine;

import android.content.Context;
import android.content.Intent;
import android.net.http.SslCertificate;
import android.net.http.SslError;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.SslErrorHandler;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.evdeno.lelife.R;
import com.evdeno.lelife.common.base.TitleActivity;
import com.evdeno.lelife.databinding.ActivityAgreementBinding;
import com.evdeno.lelife.netMoudle.NetCfg;


import java.io.ByteArrayInputStream;
import java.security.MessageDigest;
import java.security.cert.Certificate;
import java.security.cert.CertificateFactory;
import java.security.cert.X509Certificate;
import java.util.Arrays;
import java.util.Locale;

import libs.tjd_module_base.log.core.TJDLog;

public class AgreementActivity extends TitleActivity {
    /**
     * Stays 1 until initView reads the intent extra; initData relies on that value being set
     * first.
     */
    private int type = 1;
    /**
     * The four page addresses below are built once, when the class loads, from NetCfg's domain.
     */
    private static final String EXTRANET = NetCfg.getDomainUrl();

    private static final String PRIVACY_URL_ZH = EXTRANET + "/lelife_privacy_now.html";

    private static final String PRIVACY_URL_EN = EXTRANET + "/lelife_privacy_now_EN.html";

    private static final String AGREEMENT_URL_ZH = EXTRANET + "/Lelife_UserAgreement_now.html";
    private static final String AGREEMENT_URL_EN = EXTRANET + "/Lelife_UserAgreement_now_EN.html";

    private String url;
    private ActivityAgreementBinding binding;

    @Override
    protected View loadLayoutView() {
        binding = ActivityAgreementBinding.inflate(getLayoutInflater());
        return binding.getRoot();
    }

    /**
     * Puts only the type extra. A type 3 launch also needs a "url" string extra, which this method
     * never sets.
     */
    public static void start(Context context, int type) {
        Intent intent = new Intent(context, AgreementActivity.class);
        intent.putExtra("type", type);
        context.startActivity(intent);
    }

    @Override
    protected void initView(Bundle bundle) {
        super.initView(bundle);
        type = getIntent().getIntExtra("type", 1);
        initTitle(binding.includeTitleBar.titleBar);
        // Hidden by default so that only the type 3 case below can show them.
        binding.ivBack.setVisibility(View.GONE);
        binding.viewTemp.setVisibility(View.GONE);
        // Types other than 1, 2 or 3 leave the title unset. initData then loads the agreement page
        // for them, since each of its non-type-1 branches picks an agreement URL.
        if (type == 1)
            binding.includeTitleBar.titleBar.setTitle(R.string.privacy_policy);
        else if (type == 2)
            binding.includeTitleBar.titleBar.setTitle(R.string.user_agreement);
        else if (type == 3) {
            url = getIntent().getStringExtra("url");
            TJDLog.log("url = " + url);
            // Pages whose URL contains "e.189" swap the title bar for the standalone back button
            // and viewTemp.
            if (url.contains("e.189")) {
                binding.includeTitleBar.getRoot().setVisibility(View.GONE);
                binding.ivBack.setVisibility(View.VISIBLE);
                binding.viewTemp.setVisibility(View.VISIBLE);
            }
        }
        initData();
        // Returning false for anything except a back key-down with history lets the activity
        // handle the key. So back finishes the screen once the WebView has nowhere left to go back
        // to.
        binding.webview.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                if (event.getAction() == KeyEvent.ACTION_DOWN) {
                    if (keyCode == KeyEvent.KEYCODE_BACK) {
                        if (binding.webview.canGoBack()) {
                            binding.webview.goBack();
                            return true;
                        }
                    }
                }
                return false;
            }
        });
        binding.ivBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    private void initData() {
        // The client is set before any loadUrl call, so the first page's link handling and
        // certificate errors already go through it.
        binding.webview.getSettings().setJavaScriptEnabled(true);
        binding.webview.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                view.loadUrl(url);
                return true;
            }

            @Override
            public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
                // Proceeds only when the error carries a certificate that chkMySSLCNCert accepts;
                // a null error or any mismatch cancels the load.
                if (error != null && chkMySSLCNCert(error.getCertificate()))
                    handler.proceed();
                else
                    handler.cancel();
            }
        });
        binding.webview.setBackgroundColor(getResources().getColor(R.color.comBg));
        Locale locale = getResources().getConfiguration().locale;
        String language = locale.getLanguage();
        TJDLog.log("language: " + language);
        // Example: type 1 with language "zh" loads PRIVACY_URL_ZH, and type 2 with "fr" falls to
        // the last branch and loads AGREEMENT_URL_EN. The "en" branch and the fallback load the
        // same pages.
        if (type == 3)
            binding.webview.loadUrl(url);
        else if (language.equals("zh")) {
            if (type == 1)
                binding.webview.loadUrl(PRIVACY_URL_ZH);
            else
                binding.webview.loadUrl(AGREEMENT_URL_ZH);
        } else if (language.equals("en")) {
            if (type == 1)
                binding.webview.loadUrl(PRIVACY_URL_EN);
            else
                binding.webview.loadUrl(AGREEMENT_URL_EN);
        } else {
            if (type == 1)
                binding.webview.loadUrl(PRIVACY_URL_EN);
            else
                binding.webview.loadUrl(AGREEMENT_URL_EN);
        }
    }

    /**
     * Accepts a certificate only if the SHA-256 of its full encoding equals the 32-byte hsv array.
     * The certificate is rebuilt from the bytes SslCertificate.saveState stores under
     * "x509-certificate". Absent bytes, a parse failure or a digest failure all return false.
     * Despite the local name publicKey, the digest covers the whole encoded certificate.
     */
    private boolean chkMySSLCNCert(SslCertificate sslCert) {
        boolean ret = false;
        byte[] hsv = new byte[]{
                (byte) 0xd7, (byte) 0xa7, (byte) 0xa0, (byte) 0xfb, (byte) 0x5d, (byte) 0x7e, (byte) 0x27, (byte) 0x31, (byte) 0xd7, (byte) 0x71, (byte) 0xe9,
                (byte) 0x48, (byte) 0x4e, (byte) 0xbc, (byte) 0xde, (byte) 0xf7, (byte) 0x1d, (byte) 0x5f, (byte) 0xc, (byte) 0x3e, (byte) 0xa, (byte) 0x29,
                (byte) 0x48, (byte) 0x78, (byte) 0x2b, (byte) 0xc8, (byte) 0x3e, (byte) 0xe0, (byte) 0xea, (byte) 0x69, (byte) 0x9e, (byte) 0xf4
        };
        Bundle bundle = SslCertificate.saveState(sslCert);
        byte[] bytes = bundle.getByteArray("x509-certificate");
        try {
            Certificate cert = null;
            CertificateFactory cf = null;
            MessageDigest md = null;
            if (bytes == null)
                ret = false;
            else {
                cf = CertificateFactory.getInstance("X.509");
                cert = cf.generateCertificate(new ByteArrayInputStream(bytes));
                md = MessageDigest.getInstance("SHA-256");
                byte[] publicKey = md.digest(((X509Certificate) cert).getEncoded());
                ret = Arrays.equals(publicKey, hsv);
            }
        } catch (Exception e) {
            ret = false;
        }
        return ret;
    }

}
