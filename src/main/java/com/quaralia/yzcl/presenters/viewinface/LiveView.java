/*
 * The callbacks a live room screen implements; LiveHelper calls them from SDK replies and room
 * commands, and in several of them passes a user id where a name is expected.
 */
package com.quaralia.yzcl.presenters.viewinface;

import com.quaralia.yzcl.model.LiveInfoJson;
import com.quaralia.yzcl.model.MemberID;
import com.tencent.ilivesdk.data.ILivePushRes;

import java.util.ArrayList;
import java.util.List;

/**
 * What a live room screen is told by LiveHelper.
 */
public interface LiveView {

    void enterRoomComplete(int id_status, boolean isSucc);

    /**
     * From LiveHelper, liveinfo is null in both the success and failure case.
     */
    void quiteRoomComplete(int id_status, boolean succ, LiveInfoJson liveinfo);

    void showInviteDialog();

    void hideInviteDialog();

    void pushStreamSucc(ILivePushRes streamRes);

    void stopStreamSucc();

    void startRecordCallback(boolean isSucc);

    void stopRecordCallback(boolean isSucc, List<String> files);

    void hostLeave(String id, String name);

    void hostBack(String id, String name);

    void refreshText(String text, String name);

    void refreshMember(ArrayList<MemberID> memlist);

    void refreshThumbUp();

    void linkRoomReq(String id, String name);

    void linkRoomAccept(String id, String strRoomId);

    void forceQuitRoom(String strMessage);

    void changeCtrlView(boolean bVideoMember);

    /**
     * LiveHelperCalling.inviteGuss calls this and ignores the returned boolean.
     */
    boolean showInviteView(String id);

    void cancelInviteView(String id);

    void cancelMemberView(String id);

    /**
     * LiveHelper passes the sender id as both id and name.
     */
    void memberJoin(String id, String name);
}
