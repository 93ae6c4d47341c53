/*
 * Stores the application instance in onCreate so static helpers can reach a Context. getInstance
 * returns null until onCreate has run.
 */
package com.elvaza.framelibrary.base;

import android.app.Application;

/**
 * Application base that keeps the running instance for static access.
 */
public class BaseApplication extends Application {

    private static BaseApplication instance;

    public static BaseApplication getInstance() {
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
    }
}
