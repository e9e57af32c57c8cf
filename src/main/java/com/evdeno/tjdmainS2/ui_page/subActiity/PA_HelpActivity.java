/*
 * Shows a help page in a WebView, choosing the page by the language of the current locale.
 * init_View binds the back button and keeps link navigation inside the WebView. It then loads the
 * page for one of fourteen listed language codes, or the English page for any other code. The back
 * button only closes the screen.
 */
package com.evdeno.tjdmainS2.ui_page.subActiity;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageButton;

import com.evdeno.tjdmainS2.R;

public class PA_HelpActivity extends  BaseActivity implements View.OnClickListener{

    /**
     * Base of every help page address. Each language constant below appends its own page path to
     * it.
     */
    private static final String EXTRANET = "https://app.helpdocs.example";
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
    private static final String HELPURL_in = EXTRANET + "/helps/Help_in.html";//印尼语
    private static final String HELPURL_ar = EXTRANET + "/helps/Help_ar.html";//阿拉伯
    private static final String HELPURL_pl = EXTRANET + "/helps/Help_pl.html";//波兰语


    private static final String TAG = "PA_HelpActivity";
    private ImageButton IBtn_left;
    private WebView webview_help;
    private Activity mActivity;
    private String language;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_help);
        this.init_View();
    }


    @Override
    protected void onStart() {
        super.onStart();
    }


    @Override
    protected void onResume() {
        super.onResume();
    }


    @Override
    protected void onStop() {
        super.onStop();
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    /**
     * mActivity is set first, since the WebView background call reads its colour resources through
     * it.
     */
    public void init_View() {
        mActivity = this;
        IBtn_left = (ImageButton) this.findViewById(R.id.Ibtn_left);
        IBtn_left.setOnClickListener(this);
        webview_help = (WebView) this.findViewById(R.id.webview_help);
        webview_help.setWebViewClient(new WebViewClient() {
            public boolean shouldOverrideUrlLoading(WebView view, String url) {//重写此方法表明点击网页里面的链接还是在当前的webview里跳转，不跳到浏览器那边
                view.loadUrl(url);
                return true;
            }
        });
        webview_help.setBackgroundColor(mActivity.getResources().getColor(R.color.cl_black));// 设置背景色;
        webview_help.setBackgroundResource(R.color.cl_black);// 设置背景色;
        // Locale.getLanguage gives a lowercase ISO 639 code. For example, "de" matches HELPURL_de,
        // while an unlisted code such as "it" reaches the final else and loads the English page.
        language = getResources().getConfiguration().locale.getLanguage();
        if (language.equals("zh")) {
            webview_help.loadUrl(HELPURL_zh);
        } else if (language.equals("en")) {
            webview_help.loadUrl(HELPURL_en);
        } else if (language.equals("fr")) {
            webview_help.loadUrl(HELPURL_fr);
        } else if (language.equals("tr")) {
            webview_help.loadUrl(HELPURL_tr);
        } else if (language.equals("ja")) {
            webview_help.loadUrl(HELPURL_ja);
        } else if (language.equals("es")) {
            webview_help.loadUrl(HELPURL_es);
        } else if (language.equals("ru")) {
            webview_help.loadUrl(HELPURL_ru);
        } else if (language.equals("de")) {
            webview_help.loadUrl(HELPURL_de);
        } else if (language.equals("fi")) {
            webview_help.loadUrl(HELPURL_fi);
        } else if (language.equals("ko")) {
            webview_help.loadUrl(HELPURL_ko);
        } else if (language.equals("ms")) {
            webview_help.loadUrl(HELPURL_ms);
        } else if (language.equals("in")) {
            webview_help.loadUrl(HELPURL_in);
        } else if (language.equals("ar")) {
            webview_help.loadUrl(HELPURL_ar);
        } else if (language.equals("pl")) {
            webview_help.loadUrl(HELPURL_pl);
        } else {
            webview_help.loadUrl(HELPURL_en);
        }
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.Ibtn_left:
                // Closing the screen is the only action, and every other view id is ignored.
                mActivity.finish();
            default:
                break;
        }
    }


}
