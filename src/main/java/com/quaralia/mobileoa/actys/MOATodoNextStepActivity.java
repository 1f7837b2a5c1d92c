/*
 * Reads the operation, the message item guid and the chosen target guids from its intent, and
 * shows the operation's name. On confirm it sends a MOAHandleOperationTask while the loading
 * indicator is up.
 */
package com.quaralia.mobileoa.actys;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.quaralia.frame.R;
import com.quaralia.frame.action.FrmTaskDealFlow;
import com.quaralia.frame.core.task.BaseRequestor;
import com.quaralia.mobileoa.model.MOAOperationModel;
import com.quaralia.mobileoa.task.MOAHandleOperationTask;

/**
 * Sends the operation chosen on a workflow form for its message item; finishes with RESULT_OK
 * once the service has taken it.
 */
public class MOATodoNextStepActivity extends MOABaseActivity {
    MOAOperationModel operation;
    String messageItemGuid;
    String chooseTargetGuids;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setLayout(R.layout.moa_todo_nextstep_activity);
        // The caller has to supply operationmodel; without it, operation is null and setting the
        // name below throws.
        operation = (MOAOperationModel) getIntent().getSerializableExtra("operationmodel");
        messageItemGuid = getIntent().getStringExtra("messageitemguid");
        // May be null; the task then leaves ChooseTargetGuids out of the request.
        chooseTargetGuids = getIntent().getStringExtra("choosetargetguids");
        String viewTitle = getIntent().getStringExtra("viewtitle");
        getNbBar().setNBTitle(viewTitle == null ? "下一步" : viewTitle);
        ((TextView) findViewById(R.id.tvOperationName)).setText(operation.OperationName);
        findViewById(R.id.btnNextStepConfirm).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                handleOperation();
            }
        });
    }

    private void handleOperation() {
        // Shown before the request and hidden first thing in the reply handler, which runs on the
        // main thread for success and failure alike.
        showLoading();
        MOAHandleOperationTask task = new MOAHandleOperationTask();
        task.MessageItemGuid = messageItemGuid;
        task.OperationGuid = operation.OperationGuid;
        task.ChooseTargetGuids = chooseTargetGuids;
        task.refreshHandler = new BaseRequestor.RefreshHandler() {
            @Override
            public void refresh(Object o) {
                hideLoading();
                // A null reply casts to null, which checkReturn treats as a network failure and
                // toasts; a failed Status toasts its Description. deal runs only for Success.
                new FrmTaskDealFlow(MOATodoNextStepActivity.this, (JsonObject) o, new FrmTaskDealFlow.BusinessOperation() {
                    @Override
                    public void deal() {
                        // RESULT_OK tells the starting activity that the operation went through.
                        // On failure the activity stays open, so confirm can be pressed again.
                        setResult(RESULT_OK);
                        finish();
                    }
                }, null, null, null).dealFlow();
            }
        };
        task.start();
    }
}
