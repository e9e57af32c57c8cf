package com.evdeno.tjdmainS2.ui_page.subActiity;

import android.webkit.WebView;

import org.robolectric.util.ReflectionHelpers;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

/**
 * The older dial stores' web page, as the phone's browser engine (a host; Robolectric's WebView loads
 * nothing) shows it: it keeps what the screen posts, fetches that page from the server, and a tap on
 * an entry calls the screen's page interface ("Android") with the entry's arguments.
 */
final class DialStorePage {

    private static final Pattern ENTRY = Pattern.compile("Android\\.JSTest\\('([^']*)','([^']*)','([^']*)','([^']*)'\\)");

    private final WebView view;
    private String url;
    private byte[] form;

    private DialStorePage(WebView view) {
        this.view = view;
    }

    /** Takes over the view's page loading; call before the screen posts (before it resumes). */
    static DialStorePage on(WebView view) throws Exception {
        DialStorePage page = new DialStorePage(view);
        Class<?> provider = Class.forName("android.webkit.WebViewProvider");
        Object engine = ReflectionHelpers.getField(view, "mProvider");
        ReflectionHelpers.setField(view, "mProvider", Proxy.newProxyInstance(provider.getClassLoader(), new Class<?>[]{provider},
                (proxy, method, args) -> {
                    if (method.getName().equals("postUrl")) {
                        page.url = (String) args[0];
                        page.form = (byte[]) args[1];
                        return null;
                    }
                    return method.invoke(engine, args);
                }));
        return page;
    }

    /** The form the screen posted. */
    String form() {
        return form == null ? null : new String(form, StandardCharsets.UTF_8);
    }

    /** Loads the posted page and taps its entry number n (from 0); returns the entries' arguments. */
    List<String[]> tap(int n) throws Exception {
        assertNotNull("the screen posted no page", url);
        HttpURLConnection c = (HttpURLConnection) new URL(url).openConnection();
        c.setDoOutput(true);
        c.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
        try (OutputStream out = c.getOutputStream()) {
            out.write(form);
        }
        ByteArrayOutputStream html = new ByteArrayOutputStream();
        try (InputStream in = c.getInputStream()) {
            in.transferTo(html);
        }
        List<String[]> entries = new ArrayList<>();
        Matcher m = ENTRY.matcher(html.toString(StandardCharsets.UTF_8.name()));
        while (m.find()) entries.add(new String[]{m.group(1), m.group(2), m.group(3), m.group(4)});
        if (n < entries.size()) {
            Object bridge = shadowOf(view).getJavascriptInterface("Android");
            Method js = bridge.getClass().getMethod("JSTest", String.class, String.class, String.class, String.class);
            js.invoke(bridge, (Object[]) entries.get(n));
        }
        return entries;
    }
}
