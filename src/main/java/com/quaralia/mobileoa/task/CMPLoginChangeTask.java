/*
 * Saves a login-change application through saveLoginChangeApply. The field names below are sent as
 * form keys exactly as written, case included, and null fields are omitted.
 */
package com.quaralia.mobileoa.task;

import com.quaralia.frame.core.task.BaseRequestor;

public class CMPLoginChangeTask extends BaseRequestor {
    public String startdate;
    public String enddate;
    public String reason;
    public String PVIGuid;

    public CMPLoginChangeTask() {
        super("saveLoginChangeApply");
    }

    @Override
    protected Object parseReply(String reply) {
        return data(reply);
    }
}
