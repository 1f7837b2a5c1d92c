/*
 * Starts a workflow process through MOAStartProcessTask and then reads the reply's detail into the
 * public Detail_ fields. Callers read those fields afterwards. They stay null until
 * getTodoDetailByJson has run on a reply.
 */
package com.quaralia.mobileoa.action;

import android.app.Activity;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;
import com.quaralia.frame.core.task.BaseRequestor;
import com.quaralia.mobileoa.model.MOAActivityInfoModel;
import com.quaralia.mobileoa.model.MOAOperationModel;
import com.quaralia.mobileoa.task.MOAStartProcessTask;

import java.util.List;

public class MOATodoAction {
    private Activity activity;

    public String Detail_PVIGuid;
    public String Detail_MessageItemGuid;
    public List<MOAOperationModel> Detail_operationList;
    public MOAActivityInfoModel Detail_activityInfo;

    public MOATodoAction(Activity activity) {
        this.activity = activity;
    }

    /** Starts a new instance of the process; handler gets the reply's DATA object. */
    public void startProcess(String processGuid, BaseRequestor.RefreshHandler handler) {
        MOAStartProcessTask task = new MOAStartProcessTask();
        task.ProcessGuid = processGuid;
        // The handler runs on the main thread and gets null on failure, so a caller should check
        // the reply with checkReturn before passing it to getTodoDetailByJson.
        task.refreshHandler = handler;
        task.start();
    }

    /** Reads the instance's detail from a startProcess reply (the DATA object). */
    public void getTodoDetailByJson(JsonObject data) {
        JsonObject userArea = data.getAsJsonObject("UserArea");
        Detail_PVIGuid = userArea.get("PVIGuid").getAsString();
        Detail_MessageItemGuid = userArea.get("MessageItemGuid").getAsString();
        // The service sends the rows under Operation either as an array or as a single object;
        // both become a list, and a missing Operation gives an empty list.
        Detail_operationList = MOACommonAction.getListDataFromJson(userArea.getAsJsonObject("OperationList"),
                "Operation", new TypeToken<List<MOAOperationModel>>() {
                });
        // ActivityInfo is mapped field by field onto MOAActivityInfoModel, so only SplitType is
        // kept.
        Detail_activityInfo = new Gson().fromJson(userArea.get("ActivityInfo"), MOAActivityInfoModel.class);
    }
}
