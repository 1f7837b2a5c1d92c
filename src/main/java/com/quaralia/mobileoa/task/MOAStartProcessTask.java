/*
 * Sends startProcess with ProcessGuid and returns the reply's DATA object, the shape MOATodoAction
 * reads.
 */
package com.quaralia.mobileoa.task;

import com.quaralia.frame.core.task.BaseRequestor;

public class MOAStartProcessTask extends BaseRequestor {
    public String ProcessGuid;

    public MOAStartProcessTask() {
        super("startProcess");
    }

    @Override
    protected Object parseReply(String reply) {
        return data(reply);
    }
}
