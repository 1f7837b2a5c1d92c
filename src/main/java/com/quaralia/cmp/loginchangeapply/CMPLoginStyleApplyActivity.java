/*
 * Lets the user file a login-change application and move it into a workflow. On create it starts a
 * process with a fixed GUID, and the confirm button is enabled only after that reply has been
 * handled, which also stores the message item GUID. Confirm checks that both dates and the reason
 * are filled in, then sends them with the detail's PVIGuid through a change task. After that it
 * offers the detail's operations in an action sheet. A chosen operation either opens a
 * multi-choice dialog of target activities (split type "20") or goes straight to the next-step
 * screen; a RESULT_OK from there with request code 22 finishes this screen with RESULT_OK.
 */
package com.quaralia.cmp.loginchangeapply;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.InjectView;
import butterknife.OnClick;

import com.quaralia.androidmobile.core.control.AlertUtil;
import com.quaralia.custom.ActionSheet;
import com.quaralia.frame.R;
import com.quaralia.frame.action.FrmTaskDealFlow;
import com.quaralia.frame.core.task.BaseRequestor;
import com.quaralia.frame.core.utils.ToastUtil;
import com.quaralia.mobileoa.action.MOATodoAction;
import com.quaralia.mobileoa.actys.MOABaseActivity;
import com.quaralia.mobileoa.actys.MOATodoNextStepActivity;
import com.quaralia.mobileoa.model.MOAOperationModel;
import com.quaralia.mobileoa.model.MOATargetActivityInfoModel;
import com.quaralia.mobileoa.task.CMPLoginChangeTask;
import com.quaralia.mobileoa.utils.MOABaseInfo;
import com.google.gson.JsonObject;

import java.util.List;

public class CMPLoginStyleApplyActivity extends MOABaseActivity implements ActionSheet.MenuItemClickListener {

    @InjectView(R.id.tvAppleySDate)
    TextView tvAppleyStartDate;
    @InjectView(R.id.tvAppleyEndDate)
    TextView tvAppleyEndDate;
    @InjectView(R.id.etApplyReason)
    EditText etApplyReason;
    @InjectView(R.id.btnConfirm)
    Button btnConfirm;

    /**
     * Fixed process GUID that onCreate passes to startProcess.
     */
    final String ProcessGuid = "bed2d3e5-ed59-4d09-86f6-7af5ccc690d5";
    public String PVIGuid = "";
    public String MessageItemGuid = "";
    MOATodoAction moaTodoAction;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getActivity().setTheme(R.style.ActionSheetStyleIOS7);
        setLayout(com.quaralia.frame.R.layout.cmp_loginstyle_activity);
        getNbBar().setNBTitle("申请");
        // The button stays disabled until the startProcess reply is handled, because ConfirmApply
        // and onItemClick read the Detail_ fields that getTodoDetailByJson fills in.
        btnConfirm.setEnabled(false);

