// Stand-in for the Tencent iLive SDK's ILiveLoginManager: logs this device's user in to the stand-in cloud (a userSig is required) and out.
package com.tencent.ilivesdk.core;

import android.text.TextUtils;

import com.tencent.LiveCloud;
import com.tencent.ilivesdk.ILiveCallBack;
import com.tencent.livesdk.ILVLiveManager;

/**
 * Logs this device's user in and out by putting ILVLiveManager's member online or offline in
 * LiveCloud, and posts each answer to the main thread.
 */
public class ILiveLoginManager {

    private static final ILiveLoginManager instance = new ILiveLoginManager();
    private String myUserId;

    public static ILiveLoginManager getInstance() {
        return instance;
    }

    public boolean isLogin() {
        return myUserId != null;
    }

    public String getMyUserId() {
        return myUserId;
    }

    public void iLiveLogin(String id, String userSig, final ILiveCallBack cb) {
        if (TextUtils.isEmpty(id) || TextUtils.isEmpty(userSig)) {
            LiveCloud.post(new Runnable() {
                @Override
                public void run() {
                    cb.onError("ILiveSDK", LiveCloud.ERR_LOGIN, "id or userSig is empty");
                }
            });
            return;
        }
        // Any non-empty userSig is accepted here, unlike the iLive SDK, which has the cloud verify
        // it.
        if (isLogin()) {
            LiveCloud.offline(ILVLiveManager.getInstance().self);
        }
        myUserId = id;
        LiveCloud.online(ILVLiveManager.getInstance().self);
        LiveCloud.post(new Runnable() {
            @Override
            public void run() {
                cb.onSuccess(0);
            }
        });
    }

    public void iLiveLogout(final ILiveCallBack cb) {
        final boolean wasLogin = isLogin();
        if (wasLogin) {
            LiveCloud.offline(ILVLiveManager.getInstance().self);
            myUserId = null;
        }
        LiveCloud.post(new Runnable() {
            @Override
            public void run() {
                if (wasLogin) {
                    cb.onSuccess(0);
                } else {
                    cb.onError("ILiveSDK", LiveCloud.ERR_LOGIN, "not logged in");
                }
            }
        });
    }
}
