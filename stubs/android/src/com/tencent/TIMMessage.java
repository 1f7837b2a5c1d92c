// Stand-in for the Tencent IM SDK's TIMMessage: a message of elements, with its sender and whether it is one's own.
package com.tencent;

import java.util.ArrayList;
import java.util.List;

public class TIMMessage {

    private final List<TIMElem> elements = new ArrayList<>();
    private String sender;
    private boolean self;

    /** Returns 0 when added. */
    public int addElement(TIMElem elem) {
        if (elem == null) {
            return 1;
        }
        elements.add(elem);
        return 0;
    }

    public int getElementCount() {
        return elements.size();
    }

    public TIMElem getElement(int i) {
        return elements.get(i);
    }

    public boolean isSelf() {
        return self;
    }

    public String getSender() {
        return sender;
    }

    public TIMUserProfile getSenderProfile() {
        return sender == null ? null : new TIMUserProfile(sender);
    }

    public void setSender(String sender, boolean self) {
        this.sender = sender;
        this.self = self;
    }
}
