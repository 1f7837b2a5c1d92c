/*
 * At process start, hands the application context to AppUtil and sets up the shared ImageLoader
 * with its default configuration, before any screen can load images.
 */
package com.quaralia.yzcl.base;

import android.app.Application;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.quaralia.frame.core.app.AppUtil;

public class YZCLApplication extends Application {
    @Override
    public void onCreate() {
        super.onCreate();
        AppUtil.setApplicationContext(this);
        ImageLoader.getInstance().init(ImageLoaderConfiguration.createDefault(this));
    }
}
