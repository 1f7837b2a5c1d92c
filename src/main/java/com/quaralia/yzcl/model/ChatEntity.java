/*
 * One chat line with sender name, text and an int type, read and written only through getters and
 * setters.
 */
package com.quaralia.yzcl.model;

public class ChatEntity {
    private String senderName;
    /**
     * Holds the message text, not an Android Context.
     */
    private String context;
    private int type;

    public String getSenderName() {
        return senderName;
    }

    public void setSenderName(String senderName) {
        this.senderName = senderName;
    }

    public String getContext() {
        return context;
    }

    public void setContext(String context) {
        this.context = context;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }
}
