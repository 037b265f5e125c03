package com.evdazo.manager;

import android.app.ActivityManager;
import android.content.Context;
import android.content.pm.PackageManager;

/**
 * Manages the other apps of the device.
 */
public class AppManager {

    /**
     * Force-stops the package through ActivityManager's hidden forceStopPackage. Returns false,
     * without trying, when the app lacks FORCE_STOP_PACKAGES; throws when the call fails.
     */
    public static boolean forceStopPackage(Context context, String packageName) throws Exception {
        if (context.checkCallingOrSelfPermission("android.permission.FORCE_STOP_PACKAGES") != PackageManager.PERMISSION_GRANTED) {
            return false;
        }
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        ActivityManager.class.getMethod("forceStopPackage", String.class).invoke(am, packageName);
        return true;
    }
}
