// Stand-in for QuickSDK, the channel SDK, which can't be had here (see README).
package com.quicksdk;

import android.app.Application;

public class QuickSdkApplication extends Application {
}
