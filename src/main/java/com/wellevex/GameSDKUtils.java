/*
 * Connects the game page to the QuickSDK library. init stores the activity and listener, reads
 * product_code and product_key from app metadata, and registers the init, login, logout,
 * switch-account, pay and exit notifiers before it starts the SDK, so the callbacks are in place
 * before any result arrives. Results from the SDK come back through those notifiers into the
 * shared GameListener. Requests from the game (login, pay, role updates, exit) go out through
 * static methods that cast the stored context to Activity. A successful init starts login at once,
 * and each login or account switch also starts a real-name check whose outcome is kept in shared
 * preferences.
 */
package com.wellevex;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.util.Log;
import android.widget.Toast;

import com.wellevex.tools.Game.GameListener;
import com.wellevex.tools.Game.GameParams;
import com.wellevex.tools.Game.GameSDKBase;
import com.wellevex.tools.Game.GameUtils;
import com.wellevex.tools.Game.LogUtils;
import com.quicksdk.BaseCallBack;
import com.quicksdk.Extend;
import com.quicksdk.Payment;
import com.quicksdk.QuickSDK;
import com.quicksdk.Sdk;
import com.quicksdk.User;
import com.quicksdk.entity.GameRoleInfo;
import com.quicksdk.entity.OrderInfo;
import com.quicksdk.entity.UserInfo;
import com.quicksdk.notifier.ExitNotifier;
import com.quicksdk.notifier.InitNotifier;
import com.quicksdk.notifier.LoginNotifier;
import com.quicksdk.notifier.LogoutNotifier;
import com.quicksdk.notifier.PayNotifier;
import com.quicksdk.notifier.SwitchAccountNotifier;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 初始化sdk
 * 登陆
 * 支付
 * 退出
 * 切换
 */

public class GameSDKUtils extends GameSDKBase {

    protected static  String TAG = "GameSDKUtils";

    /**
     * Product code and key are read from metadata in init and passed to Sdk.init. Until init runs
     * they are unset.
     */
    private static String productCode;
    private static String productKey;
    /**
     * Stops login from being entered twice. It is set when the SDK login is requested and cleared
     * by login success, login failure, login cancel and logout success, so a second login() while
     * one is open is ignored.
     */
    private static boolean isOpenLogin = false;

    public static void init(Context context, GameListener gr) {
        mContext =  context;
        mGameListener = gr;
        productCode = GameUtils.getMetaDataFromApp(mContext, "product_code");
        productKey = GameUtils.getMetaDataFromApp(mContext, "product_key");

        // Registration comes before onCreate and init so that the init notifier is already
        // attached when init reports its result.
        initQkNotifiers();

        // Both calls cast the context to Activity, so init must be given an Activity or it throws
        // ClassCastException.
        Sdk.getInstance().onCreate((Activity) mContext);
        Sdk.getInstance().init((Activity) mContext, productCode, productKey);
    }

    /*
        根据application的名称获取游戏的url
     */
    public static String getGameUrl(Context context) {
        // The game URL is a fixed prefix followed by the app abbreviation from GameUtils.
        // MyMainActivity tests substrings of this URL to choose how login data reaches the page.
        return "https://sdk.gamehost.example/quicksdk/init/game/" + GameUtils.getAppAbbName(context);
    }

