/*
 * A target activity of an operation; it is Serializable so it can travel inside MOAOperationModel.
 */
package com.quaralia.mobileoa.model;

import java.io.Serializable;

public class MOATargetActivityInfoModel implements Serializable {
    public String ActivityName;
    public String ActivityGuid;
}
