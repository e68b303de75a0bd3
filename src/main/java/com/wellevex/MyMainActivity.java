/*
 * Hosts the game page in a WebView activity and passes messages between its JavaScript and
 * GameSDKUtils. initData picks the game URL and asks for phone-state and storage permissions. The
 * SDK is initialized when the permission result arrives, or at once if the permission is already
 * granted or the device is below Android 6.0. Page requests arrive in jsToApp and go to
 * GameSDKUtils. Results come back through the GameListener here and return to the page through
 * appToJsFun. Most lifecycle callbacks call super and then forward to GameSDKUtils.
 */
package com.wellevex;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.os.Build;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Toast;

import com.wellevex.tools.Game.GameListener;
import com.wellevex.tools.Game.GameParams;
import com.wellevex.tools.Game.GameSDKBase;
import com.wellevex.tools.Game.LogUtils;
import com.wellevex.tools.web.WebViewActivity;

import org.json.JSONObject;

import java.util.Arrays;

public class MyMainActivity extends WebViewActivity {

    @Override
    protected void initData() {
        // url is set before permissions are requested, so it is ready when the login callback
        // tests it.
        url = GameSDKUtils.getGameUrl(MyMainActivity.this);
        showDialogTipUserRequestPermission(MyMainActivity.this);
    }

    @Override
    protected void attachBaseContext(Context newBase) {
        super.attachBaseContext(newBase);
        GameSDKUtils.attachBaseContext(MyMainActivity.this);
    }


    private Boolean isCallLogin = false;

    /**
     * 初始化sdk
     */
    private void initSdk() {
        try {
            Log.i("test", "init....");
            // Exceptions thrown during init are caught and logged, and the activity keeps running
            // without the SDK.
            GameSDKUtils.init(MyMainActivity.this, new GameListener() {

                @Override
                public void onEnterGame(boolean isSuccess, String data) {
                    appToJsFun(GameEnum.ENTERGAME, isSuccess, data);
                }

                @Override
                public void onReceiveLogin(boolean isSuccess, JSONObject json) {
                    if (!isSuccess) {
                        btnLogin.setVisibility(View.VISIBLE);
                    } else {
                        // If the URL contains any of these substrings, the login JSON is turned
                        // into query parameters and the page reloads at url + "?" + params.
                        // Otherwise the JSON is passed to the page's JavaScript.
                        if (url.contains("quick") || url.contains("xiwanwd") || url.contains("hongshouzhi")) {
                            String loginUrl = url + "?" + getDataStrParams(json.toString());
                            loadUri(loginUrl);
                        } else {
                            Log.i("test", "传输JSOMN");
                            appToJsFun(GameEnum.LOGIN, isSuccess, json.toString());
                        }
                        // The login button is shown after any failure and hidden after success.
                        btnLogin.setVisibility(View.GONE);
                    }
                }

                @Override
                public void onReceiveLogout(boolean isSuccess, String data) {
                    logout();
                    btnLogin.setVisibility(View.VISIBLE);
                }

                @Override
                public void onReceiveExit(boolean isSuccess, String data) {
                    appToJsFun(GameEnum.EXIT, isSuccess, data);
                }

                @Override
                public void onReceivePay(boolean isSuccess, String data) {
                    appToJsFun(GameEnum.PAY, isSuccess, data);
                }

                @Override
                public void onReceiveRoleCreate(boolean isSuccess, String data) {
                    appToJsFun(GameEnum.ROLEUPGRADE, isSuccess, data);
                }

                @Override
                public void onReceiveRoleUpdate(boolean isSuccess, String data) {
                    appToJsFun(GameEnum.CREATEROLE, isSuccess, data);
                }

                @Override
                public void onReceiverInit(boolean isSuccess, String data) {
                    Log.i("test", "传输init：" + data);
                    appToJsFun(GameEnum.INIT, isSuccess, data);
                }

            });
        } catch (Exception e) {
            Log.e("log", "error:init failed." + e.getMessage());
        }
    }

