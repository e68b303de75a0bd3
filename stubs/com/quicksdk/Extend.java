// Stand-in for QuickSDK, the channel SDK, which can't be had here (see README).
package com.quicksdk;

import android.app.Activity;

import com.quicksdk.entity.UserInfo;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Function 105 answers the signed-in account's real-name data, which tests set.
 */
public class Extend {
    private static final Extend INSTANCE = new Extend();
    private static final int FUNC_REAL_NAME = 105;

    private int age;
    private boolean realName;
    private boolean resumeGame = true;

    public static Extend getInstance() {
        return INSTANCE;
    }

    public void setRealNameAnswer(int age, boolean realName, boolean resumeGame) {
        this.age = age;
        this.realName = realName;
        this.resumeGame = resumeGame;
    }

    public boolean isFunctionSupported(int funcType) {
        return funcType == FUNC_REAL_NAME;
    }

    /**
     * In this stub the activity is ignored and the answer comes from values set by tests, where
     * the real SDK asks the channel about the account.
     */
    public void callFunctionWithParamsCallBack(Activity activity, final int funcType, final BaseCallBack callBack) {
        final UserInfo account = User.getInstance().account;
        QuickSDK.answer(new Runnable() {
            @Override
            public void run() {
                if (account == null || funcType != FUNC_REAL_NAME) {
                    callBack.onFailed("no account signed in, or function " + funcType + " not supported");
                    return;
                }
                try {
                    callBack.onSuccess(new JSONObject().put("uid", account.getUID()).put("age", age)
                            .put("realName", realName).put("resumeGame", resumeGame).put("other", ""));
                } catch (JSONException e) {
                    callBack.onFailed(e.getMessage());
                }
            }
        });
    }
}
