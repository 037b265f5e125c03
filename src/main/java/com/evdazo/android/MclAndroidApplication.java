package com.evdazo.android;

import android.app.Application;
import android.content.Context;

/**
 * The app's Application: keeps the application context for the classes that have none at hand.
 */
public class MclAndroidApplication extends Application {

    public static Context applicationContext;

    @Override
    public void onCreate() {
        super.onCreate();
        applicationContext = getApplicationContext();
    }

    public static Context getAppContext() {
        return applicationContext;
    }
}
