// Stand-in for QuickSDK, the channel SDK, which can't be had here (see README).
package com.quicksdk;

import android.app.Activity;

import com.quicksdk.entity.GameRoleInfo;
import com.quicksdk.entity.UserInfo;

/**
 * Sign-in: answers with the account that a test signed in, and fails without one.
 */
public class User {
    private static final User INSTANCE = new User();

    UserInfo account;
    private GameRoleInfo roleInfo;
    private boolean isCreateRole;

    public static User getInstance() {
        return INSTANCE;
    }

    /**
     * Signs an account in, as the SDK's login screen would; only tests call it.
     */
    public void setAccount(UserInfo account) {
        this.account = account;
    }

    /**
     * Plays the SDK's own account switch; only tests call it.
     */
    public void switchAccount(final UserInfo account) {
        this.account = account;
        QuickSDK.answer(new Runnable() {
            @Override
            public void run() {
                QuickSDK.getInstance().switchAccountNotifier.onSuccess(account);
            }
        });
    }

    public void login(Activity activity) {
        final UserInfo signedIn = account;
        QuickSDK.answer(new Runnable() {
            @Override
            public void run() {
                if (signedIn != null) {
                    QuickSDK.getInstance().loginNotifier.onSuccess(signedIn);
                } else {
                    QuickSDK.getInstance().loginNotifier.onFailed("no account signed in", "");
                }
            }
        });
    }

    public void logout(Activity activity) {
        account = null;
        QuickSDK.answer(new Runnable() {
            @Override
            public void run() {
                QuickSDK.getInstance().logoutNotifier.onSuccess();
            }
        });
    }

    public void setGameRoleInfo(Activity activity, GameRoleInfo roleInfo, boolean isCreate) {
        this.roleInfo = roleInfo;
        this.isCreateRole = isCreate;
    }

    public GameRoleInfo getGameRoleInfo() {
        return roleInfo;
    }

    public boolean isCreateRole() {
        return isCreateRole;
    }
}
