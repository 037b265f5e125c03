package com.evdazo.util;

import android.content.Context;
import android.content.pm.PackageManager;

import com.evdazo.android.MclAndroidApplication;

public class SignatureUtil {

    /**
     * True when the app is signed with the platform's key, as system apps are.
     */
    public static boolean isNeedInternalUse() {
        Context context = MclAndroidApplication.getAppContext();
        return context.getPackageManager().checkSignatures("android", context.getPackageName()) == PackageManager.SIGNATURE_MATCH;
    }
}
