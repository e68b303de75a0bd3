/*
 * Static base for platform SDK adapters. init stores the context and listener that every other
 * static method shares; login, payment, role updates, logout and the lifecycle hooks have empty
 * bodies here. Static methods are hidden, not overridden, so a call made through GameSDKBase runs
 * these bodies, and a subclass version runs only when that subclass is named. czExit adds a
 * press-twice-to-quit rule on top of exitGame.
 */
package com.wellevex.tools.Game;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Process;
import android.widget.Toast;

public abstract class GameSDKBase {
    protected static String TAG = "GameSDKBase";
    protected static GameListener mGameListener;
    /**
     * 枚举 角色状态
     * 0:创建，1 升级
     */
    public static enum ROLE_TYPE {
        CREATE, UPDATE, ENTER_GAME,EXIT_GAME
    }

    protected static  Context mContext;
    protected static long mExitTime;
    /**
     * Requires init to have been called with an Activity; otherwise the cast fails or the result
     * is null.
     */
    protected static Activity getActivity() {
        return (Activity) mContext;
    }

    /**
     * 获取 GameUrl
     * @param context
     * @return
     */
    public static String getGameUrl(Context context){
        // Always returns an empty string; the context is not read.
        return "";
    }


    /**
     * 初始化平台
     *
     * @param context
     */
    public static void init(Context context, GameListener gameListener) {
        // Must run before getActivity or czExit, which read this shared context.
        mContext = context;
        mGameListener = gameListener;
    }

    /**
     * 登录方法
     */
    public static void login() {
    }

    /**
     * 更新角色
     *
     * @param json
     * @param state
     */
    public static void updateRole(ROLE_TYPE state,GameParams json) {
    }

    /**
     * 唤醒充值界面
     *
     * @param json
     */
    public static void toPay(GameParams json) {
    }

    /**
     * 退出
     */
    public static void exit() {
    }

    /**
     * A second call within 2000 ms quits. With mExitTime at 10000, a press at 11500 gives a
     * difference of 1500 and exits, while a press at 12500 gives 2500, which shows the toast again
     * and resets the timer. The first press after start always shows the toast, because mExitTime
     * starts at 0.
     */
    public static void czExit() {
        if ((System.currentTimeMillis() - mExitTime) > 2000) {
            Toast.makeText(getActivity(), "再按一次退出", Toast.LENGTH_SHORT).show();
            mExitTime = System.currentTimeMillis();
        } else {
            exitGame();
            System.exit(0);
        }
    }

    public static void exitGame() {
        // Kills the current process directly, without finishing activities.
        Process.killProcess(Process.myPid());
    }

    /**
     * 登出SDK账号
     */
    public static void logout() {
    }

    public static void onRestart() {
    }

    public static void onResume() {
    }

    public static void onStart() {
    }

    public static void onStop() {
    }

    public static void onDestroy() {
    }

    public static void onPause() {
    }

    public static void onTerminate() {
    }

    public static void onActivityResult(int requestCode, int resultCode,
                                        Intent data) {
    }

    public static void onBackPressed() {
    }

    public static void attachBaseContext(Context context) {
    }

    public static void onConfigurationChanged(
            Configuration newConfig) {
    }

    public static void onNewIntent(Intent intent) {
    }

    public static void onRequestPermissionsResult(int requestCode,
                                                  String[] permissions, int[] grantResults) {
    }

}
