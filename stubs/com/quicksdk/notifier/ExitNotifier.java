// Stand-in for QuickSDK, the channel SDK, which can't be had here (see README).
package com.quicksdk.notifier;

public interface ExitNotifier {
    void onSuccess();

    void onFailed(String message, String trace);
}
