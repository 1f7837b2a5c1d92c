/*
 * Shows the user's login-change applications and reloads them after a new one is submitted. On
 * create, and again whenever the apply screen returns RESULT_OK, getLstData runs a list task. It
 * reads UserArea.InfoList from the JSON reply, turns it into models and sets a fresh adapter on
 * the list view. The navigation bar's right text opens the apply screen with request code 1, and
 * that code is what lets a finished submission trigger the reload.
 */
package com.quaralia.cmp.loginchangeapply;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ListView;

import butterknife.InjectView;

import com.quaralia.cmp.loginchangeapply.adapter.CMPApplyAdapter;
import com.quaralia.cmp.loginchangeapply.model.CMPApplyInfoModel;
import com.quaralia.frame.R;
import com.quaralia.frame.action.FrmTaskDealFlow;
import com.quaralia.frame.core.task.BaseRequestor;
import com.quaralia.frame.core.utils.JsonUtil;
import com.quaralia.mobileoa.actys.MOABaseActivity;
import com.quaralia.mobileoa.task.CMPApplyLstTask;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.List;

public class CMPApplyLstActivity extends MOABaseActivity {

    @InjectView(R.id.lvApply)
    ListView lvApply;
    CMPApplyAdapter madapter;
    List<CMPApplyInfoModel> mlsit;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setLayout(com.quaralia.frame.R.layout.cmp_applylist_activity);
        // The navigation bar's right text serves as the add button, and onNBRight handles the tap.
        getNbBar().nbRightText.setText("添加");
        getNbBar().nbRightText.setVisibility(View.VISIBLE);
        getLstData();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request code 1 matches the launch in onNBRight, so the list reloads only when the apply
        // screen reports RESULT_OK.
        if (requestCode == 1 && RESULT_OK == resultCode) {
            getLstData();
        }
    }

    @Override
    public void onNBRight() {
        super.onNBRight();
        Intent mintent = new Intent(this, CMPLoginStyleApplyActivity.class);
        startActivityForResult(mintent, 1);
    }

    private void getLstData() {
        // The loading indicator shown here is hidden inside the task callback, before the reply is
        // handed on.
        showLoading();
        CMPApplyLstTask task = new CMPApplyLstTask();
        task.refreshHandler = new BaseRequestor.RefreshHandler() {

            @Override
            public void refresh(Object object) {
                final JsonObject obj = (JsonObject) object;
                hideLoading();

                // The reply and the parsing step are both passed to FrmTaskDealFlow, and the list
                // is built only inside deal.
                new FrmTaskDealFlow(CMPApplyLstActivity.this, obj, new FrmTaskDealFlow.BusinessOperation() {

                    @Override
                    public void deal() {
                        try {

                            JsonArray userArray = obj.get("UserArea").getAsJsonObject().getAsJsonArray("InfoList");

                            // Each reload builds a new list and a new adapter, so the whole list
                            // is replaced rather than merged with the earlier one.
                            mlsit = JsonUtil.DocumentJson(userArray, CMPApplyInfoModel.class, "Info");
                            madapter = new CMPApplyAdapter(mlsit, CMPApplyLstActivity.this);
                            lvApply.setAdapter(madapter);

                        } catch (Exception e) {
                        }
                    }
                }, null, null, null).dealFlow();
            }
        };
        task.start();
    }
}
