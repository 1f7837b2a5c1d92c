/*
 * One video call service entry with name, status, service time and TXUserId; Serializable, so it
 * can be put in a Bundle.
 */
package com.quaralia.yzcl.model;

import java.io.Serializable;

public class VideoCallModel implements Serializable {
    public String RowGuid;
    public String ServiceName;
    /** 0 在线空闲, 1 通话服务中, 2 离线 */
    public String ServiceStatus;
    public String ServiceTime;
    public String TXUserId;
}
