package com.quaralia.frame.action;

import android.app.Activity;

import com.google.gson.JsonObject;
import com.quaralia.mobileoa.action.MOACommonAction;

/**
 * Runs a business operation on a Success reply; otherwise toasts the reply's Description, or a
 * network failure when there is no reply.
 */
public class FrmTaskDealFlow {
    private Activity activity;
    private JsonObject reply;
    private BusinessOperation operation;

    public interface BusinessOperation {
        void deal();
    }

    /** The last three arguments are not used; every caller passes null. */
    public FrmTaskDealFlow(Activity activity, JsonObject reply, BusinessOperation operation, Object arg4, Object arg5,
            Object arg6) {
        this.activity = activity;
        this.reply = reply;
        this.operation = operation;
    }

    public void dealFlow() {
        if (MOACommonAction.checkReturn(reply, true, activity)) {
            operation.deal();
        }
    }
}
