// Stand-in for the Tencent iLive SDK's ILiveRoomManager: the device camera (ids 0 and 1, on or off, paused with the screen) and group texts to the current room of the stand-in cloud.
package com.tencent.ilivesdk.core;

import com.tencent.LiveCloud;
import com.tencent.TIMElem;
import com.tencent.TIMMessage;
import com.tencent.TIMTextElem;
import com.tencent.ilivesdk.ILiveCallBack;
import com.tencent.livesdk.ILVLiveManager;

public class ILiveRoomManager {

    private static final ILiveRoomManager instance = new ILiveRoomManager();
    private int curCameraId = 0;
    private boolean cameraOn;
    private boolean paused;

    public static ILiveRoomManager getInstance() {
        return instance;
    }

    /** Returns 0, or 1 for an id that is no camera. */
    public int switchCamera(int cameraId) {
        if (cameraId != 0 && cameraId != 1) {
            return 1;
        }
        curCameraId = cameraId;
        return 0;
    }

    public int getCurCameraId() {
        return curCameraId;
    }

    public int enableCamera(int cameraId, boolean enable) {
        if (switchCamera(cameraId) != 0) {
            return 1;
        }
        cameraOn = enable;
        return 0;
    }

    public void onPause() {
        paused = true;
    }

    public void onResume() {
        paused = false;
    }

    public void sendGroupMessage(final TIMMessage msg, final ILiveCallBack<TIMMessage> cb) {
        int code = 0;
        for (int i = 0; i < msg.getElementCount() && code == 0; i++) {
            TIMElem elem = msg.getElement(i);
            if (elem instanceof TIMTextElem) {
                code = LiveCloud.sendGroup(ILVLiveManager.getInstance().self, ((TIMTextElem) elem).getText(), null);
            }
        }
        final int result = code;
        msg.setSender(ILiveLoginManager.getInstance().getMyUserId(), true);
        LiveCloud.post(new Runnable() {
            @Override
            public void run() {
                if (result == 0) {
                    cb.onSuccess(msg);
                } else {
                    cb.onError("ILiveSDK", result, "not in a room");
                }
            }
        });
    }
}
