/*
 * Requests page cpage from getLiveCheckInfoList and parses the reply with epointDataBody.
 */
package com.quaralia.yzcl.task;

import com.quaralia.frame.core.task.BaseRequestor;

public class TaskgetLiveCheckInfoList extends BaseRequestor {
    public int cpage;

    public TaskgetLiveCheckInfoList() {
        super("getLiveCheckInfoList");
    }

    @Override
    protected Object parseReply(String reply) {
        return epointDataBody(reply);
    }
}
