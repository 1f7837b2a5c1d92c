// Stand-in for another device's user of the Tencent live/IM cloud: a run plays that member (join, leave, texts and commands) and reads what reached it.
package com.tencent;

import com.tencent.livesdk.ILVCustomCmd;
import com.tencent.livesdk.ILVText;

import java.util.ArrayList;
import java.util.List;

public class OtherMember implements LiveCloud.Member {

    private final String userId;
    private final List<String> received = new ArrayList<>();

    public OtherMember(String userId) {
        this.userId = userId;
        LiveCloud.online(this);
    }

    @Override
    public String getUserId() {
        return userId;
    }

    /** Enters the room, making it when no one holds it yet. */
    public void join(int roomNum) {
        LiveCloud.enter(roomNum, this, true);
    }

    public void leave() {
        LiveCloud.leave(this);
    }

    public void sendText(String text) {
        check(LiveCloud.sendGroup(this, text, null));
    }

    public void sendGroupCmd(int cmd, String param) {
        check(LiveCloud.sendGroup(this, null, LiveCloud.cmd(cmd, param, ILVText.ILVTextType.eGroupMsg, null)));
    }

    public void sendC2CCmd(String toUserId, int cmd, String param) {
        check(LiveCloud.sendC2C(this, toUserId, LiveCloud.cmd(cmd, param, ILVText.ILVTextType.eC2CMsg, toUserId)));
    }

    public synchronized List<String> received() {
        return new ArrayList<>(received);
    }

    @Override
    public synchronized void onText(String senderId, String text) {
        received.add("text:" + text);
    }

    @Override
    public synchronized void onCmd(String senderId, ILVCustomCmd cmd) {
        received.add("cmd:" + cmd.getCmd() + ":" + cmd.getParam());
    }

    @Override
    public void onMembers(List<String> ids) {
    }

    private void check(int code) {
        if (code != 0) {
            throw new IllegalStateException(userId + ": send failed " + code);
        }
    }
}
