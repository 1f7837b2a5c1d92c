package com.quaralia.yzcl.presenters;

import android.app.Activity;

import com.quaralia.yzcl.presenters.viewinface.LiveView;
import com.tencent.livesdk.ILVCustomCmd;
import com.tencent.livesdk.ILVLiveManager;
import com.tencent.livesdk.ILVText;

/**
 * LiveHelper for a video call: one-to-one commands and the invitation of the called user.
 */
public class LiveHelperCalling extends LiveHelper {

    public LiveHelperCalling(Activity activity, LiveView liveView) {
        super(activity, liveView);
    }

    public void sendC2CCmd(int cmd, String param, String destId) {
        ILVCustomCmd customCmd = new ILVCustomCmd();
        customCmd.setCmd(cmd);
        customCmd.setParam(param);
        customCmd.setType(ILVText.ILVTextType.eC2CMsg);
        customCmd.setDestId(destId);
        ILVLiveManager.getInstance().sendCustomCmd(customCmd, null);
    }

    /** The LiveView sends the invitation (CMD_INVITE) when it has a place for the invitee's video. */
    public void inviteGuss(String id) {
        if (mLiveView != null) {
            mLiveView.showInviteView(id);
        }
    }
}
