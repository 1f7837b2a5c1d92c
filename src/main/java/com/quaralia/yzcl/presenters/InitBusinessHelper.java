package com.quaralia.yzcl.presenters;

import android.content.Context;

import com.tencent.ilivesdk.ILiveSDK;
import com.tencent.livesdk.ILVLiveConfig;
import com.tencent.livesdk.ILVLiveManager;

/**
 * Sets up the live SDK once per process, with the app's ids as HomeActivity does.
 */
public class InitBusinessHelper {
    private static boolean inited;

    public static void initApp(Context context) {
        if (inited) {
            return;
        }
        ILiveSDK.getInstance().initSdk(context, 1400071532, 23259);
        ILVLiveManager.getInstance().init(new ILVLiveConfig());
        inited = true;
    }
}
