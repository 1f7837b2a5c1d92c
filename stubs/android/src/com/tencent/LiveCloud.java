// Stand-in for the Tencent live/IM cloud: the users online, the rooms by number with their members, and the delivery of texts and commands, all inside this process.
package com.tencent;

import android.os.Handler;
import android.os.Looper;

import com.tencent.livesdk.ILVCustomCmd;
import com.tencent.livesdk.ILVText;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public final class LiveCloud {

    public static final int ERR_NO_ROOM = 10010;
    public static final int ERR_NOT_IN_ROOM = 10007;
    public static final int ERR_OFFLINE = 20003;
    public static final int ERR_LOGIN = 1004;
    public static final int ERR_NOT_INIT = 1003;

    public interface Member {
        String getUserId();

        void onText(String senderId, String text);

        void onCmd(String senderId, ILVCustomCmd cmd);

        /** The room's member ids, in order of entry, after someone entered or left it. */
        void onMembers(List<String> ids);
    }

    private static final Map<String, Member> online = new HashMap<>();
    private static final Map<Integer, List<Member>> rooms = new LinkedHashMap<>();
    private static Handler mainHandler;

    private LiveCloud() {
    }

    public static void post(Runnable r) {
        synchronized (LiveCloud.class) {
            if (mainHandler == null || mainHandler.getLooper() != Looper.getMainLooper()) {
                mainHandler = new Handler(Looper.getMainLooper());
            }
        }
        mainHandler.post(r);
    }

    public static synchronized void online(Member m) {
        online.put(m.getUserId(), m);
    }

    public static synchronized void offline(Member m) {
        leave(m);
        if (online.get(m.getUserId()) == m) {
            online.remove(m.getUserId());
        }
    }

    /** Puts the member in the room; a room that does not exist is made only when create is true. Returns 0 or an error code. */
    public static synchronized int enter(int roomNum, Member m, boolean create) {
        List<Member> room = rooms.get(roomNum);
        if (room == null) {
            if (!create) {
                return ERR_NO_ROOM;
            }
            room = new ArrayList<>();
            rooms.put(roomNum, room);
        }
        leave(m);
        room.add(m);
        announce(roomNum);
        return 0;
    }

    /** An emptied room ceases to exist. */
    public static synchronized void leave(Member m) {
        Integer num = roomOf(m);
        if (num != null) {
            List<Member> room = rooms.get(num);
            room.remove(m);
            if (room.isEmpty()) {
                rooms.remove(num);
            } else {
                announce(num);
            }
        }
    }

    public static synchronized Integer roomOf(Member m) {
        for (Map.Entry<Integer, List<Member>> e : rooms.entrySet()) {
            if (e.getValue().contains(m)) {
                return e.getKey();
            }
        }
        return null;
    }

    /** The ids in the room in order of entry, or null when there is no such room. */
    public static synchronized List<String> members(int roomNum) {
        List<Member> room = rooms.get(roomNum);
        if (room == null) {
            return null;
        }
        List<String> ids = new ArrayList<>();
        for (Member m : room) {
            ids.add(m.getUserId());
        }
        return ids;
    }

    /** To every other member of the sender's room; text or cmd is null. Returns 0 or an error code. */
    public static synchronized int sendGroup(final Member from, final String text, final ILVCustomCmd cmd) {
        Integer num = roomOf(from);
        if (num == null) {
            return ERR_NOT_IN_ROOM;
        }
        final String senderId = from.getUserId();
        for (final Member to : rooms.get(num)) {
            if (to != from) {
                deliver(to, senderId, text, cmd);
            }
        }
        return 0;
    }

    public static synchronized int sendC2C(Member from, String toId, ILVCustomCmd cmd) {
        Member to = online.get(toId);
        if (to == null) {
            return ERR_OFFLINE;
        }
        deliver(to, from.getUserId(), null, cmd);
        return 0;
    }

    private static void announce(int roomNum) {
        final List<String> ids = members(roomNum);
        for (final Member m : rooms.get(roomNum)) {
            post(new Runnable() {
                @Override
                public void run() {
                    m.onMembers(ids);
                }
            });
        }
    }

    private static void deliver(final Member to, final String senderId, final String text, final ILVCustomCmd cmd) {
        post(new Runnable() {
            @Override
            public void run() {
                if (cmd != null) {
                    to.onCmd(senderId, cmd);
                } else {
                    to.onText(senderId, text);
                }
            }
        });
    }

    static ILVCustomCmd cmd(int cmd, String param, ILVText.ILVTextType type, String destId) {
        ILVCustomCmd c = new ILVCustomCmd();
        c.setCmd(cmd);
        c.setParam(param);
        c.setType(type);
        c.setDestId(destId);
        return c;
    }
}
