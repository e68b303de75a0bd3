// Stand-in for QuickSDK, the channel SDK, which can't be had here (see README).
package com.quicksdk;

public interface BaseCallBack {
    void onSuccess(Object... objects);

    void onFailed(Object... objects);
}
