/*
 * Unit checks of the helpers behind the game screen: the permission prompt dialog, the back-press
 * warning, the sorted query builder and the aliases GameParams reads from page JSON.
 */
package com.wellevex.tools.Game;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.widget.Button;

import com.wellevex.R;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.util.TreeMap;
import java.util.concurrent.atomic.AtomicBoolean;

@RunWith(RobolectricTestRunner.class)
public class ToolsTest {
    @Test
    public void permissionPromptCancelsOrRequests() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        final AtomicBoolean ran = new AtomicBoolean();
        // The runnable is what cancel runs; the dialog itself must not be cancelable, so only its
        // buttons close it.
        DialogPopups cancelled = new DialogPopups(activity, () -> ran.set(true));
        cancelled.show();
        assertFalse(shadowOf(cancelled).isCancelable());
        assertEquals("确定", ((Button) cancelled.findViewById(R.id.cz_dg_sure_btn)).getText().toString());
        assertEquals("取消", ((Button) cancelled.findViewById(R.id.cz_dg_cancel_btn)).getText().toString());
        cancelled.findViewById(R.id.cz_dg_cancel_btn).performClick();
        assertTrue(ran.get());
        assertFalse(cancelled.isShowing());

        DialogPopups confirmed = new DialogPopups(activity, () -> { });
        confirmed.show();
        // Confirming requests both permissions with code 1, where the game screen uses 10, and
        // closes the dialog.
        confirmed.findViewById(R.id.cz_dg_sure_btn).performClick();
        ShadowActivity.PermissionsRequest request = shadowOf(activity).getLastRequestedPermission();
        assertEquals(1, request.requestCode);
        assertArrayEquals(new String[]{Manifest.permission.READ_PHONE_STATE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE}, request.requestedPermissions);
        assertFalse(confirmed.isShowing());
    }

    @Test
    public void firstBackPressOnlyWarns() {
        GameSDKBase.init(Robolectric.buildActivity(Activity.class).setup().get(), null);
        // Zero makes this press count as the first, so it only warns and stores the press time.
        GameSDKBase.mExitTime = 0;
        GameSDKBase.czExit();
        assertEquals("再按一次退出", ShadowToast.getTextOfLatestToast());
        assertTrue(GameSDKBase.mExitTime > 0);
    }

    @Test
    public void queryIsSortedWithoutNullsAndLastValueWins() {
        RequestParams params = new RequestParams();
        params.put("b", "2");
        params.put("a", "1");
        // A null key or value is dropped, and the second a replaces the first: a=3, then b=2, each
        // ending in &.
        params.put(null, "x");
        params.put("c", null);
        params.put("a", "3");
        assertEquals("a=3&b=2&", params.getUrlStr());

        TreeMap<String, String> map = new TreeMap<>();
        map.put("q", "a b&c");
        map.put("k", "1");
        // The base already holds ?, so pairs follow with &, in TreeMap key order k then q, with
        // space encoded as %20 and & as %26.
        assertEquals("https://h.example/p?x=1&k=1&q=a%20b%26c", RequestParams.mapToUrl(map, "https://h.example/p?x=1"));
    }

    @Test
    public void gameParamsFallBackThroughTheirAliases() throws Exception {
        GameParams aliases = new GameParams(new JSONObject(
                "{\"cpOrderId\":\"c1\",\"order\":\"o2\",\"extrasParams\":\"x\",\"randRoleId\":\"\",\"roleid\":\"r\",\"userLevel\":\"9\"}"));
        // cpOrderId wins over order, which is used only when cpOrderId is absent.
        assertEquals("c1", aliases.getOrder());
        assertEquals("o2", new GameParams(new JSONObject("{\"order\":\"o2\"}")).getOrder());
        assertEquals("x", aliases.getExt1());
        // An empty randRoleId falls back to roleid, while balance and vip default to "0" and a
        // missing server id to an empty string.
        assertEquals("r", aliases.getRoleRoleId());
        assertEquals("9", aliases.getRole_level());
        assertEquals("0", aliases.getRole_balence());
        assertEquals("0", aliases.getRole_vip());
        assertEquals("", aliases.getServer_id());
    }
}
