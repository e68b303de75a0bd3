/*
 * Drives MyMainActivity through Robolectric from splash to exit, acting as the page by calling the
 * bridge object reflectively and as the user by granting permissions, clicking views and pressing
 * back. SDK answers are posted to the main looper, so most steps idle it before asserting on the
 * WebView's last URL, the last evaluated JS, toasts, dialogs and log tags.
 */
package com.wellevex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebView;

import com.quicksdk.Extend;
import com.quicksdk.Payment;
import com.quicksdk.QuickSDK;
import com.quicksdk.User;
import com.quicksdk.entity.UserInfo;
import com.wellevex.tools.Game.GameSDKBase;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowProcess;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/**
 * The jobs of the game screen, from the app's start, with the stand-in SDK playing the channel.
 */
@RunWith(RobolectricTestRunner.class)
public class MyMainActivityTest {
    /**
     * The URL the game screen loads before any login; login results are appended to it as a query.
     */
    private static final String GAME_URL = "https://sdk.gamehost.example/quicksdk/init/game/xxsj";
    /**
     * The permissions the grant helper reports back, both as granted.
     */
    private static final String[] PERMISSIONS = {Manifest.permission.READ_PHONE_STATE, Manifest.permission.WRITE_EXTERNAL_STORAGE};

    private ActivityController<MyMainActivity> controller;
    private MyMainActivity main;

    /**
     * Statics and SDK singletons outlive each test in the same JVM, so every field a test can
     * change is put back first; otherwise a paid flag or signed-in account from one test would
     * change the next.
     */
    @Before
    public void reset() throws Exception {
        setStatic(GameSDKBase.class, "mContext", null);
        setStatic(GameSDKBase.class, "mExitTime", 0L);
        setStatic(GameSDKUtils.class, "isOpenLogin", false);
        User.getInstance().setAccount(null);
        Payment.getInstance().setPaid(false);
        QuickSDK.getInstance().setShowExitDialog(false);
        // Age 0, not real-named, resume allowed: the same values the Extend fields start with.
        Extend.getInstance().setRealNameAnswer(0, false, true);
    }

    private static void setStatic(Class<?> type, String name, Object value) throws Exception {
        Field field = type.getDeclaredField(name);
        field.setAccessible(true);
        field.set(null, value);
    }

    /**
     * SDK answers are posted to the main looper, so nothing reaches the page or the screen until
     * this runs them.
     */
    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    private MyMainActivity open() {
        // setup runs create, start, resume and visible, so onCreate's permission request and page
        // load have already happened when this returns.
        controller = Robolectric.buildActivity(MyMainActivity.class).setup();
        return main = controller.get();
    }

    /** Opens the game screen and grants the permission request as a user would. */
    private MyMainActivity launch() {
        open();
        grant();
        return main;
    }

    private void grant() {
        // Request code 10 is the one the activity's own request uses, as
        // grantedPermissionsInitTheSdkAndStartLogin checks.
        main.onRequestPermissionsResult(10, PERMISSIONS,
                new int[]{PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_GRANTED});
        idle();
    }

    private static UserInfo account(String uid) {
        UserInfo user = new UserInfo();
        user.setUID(uid);
        user.setUserName("user" + uid);
        user.setToken("token" + uid);
        return user;
    }

    private WebView webView() {
        return main.findViewById(R.id.web_view);
    }

    private String loadedUrl() {
        return shadowOf(webView()).getLastLoadedUrl();
    }

    private String lastJs() {
        return shadowOf(webView()).getLastEvaluatedJavascript();
    }

    private int loginButton() {
        return main.findViewById(R.id.btn_login).getVisibility();
    }

    /** What the page does: app.jsToApp(type, json). */
    private void page(String type, String json) throws Exception {
        // The registered bridge is an anonymous class, so its public method still needs
        // setAccessible before reflection may call it from this package.
        Object app = shadowOf(webView()).getJavascriptInterface("app");
        Method jsToApp = app.getClass().getMethod("jsToApp", String.class, String.class);
        jsToApp.setAccessible(true);
        jsToApp.invoke(app, type, json);
        idle();
    }

    private static AlertDialog dialog() {
        return ShadowAlertDialog.getLatestAlertDialog();
    }

