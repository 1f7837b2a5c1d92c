/*
 * Checks shared framework pieces, using a detail screen as the host: the nav bar title and back
 * button, the toast helper, the date chooser, the action sheet, a login saved by a web page and
 * read back after a screen restart, the update check against the server, and the three reply cases
 * of the task flow handler. Only the update test starts a server, which is why the @After hook
 * checks for null.
 */
package com.quaralia.frame;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.google.gson.JsonParser;
import com.quaralia.androidmobile.core.control.AlertUtil;
import com.quaralia.custom.ActionSheet;
import com.quaralia.frame.action.FrmTaskDealFlow;
import com.quaralia.frame.action.FrmUpdateAction;
import com.quaralia.frame.core.utils.ToastUtil;
import com.quaralia.stubserver.StubServer;
import com.quaralia.testutil.AppTestSupport;
import com.quaralia.webloader.BaseWebLoader;
import com.quaralia.yzcl.activity.ECircleDetailActivity;
import com.quaralia.yzcl.live.ApplyLiveActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class FrameTest {
    /**
     * Stays null unless a test starts the server; the update test replaces it when it restarts
     * with changed data.
     */
    private StubServer server;

    @After
    public void stop() {
        if (server != null) server.stop();
    }

    /**
     * Built without an intent and used only as a host Activity for the dialogs and helpers under
     * test.
     */
    private static ECircleDetailActivity screen() {
        return Robolectric.buildActivity(ECircleDetailActivity.class).setup().get();
    }

    @Test
    public void titleShownAndBackClosesScreen() {
        ECircleDetailActivity a = screen();
        assertEquals("扬州市邗江区春蕾聋儿康复中心", a.getNbBar().nbTitle.getText().toString());
        a.getNbBar().nbBack.performClick();
        assertTrue(a.isFinishing());
    }

    @Test
    public void toastDatePickerAndActionSheet() {
        ECircleDetailActivity a = screen();
        ToastUtil.toastShort(a, "你好");
        assertEquals("你好", ShadowToast.getTextOfLatestToast());

        TextView field = new TextView(a);
        // chooseDate writes the picked date into the field as year-month-day. Month 0 passed to
        // updateDate is January, so day 5 of 2027 gives 2027-01-05.
        AlertUtil.chooseDate(a, field);
        DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
        picker.updateDate(2027, 0, 5);
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Runs the work posted by the positive button before the field is read.
        ShadowLooper.idleMainLooper();
        assertEquals("2027-01-05", field.getText().toString());

        List<Integer> tapped = new ArrayList<>();
        ActionSheet sheet = new ActionSheet(a);
        sheet.setCancelButtonTitle("取消");
        sheet.addItems("查看", "导航");
        // Items are indexed from 0 in the order they were added, so tapping the second label must
        // report 1. The tap also dismisses the sheet.
        sheet.setItemClickListener(tapped::add);
        sheet.showMenu();
        ArrayList<View> found = new ArrayList<>();
        // findViewsWithText matches by case-insensitive substring, so a label that occurs only
        // once is the first hit.
        sheet.getWindow().getDecorView().findViewsWithText(found, "导航", View.FIND_VIEWS_WITH_TEXT);
        found.get(0).performClick();
        assertEquals(List.of(1), tapped);
        assertFalse(sheet.isShowing());
    }

    @Test
    public void loginStoredByWebPageSurvivesScreenRestart() {
        // The login page's bridge call stores the name and phone. A first ApplyLiveActivity is
        // then run through to destroy and a second one is built, which shows the values come from
        // storage rather than from one activity instance.
        BaseWebLoader login = Robolectric.buildActivity(BaseWebLoader.class, new Intent()
                .putExtra("PAGE_TITLE", "登录").putExtra("PAGE_URL", "about:blank")).setup().get();
        login.intent("about:blank", "首页", "{\"Name\":\"张三\",\"Phone\":\"13800000000\"}");
        Robolectric.buildActivity(ApplyLiveActivity.class).setup().pause().stop().destroy();
        ApplyLiveActivity again = Robolectric.buildActivity(ApplyLiveActivity.class).setup().get();
        assertEquals("张三", ((TextView) again.findViewById(R.id.etAnchor)).getText().toString());
        assertEquals("13800000000", ((TextView) again.findViewById(R.id.etAnchorMobile)).getText().toString());
    }

    @Test
    public void updateCheckDealsOrOffersNewerVersion() throws Exception {
        server = AppTestSupport.startServer();
        ECircleDetailActivity a = screen();
        int[] dealt = {0};
        // With the seed's version 1.0.0 there is nothing newer, so the callback runs once and no
        // dialog is shown.
        FrmUpdateAction.updateActionDeal(a, () -> dealt[0]++);
        AppTestSupport.waitFor(() -> dealt[0] == 1);
        assertNull(ShadowAlertDialog.getLatestAlertDialog());

        server.stop();
        Path data = Files.createTempFile("seed", ".json");
        // Restarts the server on a seed copy whose Version is 1.0.10, so the same check now offers
        // an update.
        Files.writeString(data, Files.readString(Paths.get(AppTestSupport.SEED))
                .replace("\"Version\": \"1.0.0\"", "\"Version\": \"1.0.10\""));
        server = AppTestSupport.startServer(data.toString());
        FrmUpdateAction.updateActionDeal(a, () -> dealt[0]++);
        AppTestSupport.waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
        AlertDialog offer = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("发现新版本 1.0.10", shadowOf(offer).getTitle().toString());
        // Accepting starts a VIEW intent for a file on the local server. Its name still carries
        // 1.0.0 because only the Version field was changed. The counter stays at 1, so accepting
        // the offer does not run the callback.
        offer.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
        Intent view = shadowOf(a).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        assertTrue(view.getDataString().startsWith("http://127.0.0.1:"));
        assertTrue(view.getDataString().endsWith("/files/yzcl-1.0.0.apk"));
        assertEquals(1, dealt[0]);
    }

    @Test
    public void dealFlowRunsOnSuccessOnlyAndToastsOtherwise() {
        ECircleDetailActivity a = screen();
        int[] dealt = {0};
        // One reply template with Success or Error as the status. Success runs the callback, Error
        // toasts the Description, and a null reply toasts the network-failure text. The counter
        // ending at 1 shows that only success runs the callback.
        String reply = "{\"ReturnInfo\":{\"Status\":\"%s\",\"Description\":\"未找到流程\"}}";
        new FrmTaskDealFlow(a, JsonParser.parseString(String.format(reply, "Success")).getAsJsonObject(),
                () -> dealt[0]++, null, null, null).dealFlow();
        assertEquals(1, dealt[0]);
        new FrmTaskDealFlow(a, JsonParser.parseString(String.format(reply, "Error")).getAsJsonObject(),
                () -> dealt[0]++, null, null, null).dealFlow();
        assertEquals("未找到流程", ShadowToast.getTextOfLatestToast());
        new FrmTaskDealFlow(a, null, () -> dealt[0]++, null, null, null).dealFlow();
        assertEquals("网络连接失败，请稍后重试", ShadowToast.getTextOfLatestToast());
        assertEquals(1, dealt[0]);
    }
}
