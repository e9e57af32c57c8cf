/*
 * Opens the FAQ screen, and the agreement screen with type 1 and type 2, and reads the URL each
 * WebView last loaded. Each URL must equal a page path on the local back end's address, and each
 * is then requested over HTTP and must answer with status 200.
 */
package com.evdeno.lelife.main.mine;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.webkit.WebView;

import com.evdeno.lelife.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.net.HttpURLConnection;
import java.net.URL;

import host.server.LocalBackend;

/** The FAQ, privacy policy and user agreement screens load their pages from the back end. */
@RunWith(RobolectricTestRunner.class)
public class WebPagesTest {

    private LocalBackend backend;

    @Before
    public void setUp() {
        backend = LocalBackend.start();
    }

    private static String loaded(android.app.Activity activity) {
        // Reads the last URL handed to the screen's WebView through its shadow; nothing is
        // rendered.
        return shadowOf((WebView) activity.findViewById(R.id.webview)).getLastLoadedUrl();
    }

    private static int status(String url) throws Exception {
        // Opens a plain HTTP connection, returns only the response code, and disconnects in
        // finally even if reading the code throws.
        HttpURLConnection c = (HttpURLConnection) new URL(url).openConnection();
        try {
            return c.getResponseCode();
        } finally {
            c.disconnect();
        }
    }

    @Test
    public void faqPrivacyAndAgreementPagesAreServed() throws Exception {
        // The type extra picks the page: 1 gives the privacy policy and 2 the user agreement, as
        // the URLs checked below show.
        Intent privacy = new Intent(RuntimeEnvironment.getApplication(), AgreementActivity.class).putExtra("type", 1);
        Intent agreement = new Intent(RuntimeEnvironment.getApplication(), AgreementActivity.class).putExtra("type", 2);
        String faq = loaded(Robolectric.buildActivity(QuestionsActivity.class).setup().get());
        String privacyUrl = loaded(Robolectric.buildActivity(AgreementActivity.class, privacy).setup().get());
        String agreementUrl = loaded(Robolectric.buildActivity(AgreementActivity.class, agreement).setup().get());

        assertEquals(backend.url() + "/helps/Help_en.html", faq);
        assertEquals(backend.url() + "/lelife_privacy_now_EN.html", privacyUrl);
        assertEquals(backend.url() + "/Lelife_UserAgreement_now_EN.html", agreementUrl);
        assertEquals(200, status(faq));
        assertEquals(200, status(privacyUrl));
        assertEquals(200, status(agreementUrl));
    }
}
