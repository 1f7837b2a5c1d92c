// Stand-in for the Tencent live SDK's ILVLiveManager: this device's member of the stand-in cloud; creates, joins and quits rooms, sends commands, hands what reaches it to the message listener and shows the room's members on the video view.
package com.tencent.livesdk;

import com.tencent.LiveCloud;
import com.tencent.TIMMessage;
import com.tencent.ilivesdk.ILiveCallBack;
import com.tencent.ilivesdk.core.ILiveLoginManager;
import com.tencent.ilivesdk.core.ILiveRoomManager;
import com.tencent.ilivesdk.view.AVRootView;

import java.util.List;

public class ILVLiveManager {

    public interface ILVLiveMsgListener {
        void onNewTextMsg(ILVText text, String senderId);

        void onNewCustomMsg(ILVCustomCmd cmd, String senderId);
    }

    private static final ILVLiveManager instance = new ILVLiveManager();
    private ILVLiveConfig config;
    private AVRootView avRootView;
    private ILVLiveMsgListener msgListener;

    public final LiveCloud.Member self = new LiveCloud.Member() {
        @Override
        public String getUserId() {
            return ILiveLoginManager.getInstance().getMyUserId();
        }

        @Override
        public void onText(String senderId, String text) {
            if (msgListener != null) {
                msgListener.onNewTextMsg(new ILVText(text), senderId);
            }
        }

        @Override
        public void onCmd(String senderId, ILVCustomCmd cmd) {
            if (msgListener != null) {
                msgListener.onNewCustomMsg(cmd, senderId);
            }
        }

        @Override
        public void onMembers(List<String> ids) {
            if (avRootView != null && LiveCloud.roomOf(this) != null) {
                avRootView.showMembers(getUserId(), ids);
            }
        }
    };

    public static ILVLiveManager getInstance() {
        return instance;
    }

    public void init(ILVLiveConfig config) {
        this.config = config;
    }

    public void setAvVideoView(AVRootView view) {
        avRootView = view;
    }

    public void setLiveMsgListener(ILVLiveMsgListener listener) {
        msgListener = listener;
    }

    /** Only when it is still the one set. */
    public void removeLiveMsgListener(ILVLiveMsgListener listener) {
        if (msgListener == listener) {
            msgListener = null;
        }
    }

    /** The host's entry: makes the room, or enters it when it is already there. */
    public void createRoom(int roomNum, ILiveCallBack cb) {
        enter(roomNum, true, cb);
    }

    /** A viewer's entry: the room must exist. */
    public void joinRoom(int roomNum, ILiveCallBack cb) {
        enter(roomNum, false, cb);
    }

    private void enter(int roomNum, boolean host, ILiveCallBack cb) {
        int code;
        if (config == null) {
            code = LiveCloud.ERR_NOT_INIT;
        } else if (!ILiveLoginManager.getInstance().isLogin()) {
            code = LiveCloud.ERR_LOGIN;
        } else {
            code = LiveCloud.enter(roomNum, self, host);
        }
        if (code == 0) {
            ILiveRoomManager.getInstance().enableCamera(ILiveRoomManager.getInstance().getCurCameraId(), host);
        }
        answer(cb, code, "enter room " + roomNum + " failed");
    }

    public void quitRoom(ILiveCallBack cb) {
        int code = LiveCloud.roomOf(self) == null ? LiveCloud.ERR_NOT_IN_ROOM : 0;
        LiveCloud.leave(self);
        ILiveRoomManager.getInstance().enableCamera(ILiveRoomManager.getInstance().getCurCameraId(), false);
        answer(cb, code, "not in a room");
    }

    /** The stand-in makes no cross-room links, so there is none to undo. */
    public void unlinkRoom(ILiveCallBack cb) {
        answer(cb, 0, null);
    }

    public void sendCustomCmd(ILVCustomCmd cmd, ILiveCallBack<TIMMessage> cb) {
        int code;
        if (cmd.getType() == ILVText.ILVTextType.eC2CMsg) {
            code = LiveCloud.sendC2C(self, cmd.getDestId(), cmd);
        } else {
            code = LiveCloud.sendGroup(self, null, cmd);
        }
        TIMMessage msg = new TIMMessage();
        msg.setSender(self.getUserId(), true);
        answer(cb, code, msg, "send command " + cmd.getCmd() + " failed");
    }

    private void answer(ILiveCallBack cb, int code, String errMsg) {
        answer(cb, code, 0, errMsg);
    }

    private void answer(final ILiveCallBack cb, final int code, final Object data, final String errMsg) {
        if (cb == null) {
            return;
        }
        LiveCloud.post(new Runnable() {
            @Override
            public void run() {
                if (code == 0) {
                    cb.onSuccess(data);
                } else {
                    cb.onError("ILVLive", code, errMsg);
                }
            }
        });
    }
}
