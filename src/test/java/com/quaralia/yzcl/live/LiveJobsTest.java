/*
 * Checks the live list, the application list and form, the application detail and the consult list
 * under Robolectric against a stub server. For each it checks what the screen shows, which screen
 * a tap starts and which inputs are refused. login stores the guid, display name and mobile that
 * the form prefills, then starts the server, and stop shuts it. The paging test restarts the
 * server on a seed file enlarged to twelve services.
 */
package com.quaralia.yzcl.live;

import static com.quaralia.testutil.AppTestSupport.waitFor;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.content.Intent;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.baidu.location.LocationClient;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.quaralia.frame.R;
import com.quaralia.frame.core.db.service.FrmDBService;
import com.quaralia.stubserver.StubServer;
import com.quaralia.testutil.AppTestSupport;
import com.quaralia.yzcl.model.CurLiveInfo;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Paths;

@RunWith(RobolectricTestRunner.class)
public class LiveJobsTest {
    private StubServer server;

    @Before
    public void login() throws Exception {
        FrmDBService.setConfigValue("MOAConfigKeys_UserGuid", "u001");
        FrmDBService.setConfigValue("MOAConfigKeys_DisplayName", "张三");
        FrmDBService.setConfigValue("MOAConfigKeys_Moabile", "13800000000");
        server = AppTestSupport.startServer();
    }

    @After
    public void stop() {
        server.stop();
    }

    /** As the page's intentLocal opens a screen: by its class name. */
    private static ActivityController<? extends Activity> open(String name) throws Exception {
        // A misspelt name fails with ClassNotFoundException, and a class that is not an Activity
        // fails in asSubclass.
        Class<? extends Activity> c = Class.forName("com.quaralia.yzcl.live." + name).asSubclass(Activity.class);
        return Robolectric.buildActivity(c, new Intent(RuntimeEnvironment.getApplication(), c)).setup();
    }

    private static ListView rows(Activity a, int n) {
        ListView lv = a.findViewById(R.id.lv);
        // Waits for exactly n rows, so a list that goes past n never satisfies it.
        waitFor(() -> lv.getAdapter().getCount() == n);
        return lv;
    }

    private static String text(ListView lv, int row, int id) {
        // A fresh row view built with no convert view works even for rows the ListView has not
        // laid out.
        return ((TextView) lv.getAdapter().getView(row, null, lv).findViewById(id)).getText().toString();
    }

    private static void click(View v) {
        v.performClick();
        // Idling runs work the click posted to the main looper, so dialogs and toasts are in place
        // before the test checks them.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static Intent started(Activity a, Class<?> c) {
        // The returned intent is removed from the queue, so successive calls check successive
        // starts; if nothing started, i is null and the next line throws.
        Intent i = shadowOf(a).getNextStartedActivity();
        assertEquals(c.getName(), i.getComponent().getClassName());
        return i;
    }

    private static void pickDate(View field, int day) {
        click(field);
        DatePickerDialog d = (DatePickerDialog) ShadowDialog.getLatestDialog();
        // The month argument is zero-based. Only the day varies between pickers, so day order
        // decides the order of the times.
        d.updateDate(2027, 0, day);
        click(d.getButton(DatePickerDialog.BUTTON_POSITIVE));
    }

    @Test
    public void liveListOpensDetailOrRoom() throws Exception {
        Activity a = open("LiveListActy").get();
        ListView lv = rows(a, 4);
        assertEquals("等待直播", text(lv, 0, R.id.tvLiveStatus));
        assertEquals("正在直播", text(lv, 1, R.id.tvLiveStatus));
        // The waiting row opens its detail, flagged as coming from the list. The live row opens
        // the room directly with room 1002's flv address and makes 1002 the current room.
        lv.performItemClick(null, 0, 0);
        Intent i = started(a, LiveDetailActivity.class);
        assertEquals("live01", i.getStringExtra("RowGuid"));
        assertTrue(i.getBooleanExtra("fromLivelist", false));
        lv.performItemClick(null, 1, 0);
        assertTrue(started(a, LiveActivity.class).getStringExtra("flv").endsWith("/live/1002.flv"));
        assertEquals(1002, CurLiveInfo.getRoomNum());
    }

