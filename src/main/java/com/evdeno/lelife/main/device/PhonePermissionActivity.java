/*
 * Shows a web page with background-permission guidance chosen by app language and phone brand,
 * plus a button that opens the system settings. JavaScript is enabled, and links stay inside the
 * WebView.
 */
package com.evdeno.lelife.main.device;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import butterknife.BindView;

import com.evdeno.lelife.R;
import com.evdeno.lelife.common.base.TitleActivity;
import com.evdeno.lelife.utils.CountryLanUtils;

import java.util.HashMap;
import java.util.Locale;

import libs.tjd_module_base.log.core.TJDLog;

public class PhonePermissionActivity extends TitleActivity {
    @BindView(R.id.webView)
    WebView webView;

    @Override
    protected int loadLayoutId() {
        return R.layout.activity_phone_permission;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        super.initView(savedInstanceState);
        titleBar.setTitle(R.string.back_safe);
        webView.getSettings().setJavaScriptEnabled(true);
        // Returning false lets the WebView load each navigation itself instead of handing it to
        // another app.
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                return false;
            }
        });
        loadUrl();
        findViewById(R.id.btnSetting).setOnClickListener(v -> startActivity(new Intent(Settings.ACTION_SETTINGS)));
    }

    /**
     * Keys are lowercase brand names looked up from Build.BRAND; each value is the page name used
     * in the URL.
     */
    static HashMap<String, String> urlMap;

    static {
        urlMap = new HashMap<>();
        urlMap.put("honor", "honor");
        urlMap.put("huawei", "huawei");
        urlMap.put("iphone", "iphone");
        urlMap.put("lenovo", "lenovo");
        urlMap.put("meizu", "meizu");
        urlMap.put("oneplus", "oneplus");
        urlMap.put("oppo", "oppo");
        urlMap.put("realme", "realme");
        urlMap.put("samsung", "samsung");
        urlMap.put("vivo", "vivo");
        urlMap.put("xiaomi", "xiaomi");
    }

    public void loadUrl() {
        // The path has two parts: "zh" when CountryLanUtils.isCN_ZH() is true and "en" otherwise,
        // then the page for the brand. The brand is lowercased with Locale.US so locale-specific
        // casing cannot change the key. A brand not in urlMap falls back to the default page name
        // written here.
        String localLanguage = String.format("https://app.example/h5/bhcx/html/%s/%s.html",
                CountryLanUtils.isCN_ZH() ? "zh" : "en", urlMap.containsKey(Build.BRAND.toLowerCase(Locale.US)) ? urlMap.get(Build.BRAND.toLowerCase(Locale.US)) : "huawei");
        TJDLog.log("url = " + localLanguage);
        webView.loadUrl(localLanguage);
    }
}
