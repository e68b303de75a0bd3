// Stand-in for QuickSDK, the channel SDK, which can't be had here (see README).
package com.quicksdk;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;

public class Sdk {
    private static final String TAG = "Sdk";
    private static final Sdk INSTANCE = new Sdk();

    public static Sdk getInstance() {
        return INSTANCE;
    }

    /**
     * Succeeds when the channel's product code and key are both given.
     */
    public void init(Activity activity, String productCode, String productKey) {
        // Only an empty code or key fails here; the real SDK also sets up the channel's own SDK
        // during init.
        final String missing = TextUtils.isEmpty(productCode) ? "product_code"
                : TextUtils.isEmpty(productKey) ? "product_key" : null;
        QuickSDK.answer(new Runnable() {
            @Override
            public void run() {
                if (missing == null) {
                    QuickSDK.getInstance().initNotifier.onSuccess();
                } else {
                    String message = "init failed: " + missing + " is empty";
                    QuickSDK.getInstance().initNotifier.onFailed(message, message);
                }
            }
        });
    }

    public void exit(Activity activity) {
        QuickSDK.answer(new Runnable() {
            @Override
            public void run() {
                QuickSDK.getInstance().exitNotifier.onSuccess();
            }
        });
    }

    /**
     * This and the hooks below only log; the real SDK hands them on to the channel.
     */
    public void onCreate(Activity activity) {
        Log.d(TAG, "onCreate");
    }

    public void onStart(Activity activity) {
        Log.d(TAG, "onStart");
    }

    public void onRestart(Activity activity) {
        Log.d(TAG, "onRestart");
    }

    public void onResume(Activity activity) {
        Log.d(TAG, "onResume");
    }

    public void onPause(Activity activity) {
        Log.d(TAG, "onPause");
    }

    public void onStop(Activity activity) {
        Log.d(TAG, "onStop");
    }

    public void onDestroy(Activity activity) {
        Log.d(TAG, "onDestroy");
    }

    public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
        Log.d(TAG, "onActivityResult " + requestCode);
    }

    public void onNewIntent(Intent intent) {
        Log.d(TAG, "onNewIntent");
    }
}
