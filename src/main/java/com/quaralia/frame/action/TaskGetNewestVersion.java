/*
 * Calls getNewestVersion with CurrentVersion as a form field and hands back the reply's DATA
 * object.
 */
package com.quaralia.frame.action;

import com.quaralia.frame.core.task.BaseRequestor;

public class TaskGetNewestVersion extends BaseRequestor {
    /**
     * Public, so getParams sends it under exactly this name.
     */
    public String CurrentVersion;

    public TaskGetNewestVersion() {
        super("getNewestVersion");
    }

    @Override
    protected Object parseReply(String reply) {
        return data(reply);
    }
}
