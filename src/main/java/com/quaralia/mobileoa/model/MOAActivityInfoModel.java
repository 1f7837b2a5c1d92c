package com.quaralia.mobileoa.model;

public class MOAActivityInfoModel {
    /** "20": the user picks the target activities of the chosen operation. */
    public String SplitType;
}
