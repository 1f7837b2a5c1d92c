/*
 * Request for the getInfoList service method, with no parameters of its own and the base reply
 * parsing.
 */
package com.quaralia.yzcl.task;

import com.quaralia.frame.core.task.BaseRequestor;

public class GetInfoList extends BaseRequestor {
    public GetInfoList() {
        super("getInfoList");
    }
}
