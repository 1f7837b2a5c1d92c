// Stand-in for the Tencent IM SDK's TIMGroupManager: a room's group (its id is the room number) and its member list, read from the stand-in cloud.
package com.tencent;

import java.util.ArrayList;
import java.util.List;

public class TIMGroupManager {

    private static final TIMGroupManager instance = new TIMGroupManager();

    public static TIMGroupManager getInstance() {
        return instance;
    }

    /** Answers on the main thread, whatever thread asks. */
    public void getGroupMembers(String groupId, final TIMValueCallBack<List<TIMGroupMemberInfo>> cb) {
        List<String> ids = null;
        try {
            ids = LiveCloud.members(Integer.parseInt(groupId));
        } catch (NumberFormatException e) {
        }
        if (ids == null) {
            LiveCloud.post(new Runnable() {
                @Override
                public void run() {
                    cb.onError(LiveCloud.ERR_NO_ROOM, "group not found");
                }
            });
            return;
        }
        final List<TIMGroupMemberInfo> list = new ArrayList<>();
        for (String id : ids) {
            list.add(new TIMGroupMemberInfo(id));
        }
        LiveCloud.post(new Runnable() {
            @Override
            public void run() {
                cb.onSuccess(list);
            }
        });
    }
}
