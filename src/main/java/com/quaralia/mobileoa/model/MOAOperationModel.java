/*
 * One operation of a workflow step. It is Serializable so it can travel as an intent extra, which
 * is how MOATodoNextStepActivity receives it.
 */
package com.quaralia.mobileoa.model;

import java.io.Serializable;
import java.util.List;

public class MOAOperationModel implements Serializable {
    public String OperationName;
    public String OperationGuid;
    public List<MOATargetActivityInfoModel> TargetActivityList;
}
