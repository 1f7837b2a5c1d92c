/*
 * One live application row: its id, theme, application date and review status.
 */
package com.quaralia.yzcl.model;

public class ApplyModel {
    public String RowGuid;
    public String LiveTheme;
    /** 1 待审核, 2 审核通过, 3 审核不通过 */
    public String CheckStatus;
    public String ApplyDate;
}
