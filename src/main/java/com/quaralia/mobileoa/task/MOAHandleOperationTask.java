/*
 * Sends handleOperation for a message item and an operation, including ChooseTargetGuids only when
 * it is set, and returns the reply's DATA object.
 */
package com.quaralia.mobileoa.task;

import com.quaralia.frame.core.task.BaseRequestor;

public class MOAHandleOperationTask extends BaseRequestor {
    public String MessageItemGuid;
    public String OperationGuid;
    public String ChooseTargetGuids;

    public MOAHandleOperationTask() {
        super("handleOperation");
    }

    @Override
    protected Object parseReply(String reply) {
        return data(reply);
    }
}
