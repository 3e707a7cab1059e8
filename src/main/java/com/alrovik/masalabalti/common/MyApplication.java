/*
 * Creates the SensorService instance as soon as the app process starts, before any screen opens.
 */
package com.alrovik.masalabalti.common;

import android.app.Application;

import com.alrovik.masalabalti.notification.SensorService;

/**
 * The app's Application.
 */
public class MyApplication extends Application {

    @Override
    public void onCreate() {
        super.onCreate();
        SensorService.getInstance(this);
    }
}
