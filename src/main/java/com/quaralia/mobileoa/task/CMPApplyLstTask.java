/*
 * Calls getLoginChangeApplyList with only the method and the UserGuid, and returns the reply's
 * DATA object.
 */
package com.quaralia.mobileoa.task;

import com.quaralia.frame.core.task.BaseRequestor;

public class CMPApplyLstTask extends BaseRequestor {

    public CMPApplyLstTask() {
        super("getLoginChangeApplyList");
    }

    @Override
    protected Object parseReply(String reply) {
        return data(reply);
    }
}