    private static List<String> logs(String tag) {
        List<String> messages = new ArrayList<>();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(tag)) {
            messages.add(item.msg);
        }
        return messages;
    }

    @Test
    public void splashOpensTheGameScreen() {
        SdkSplashActivity splash = Robolectric.buildActivity(SdkSplashActivity.class).setup().get();
        // Advances the main looper's clock two seconds, running anything the splash posted within
        // that span.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(MyMainActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(splash.isFinishing());

        open();
        assertEquals(GAME_URL, loadedUrl());
        assertEquals(View.GONE, loginButton());
    }

    @Test
    public void grantedPermissionsInitTheSdkAndStartLogin() {
        open();
        assertEquals(10, shadowOf(main).getLastRequestedPermission().requestCode);
        assertNull(lastJs());

        grant();
        assertEquals("appToJs(\"INIT\",true,\"\")", lastJs());
        assertEquals(View.VISIBLE, loginButton());
    }

    @Test
    public void dismissedPermissionRequestStillInitsTheSdk() {
        open();
        // Empty arrays are what a dismissed permission request delivers.
        main.onRequestPermissionsResult(10, new String[0], new int[0]);
        idle();
        assertEquals("appToJs(\"INIT\",true,\"\")", lastJs());
    }

    @Test
    public void alreadyGrantedInitsAtOnce() {
        // Granted before start, so no request is shown and the SDK is initialised at once.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(PERMISSIONS);
        open();
        idle();
        assertNull(shadowOf(main).getLastRequestedPermission());
        assertEquals("appToJs(\"INIT\",true,\"\")", lastJs());
    }

    @Test
    public void initFailureShowsTheSdkMessage() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        // Clearing the product_key meta-data makes SDK init fail; the expected toast carries the
        // SDK's message and the page hears nothing.
        shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName())
                .applicationInfo.metaData.putString("product_key", "");
        launch();
        assertEquals("init failed: product_key is empty", ShadowToast.getTextOfLatestToast());
        assertNull(lastJs());
    }

    @Test
    public void pageBridgeAnswersInitAndDropsBadMessages() throws Exception {
        open();
        // An unknown type and then unparsable JSON are both dropped by the bridge, so no JS has
        // run until the valid INIT.
        page("NOPE", "{}");
        page("INIT", "not json");
        assertNull(lastJs());
        page("INIT", "{}");
        assertEquals("appToJs(\"INIT\",true,\"\")", lastJs());
    }

    @Test
    public void loginReloadsTheGameWithTheAccount() throws Exception {
        launch();
        assertEquals(View.VISIBLE, loginButton());
        User.getInstance().setAccount(account("1"));
        main.findViewById(R.id.btn_login).performClick();
        idle();
        // The account's fields come back as a key-sorted query: token, uid, username, each
        // followed by &.
        assertEquals(GAME_URL + "?token=token1&uid=1&username=user1&", loadedUrl());
        assertEquals(View.GONE, loginButton());
    }

    @Test
    public void secondLoginWhileOneIsOpenDoesNothing() throws Exception {
        launch();
        ShadowLog.clear();
        GameSDKUtils.login();
        // The second call, made while the first is still open, must add no entry under the
        // GameSDKUtils tag.
        GameSDKUtils.login();
        idle();
        assertEquals(1, logs("GameSDKUtils").size());
    }

    @Test
    public void firstRealNameResultLogsInAgainAndIsStored() {
        User.getInstance().setAccount(account("1"));
        // Age 20 and real-named: the answer is expected to be stored for getVerifyRealName and to
        // lead to a second login, seen as two entries under the json tag.
        Extend.getInstance().setRealNameAnswer(20, true, true);
        launch();
        assertEquals("1", GameSDKUtils.getVerifyRealName(main));
        assertEquals(2, logs("json").size());
        assertNull(dialog());
    }

    @Test
    public void playTimeOverShowsADialogThatOnlyExits() {
        User.getInstance().setAccount(account("1"));
        // Age 12, not real-named and no resume: the only way out is a non-cancelable dialog whose
        // positive button kills the process.
        Extend.getInstance().setRealNameAnswer(12, false, false);
        launch();
        assertEquals("温馨提示", shadowOf(dialog()).getTitle());
        assertFalse(shadowOf(dialog()).isCancelable());
        dialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle();
        assertTrue(ShadowProcess.wasKilled(android.os.Process.myPid()));
    }

    @Test
    public void accountSwitchReloadsTheGame() {
        User.getInstance().setAccount(account("1"));
        launch();
        // Switching accounts must reload with the new account's query without the page asking.
        User.getInstance().switchAccount(account("2"));
        idle();
        assertEquals(GAME_URL + "?token=token2&uid=2&username=user2&", loadedUrl());
    }

    @Test
    public void logoutGoesBackToTheBareUrl() throws Exception {
        User.getInstance().setAccount(account("1"));
        launch();
        // The page's LOGOUT brings the bare URL back and shows the native login button again.
        page("LOGOUT", "{}");
        assertEquals("注销成功,请重新登录游戏", ShadowToast.getTextOfLatestToast());
        assertEquals(GAME_URL, loadedUrl());
        assertEquals(View.VISIBLE, loginButton());
    }

    @Test
    public void payHandsTheOrderToTheSdk() throws Exception {
        launch();
        // Every value is a string; amount "6" must reach the SDK order as 6.0.
        String order = "{\"cpOrderId\":\"o1\",\"goodsName\":\"gems\",\"goodsId\":\"g1\",\"desc\":\"60 gems\","
                + "\"count\":\"1\",\"amount\":\"6\",\"roleId\":\"r1\",\"roleName\":\"hero\",\"serverId\":\"s1\","
                + "\"extrasParams\":\"x\"}";
        page("PAY", order);
        // The first PAY fails because paid is false after reset, and the failure message is shown
        // as a toast.
        assertEquals("unpaid: this stand-in takes no payment", ShadowToast.getTextOfLatestToast());
        assertEquals("o1", Payment.getInstance().getOrderInfo().getCpOrderID());
        assertEquals("gems", Payment.getInstance().getOrderInfo().getGoodsName());
        assertEquals("g1", Payment.getInstance().getOrderInfo().getGoodsID());
        assertEquals("60 gems", Payment.getInstance().getOrderInfo().getGoodsDesc());
        assertEquals(6.0, Payment.getInstance().getOrderInfo().getAmount(), 0);
        assertEquals("x", Payment.getInstance().getOrderInfo().getExtrasParams());
        assertEquals("r1", Payment.getInstance().getRoleInfo().getGameRoleID());
        assertEquals("s1", Payment.getInstance().getRoleInfo().getServerID());

        // Once paid, success reaches the page with the cpOrderId o1 as its data.
        Payment.getInstance().setPaid(true);
        page("PAY", order);
        assertEquals("appToJs(\"PAY\",true,\"o1\")", lastJs());
    }

    @Test
    public void roleReportsMarkOnlyCreateAsNew() throws Exception {
        launch();
        // Role keys use role_id, role_name and serverid, unlike the camel-case keys of a PAY
        // order.
        page("CREATEROLE", "{\"role_id\":\"r1\",\"role_name\":\"hero\",\"serverid\":\"s1\"}");
        assertTrue(User.getInstance().isCreateRole());
        assertEquals("hero", User.getInstance().getGameRoleInfo().getGameRoleName());
        page("ENTERGAME", "{\"role_id\":\"r1\"}");
        // ENTERGAME and ROLEUPGRADE report the same role but must clear the new-role flag that
        // CREATEROLE set.
        assertFalse(User.getInstance().isCreateRole());
        page("ROLEUPGRADE", "{\"role_id\":\"r1\"}");
        assertFalse(User.getInstance().isCreateRole());
        assertEquals("r1", User.getInstance().getGameRoleInfo().getGameRoleID());
    }

    @Test
    public void exitAsksFirst() throws Exception {
        launch();
        main.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertEquals("退出", shadowOf(dialog()).getTitle());
        // Negative keeps the game running: the process lives and the activity does not finish.
        dialog().getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        idle();
        assertFalse(ShadowProcess.wasKilled(android.os.Process.myPid()));
        assertFalse(main.isFinishing());

        // The page's EXIT asks through the same dialog; confirming it kills the process.
        page("EXIT", "{}");
        dialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle();
        assertTrue(ShadowProcess.wasKilled(android.os.Process.myPid()));
    }

    @Test
    public void sdkExitDialogFinishesTheActivity() throws Exception {
        // With the SDK showing its own exit dialog, the app shows none and finishes the activity.
        QuickSDK.getInstance().setShowExitDialog(true);
        launch();
        page("EXIT", "{}");
        assertNull(dialog());
        assertTrue(main.isFinishing());
    }

    @Test
    public void lifecycleReachesTheSdkAfterInit() {
        open();
        // Lifecycle events before permissions are granted must not reach the SDK, so the Sdk tag
        // stays empty.
        controller.pause().resume();
        assertTrue(logs("Sdk").isEmpty());
        grant();
        // Clears the init logs so only the forwarded lifecycle calls are compared.
        ShadowLog.clear();
        controller.pause().stop().restart().resume().newIntent(new Intent());
        // The request code 5 must appear in the forwarded call's log text.
        main.onActivityResult(5, 0, null);
        controller.pause().stop().destroy();
        assertEquals("[onPause, onStop, onRestart, onStart, onResume, onNewIntent, onActivityResult 5, "
                + "onPause, onStop, onDestroy]", logs("Sdk").toString());
    }
}