        moaTodoAction = new MOATodoAction(this);
        moaTodoAction.startProcess(ProcessGuid, new BaseRequestor.RefreshHandler() {

            @Override
            public void refresh(Object o) {
                new FrmTaskDealFlow(CMPLoginStyleApplyActivity.this, (JsonObject) o, new FrmTaskDealFlow.BusinessOperation() {

                            @Override
                            public void deal() {
                                btnConfirm.setEnabled(true);
                                moaTodoAction.getTodoDetailByJson((JsonObject) o);

                                // MessageItemGuid keeps its empty default when the detail has
                                // none, and it is forwarded to the next-step screen in both paths.
                                if (moaTodoAction.Detail_MessageItemGuid != null) {
                                    MessageItemGuid = moaTodoAction.Detail_MessageItemGuid;
                                }

                            }
                        }, null, null, null).dealFlow();
            }
        });
    }

    @OnClick({ R.id.tvAppleySDate, R.id.tvAppleyEndDate, R.id.btnConfirm })
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tvAppleySDate:
                AlertUtil.chooseDate(this, tvAppleyStartDate);
                break;
            case R.id.tvAppleyEndDate:
                AlertUtil.chooseDate(this, tvAppleyEndDate);
                break;
            case R.id.btnConfirm:
                // All three fields must be non-empty before anything is sent. The two dates are
                // filled through AlertUtil.chooseDate.
                if (tvAppleyStartDate.getText().toString().isEmpty() || tvAppleyEndDate.getText().toString().isEmpty()
                        || etApplyReason.getText().toString().isEmpty()) {
                    ToastUtil.toastShort(this, "请输入完整");
                } else {
                    ConfirmApply();
                }

            default:
                break;
        }
    }

    private void ConfirmApply() {
        showLoading();
        CMPLoginChangeTask task = new CMPLoginChangeTask();

        // The dates and the reason are sent exactly as they appear on screen; the only check is
        // that they are non-empty.
        task.startdate = tvAppleyStartDate.getText().toString();
        task.enddate = tvAppleyEndDate.getText().toString();
        task.reason = etApplyReason.getText().toString();

        task.PVIGuid = moaTodoAction.Detail_PVIGuid;

        task.refreshHandler = new BaseRequestor.RefreshHandler() {

            @Override
            public void refresh(Object o) {
                hideLoading();

                new FrmTaskDealFlow(CMPLoginStyleApplyActivity.this, (JsonObject) o, new FrmTaskDealFlow.BusinessOperation() {

                    @Override
                    public void deal() {
                        Log.i("Morgan", o.toString());

                        // Menu entries follow the order of Detail_operationList, so the index
                        // passed to onItemClick maps back to the same operation. For example, with
                        // operations [A, B], tapping the second entry gives index 1, which selects
                        // B.
                        String[] operate = new String[moaTodoAction.Detail_operationList.size()];
                        for (int i = 0; i < moaTodoAction.Detail_operationList.size(); i++) {
                            operate[i] = moaTodoAction.Detail_operationList.get(i).OperationName;
                        }

                        ActionSheet menuView = new ActionSheet(getActivity());
                        menuView.setCancelButtonTitle("取消");
                        menuView.addItems(operate);
                        // Because this activity is the listener, a tapped entry arrives in
                        // onItemClick.
                        menuView.setItemClickListener(CMPLoginStyleApplyActivity.this);
                        menuView.setCancelableOnTouchMenuOutside(true);
                        menuView.showMenu();

                    }
                }, null, null, null).dealFlow();
            }
        };
        task.start();
    }

    /**
     * Operation picked in the action sheet; onItemClick sets it and the dialog listeners read it.
     */
    MOAOperationModel currentOpeartion;

    private String chooseActivityGuids = "";

    @Override
    public void onItemClick(int index) {
        // SplitType decides the path: "20" opens the target dialog, and any other value opens the
        // next-step screen directly with no chosen targets.
        String splitType = moaTodoAction.Detail_activityInfo.SplitType;
        currentOpeartion = moaTodoAction.Detail_operationList.get(index);
        // Split type "20" lets the user pick the target activities first
        if (splitType.equals("20")) {
            chooesTargetDialog();
        } else {
            Intent mintent = new Intent(getActivity(), MOATodoNextStepActivity.class);
            mintent.putExtra("operationmodel", currentOpeartion);
            mintent.putExtra("messageitemguid", MessageItemGuid);
            mintent.putExtra("pdfornodes", "");
            if (MOABaseInfo.getSignWriteType() == 0) {
                mintent.putExtra("pdfcontent", "");
            } else {
                mintent.putExtra("pdfcontent", "");
            }
            mintent.putExtra("viewtitle", "事项处理");
            // Both launch paths use request code 22, which onActivityResult checks.
            startActivityForResult(mintent, 22);
        }
    }

    /**
     * Multi-choice dialog over the operation's target activities. Each check appends that
     * activity's ActivityGuid to chooseActivityGuids with no separator, and an uncheck takes it
     * out; every opening starts with none chosen.
     */
    public void chooesTargetDialog() {
        chooseActivityGuids = "";
        // Titles and check states are index-aligned with TargetActivityList, so the listener's
        // which selects the same target.
        List<MOATargetActivityInfoModel> taglist = currentOpeartion.TargetActivityList;
        String[] TargetTitles = new String[taglist.size()];
        boolean[] booleansList = new boolean[taglist.size()];

        for (int i = 0; i < taglist.size(); i++) {
            TargetTitles[i] = taglist.get(i).ActivityName;
            booleansList[i] = false;
        }

        // Because the dialog is not cancelable, only the two buttons close it; back presses and
        // outside taps do not.
        new AlertDialog.Builder(this).setCancelable(false).setTitle("多路选择")
                .setMultiChoiceItems(TargetTitles, booleansList, new DialogInterface.OnMultiChoiceClickListener() {
                    public void onClick(DialogInterface dialog, int which, boolean isChecked) {
                        if (isChecked) {
                            // For example, checking targets g1 and then g2 gives "g1g2", and
                            // unchecking g1 afterwards leaves "g2".
                            chooseActivityGuids += currentOpeartion.TargetActivityList.get(which).ActivityGuid;
                        } else {
                            // String.replace removes every occurrence of this GUID from the
                            // accumulated string.
                            chooseActivityGuids = chooseActivityGuids.replace(currentOpeartion.TargetActivityList.get(which).ActivityGuid, "");
                        }
                    }
                }).setPositiveButton("确认", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialoginterface, int i) {
                        dialoginterface.dismiss();

                        Intent mintent = new Intent(getActivity(), MOATodoNextStepActivity.class);
                        mintent.putExtra("operationmodel", currentOpeartion);
                        // If nothing was checked, an empty string is sent under choosetargetguids.
                        mintent.putExtra("choosetargetguids", chooseActivityGuids);
                        mintent.putExtra("messageitemguid", MessageItemGuid);
                        mintent.putExtra("pdfornodes", "");
                        if (MOABaseInfo.getSignWriteType() == 0) {
                            mintent.putExtra("pdfcontent", "");
                        } else {
                            mintent.putExtra("pdfcontent", "");
                        }
                        startActivityForResult(mintent, 22);

                    }
                }).setNegativeButton("取消", new DialogInterface.OnClickListener() {

                    // Cancel only closes the dialog; currentOpeartion stays set until the next
                    // pick from the action sheet.
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                    }
                }).show();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Passing RESULT_OK back lets the list screen, which opened this one with request code 1,
        // reload its entries.
        if (requestCode == 22 && resultCode == RESULT_OK) {
            setResult(RESULT_OK);
            this.finish();
        }
    }
}
