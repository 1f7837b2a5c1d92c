/*
 * Keeps the local user's live room identity in one shared instance. Callers fill it through the
 * setters, and writeToCache copies every field into a private SharedPreferences file.
 */
package com.quaralia.yzcl.model;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * This device's user in the live rooms: id, nickname, role and room.
 */
public class MySelfInfo {
    private static final String PREFS = "myself";
    /**
     * Created eagerly, so getInstance never returns null and every caller shares the same fields.
     */
    private static final MySelfInfo instance = new MySelfInfo();

    private String id;
    private String nickName;
    /** 1 host, 0 viewer */
    private int idStatus;
    private boolean joinRoomWay;
    private String guestRole;
    private int myRoomNum;

    public static MySelfInfo getInstance() {
        return instance;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getNickName() {
        return nickName;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public int getIdStatus() {
        return idStatus;
    }

    /**
     * LiveHelper compares this value with 1 to choose between creating and joining a room, and to
     * exempt the host from the forced quit when the live ends.
     */
    public void setIdStatus(int idStatus) {
        this.idStatus = idStatus;
    }

    public void setJoinRoomWay(boolean joinRoomWay) {
        this.joinRoomWay = joinRoomWay;
    }

    public void setGuestRole(String guestRole) {
        this.guestRole = guestRole;
    }

    public int getMyRoomNum() {
        return myRoomNum;
    }

    public void setMyRoomNum(int myRoomNum) {
        this.myRoomNum = myRoomNum;
    }

    /**
     * Stores all six fields under keys equal to their field names; apply() updates the in-memory
     * preferences at once and writes to disk in the background, so this returns without waiting.
     */
    public void writeToCache(Context context) {
        SharedPreferences.Editor editor = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).edit();
        editor.putString("id", id);
        editor.putString("nickName", nickName);
        editor.putInt("idStatus", idStatus);
        editor.putBoolean("joinRoomWay", joinRoomWay);
        editor.putString("guestRole", guestRole);
        editor.putInt("myRoomNum", myRoomNum);
        editor.apply();
    }
}
