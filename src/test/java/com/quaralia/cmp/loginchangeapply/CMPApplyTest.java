/*
 * Drives the login-style change application flow under Robolectric. The list screen opens the form
 * for a result. The form is filled in and submitted through an action sheet, and a next-step
 * screen then confirms the submission. Results are handed back by hand so the list reloads. Each
 * test sets the user setting and starts a server with the seed data first. The static helpers
 * chain together, and click idles the main looper after every tap so posted work has run before
 * the next assertion.
 */
package com.quaralia.cmp.loginchangeapply;

import static android.app.Activity.RESULT_OK;
import static com.quaralia.testutil.AppTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.quaralia.cmp.loginchangeapply.model.CMPApplyInfoModel;
import com.quaralia.custom.ActionSheet;
import com.quaralia.frame.R;
import com.quaralia.frame.core.db.service.FrmDBService;
import com.quaralia.mobileoa.actys.MOATodoNextStepActivity;
import com.quaralia.stubserver.StubServer;
import com.quaralia.testutil.AppTestSupport;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;

@RunWith(RobolectricTestRunner.class)
public class CMPApplyTest {
    StubServer server;

    @Before
    public void login() throws Exception {
        // Stored before any screen is built, so screens that read this setting start with user
        // u001.
        FrmDBService.setConfigValue("MOAConfigKeys_UserGuid", "u001");
        server = AppTestSupport.startServer();
    }

    @After
    public void stop() {
        server.stop();
    }

    @Test
    public void listOpenedByClassNameAddsThroughFormAndNextStep() {
        Intent open = new Intent().setClassName(RuntimeEnvironment.getApplication(), CMPApplyLstActivity.class.getName());
        CMPApplyLstActivity list = Robolectric.buildActivity(CMPApplyLstActivity.class, open).setup().get();
        // The list loads from the server in the background, so the test waits for the single
        // seeded row before tapping anything.
        waitFor(() -> list.lvApply.getCount() == 1);
        // The nav bar's right text starts the form for a result with request code 1; that same
        // intent is later used to hand the form's result back to the list.
        click(list.getNbBar().nbRightText);
        IntentForResult add = shadowOf(list).getNextStartedActivityForResult();
        assertEquals(1, add.requestCode);

        CMPLoginStyleApplyActivity form = submit(add.intent, "改用人脸登录");
        // With the seed's SplitType 20 a target-choice dialog follows the submission. Items 0, 1
        // and 0 again are clicked before confirming, and the extra checked below is the target
        // guid this sequence leaves.
        AlertDialog targets = ShadowAlertDialog.getLatestAlertDialog();
        shadowOf(targets).clickOnItem(0);
        shadowOf(targets).clickOnItem(1);
        shadowOf(targets).clickOnItem(0);
        click(targets.getButton(AlertDialog.BUTTON_POSITIVE));
        IntentForResult next = shadowOf(form).getNextStartedActivityForResult();
        assertEquals("act-city", next.intent.getStringExtra("choosetargetguids"));
        MOATodoNextStepActivity step = nextStep(next.intent, "提交审核");
        waitFor(step::isFinishing);

        // Robolectric does not pass results between activities built separately, so they are
        // delivered in order: first the step's result, which finishes the form, then the form's
        // result to the list.
        shadowOf(form).receiveResult(next.intent, shadowOf(step).getResultCode(), null);
        assertTrue(form.isFinishing());
        shadowOf(list).receiveResult(add.intent, shadowOf(form).getResultCode(), null);
        // The new application becomes row 0. Its fields are joined with spaces into one
        // comparison: the start date picked as day 5 of January 2027, the typed reason and the
        // state set by the step.
        waitFor(() -> list.lvApply.getCount() == 2);
        CMPApplyInfoModel row = (CMPApplyInfoModel) list.lvApply.getItemAtPosition(0);
        assertEquals("2027-01-05 改用人脸登录 提交审核", row.StartDate + " " + row.Reason + " " + row.State);
    }

    @Test
    public void incompleteFormIsRefused() {
        // Only the dates are set and the reason stays empty, so confirming must show the refusal
        // toast and must not open the action sheet.
        CMPLoginStyleApplyActivity form = open(new Intent());
        pickDate(form.tvAppleyStartDate, 5);
        pickDate(form.tvAppleyEndDate, 9);
        click(form.btnConfirm);
        assertEquals("请输入完整", ShadowToast.getTextOfLatestToast());
        assertFalse(ShadowDialog.getLatestDialog() instanceof ActionSheet);
    }

