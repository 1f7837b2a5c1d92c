/*
 * Fetches one long-running service record by RowGuid through getOneLongLiveServiceInfo; the reply
 * is parsed by epointDataBody.
 */
package com.quaralia.yzcl.task;

import com.quaralia.frame.core.task.BaseRequestor;

public class TaskgetOneLongLiveServiceInfo extends BaseRequestor {
    public String RowGuid;

    public TaskgetOneLongLiveServiceInfo() {
        super("getOneLongLiveServiceInfo");
    }

    @Override
    protected Object parseReply(String reply) {
        return epointDataBody(reply);
    }
}
