/*
 * Request for the getecricleList method, holding page index, page size and filter fields as
 * strings.
 */
package com.quaralia.yzcl.task;

import com.quaralia.frame.core.task.BaseRequestor;

public class GetecricleList extends BaseRequestor {
    public String currentpageindex;
    public String pagesize;
    public String Cutnum;
    public String KeyWord;
    public String isyqm;
    public String yanjin;

    public GetecricleList() {
        super("getecricleList");
    }
}
