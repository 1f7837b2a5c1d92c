// Stand-in for the Tencent live SDK's ILVText: a text of a room and the kinds of message (group or one-to-one).
package com.tencent.livesdk;

public class ILVText {

    public enum ILVTextType {
        eGroupMsg, eC2CMsg
    }

    private final String text;

    public ILVText(String text) {
        this.text = text;
    }

    public String getText() {
        return text;
    }
}
