/*
 * Shows the FAQ as a web page chosen by the device language. initView sets the title and calls
 * initData, which sets up the WebView and loads one help page built from NetCfg.getDomainUrl()
 * plus a per-language path. Fourteen language codes have their own page, and any other code falls
 * back to the English page. Links followed inside the page open in the same WebView.
 */
package com.evdeno.lelife.main.mine;

import android.content.Context;
import android.content.Intent;
import android.net.http.SslError;
import android.os.Bundle;
import android.view.View;
import android.webkit.SslErrorHandler;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.evdeno.lelife.R;
import com.evdeno.lelife.common.base.TitleActivity;
import com.evdeno.lelife.databinding.ActivityQuestionsBinding;
import com.evdeno.lelife.netMoudle.NetCfg;


import java.util.Locale;

import libs.tjd_module_base.log.core.TJDLog;

public class QuestionsActivity extends TitleActivity {

    private ActivityQuestionsBinding binding;
    /**
     * Read once when the class loads, so every help URL below stays fixed while the process runs.
     */
    private static final String EXTRANET = NetCfg.getDomainUrl(); // 外网


    //////////////////////////////////// 各个国家语言的 H5 //////////////////////////////////////////
    private static final String HELPURL_zh = EXTRANET + "/helps/Help_zh.html";
    private static final String HELPURL_en = EXTRANET + "/helps/Help_en.html";
    private static final String HELPURL_fr = EXTRANET + "/helps/Help_fr.html";
    private static final String HELPURL_tr = EXTRANET + "/helps/Help_tr.html";
    private static final String HELPURL_ja = EXTRANET + "/helps/Help_ja.html";
    private static final String HELPURL_es = EXTRANET + "/helps/Help_es.html";
    private static final String HELPURL_ru = EXTRANET + "/helps/Help_ru.html";
    private static final String HELPURL_de = EXTRANET + "/helps/Help_de.html";
    private static final String HELPURL_fi = EXTRANET + "/helps/Help_fi.html";
    private static final String HELPURL_ko = EXTRANET + "/helps/Help_ko.html";
    private static final String HELPURL_ms = EXTRANET + "/helps/Help_ms.html";
    private static final String HELPURL_in = EXTRANET + "/helps/Help_in.html";
    private static final String HELPURL_ar = EXTRANET + "/helps/Help_ar.html";
    private static final String HELPURL_pl = EXTRANET + "/helps/Help_pl.html";
    ////////////////////////////////////////////////////////////////////////////////////////////////

    @Override
    protected View loadLayoutView() {
        binding = ActivityQuestionsBinding.inflate(getLayoutInflater());
        return binding.getRoot();
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        super.initView(savedInstanceState);

        initTitle(binding.includeTitleBar.titleBar);
        binding.includeTitleBar.titleBar.setTitle(R.string.faq);

        initData();
    }

    private void initData(){
        // JavaScript is turned on before any page loads, so the help page's scripts can run.
        binding.webview.getSettings().setJavaScriptEnabled(true);
        binding.webview.setWebViewClient(new WebViewClient(){
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                view.loadUrl(url);
                return true;
            }

            @Override
            public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
                // Leaves certificate errors to the default WebViewClient behaviour, which cancels
                // the load.
                super.onReceivedSslError(view, handler, error);
            }
        });
        // Sets the WebView's background to the app's comBg colour.
        binding.webview.setBackgroundColor(getResources().getColor(R.color.comBg));
        // Only the language of the configuration's locale is used and the region is ignored, so
        // Simplified and Traditional Chinese settings both get Help_zh.
        Locale locale = getResources().getConfiguration().locale;
        String language = locale.getLanguage();
        TJDLog.log("language: " + language);
        // Each listed code loads its own page; the en case and the default branch load the same
        // English page.
        switch (language){//zh, en, fr, tr, ja, es, ru, de, fi, ko, ms, in, ar, pl
            case "zh":
                binding.webview.loadUrl(HELPURL_zh);
                break;
            case "en":
                binding.webview.loadUrl(HELPURL_en);
                break;
            case "fr":
                binding.webview.loadUrl(HELPURL_fr);
                break;
            case "tr":
                binding.webview.loadUrl(HELPURL_tr);
                break;
            case "ja":
                binding.webview.loadUrl(HELPURL_ja);
                break;
            case "es":
                binding.webview.loadUrl(HELPURL_es);
                break;
            case "ru":
                binding.webview.loadUrl(HELPURL_ru);
                break;
            case "de":
                binding.webview.loadUrl(HELPURL_de);
                break;
            case "fi":
                binding.webview.loadUrl(HELPURL_fi);
                break;
            case "ko":
                binding.webview.loadUrl(HELPURL_ko);
                break;
            case "ms":
                binding.webview.loadUrl(HELPURL_ms);
                break;
            case "in":
                binding.webview.loadUrl(HELPURL_in);
                break;
            case "ar":
                binding.webview.loadUrl(HELPURL_ar);
                break;
            case "pl":
                binding.webview.loadUrl(HELPURL_pl);
                break;
            default:
                binding.webview.loadUrl(HELPURL_en);
                break;
        }
    }

    /**
     * Opens the help screen from any Context with no extras.
     */
    public static void start(Context context) {
        Intent starter = new Intent(context, QuestionsActivity.class);
        context.startActivity(starter);
    }
}
