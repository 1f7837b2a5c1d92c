package com.quaralia.cmp.loginchangeapply.model;

public class CMPApplyInfoModel {
    public String RowGuid;
    public String StartDate;
    public String EndDate;
    public String Reason;
    /** The operation the application was last sent through. */
    public String State;
}
