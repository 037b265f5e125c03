package com.evdazo;

import android.content.SharedPreferences;

/**
 * The MCL parameters, such as "Scanner.Symbology.DefaultCharset", kept in the app's default
 * SharedPreferences.
 */
public class MclParameterService {

    private final SharedPreferences preferences;

    MclParameterService(SharedPreferences preferences) {
        this.preferences = preferences;
    }

    /**
     * Returns null when the parameter is not set.
     */
    public String Get(String name) {
        return preferences.getString(name, null);
    }
}
