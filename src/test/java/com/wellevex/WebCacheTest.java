/*
 * Checks caching end to end: a local HTTP server counts hits on one script, the activity's
 * WebViewClient fetches it twice, and the count, body, MIME type and cache folder show the second
 * fetch came from disk, while POST and file URLs are left to the WebView.
 */
package com.wellevex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.net.Uri;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.sun.net.httpserver.HttpServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.Collections;
import java.util.Map;
import java.util.Scanner;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * The game screen's WebViewClient serves GET requests through the web cache that MyApplication
 * sets up, against a loopback server.
 */
@RunWith(RobolectricTestRunner.class)
public class WebCacheTest {
    /**
     * Minimal request: only method and URL vary; it claims the main frame and sends no headers.
     */
    private static WebResourceRequest request(final String method, final String url) {
        return new WebResourceRequest() {
            public Uri getUrl() { return Uri.parse(url); }
            public boolean isForMainFrame() { return true; }
            public boolean isRedirect() { return false; }
            public boolean hasGesture() { return false; }
            public String getMethod() { return method; }
            public Map<String, String> getRequestHeaders() { return Collections.emptyMap(); }
        };
    }

    private static String body(WebResourceResponse response) {
        // The \A delimiter matches only at input start, so next() returns the whole stream as one
        // token.
        return new Scanner(response.getData(), "UTF-8").useDelimiter("\\A").next();
    }

    @Test
    public void secondFetchComesFromTheDiskCache() throws Exception {
        final AtomicInteger hits = new AtomicInteger();
        // Port 0 lets the system pick a free loopback port, read back from getAddress for the URL.
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/game.js", exchange -> {
            hits.incrementAndGet();
            byte[] body = "var game = 1;".getBytes(StandardCharsets.UTF_8);
            exchange.getResponseHeaders().add("Content-Type", "application/javascript; charset=utf-8");
            // A max-age of an hour lets the cache reuse the response; without it the second fetch
            // could reach the server and hits would be 2.
            exchange.getResponseHeaders().add("Cache-Control", "max-age=3600");
            exchange.sendResponseHeaders(200, body.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(body);
            }
        });
        server.start();
        try {
            MyMainActivity main = Robolectric.buildActivity(MyMainActivity.class).setup().get();
            WebView webView = main.findViewById(R.id.web_view);
            WebViewClient client = shadowOf(webView).getWebViewClient();
            String url = "http://127.0.0.1:" + server.getAddress().getPort() + "/game.js";

            WebResourceResponse first = client.shouldInterceptRequest(webView, request("GET", url));
            // The charset part of Content-Type is expected to be split off, leaving the bare MIME
            // type.
            assertEquals("application/javascript", first.getMimeType());
            assertEquals("var game = 1;", body(first));
            assertEquals("var game = 1;", body(client.shouldInterceptRequest(webView, request("GET", url))));
            // One hit after two fetches proves the second body came from the cache.
            assertEquals(1, hits.get());
            File cacheDir = new File(RuntimeEnvironment.getApplication().getCacheDir(), "cache_path_name");
            assertTrue(cacheDir.list().length > 0);

            // null means the interceptor declined, so the WebView would load POSTs and asset files
            // itself.
            assertNull(client.shouldInterceptRequest(webView, request("POST", url)));
            assertNull(client.shouldInterceptRequest(webView, request("GET", "file:///android_asset/a.js")));
        } finally {
            // Stopping in finally frees the port even when an assertion fails; 0 means no wait for
            // open exchanges.
            server.stop(0);
        }
    }
}