    @Test
    public void applicationSavedInFormAppearsInList() throws Exception {
        ActivityController<? extends Activity> c = open("ApplyListActy");
        Activity list = c.get();
        ListView lv = rows(list, 4);
        assertEquals("待审核", text(lv, 0, R.id.tvStatus));
        assertEquals("审核不通过", text(lv, 1, R.id.tvStatus));
        assertEquals(View.VISIBLE, list.findViewById(R.id.nbbar).getVisibility());
        click(list.findViewById(R.id.ivToLive));

        // Set before the form is built, so the stub locator's posted fix carries this address when
        // the form starts locating.
        LocationClient.setDevicePosition(32.39, 119.43, "扬州市广陵区文昌中路100号");
        ApplyLiveActivity f = Robolectric.buildActivity(ApplyLiveActivity.class, started(list, ApplyLiveActivity.class)).setup().get();
        waitFor(() -> f.etLivePlace.length() > 0);
        assertEquals("扬州市广陵区文昌中路100号", f.etLivePlace.getText().toString());
        // The anchor name and mobile come from the config values stored in login.
        assertEquals("张三", f.etAnchor.getText().toString());
        assertEquals("13800000000", f.etAnchorMobile.getText().toString());
        pickDate(f.tvLiveStartTime, 5);
        pickDate(f.tvLiveEndTime, 6);
        f.etLiveTheme.setText("盲文阅读分享");
        click(f.findViewById(R.id.btCommitApply));
        waitFor(f::isFinishing);
        assertEquals("直播申请成功", ShadowToast.getTextOfLatestToast());

        // Pausing and resuming reloads the list, and the new application appears as a fifth row at
        // the top.
        c.pause().resume();
        waitFor(() -> lv.getAdapter().getCount() == 5);
        assertEquals("盲文阅读分享", text(lv, 0, R.id.tvLiveName));
        assertEquals("待审核", text(lv, 0, R.id.tvStatus));
        // The row that was first before is now second, and its RowGuid is live04.
        lv.performItemClick(null, 1, 0);
        assertEquals("live04", started(list, LiveDetailActivity.class).getStringExtra("RowGuid"));
    }

    @Test
    public void formRefusesBadInput() {
        ApplyLiveActivity f = Robolectric.buildActivity(ApplyLiveActivity.class).setup().get();
        // Fixing each refusal in turn exposes the order of the checks: time order, empty theme,
        // theme length, then mobile.
        pickDate(f.tvLiveStartTime, 6);
        pickDate(f.tvLiveEndTime, 5);
        refused(f, "直播结束时间必须在开始时间之后");
        pickDate(f.tvLiveEndTime, 7);
        refused(f, "直播主题不能为空");
        // Twenty-one characters, one more than the limit.
        f.etLiveTheme.setText("一二三四五六七八九十一二三四五六七八九十一");
        refused(f, "直播主题不能超过20字符");
        f.etLiveTheme.setText("手语课");
        // The number has eleven digits like the accepted 13800000000 but is refused, so the check
        // is not on length alone.
        f.etAnchorMobile.setText("12345678901");
        refused(f, "手机号不合法");
    }

    private static void refused(ApplyLiveActivity f, String message) {
        click(f.findViewById(R.id.btCommitApply));
        assertEquals(message, ShadowToast.getTextOfLatestToast());
        assertFalse(f.isFinishing());
    }

    private static LiveDetailActivity detail(String rowGuid, boolean fromLivelist) {
        Intent i = new Intent(RuntimeEnvironment.getApplication(), LiveDetailActivity.class)
                .putExtra("RowGuid", rowGuid).putExtra("fromLivelist", fromLivelist);
        LiveDetailActivity d = Robolectric.buildActivity(LiveDetailActivity.class, i).setup().get();
        // A non-empty status means the detail reply has been applied.
        waitFor(() -> d.tvStatus.length() > 0);
        return d;
    }

