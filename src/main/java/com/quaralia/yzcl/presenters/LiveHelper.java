/*
 * Drives one live room screen through the live SDK. startEnterRoom and startExitRoom report their
 * outcome to the LiveView, sendGroupCmd broadcasts numbered commands, and incoming texts and
 * commands come back through the two listener methods. The constructor registers this object as
 * the SDK's live message listener; onDestory removes it and clears the view and activity, after
 * which every callback does nothing. MySelfInfo's role and CurLiveInfo's room must be set before
 * entering.
 */
package com.quaralia.yzcl.presenters;

import android.app.Activity;

import com.quaralia.yzcl.model.CurLiveInfo;
import com.quaralia.yzcl.model.MemberID;
import com.quaralia.yzcl.model.MySelfInfo;
import com.quaralia.yzcl.presenters.viewinface.LiveView;
import com.quaralia.yzcl.utils.SxbLog;
import com.tencent.TIMGroupManager;
import com.tencent.TIMGroupMemberInfo;
import com.tencent.TIMValueCallBack;
import com.tencent.ilivesdk.ILiveCallBack;
import com.tencent.ilivesdk.core.ILiveLoginManager;
import com.tencent.ilivesdk.core.ILiveRoomManager;
import com.tencent.livesdk.ILVCustomCmd;
import com.tencent.livesdk.ILVLiveManager;
import com.tencent.livesdk.ILVText;

import java.util.ArrayList;
import java.util.List;

/**
 * Enters and leaves the live room CurLiveInfo.getRoomNum() (the host, idStatus 1, creates it; a viewer joins it),
 * sends the room's commands and hands the room's texts and commands to its LiveView.
 */
public class LiveHelper implements ILVLiveManager.ILVLiveMsgListener {
    private static final String TAG = LiveHelper.class.getSimpleName();

    /** group, a viewer has entered */
    public static final int CMD_ENTER = 1;
    /** group, the host ends the live */
    public static final int CMD_HOST_EXIT = 2;
    /** C2C, an invitation to come up on video */
    public static final int CMD_INVITE = 2049;
    /** group, param the member whose video the host takes down */
    public static final int CMD_CANCEL_MEMBER = 2050;
    /** the invitee's answer to CMD_INVITE */
    public static final int CMD_INVITE_ACCEPT = 2051;
    /** group, param the invitee whose invitation has lapsed */
    public static final int CMD_INVITE_TIMEOUT = 2057;

    /**
     * Both are nulled by onDestory; every callback checks mLiveView before use.
     */
    protected Activity mActivity;
    protected LiveView mLiveView;

    public LiveHelper(Activity activity, LiveView liveView) {
        mActivity = activity;
        mLiveView = liveView;
        // From here until onDestory, the SDK's text and custom messages arrive at onNewTextMsg and
        // onNewCustomMsg.
        ILVLiveManager.getInstance().setLiveMsgListener(this);
    }

    public void startEnterRoom() {
        // Read once, so both callbacks report the role this attempt was made with, even if
        // MySelfInfo changes before the reply.
        final int idStatus = MySelfInfo.getInstance().getIdStatus();
        ILiveCallBack callBack = new ILiveCallBack() {
            @Override
            public void onSuccess(Object data) {
                if (mLiveView != null) {
                    mLiveView.enterRoomComplete(idStatus, true);
                }
            }

            @Override
            public void onError(String module, int errCode, String errMsg) {
                SxbLog.i(TAG, "enter room failed " + module + "|" + errCode + "|" + errMsg);
                if (mLiveView != null) {
                    mLiveView.enterRoomComplete(idStatus, false);
                }
            }
        };
        // idStatus 1, the host, creates the room; any other value, 0 or unset, joins it as a
        // viewer.
        if (idStatus == 1) {
            ILVLiveManager.getInstance().createRoom(CurLiveInfo.getRoomNum(), callBack);
        } else {
            ILVLiveManager.getInstance().joinRoom(CurLiveInfo.getRoomNum(), callBack);
        }
    }

