// Replacement for the web cache library, which no registry here serves (see README); OkHttp does the work.
package ren.yale.android.cachewebviewlib;

import android.content.Context;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;

import java.io.File;
import java.io.IOException;
import java.nio.charset.Charset;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.Cache;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Fetches the WebView's GET requests over http(s) through OkHttp with a disk cache.
 */
public class WebViewCacheInterceptor {
    private final OkHttpClient client;

    WebViewCacheInterceptor(Builder builder) {
        client = new OkHttpClient.Builder()
                .cache(new Cache(builder.cachePath, builder.cacheSize))
                .connectTimeout(builder.connectTimeoutSecond, TimeUnit.SECONDS)
                .readTimeout(builder.readTimeoutSecond, TimeUnit.SECONDS)
                .build();
    }

    /**
     * Null for anything but a GET over http(s), or when the fetch fails, so the WebView loads it.
     */
    WebResourceResponse interceptRequest(WebResourceRequest request) {
        String scheme = request.getUrl().getScheme();
        // Any GET over http(s) is fetched here, and OkHttp's HTTP cache rules decide what is kept,
        // whereas the real library chooses what to cache by file extension.
        if (!"GET".equalsIgnoreCase(request.getMethod())
                || !("http".equalsIgnoreCase(scheme) || "https".equalsIgnoreCase(scheme))) {
            return null;
        }
        try {
            Response response = client.newCall(new Request.Builder().url(request.getUrl().toString()).build()).execute();
            MediaType type = response.body().contentType();
            Charset charset = type == null ? null : type.charset();
            Map<String, String> headers = new HashMap<>();
            for (String name : response.headers().names()) {
                headers.put(name, response.header(name));
            }
            return new WebResourceResponse(type == null ? "text/html" : type.type() + "/" + type.subtype(),
                    charset == null ? "UTF-8" : charset.name(), response.code(),
                    response.message().isEmpty() ? "OK" : response.message(), headers, response.body().byteStream());
        } catch (IOException e) {
            return null;
        }
    }

    public static class Builder {
        private File cachePath;
        private long cacheSize = 100 * 1024 * 1024;
        private long connectTimeoutSecond = 20;
        private long readTimeoutSecond = 20;

        public Builder(Context context) {
            cachePath = new File(context.getCacheDir(), "web_cache");
        }

        public Builder setCachePath(File cachePath) {
            this.cachePath = cachePath;
            return this;
        }

        public Builder setCacheSize(long cacheSize) {
            this.cacheSize = cacheSize;
            return this;
        }

        public Builder setConnectTimeoutSecond(long connectTimeoutSecond) {
            this.connectTimeoutSecond = connectTimeoutSecond;
            return this;
        }

        public Builder setReadTimeoutSecond(long readTimeoutSecond) {
            this.readTimeoutSecond = readTimeoutSecond;
            return this;
        }
    }
}