    @Test
    public void otherSplitTypeGoesStraightToNextStep() throws Exception {
        Path seed = Files.createTempFile("seed", ".json");
        // Copies the seed with SplitType 20 changed to 10 and restarts the server on it. With this
        // value the form starts the next step as a plain start, read with getNextStartedActivity
        // instead of as a result request.
        Files.writeString(seed, Files.readString(Paths.get(AppTestSupport.SEED)).replace("\"SplitType\": \"20\"", "\"SplitType\": \"10\""));
        server.stop();
        server = AppTestSupport.startServer(seed.toString());
        CMPLoginStyleApplyActivity form = submit(new Intent(), "语音登录");
        MOATodoNextStepActivity step = nextStep(shadowOf(form).getNextStartedActivity(), "提交审核");
        assertEquals("事项处理", step.getNbBar().nbTitle.getText().toString());
        waitFor(step::isFinishing);
        assertEquals(RESULT_OK, shadowOf(step).getResultCode());
    }

    @Test
    public void nextStepWithoutTargetIsRefusedAndStays() {
        CMPLoginStyleApplyActivity form = submit(new Intent(), "语音登录");
        // Confirms the target dialog without picking any item, so the next step has no target and
        // must refuse and stay open.
        click(ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE));
        MOATodoNextStepActivity step = nextStep(shadowOf(form).getNextStartedActivity(), "提交审核");
        // Waits until any toast exists, then checks that it is the refusal text.
        waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals("请选择下一步活动", ShadowToast.getTextOfLatestToast());
        assertFalse(step.isFinishing());
    }

    /**
     * Builds the form and waits until its confirm button is enabled, which the tests use as the
     * sign that the form has finished loading.
     */
    static CMPLoginStyleApplyActivity open(Intent intent) {
        CMPLoginStyleApplyActivity form = Robolectric.buildActivity(CMPLoginStyleApplyActivity.class, intent).setup().get();
        waitFor(() -> form.btnConfirm.isEnabled());
        return form;
    }

    /** Fills in and submits the form, then picks 提交审核 in the action sheet. */
    static CMPLoginStyleApplyActivity submit(Intent intent, String reason) {
        CMPLoginStyleApplyActivity form = open(intent);
        // Start on day 5 and end on day 9 of January 2027, so the range is in order.
        pickDate(form.tvAppleyStartDate, 5);
        pickDate(form.tvAppleyEndDate, 9);
        form.etApplyReason.setText(reason);
        click(form.btnConfirm);
        // The sheet appears only after the confirm tap's work has completed, so it is awaited
        // rather than read at once.
        waitFor(() -> ShadowDialog.getLatestDialog() instanceof ActionSheet);
        // The entry is found by its label with byText, which searches the whole view tree of the
        // sheet's window.
        click(byText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "提交审核"));
        return form;
    }

    /** Opens the next step, checks the operation it shows and confirms it. */
    static MOATodoNextStepActivity nextStep(Intent intent, String operation) {
        // Built from the intent the form started, so the step screen receives the form's extras.
        MOATodoNextStepActivity step = Robolectric.buildActivity(MOATodoNextStepActivity.class, intent).setup().get();
        assertEquals(operation, ((TextView) step.findViewById(R.id.tvOperationName)).getText().toString());
        click(step.findViewById(R.id.btnNextStepConfirm));
        return step;
    }

    /**
     * Taps the field and takes the latest dialog as the picker that tap opened. It sets month 0,
     * which is January because DatePicker months start at zero, with year 2027 and the given day,
     * then confirms.
     */
    static void pickDate(View field, int day) {
        click(field);
        DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
        picker.updateDate(2027, 0, day);
        click(picker.getButton(DatePickerDialog.BUTTON_POSITIVE));
    }

    /**
     * Idling the main looper after performClick runs whatever the click posted, so dialogs, toasts
     * and started activities are in place for the next line.
     */
    static void click(View view) {
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Depth-first search that returns the first TextView, in child order, whose text equals the
     * string exactly. It returns null when nothing matches.
     */
    static View byText(View view, String text) {
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) {
            return view;
        }
        // Putting the instanceof check in the loop condition makes a view that is not a group skip
        // the loop at once.
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            View found = byText(((ViewGroup) view).getChildAt(i), text);
            if (found != null) {
                return found;
            }
        }
        return null;
    }
}