    /** The screen is told even when it was in no room, so that it can close. */
    public void startExitRoom() {
        final int idStatus = MySelfInfo.getInstance().getIdStatus();
        // Both outcomes reach quiteRoomComplete with a null LiveInfoJson; only the success flag
        // differs.
        ILVLiveManager.getInstance().quitRoom(new ILiveCallBack() {
            @Override
            public void onSuccess(Object data) {
                if (mLiveView != null) {
                    mLiveView.quiteRoomComplete(idStatus, true, null);
                }
            }

            @Override
            public void onError(String module, int errCode, String errMsg) {
                if (mLiveView != null) {
                    mLiveView.quiteRoomComplete(idStatus, false, null);
                }
            }
        });
    }

    /**
     * Sends to the whole room group with no completion callback, so a failed send is not reported.
     */
    public void sendGroupCmd(int cmd, String param) {
        ILVCustomCmd customCmd = new ILVCustomCmd();
        customCmd.setCmd(cmd);
        customCmd.setParam(param);
        customCmd.setType(ILVText.ILVTextType.eGroupMsg);
        ILVLiveManager.getInstance().sendCustomCmd(customCmd, null);
    }

    /**
     * Turns off whichever camera is in use rather than a fixed id, ending this user's video.
     */
    public void downMemberVideo() {
        ILiveRoomManager.getInstance().enableCamera(ILiveRoomManager.getInstance().getCurCameraId(), false);
    }

    /**
     * Unregisters first, then drops the references, so no later SDK message reaches the view or
     * activity.
     */
    public void onDestory() {
        ILVLiveManager.getInstance().removeLiveMsgListener(this);
        mLiveView = null;
        mActivity = null;
    }

    @Override
    public void onNewTextMsg(ILVText text, String senderId) {
        if (mLiveView != null) {
            mLiveView.refreshText(text.getText(), senderId);
        }
    }

    @Override
    public void onNewCustomMsg(ILVCustomCmd cmd, String senderId) {
        if (mLiveView == null) {
            return;
        }
        // The current login id, compared with the param of targeted group commands so only the
        // named user reacts.
        String myId = ILiveLoginManager.getInstance().getMyUserId();
        switch (cmd.getCmd()) {
            case CMD_ENTER:
                // No nickname is looked up, so the sender id serves as both id and name; the
                // member list is then fetched again.
                mLiveView.memberJoin(senderId, senderId);
                refreshMembers();
                break;
            case CMD_HOST_EXIT:
                // The host receives its own broadcast too, so only viewers, idStatus not 1, are
                // forced out.
                if (MySelfInfo.getInstance().getIdStatus() != 1) {
                    mLiveView.forceQuitRoom("主播已结束直播");
                }
                break;
            case CMD_INVITE:
                mLiveView.showInviteDialog();
                break;
            case CMD_INVITE_ACCEPT:
                mLiveView.cancelInviteView(senderId);
                break;
            case CMD_CANCEL_MEMBER:
                // A group command reaches everyone; with param "u2" only the device logged in as
                // u2 drops its video view, and all others ignore it.
                if (cmd.getParam() != null && cmd.getParam().equals(myId)) {
                    mLiveView.cancelMemberView(cmd.getParam());
                }
                break;
            case CMD_INVITE_TIMEOUT:
                // Only the invitee named in param hides its dialog.
                if (cmd.getParam() != null && cmd.getParam().equals(myId)) {
                    mLiveView.hideInviteDialog();
                }
                break;
            default:
                break;
        }
    }

    /**
     * The IM group id is the room number as a decimal string, e.g. room 1234 is group "1234"; each
     * member's user id is passed on to the view.
     */
    private void refreshMembers() {
        TIMGroupManager.getInstance().getGroupMembers("" + CurLiveInfo.getRoomNum(), new TIMValueCallBack<List<TIMGroupMemberInfo>>() {
            @Override
            public void onError(int code, String desc) {
                // A failure is only logged, and the view keeps its previous list.
                SxbLog.i(TAG, "get members failed " + code + " " + desc);
            }

            @Override
            public void onSuccess(List<TIMGroupMemberInfo> infos) {
                ArrayList<MemberID> members = new ArrayList<>();
                for (TIMGroupMemberInfo info : infos) {
                    members.add(new MemberID(info.getUser()));
                }
                // Checked inside the reply, since onDestory may have run while the request was
                // pending.
                if (mLiveView != null) {
                    mLiveView.refreshMember(members);
                }
            }
        });
    }
}
