/*
 * Hosts the game page in a WebView and turns the page's bridge calls into typed calls on the
 * subclass's jsToApp, run on the UI thread. onCreate wires the bridge, a caching WebViewClient and
 * the login button, then lets initData set url before loading it. Answers go back through appToJs.
 */
package com.wellevex.tools.web;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.wellevex.R;
import com.wellevex.tools.Game.LogUtils;
import com.wellevex.tools.Game.RequestParams;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.Iterator;

import ren.yale.android.cachewebviewlib.WebViewCacheInterceptorInst;

/**
 * The game page in a WebView, joined to the app through the JS interface "app": the page calls
 * app.jsToApp(type, json) and the app answers with the page's appToJs(type, isSuccess, data).
 */
public abstract class WebViewActivity extends Activity {

    /**
     * Constant names must match the type strings the page sends exactly, since GameEnum.valueOf
     * looks them up by name and throws on anything else, lower case included.
     */
    public enum GameEnum {
        INIT, LOGIN, LOGOUT, PAY, EXIT, ENTERGAME, CREATEROLE, ROLEUPGRADE
    }

    protected String url;
    protected WebView webView;
    protected View btnLogin;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_web_view);
        webView = findViewById(R.id.web_view);
        btnLogin = findViewById(R.id.btn_login);

        WebSettings settings = webView.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
        // Bridge methods are called on a WebView thread, not the UI thread, so the message is
        // parsed here and only then handed over with runOnUiThread.
        webView.addJavascriptInterface(new Object() {
            @JavascriptInterface
            public void jsToApp(String type, String json) {
                try {
                    final GameEnum callType = GameEnum.valueOf(type);
                    final JSONObject params = new JSONObject(json);
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            WebViewActivity.this.jsToApp(callType, params);
                        }
                    });
                } catch (IllegalArgumentException | JSONException e) {
                    // An unknown type or malformed JSON is logged and dropped, so the subclass
                    // never sees it and the page gets no answer.
                    LogUtils.e("jsToApp: bad message " + type + " " + json + ": " + e);
                }
            }
        }, "app");
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public WebResourceResponse shouldInterceptRequest(WebView view, WebResourceRequest request) {
                // A null return from the interceptor leaves the WebView to load the request
                // itself.
                return WebViewCacheInterceptorInst.getInstance().interceptRequest(request);
            }
        });
        btnLogin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The native button sends the same LOGIN a page would, with empty parameters,
                // already on the UI thread.
                jsToApp(GameEnum.LOGIN, new JSONObject());
            }
        });

        // initData must come first because it sets url; loading before it would pass a null URL.
        initData();
        loadUri(url);
    }

    /**
     * Sets url before the page is loaded.
     */
    protected abstract void initData();

    protected abstract void jsToApp(GameEnum callType, JSONObject json);

    public abstract void exit();

    protected void loadUri(String u) {
        webView.loadUrl(u);
    }

    protected void appToJs(GameEnum type, boolean isSuccess, String data) {
        // JSONObject.quote turns type and data into escaped JS string literals, so quotes inside
        // data cannot break the call; INIT, true and an empty string give appToJs("INIT",true,"").
        webView.evaluateJavascript("appToJs(" + JSONObject.quote(type.name()) + "," + isSuccess + ","
                + JSONObject.quote(data) + ")", null);
    }

    /**
     * The JSON's keys and values as a sorted query string, such as "token=t&uid=1&username=u&".
     */
    protected String getDataStrParams(String json) {
        RequestParams params = new RequestParams();
        try {
            JSONObject jsonObject = new JSONObject(json);
            Iterator<String> keys = jsonObject.keys();
            while (keys.hasNext()) {
                String key = keys.next();
                params.put(key, jsonObject.getString(key));
            }
        } catch (JSONException e) {
            // On a parse error the query built from the pairs read so far is still returned, empty
            // if none were read.
            LogUtils.e("getDataStrParams: " + e);
        }
        return params.getUrlStr();
    }

    protected void logout() {
        // Reloads url as initData set it, without any query a later load appended.
        loadUri(url);
    }
}
