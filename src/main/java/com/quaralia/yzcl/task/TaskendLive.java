/*
 * Calls endLive for the live identified by RowGuid and parses the reply with epointDataBody.
 */
package com.quaralia.yzcl.task;

import com.quaralia.frame.core.task.BaseRequestor;

public class TaskendLive extends BaseRequestor {
    public String RowGuid;

    public TaskendLive() {
        super("endLive");
    }

    @Override
    protected Object parseReply(String reply) {
        return epointDataBody(reply);
    }
}
