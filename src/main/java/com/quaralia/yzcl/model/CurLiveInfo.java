/*
 * Process-wide static state for the room being shown. Room number and host id can be read back,
 * while members, admires and the request count are only written.
 */
package com.quaralia.yzcl.model;

/**
 * The room being shown.
 */
public class CurLiveInfo {
    /**
     * LiveHelper uses this to create, join and list the members of the room; 0 until set.
     */
    private static int roomNum;
    private static String hostID;
    private static int members;
    private static int admires;
    private static int currentRequestCount;

    public static int getRoomNum() {
        return roomNum;
    }

    public static void setRoomNum(int roomNum) {
        CurLiveInfo.roomNum = roomNum;
    }

    public static String getHostID() {
        return hostID;
    }

    public static void setHostID(String hostID) {
        CurLiveInfo.hostID = hostID;
    }

    public static void setMembers(int members) {
        CurLiveInfo.members = members;
    }

    public static void setAdmires(int admires) {
        CurLiveInfo.admires = admires;
    }

    public static void setCurrentRequestCount(int currentRequestCount) {
        CurLiveInfo.currentRequestCount = currentRequestCount;
    }
}