    @Test
    public void approvedApplicationStartsItsLive() {
        LiveDetailActivity d = detail("live01", false);
        assertEquals("审核通过", d.tvStatus.getText().toString());
        assertEquals(View.GONE, d.llStartTime.getVisibility());
        assertTrue(d.btStartLive.isEnabled());
        click(d.btStartLive);
        // Peeking leaves the intent queued, so started() can still take it and check it.
        waitFor(() -> shadowOf(d).peekNextStartedActivity() != null);
        Intent i = started(d, LiveActivity.class);
        assertTrue(i.getBooleanExtra("toStartLive", false));
        // The push URL is the server base with its /appservice path replaced by /live/1001.
        assertEquals(server.url().replace("/appservice", "/live/1001"), i.getStringExtra("pushUrl"));

        // The pending live04 shows a disabled button. live06 shows no button, and neither does
        // live01 when opened from the live list.
        assertFalse(detail("live04", false).btStartLive.isEnabled());
        assertEquals(View.GONE, detail("live06", false).btStartLive.getVisibility());
        assertEquals(View.GONE, detail("live01", true).btStartLive.getVisibility());
        // With the server down the start request fails, a network-error toast shows and no screen
        // starts.
        server.stop();
        click(d.btStartLive);
        waitFor(() -> "网络连接失败，请稍后重试".equals(ShadowToast.getTextOfLatestToast()));
        assertNull(shadowOf(d).getNextStartedActivity());
    }

    @Test
    public void onlyAnIdleServiceIsCalled() throws Exception {
        Activity a = open("FarVedioConsultActivity").get();
        ListView lv = rows(a, 4);
        assertEquals("服务状态：通话服务中", text(lv, 1, R.id.serviceStatus));
        // Each row tap asks for confirmation first; confirming the busy row 1 only shows a toast.
        lv.performItemClick(null, 1, 0);
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("确认建立咨询连接?", shadowOf(dialog).getMessage());
        click(dialog.getButton(AlertDialog.BUTTON_POSITIVE));
        assertEquals("只能连线在线空闲的服务", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(a).getNextStartedActivity());

        lv.performItemClick(null, 0, 0);
        click(ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE));
        Intent i = started(a, VedioInteractActivity.class);
        assertEquals("svc01", i.getStringExtra("RowGuid"));
        assertEquals("tx_kangfu", i.getStringExtra("TXUserId"));
    }

    @Test
    public void pagingAppendsAndRefreshRestartsAtZero() throws Exception {
        // Appends eight deep copies of the first seed service with new RowGuids, making twelve
        // services. deepCopy keeps the RowGuid change off the original entry.
        JsonObject seed = JsonParser.parseString(Files.readString(Paths.get(AppTestSupport.SEED))).getAsJsonObject();
        JsonArray services = seed.getAsJsonArray("Services");
        for (int n = 0; n < 8; n++) {
            JsonObject s = services.get(0).getAsJsonObject().deepCopy();
            s.addProperty("RowGuid", "more" + n);
            services.add(s);
        }
        File data = File.createTempFile("services", ".json");
        data.deleteOnExit();
        Files.writeString(data.toPath(), seed.toString());
        server.stop();
        // The new server instance is the one that stop() shuts down after the test.
        server = AppTestSupport.startServer(data.getPath());

        FarVedioConsultActivity a = (FarVedioConsultActivity) open("FarVedioConsultActivity").get();
        ListView lv = rows(a, 10);
        lv.setSelection(9);
        shadowOf(Looper.getMainLooper()).idle();
        View refresh = a.findViewById(R.id.refresh);
        // After scrolling to the last row, drags upward on the refresh layout from y 300 to y 100
        // at x 100, which loads the next page.
        for (int[] e : new int[][]{{MotionEvent.ACTION_DOWN, 300}, {MotionEvent.ACTION_MOVE, 100}, {MotionEvent.ACTION_UP, 100}}) {
            refresh.dispatchTouchEvent(MotionEvent.obtain(0, 0, e[0], 100, e[1], 0));
        }
        // The second page adds the last two rows and sets page to 1.
        rows(a, 12);
        assertEquals(1, a.page);
        // Refresh returns to page 0 and replaces the rows with the first ten instead of appending.
        a.onRefresh();
        rows(a, 10);
        assertEquals(0, a.page);
    }
}