    /**
     * java调用js,失败时只提示
     */
    private void appToJsFun(final GameEnum callType,
                            final boolean isSuccess, final String data) {
        // Failures never reach the page: data is shown as a toast and the method returns.
        // Successes are posted so that appToJs runs on the UI thread, whatever thread the SDK
        // callback used.
        if (!isSuccess) {
            Toast.makeText(MyMainActivity.this, data, Toast.LENGTH_SHORT).show();
            return;
        }

        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                appToJs(callType, isSuccess, data);
            }
        });
    }

    /**
     * js调用java
     */
    @Override
    protected void jsToApp(GameEnum callType, JSONObject json) {
        LogUtils.e("jsToApp:" + json.toString() + "\n type: " + callType);
        Log.e("11111", "jsToApp:" + json.toString() + "\n type: " + callType);

        // Each page request maps to one GameSDKUtils call. INIT is answered with success at once,
        // without touching the SDK. Login and pay results come back later through the listener.
        // Any type not listed does nothing.
        switch (callType) {
            case INIT:
                appToJsFun(GameEnum.INIT, true, "");
                break;
            case LOGOUT:
                GameSDKUtils.logout();
                break;
            case LOGIN:
                isCallLogin = true;
                GameSDKUtils.login();
                break;
            case PAY:
                // GameParams wraps the page JSON, and toPay parses its count and amount strings.
                GameSDKUtils.toPay(new GameParams(json));
                break;
            case EXIT:
                GameSDKUtils.exit();
                break;
            case ENTERGAME:
                GameSDKUtils.updateRole(GameSDKBase.ROLE_TYPE.ENTER_GAME, new GameParams(json));
                break;
            case CREATEROLE:
                GameSDKUtils.updateRole(GameSDKBase.ROLE_TYPE.CREATE, new GameParams(json));
                break;
            case ROLEUPGRADE:
                GameSDKUtils.updateRole(GameSDKBase.ROLE_TYPE.UPDATE, new GameParams(json));
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        GameSDKUtils.onActivityResult(requestCode, resultCode, data);

    }

    @Override
    public void onBackPressed() {
        Log.i("test", "onbackpro");
        // super is not called, so a back press that reaches here does not finish the activity.
        GameSDKUtils.onBackPressed();
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        GameSDKUtils.onConfigurationChanged(newConfig);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        GameSDKUtils.onDestroy();
    }

    // 通过重写此方法,拦截按键事件,并调用退出函数
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        Log.i("test", "back");
        // Only the first back event (repeat count 0) starts the exit flow and is consumed.
        // Held-key repeats and other keys go to super.
        if (keyCode == KeyEvent.KEYCODE_BACK
                && event.getRepeatCount() == 0) {
            GameSDKUtils.exit();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void exit() {

    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        GameSDKUtils.onNewIntent(intent);
    }

    @Override
    protected void onPause() {
        super.onPause();
        GameSDKUtils.onPause();

    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {

        //防止崩溃
        try {
            // Request code 10 matches showDialogTipUserRequestPermission. initSdk runs whether or
            // not the first permission was granted.
            if (requestCode == 10 && grantResults != null) {
                Log.i("test", "PermissionsResult-" + Arrays.toString(grantResults));
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    initSdk();
                } else {
                    initSdk();
                }
            }

            // Every non-null result, whatever its request code, is then passed on, and
            // GameSDKUtils ends the process if the first entry was denied.
            if (grantResults != null) {
                Log.i("test", "PermissionsResult- is not null" + Arrays.toString(grantResults));
                GameSDKUtils.onRequestPermissionsResult(requestCode, permissions, grantResults);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }


    }

    @Override
    protected void onRestart() {
        super.onRestart();
        GameSDKUtils.onRestart();
    }

    @Override
    protected void onResume() {
        super.onResume();
        GameSDKUtils.onResume();
    }

    @Override
    protected void onStart() {
        super.onStart();
        GameSDKUtils.onStart();
    }

    @Override
    protected void onStop() {
        super.onStop();
        GameSDKUtils.onStop();
    }

    private void showDialogTipUserRequestPermission(final Context context) {
        //判断android版本 6.0以下不需申请权限
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            // Only READ_PHONE_STATE is checked. If it is already granted, storage is not requested
            // and init starts at once.
            int canReadPhoneState = ContextCompat.checkSelfPermission(context, Manifest.permission.READ_PHONE_STATE);
            if (canReadPhoneState != PackageManager.PERMISSION_GRANTED) {
                //申请读取手机识别码权限和存储权限
                ActivityCompat.requestPermissions((Activity) context,
                        new String[]{Manifest.permission.READ_PHONE_STATE, Manifest.permission.WRITE_EXTERNAL_STORAGE},
                        10);
            } else {
                initSdk();
            }
        } else {
            initSdk();
        }
    }


}
