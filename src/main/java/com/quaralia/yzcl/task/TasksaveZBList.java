/*
 * Sends a live application's theme, host, place, content, date, ID card and phone to saveZBList
 * and parses the reply with epointDataBody.
 */
package com.quaralia.yzcl.task;

import com.quaralia.frame.core.task.BaseRequestor;

public class TasksaveZBList extends BaseRequestor {
    public String ApplyDate;
    public String IdCard;
    public String LiveContent;
    public String LivePerson;
    public String LivePlace;
    public String LiveTheme;
    public String Phone;

    public TasksaveZBList() {
        super("saveZBList");
    }

    @Override
    protected Object parseReply(String reply) {
        return epointDataBody(reply);
    }
}
