package com.evdazo.android.common.util;

import android.content.Context;
import android.os.Build;

import java.util.Locale;

/**
 * Values that MCL knows by name.
 */
public class NamedVariableProvider {

    /**
     * The platform: the first 3 letters of the manufacturer, the model's letters and digits and the
     * major Android version, upper case. For example "HON_DOLPHINBLACK70E_AD4" for a Honeywell
     * "Dolphin Black 70e" on Android 4.0.4.
     */
    public static String buildMCL_PLATFORM(Context context) {
        String manufacturer = Build.MANUFACTURER.substring(0, Math.min(3, Build.MANUFACTURER.length()));
        String model = Build.MODEL.replaceAll("[^A-Za-z0-9]", "");
        String majorVersion = Build.VERSION.RELEASE.split("\\.")[0];
        return (manufacturer + "_" + model + "_AD" + majorVersion).toUpperCase(Locale.US);
    }
}
