/*
 * Returns the decimal separator, as a one-character string, for the first locale in the
 * application's current resource configuration.
 */
package com.evdazo.util;

import android.content.res.Configuration;
import android.os.Build;

import com.evdazo.android.MclAndroidApplication;

import java.text.DecimalFormatSymbols;
import java.util.Locale;

public class LocaleHelper {

    public static String getDecimalSeparator() {
        Configuration configuration = MclAndroidApplication.getAppContext().getResources().getConfiguration();
        Locale locale = configuration.locale;

        // From API 24 the locale list supersedes the deprecated single locale field, and index 0
        // holds the user's top preference.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N)
            locale = configuration.getLocales().get(0);

        DecimalFormatSymbols formatSymbols = DecimalFormatSymbols.getInstance(locale);
        return String.valueOf(formatSymbols.getDecimalSeparator());
    }
}