    /**
     * sdk监听
     */
    private static void initQkNotifiers() {
        /**
         * 初始化回调
         */
        QuickSDK.getInstance().setInitNotifier(
                new InitNotifier() {
                    @Override
                    public void onSuccess() {
                        // Init success is reported with empty data, and login then starts without
                        // the page asking for it.
                        mGameListener.onReceiverInit(true,"");
                        login();
                    }

                    @Override
                    public void onFailed(String message, String errorMsg) {
                        // Only message reaches the listener; errorMsg is dropped.
                        mGameListener.onReceiverInit(false,message);
                    }
                })
                .setLoginNotifier(new LoginNotifier() {

                    @Override
                    public void onSuccess(UserInfo userInfo) {
                        // When userInfo is null, nothing is reported and isOpenLogin is left as it
                        // was.
                        if (userInfo != null) {
                            isOpenLogin = false;
                            JSONObject json = new JSONObject();
                            // The payload carries the keys uid, username and token. A
                            // JSONException is only printed, and any keys already put are still
                            // sent.
                            try {
                                json.put("uid", userInfo.getUID());
                                json.put("username", userInfo.getUserName());
                                json.put("token", userInfo.getToken());
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                            // The real-name check is started before the listener hears of the
                            // login. It runs on the UI thread, so its result can arrive after the
                            // page has the login.
                            verifyRealName();
                            mGameListener.onReceiveLogin(true, json);
                        }
                    }

                    @Override
                    public void onFailed(String message, String errorMsg) {
                        isOpenLogin = false;
                        // Failure and cancel both report false with a null payload, and
                        // MyMainActivity then shows its login button again.
                        mGameListener.onReceiveLogin(false, null);
                        Log.e(TAG, "登陆失败:" + message);
                    }

                    @Override
                    public void onCancel() {
                        isOpenLogin = false;
                        Log.e(TAG, "取消登陆");
                        mGameListener.onReceiveLogin(false, null);
                    }

                }).setLogoutNotifier(new LogoutNotifier() {

            @Override
            public void onSuccess() {
                // On logout success a toast is shown, the login guard is cleared and the listener
                // is told.
                Toast.makeText(mContext, "注销成功,请重新登录游戏", Toast.LENGTH_LONG)
                        .show();
                isOpenLogin = false;
                mGameListener.onReceiveLogout(true,"");
                Log.e(TAG, "注销成功");
            }

            @Override
            public void onFailed(String message, String errorMsg) {
                Log.e(TAG, "注销失败:" + message);
            }
        })
                .setSwitchAccountNotifier(new SwitchAccountNotifier() {

                    @Override
                    public void onSuccess(UserInfo userInfo) {
                        // A switched account is reported through onReceiveLogin with the same
                        // payload as a new login, so the page handles it as a login, real-name
                        // check included.
                        if (userInfo != null) {
                            JSONObject json = new JSONObject();
                            try {
                                json.put("uid", userInfo.getUID());
                                json.put("username", userInfo.getUserName());
                                json.put("token", userInfo.getToken());
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                            verifyRealName();
                            mGameListener.onReceiveLogin(true, json);
                        }
                    }

                    @Override
                    public void onFailed(String message, String errorMsg) {
                        // Switch failure and switch cancel are only logged; the listener is not
                        // called.
                        Log.e(TAG, "切换账号失败:" + message);
                    }

                    @Override
                    public void onCancel() {
                        Log.e(TAG, "取消切换账号");
                    }

                })
                .setPayNotifier(new PayNotifier() {
                    @Override
                    public void onSuccess(String sdkOrderID, String cpOrderID,
                                          String extrasParams) {
                        Log.e(TAG, "支付成功，sdkOrderID:" + sdkOrderID
                                + ",cpOrderID:" + cpOrderID);
                        // Success reports the game's own order id (cpOrderID), not the SDK order
                        // id.
                        mGameListener.onReceivePay(true, cpOrderID);
                    }

                    @Override
                    public void onFailed(String cpOrderID, String message,
                                         String errorMsg) {
                        Log.e(TAG, "支付失败:pay failed,cpOrderID:" + cpOrderID
                                + ",message:" + message);
                        // Failure reports errorMsg and cancel reports a fixed text; MyMainActivity
                        // shows either one as a toast.
                        mGameListener.onReceivePay(false, errorMsg);
                    }

                    @Override
                    public void onCancel(String cpOrderID) {
                        Log.e(TAG, "支付取消，cpOrderID:" + cpOrderID);
                        mGameListener.onReceivePay(false, "支付取消");
                    }
                })
                .setExitNotifier(new ExitNotifier() {

                    // Exit success only finishes the stored activity. The dialog paths in exit()
                    // and showRealDialog also kill the process.
                    @Override
                    public void onSuccess() {
                        ((Activity) mContext).finish();
                    }

                    @Override
                    public void onFailed(String message, String errorMsg) {
                        Log.e(TAG, "退出失败：" + message);
                    }
                }

        );
    }


    /**
     * 登陆接口
     */
    public static void login() {
        // Example: two quick calls. The first sets the flag and opens the SDK login; the second
        // sees true and returns. Nothing more happens until a notifier clears the flag.
        if (!isOpenLogin) {
            isOpenLogin = true;
            User.getInstance().login((Activity) mContext);
        }
    }

    /**
     * 注销
     */
    public static void logout() {
        Log.i("test", "顶号，我被顶出去了");
        // The outcome arrives through the logout notifier, and only success reaches the listener.
        User.getInstance().logout((Activity) mContext);

    }

    /**
     * 支付接口(自定义订单id)
     */
    public static void toPay(GameParams pay) {

        // The raw parameter JSON is logged before the order is built.
        LogUtils.e("hahah: " + pay.getmJson());

        // Role data is sent with the order, with the party name fixed to "0" as in updateRole.
        GameRoleInfo roleInfo = new GameRoleInfo();
        OrderInfo orderInfo = new OrderInfo();
        roleInfo.setServerID(pay.getServer_id());
        roleInfo.setServerName(pay.getServer_name());
        roleInfo.setGameRoleName(pay.getRoleRoleName());
        roleInfo.setGameRoleID(pay.getRoleRoleId());
        roleInfo.setGameUserLevel(pay.getRole_level());
        roleInfo.setVipLevel(pay.getRole_vip());
        roleInfo.setPartyName("0");
        roleInfo.setRoleCreateTime(pay.getCreate_time());
        roleInfo.setGameBalance(pay.getRole_balence());

        // The cpOrderID set here comes back in the pay notifier, and the success callback reports
        // it.
        orderInfo.setCpOrderID(pay.getOrder());
        orderInfo.setGoodsName(pay.getProduct_name());
        orderInfo.setGoodsDesc(pay.getProduct_des());
        // Count and amount arrive as strings and are parsed here: "1" becomes 1 and "6.00" becomes
        // 6.0. A null or non-numeric value throws NumberFormatException before pay is called.
        orderInfo.setCount(Integer.parseInt(pay.getCount()));
        orderInfo.setAmount(Double.parseDouble(pay.getAmount()));
        orderInfo.setGoodsID(pay.getProduct_id());
        orderInfo.setExtrasParams(pay.getExt1());

        // The payment result arrives asynchronously through the pay notifier.
        Payment.getInstance().pay((Activity) mContext, orderInfo, roleInfo);
    }

    /**
     * 上传角色信息
     *
     * @param type       角色事件类型,创建角色时为CREATE
     * @param roleupdate 角色参数
     */
    public static void updateRole(ROLE_TYPE type, GameParams roleupdate) {
        // Fills in the same role fields as toPay.
        GameRoleInfo roleInfo = new GameRoleInfo();
        roleInfo.setServerID(roleupdate.getServer_id());
        roleInfo.setServerName(roleupdate.getServer_name());
        roleInfo.setGameRoleName(roleupdate.getRoleRoleName());
        roleInfo.setGameRoleID(roleupdate.getRoleRoleId());
        roleInfo.setGameUserLevel(roleupdate.getRole_level());
        roleInfo.setVipLevel(roleupdate.getRole_vip());
        roleInfo.setGameBalance(roleupdate.getRole_balence());

        // 帮派名称
        roleInfo.setPartyName("0");
        // 角色创建时间
        roleInfo.setRoleCreateTime(roleupdate.getCreate_time());
        // The last argument is true only for CREATE. ENTER_GAME and UPDATE both pass false, so the
        // SDK cannot tell those two apart.
        User.getInstance().setGameRoleInfo((Activity) mContext,
                roleInfo, (type == ROLE_TYPE.CREATE));
    }

    /**
     * 退出游戏
     */
    public static void exit() {
        // If the SDK shows its own exit dialog, exit goes straight to it and the exit notifier
        // finishes the activity. Otherwise a local confirm dialog is shown, and its cancel button
        // only dismisses it.
        if (QuickSDK.getInstance().isShowExitDialog()) {
            Sdk.getInstance().exit((Activity) mContext);
        } else {
            new AlertDialog.Builder(mContext).setTitle("退出").setMessage("是否退出游戏?")
                    .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            // Confirming calls SDK exit and then kills the current process.
                            Sdk.getInstance().exit((Activity) mContext);
                            android.os.Process.killProcess(android.os.Process.myPid());
                        }
                    }).setNegativeButton("取消", null).show();
        }
    }

    //进入游戏时检测是否实名制用户
    private static void verifyRealName() {
        ((Activity) mContext).runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // The check runs only when the SDK reports function 105 as supported; otherwise
                // play continues with no check.
                if (Extend.getInstance().isFunctionSupported(105)) {
                    Extend.getInstance().callFunctionWithParamsCallBack(getActivity(), 105, new BaseCallBack() {
                        @Override
                        public void onSuccess(Object... objects) {
                            // The first result element is cast to JSONObject, so any other type
                            // throws ClassCastException.
                            if (objects != null && objects.length > 0) {
                                JSONObject jsonObject = (JSONObject) objects[0];
                                Log.d("json", "==========" + jsonObject.toString());
                                // Keys are read in the order uid, age, realName, resumeGame,
                                // other. A missing or mistyped key throws JSONException, which is
                                // swallowed and skips the rest. Example: with no age key, realName
                                // and resumeGame are never read.
                                try {
                                    jsonObject.getString("uid");
                                    jsonObject.getInt("age");
                                    boolean isRealName = jsonObject.getBoolean("realName");
                                    // The stored flag is "0" until written, so this branch runs
                                    // once per preference store: it calls login, stores "1", and
                                    // later checks skip it.
                                    if (isRealName && getVerifyRealName(mContext).equals("0")) {
                                        login();
                                        setVerifyRealName(mContext);
                                    }
                                    boolean resumeGame = jsonObject.getBoolean("resumeGame");
                                    // If resumeGame is false, the dialog is shown whose only
                                    // button exits the game.
                                    if (!resumeGame) {
                                        showRealDialog();
                                    }
                                    jsonObject.getString("other");
                                } catch (JSONException e) {

                                }
                            }
                        }

                        @Override
                        public void onFailed(Object... objects) {

                        }
                    });
                }
            }
        });

    }

    //防沉迷
    public static void showRealDialog() {
        // setCancelable(false) keeps back presses and outside taps from closing the dialog, so the
        // only way out is the button, which exits through the SDK and kills the process.
        new AlertDialog.Builder(mContext).setTitle("温馨提示").setCancelable(false).setMessage("好好学习，天天向上，你的游戏时长已到，请注意休息").setPositiveButton("确定", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                Sdk.getInstance().exit((Activity) mContext);
                android.os.Process.killProcess(android.os.Process.myPid());
            }
        }).show();
    }

    //标记已完成实名认证
    public static void setVerifyRealName(Context context) {
        // Writes "1" under is_ok in the default_info preferences. apply updates memory at once and
        // writes to disk in the background, so the next getVerifyRealName already sees "1".
        SharedPreferences sharedPreferences = context.getSharedPreferences("default_info",
                Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putString("is_ok", "1");
        editor.apply();
    }

    /**
     * Returns "0" when is_ok has never been written.
     */
    public static String getVerifyRealName(Context context) {
        SharedPreferences sharedPreferences = context.getSharedPreferences("default_info",
                Context.MODE_PRIVATE);
        return sharedPreferences.getString("is_ok", "0");
    }

    public static void onDestroy() {
        // These lifecycle forwarders return early while the stored context is null, because each
        // SDK call needs the Activity.
        if (mContext == null) {
            return;
        }
        Sdk.getInstance().onDestroy((Activity) mContext);
    }

    public static void onStart() {
        if (mContext == null) {
            return;
        }
        Sdk.getInstance().onStart((Activity) mContext);
    }

    public static void onResume() {
        if (mContext == null) {
            return;
        }
        Sdk.getInstance().onResume((Activity) mContext);
    }

    public static void onRestart() {
        if (mContext == null) {
            return;
        }
        Sdk.getInstance().onRestart((Activity) mContext);
    }

    public static void onStop() {
        if (mContext == null) {
            return;
        }
        Sdk.getInstance().onStop((Activity) mContext);
    }

    public static void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (mContext == null) {
            return;
        }
        Sdk.getInstance().onActivityResult((Activity) mContext, requestCode, resultCode, data);
    }

    public static void onNewIntent(Intent intent) {
        // There is no null check here because no context is passed to the SDK.
        Sdk.getInstance().onNewIntent(intent);
    }

    public static void onPause() {
        if (mContext == null) {
            return;
        }
        Sdk.getInstance().onPause((Activity) mContext);
    }

    public static void onBackPressed() {

    }

    public static void onConfigurationChanged(Configuration newConfig) {

    }

    /**
     * Only grantResults[0] is checked. In MyMainActivity's request that entry is READ_PHONE_STATE,
     * so denying it ends the process with System.exit(0). An empty array leaves the app running.
     */
    public static void onRequestPermissionsResult(int requestCode, String permissions[], int[] grantResults) {
        //系统拒绝，强制退出游戏！
        if (grantResults.length > 0 && grantResults[0] != PackageManager.PERMISSION_GRANTED) {
            System.exit(0);
            ((Activity) mContext).finish();
        }
    }
}
