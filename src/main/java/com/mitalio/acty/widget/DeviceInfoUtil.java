/*
 * Reads this app's versionName from PackageManager; when the package lookup fails it returns an
 * empty string instead of throwing.
 */
package com.mitalio.acty.widget;

import android.content.Context;
import android.content.pm.PackageManager;

/**
 * 设备与应用信息。
 */
public class DeviceInfoUtil {

    /** 当前应用的版本名（versionName） */
    public static String getVersion(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
            return "";
        }
    }
}
