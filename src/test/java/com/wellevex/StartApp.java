/*
 * Runs the launch path once without assertions: splash, then the game screen built from the
 * splash's intent, then a granted permission request, then prints the URL, last JS, button state,
 * toast and dialog title.
 */
package com.wellevex;

import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.view.View;
import android.webkit.WebView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

/**
 * The app's start on Robolectric: `mvn -q test -Dtest=StartApp`. It does the device's part only
 * (launch, time passing, the user granting permissions) and prints what the screen then holds.
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {
    @Test
    public void start() {
        SdkSplashActivity splash = Robolectric.buildActivity(SdkSplashActivity.class).setup().get();
        // Runs what the splash queued within two seconds, which must include starting the next
        // activity, or next is null and the print fails.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        System.out.println("splash finishing: " + splash.isFinishing() + ", next: " + next.getComponent().getClassName());

        // Building from next keeps whatever extras the splash put in its intent.
        MyMainActivity main = Robolectric.buildActivity(MyMainActivity.class, next).setup().get();
        // Reads back what the activity asked for, so neither the code nor the permissions are
        // hard-coded here.
        ShadowActivity.PermissionsRequest request = shadowOf(main).getLastRequestedPermission();
        // Granting in the shadow application as well makes later permission checks agree with the
        // result handed to the activity.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(request.requestedPermissions);
        int[] granted = new int[request.requestedPermissions.length];
        java.util.Arrays.fill(granted, PackageManager.PERMISSION_GRANTED);
        main.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, granted);
        shadowOf(Looper.getMainLooper()).idle();

        WebView webView = main.findViewById(R.id.web_view);
        // May be null when no dialog appeared, hence the guard when printing its title.
        Dialog dialog = ShadowDialog.getLatestDialog();
        System.out.println("loaded URL: " + shadowOf(webView).getLastLoadedUrl());
        System.out.println("JS sent to the page: " + shadowOf(webView).getLastEvaluatedJavascript());
        System.out.println("login button: " + (main.findViewById(R.id.btn_login).getVisibility() == View.VISIBLE ? "shown" : "hidden"));
        System.out.println("last toast: " + ShadowToast.getTextOfLatestToast());
        System.out.println("last dialog: " + (dialog == null ? null : shadowOf(dialog).getTitle()));
    }
}
