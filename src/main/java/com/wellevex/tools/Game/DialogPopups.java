/*
 * Non-cancelable permission prompt dialog built from the cz_dg_popups layout, whose two buttons
 * pick the path onward. The cancel button runs the supplied Runnable and then dismisses the
 * dialog. The confirm button asks the hosting activity for the phone-state and external-storage
 * permissions with request code 1 and then dismisses, so its outcome arrives in that activity's
 * onRequestPermissionsResult and not through the Runnable. Window size depends on orientation:
 * full width always, with content height in portrait and full height otherwise.
 */
package com.wellevex.tools.Game;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import com.wellevex.R;

public class DialogPopups extends Dialog implements View.OnClickListener, DialogInterface.OnDismissListener {
    private Context mContext;
    private Runnable mPermissionSuccess;
    private final static String TAG = "DialogLogin";

    /**
     * context must be an Activity, because the confirm button casts it to one to request
     * permissions.
     */
    public DialogPopups(Context context,Runnable permissionSuccess) {
        super(context);
        mContext = context;
        mPermissionSuccess = permissionSuccess;
        // With cancel disabled, back presses and outside touches leave the dialog open, so only
        // the two buttons close it.
        this.setCancelable(false);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.cz_dg_popups);
        initView();
    }

    private void initView() {
        Window window = getWindow();
        window.setGravity(Gravity.BOTTOM);
        // lp is the window's live attribute object, so the CENTER gravity written below replaces
        // the BOTTOM set just above once setAttributes applies it.
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.gravity = Gravity.CENTER;
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;

        // Zero decor padding lets the MATCH_PARENT width reach the screen edges instead of
        // stopping at the default window inset.
        window.getDecorView().setPadding(0, 0, 0, 0);
        if(GameUtils.isScreenOrientationPortrait(mContext)){
            lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
            Log.w("dddddd", "竖屏");
        }else {
            lp.height = WindowManager.LayoutParams.MATCH_PARENT;
            Log.w("dddddd", "横屏");
        }
        window.setAttributes(lp);

        findViewById(R.id.cz_dg_sure_btn).setOnClickListener(this);
        findViewById(R.id.cz_dg_cancel_btn).setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
           case R.id.cz_dg_cancel_btn:
                // The callback runs before dismiss, while the dialog is still showing.
                mPermissionSuccess.run();
                dismiss();
                break;
            case R.id.cz_dg_sure_btn:
               // Request code 1 is what the activity's result callback receives for this request.
               ActivityCompat.requestPermissions(((Activity)mContext), new String[]{
                        android.Manifest.permission.READ_PHONE_STATE,
                        android.Manifest.permission.WRITE_EXTERNAL_STORAGE
                }, 1);
                dismiss();
            default:
                break;
        }
    }

    @Override
    public void onDismiss(DialogInterface dialogInterface) {
    }

}
