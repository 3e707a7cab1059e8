package com.alrovik.masalabalti.common;

import android.app.Application;

/**
 * The app's Application.
 */
public class MyApplication extends Application {
}
