/*
 * Requests page cpage from getLiveInfoList and parses the reply with epointDataBody.
 */
package com.quaralia.yzcl.task;

import com.quaralia.frame.core.task.BaseRequestor;

public class TaskgetLiveInfoList extends BaseRequestor {
    public int cpage;

    public TaskgetLiveInfoList() {
        super("getLiveInfoList");
    }

    @Override
    protected Object parseReply(String reply) {
        return epointDataBody(reply);
    }
}
