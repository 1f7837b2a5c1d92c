/*
 * One row of the live list: its id, theme, host, status, room number, applicant id and an flv
 * field.
 */
package com.quaralia.yzcl.model;

public class LiveModel {
    public String RowGuid;
    public String LiveTheme;
    public String LivePerson;
    /** 0 等待直播, 1 正在直播, 2 直播结束 */
    public String LiveStatus;
    public String RoomNum;
    public String LiveApplyUserGuid;
    public String flv;
}
