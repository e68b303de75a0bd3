/*
 * Sets up the application: after the SDK application's own setup in super.onCreate, it configures
 * a WebView cache interceptor and starts the X5 WebView core.
 */
package com.wellevex;

import android.util.Log;

import com.tencent.smtt.sdk.QbSdk;

import java.io.File;

import ren.yale.android.cachewebviewlib.WebViewCacheInterceptor;
import ren.yale.android.cachewebviewlib.WebViewCacheInterceptorInst;

public class MyApplication extends SdkApplication {

    @Override
    public void onCreate() {
        super.onCreate();
        WebViewCacheInterceptor.Builder builder = new WebViewCacheInterceptor.Builder(this);
        // The cache is a subfolder of the app cache directory, capped at 100 * 1024 * 1024 =
        // 104,857,600 bytes, with 20-second connect and read timeouts.
        builder.setCachePath(new File(getCacheDir(), "cache_path_name"))
                .setCacheSize(100 * 1024 * 1024)
                .setConnectTimeoutSecond(20)
                .setReadTimeoutSecond(20);

        WebViewCacheInterceptorInst
                .getInstance()
                .init(builder);
        // X5 setup finishes asynchronously; both callbacks only log, the second with whether the
        // view core loaded.
        QbSdk.initX5Environment(this, new QbSdk.PreInitCallback() {
            @Override
            public void onCoreInitFinished() {
                Log.e("test", "onCoreInitFinished" + "加载内核是否成功:");
            }

            @Override
            public void onViewInitFinished(boolean b) {
                Log.e("test", "onViewInitFinished" + "加载内核是否成功:" + b);
            }
        });
    }
}
