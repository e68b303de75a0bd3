/*
 * Splash screen built on the SDK's splash activity: when the SDK reports the splash has ended, it
 * opens MyMainActivity and closes itself.
 */
package com.wellevex;

import android.content.Intent;
import android.os.Bundle;

import com.quicksdk.QuickSdkSplashActivity;

public class SdkSplashActivity extends QuickSdkSplashActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    /**
     * 背景颜色
     */
    @Override
    public int getBackgroundColor() {
        return 0;
    }

    /**
     * 开屏结束后 跳转的界面
     */
    @Override
    public void onSplashStop() {
        Intent intent = new Intent(SdkSplashActivity.this, MyMainActivity.class);
        startActivity(intent);
        // Finishing here takes the splash off the back stack, so pressing back in MyMainActivity
        // does not return to it.
        finish();
    }
}
