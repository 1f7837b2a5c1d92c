/*
 * Fetches one live record by RowGuid through getOneLiveInfo; the reply is parsed by
 * epointDataBody.
 */
package com.quaralia.yzcl.task;

import com.quaralia.frame.core.task.BaseRequestor;

public class TaskgetOneLiveInfo extends BaseRequestor {
    public String RowGuid;

    public TaskgetOneLiveInfo() {
        super("getOneLiveInfo");
    }

    @Override
    protected Object parseReply(String reply) {
        return epointDataBody(reply);
    }
}
