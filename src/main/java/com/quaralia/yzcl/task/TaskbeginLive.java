/*
 * Calls beginLive for the live identified by RowGuid and parses the reply with epointDataBody.
 */
package com.quaralia.yzcl.task;

import com.quaralia.frame.core.task.BaseRequestor;

public class TaskbeginLive extends BaseRequestor {
    public String RowGuid;

    public TaskbeginLive() {
        super("beginLive");
    }

    @Override
    protected Object parseReply(String reply) {
        return epointDataBody(reply);
    }
}
