/*
 * Shows the privacy policy or the user agreement in a WebView, chosen by the "User" extra ("Priva"
 * or "Agree"). The Chinese or English address is chosen by the locale language. A policy address
 * stored through SharedPreferenceUtil replaces the Chinese privacy address.
 */
package com.evdeno.tjdmainS2.ui_page.subActiity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageButton;
import android.widget.TextView;

import com.evdeno.tjdmainS2.R;
import com.evdeno.tjdmainS2.utils.SharedPreferenceUtil;

import libs.tjd_module_base.log.core.TJDLog;

public class PA_PrivacyActivity extends BaseActivity implements View.OnClickListener {
    private static final String TAG = "PA_PrivacyActivity";

    private WebView webview_help;
    private SharedPreferenceUtil sharedPreferenceUtil;
    /**
     * Not final, because init_View may replace it; being static, a replacement lasts for later
     * instances in the same process.
     */
    private static String EXTRANET_PRIVA = "https://docs.example/privacy_now.html";
    private static String EXTRANET_PRIVA_EN = "https://docs.example/privacy_now_EN.html";

    private static final String EXTRANET_AGREMENT = "https://docs.example/user_agreement_now.html";
    private static final String EXTRANET_AGREMENT_EN = "https://docs.example/user_agreement_now_EN.html";

    private ImageButton IBtn_left;
    private TextView tv_title_tt;
    private Activity mActivity;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_pa_vacy);
        init_View();
    }

    public void init_View() {
        sharedPreferenceUtil = new SharedPreferenceUtil(this);
        // Only the Chinese privacy address is replaced; the English one keeps its built-in value.
        if (!TextUtils.isEmpty(sharedPreferenceUtil.getPolicyDocURL())) {
            EXTRANET_PRIVA = sharedPreferenceUtil.getPolicyDocURL();
            TJDLog.log("使用新的隐私政策地址 " + EXTRANET_PRIVA);
        }
        mActivity = this;
        IBtn_left = (ImageButton) findViewById(R.id.Ibtn_left);
        tv_title_tt = (TextView) findViewById(R.id.tv_title_tt);
        IBtn_left.setOnClickListener(this);
        Intent intent = getIntent();
        String stringExtra = intent.getStringExtra("User");
        webview_help = ((WebView) findViewById(R.id.webview_help));
        // Password saving, file access and JavaScript are all turned off for this page.
        webview_help.getSettings().setSavePassword(false);
        webview_help.getSettings().setAllowFileAccess(false);
        webview_help.getSettings().setJavaScriptEnabled(false);
        // Every link is loaded in this same WebView, and returning true keeps navigation inside
        // the activity.
        webview_help.setWebViewClient(new WebViewClient() {

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                view.loadUrl(url);
                return true;
            }

        });
        // Only the language code "zh" counts as Chinese; any other language gets the English
        // address.
        boolean is_zh = "zh".equals(getResources().getConfiguration().locale.getLanguage());
        String title;
        // Any other value of the extra loads no page and leaves the title empty.
        if (stringExtra.equals("Priva")) {
            webview_help.loadUrl(is_zh ? EXTRANET_PRIVA : EXTRANET_PRIVA_EN);
            title = getString(R.string.PrivacyPolicy);
        } else if (stringExtra.equals("Agree")) {
            webview_help.loadUrl(is_zh ? EXTRANET_AGREMENT : EXTRANET_AGREMENT_EN);
            title = getString(R.string.strId_agreement);
        } else {
            title = "";
        }
        // The title is shown without the 《 》 brackets
        tv_title_tt.setText(title.replace("\u300a", "").replace("\u300b", ""));

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.Ibtn_left:
                mActivity.finish();
                break;
        }
    }
}
