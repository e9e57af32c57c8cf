/*
 * Shows a help page in a WebView, picked by an integer "type" from the launching Intent and by
 * whether the phone's language is Chinese. initView reads the type, makes the back icon close the
 * screen, sets up the WebView and then calls loadUrl, which builds the page address and loads it.
 */
package com.evdeno.lelife.main.device;

import android.net.http.SslError;
import android.os.Build;
import android.os.Bundle;
import android.webkit.SslErrorHandler;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;

import butterknife.BindView;

import com.evdeno.lelife.R;
import com.evdeno.lelife.common.base.BaseActivity;
import com.evdeno.lelife.utils.CountryLanUtils;

import java.util.Locale;

import libs.tjd_module_base.log.core.TJDLog;

public class HelpNetActivity extends BaseActivity {

    @BindView(R.id.left_icon_view)
    ImageView left_icon_view;

    @BindView(R.id.webView)
    WebView webView;

    /**
     * Stays 0 when the Intent carries no "type" extra.
     */
    private int type = 0;

    @Override
    protected int loadLayoutId() {
        return R.layout.activity_net_help;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        super.initView(savedInstanceState);

        type = getIntent().getIntExtra("type", type);

        findViewById(R.id.left_icon_view).setOnClickListener(view -> finish());

        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
                // Cancels the request on any certificate error, so the page is not shown and the
                // view stays empty.
                handler.cancel();
            }
        });


        if (Build.VERSION.SDK_INT > 21) {
            webView.getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_ALWAYS_ALLOW);
        }
        webView.getSettings().setJavaScriptEnabled(true);//可用JS
        webView.getSettings().setBlockNetworkImage(false);//显示网络图片
        webView.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
        webView.getSettings().setUseWideViewPort(true);//自适应屏幕
        webView.getSettings().setAllowFileAccess(true); //设置可以访问文件

        loadUrl();
    }

    public void loadUrl() {

        String cType = type + "";


        String language = CountryLanUtils.isCN_ZH() ? "zh" : "en";

        String url = "https://app.helpsite.example/h5/app/html/%s%s.html";

        // The page name is the urlMap entry for the type text when one exists, else the type
        // number itself, followed by the language code; for type 3 with no map entry and a
        // non-Chinese setting, the address ends in "3en.html".
        url = String.format(url, CardUtils.urlMap.containsKey(cType.toLowerCase(Locale.US)) ? CardUtils.urlMap.get(cType.toLowerCase(Locale.US)) : cType, language);
        TJDLog.log("url = " + url);
        webView.loadUrl(url);
    }
}
