package com.evdazo.util;

import android.content.res.Configuration;
import android.os.Build;

import com.evdazo.android.MclAndroidApplication;

import java.text.DecimalFormatSymbols;
import java.util.Locale;

public class LocaleHelper {

    /**
     * For example "." for en-US, "," for de-DE.
     */
    public static String getDecimalSeparator() {
        Locale locale;
        Configuration configuration = MclAndroidApplication.getAppContext().getResources().getConfiguration();
        locale = configuration.locale;

        // From Android N a locale list exists; its first entry, the primary locale, overrides the
        // single field read above.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N)
            locale = MclAndroidApplication.getAppContext().getResources().getConfiguration().getLocales().get(0);

        DecimalFormatSymbols formatSymbols = DecimalFormatSymbols.getInstance(locale);
        Character sep = formatSymbols.getDecimalSeparator();
        return String.valueOf(sep);
    }
}
