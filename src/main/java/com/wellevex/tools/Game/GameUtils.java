/*
 * Static helpers that read the orientation from the current configuration and string or int values
 * from manifest meta-data. getAppUrl and getAppAbbName are thin wrappers that look up fixed
 * application-level keys through getMetaDataFromApp.
 */
package com.wellevex.tools.Game;

import android.app.Activity;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.text.TextUtils;

public class GameUtils {
    public static String getAppUrl(Context context) {
        return getMetaDataFromApp(context,"zj_nosdk_url");
    }
    public static String getAppAbbName(Context context) {
        return getMetaDataFromApp(context,"zj_app_abb_name");
    }
    /**
     * 获取Application中的属性 返回值
     *
     * @param metadata Metadata名字
     * @return 去掉单引号后的值
     */
    public static String getMetaDataFromApp(Context context,String metadata) {
        String value = "";
        try {
            ApplicationInfo appInfo = context.getPackageManager()
                    .getApplicationInfo(context.getPackageName(),
                            PackageManager.GET_META_DATA);
            // A missing key gives "". A null metaData bundle throws NullPointerException.
            value = appInfo.metaData.getString(metadata, "");
        } catch (PackageManager.NameNotFoundException e) {
            // A failed package lookup leaves value as "".
            e.printStackTrace();
        }

        // Every single quote is removed, wherever it appears: "'abc'" becomes "abc" and "a'b"
        // becomes "ab".
        if (!TextUtils.isEmpty(value)) {
            if (value.contains("'")) {
                value = value.replaceAll("'", "");
            }
        }
        return value;
    }

    /**
     * 获取Activity中的属性 返回值
     *
     * @param context
     * @param metadata Metadata名字
     * @return 都没有查找到返回0 有返回值
     */
    private static int getMetaDataIdFromAct(Context context, String metadata) {
        // Both a missing key and a failed lookup give 0, since Bundle.getInt defaults to 0. The
        // context must be an Activity so that its component name can be read.
        int value = 0;
        try {
            ActivityInfo activityInfo = context.getPackageManager()
                    .getActivityInfo(((Activity) context).getComponentName(),
                            PackageManager.GET_META_DATA);
            value = activityInfo.metaData.getInt(metadata);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }

        return value;

    }
    /**
     * Any orientation other than portrait, such as landscape or undefined, returns false.
     */
    public static boolean isScreenOrientationPortrait(Context context) {
        return context.getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT;
    }
}
