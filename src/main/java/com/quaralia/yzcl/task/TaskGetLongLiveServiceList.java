/*
 * Requests page number page from GetLongLiveServiceList and parses the reply with epointDataBody.
 */
package com.quaralia.yzcl.task;

import com.quaralia.frame.core.task.BaseRequestor;

public class TaskGetLongLiveServiceList extends BaseRequestor {
    public int page;

    public TaskGetLongLiveServiceList() {
        super("GetLongLiveServiceList");
    }

    @Override
    protected Object parseReply(String reply) {
        return epointDataBody(reply);
    }
}
