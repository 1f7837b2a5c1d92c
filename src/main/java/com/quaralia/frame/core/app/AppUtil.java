/*
 * Holds one process-wide application context; getApplicationContext returns null until
 * setApplicationContext has been called.
 */
package com.quaralia.frame.core.app;

import android.content.Context;

public class AppUtil {
    private static Context applicationContext;

    public static void setApplicationContext(Context context) {
        applicationContext = context;
    }

    public static Context getApplicationContext() {
        return applicationContext;
    }
}
