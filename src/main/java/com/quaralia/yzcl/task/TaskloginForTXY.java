/*
 * Calls loginForTXY with RowGuid and parses the reply with epointDataBody.
 */
package com.quaralia.yzcl.task;

import com.quaralia.frame.core.task.BaseRequestor;

public class TaskloginForTXY extends BaseRequestor {
    public String RowGuid;

    public TaskloginForTXY() {
        super("loginForTXY");
    }

    @Override
    protected Object parseReply(String reply) {
        return epointDataBody(reply);
    }
}
