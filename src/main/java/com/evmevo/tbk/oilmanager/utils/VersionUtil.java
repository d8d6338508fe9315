package com.evmevo.tbk.oilmanager.utils;

import android.content.Context;
import android.content.pm.PackageManager;

/**
 * 版本工具
 */
public class VersionUtil {
    /**
     * The installed app's versionCode, 0 when its package info cannot be read.
     */
    public static int getVersionCode(Context context) {
        try {
            // NameNotFoundException is checked and must be caught, even for the app's own package.
            // Flags 0 ask for the basic info only.
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            LogUtil.e("getVersionCode: " + e.getMessage());
            // Android versionCodes are positive, so 0 compares lower than any real one.
            return 0;
        }
    }
}
