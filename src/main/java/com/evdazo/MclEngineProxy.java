/*
 * Builds a new MclParameterService over the default SharedPreferences on every call, using the
 * context that MclAndroidApplication stores in onCreate.
 */
package com.evdazo;

import android.preference.PreferenceManager;

import com.evdazo.android.MclAndroidApplication;

/**
 * Gives access to the MCL engine's services.
 */
public class MclEngineProxy {

    public static MclParameterService GetParameterService() {
        return new MclParameterService(PreferenceManager.getDefaultSharedPreferences(MclAndroidApplication.getAppContext()));
    }
}
