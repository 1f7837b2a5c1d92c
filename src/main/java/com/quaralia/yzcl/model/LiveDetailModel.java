/*
 * Every field of one live application, with dates, review and live status and the room number all
 * kept as strings.
 */
package com.quaralia.yzcl.model;

public class LiveDetailModel {
    public String LiveTheme;
    public String LivePerson;
    public String LiveBeginDate;
    public String LiveEndDate;
    public String LivePlace;
    public String LiveContent;
    public String ApplyDate;
    public String CheckStatus;
    public String CheckDate;
    public String CheckAdvice;
    public String IdCard;
    public String Phone;
    public String LiveStatus;
    public String RoomNum;
}
