/*
 * Gives the app an Application class that inherits the QuickSDK application setup unchanged.
 */
package com.wellevex;

import com.quicksdk.QuickSdkApplication;

public class SdkApplication extends QuickSdkApplication {
}
