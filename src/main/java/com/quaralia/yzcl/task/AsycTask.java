/*
 * A request whose service method and parameters are set by chained calls before it is sent;
 * getParams returns the parameters in the order they were added, and replies are parsed with
 * epointDataBody.
 */
package com.quaralia.yzcl.task;

import com.quaralia.frame.core.task.BaseRequestor;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * A request to any service method, its parameters added one by one.
 */
public class AsycTask extends BaseRequestor {
    /**
     * Adding a key twice keeps its first position but the last value.
     */
    private final Map<String, String> paras = new LinkedHashMap<String, String>();

    public AsycTask() {
        // No method name yet; setMethod must be called before the request is sent.
        super(null);
    }

    public AsycTask setMethod(String method) {
        this.method = method;
        return this;
    }

    public AsycTask addParas(String key, String value) {
        paras.put(key, value);
        return this;
    }

    public AsycTask setHandler(RefreshHandler handler) {
        refreshHandler = handler;
        return this;
    }

    @Override
    protected Map<String, String> getParams() {
        return paras;
    }

    @Override
    protected Object parseReply(String reply) {
        return epointDataBody(reply);
    }
}
