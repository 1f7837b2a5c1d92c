/*
 * Drives LiveActivity under Robolectric against a stub server and simulated room members. It
 * covers a viewer chatting and then leaving, a host ending the live, and a detail reply that
 * arrives after the screen is gone. setUp starts the server and stores the signed-in user's guid
 * and encoded name before any screen opens, and tearDown stops the server. Tests put other parties
 * into rooms through OtherMember and LiveCloud, open the screen with open(), make server calls
 * with call() and send danmu with publish().
 */
package com.quaralia.yzcl.live;

import static com.quaralia.testutil.AppTestSupport.waitFor;
import static org.junit.Assert.*;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.quaralia.frame.R;
import com.quaralia.frame.core.db.service.FrmDBService;
import com.quaralia.frame.core.task.BaseRequestor;
import com.quaralia.stubserver.StubServer;
import com.quaralia.testutil.AppTestSupport;
import com.quaralia.yzcl.fragment.LiveDetailFragment;
import com.quaralia.yzcl.model.CurLiveInfo;
import com.quaralia.yzcl.model.MySelfInfo;
import com.quaralia.yzcl.task.TaskbeginLive;
import com.quaralia.yzcl.task.TaskgetOneLiveInfo;
import com.tencent.LiveCloud;
import com.tencent.OtherMember;
import com.tencent.ilivesdk.core.ILiveRoomManager;
import com.tencent.livesdk.ILVLiveManager;

import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.Base64;

import master.flame.danmaku.ui.widget.DanmakuView;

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

@RunWith(RobolectricTestRunner.class)
public class LiveActivityTest {
    private StubServer server;

    @Before
    public void setUp() throws Exception {
        server = AppTestSupport.startServer();
        FrmDBService.setConfigValue("MOAConfigKeys_UserGuid", "u001");
        // The name is stored in the same encoded form as room identities, and the chat rows
        // asserted later show it decoded.
        FrmDBService.setConfigValue("MOAConfigKeys_SecretName", enc("张三"));
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /**
     * Base64 of the UTF-8 bytes with each '=' padding character turned into '_'; for example "ab"
     * gives YWI= and so YWI_. Identities compared with LiveCloud.members must go through it too.
     */
    static String enc(String name) {
        return Base64.getEncoder().encodeToString(name.getBytes(StandardCharsets.UTF_8)).replace('=', '_');
    }

    /**
     * Both room holders are set before the activity is built, so they are in place when it starts.
     * setClass retargets the given intent in place, and setup() runs the activity through create,
     * start and resume.
     */
    static LiveActivity open(Intent intent, int room) {
        CurLiveInfo.setRoomNum(room);
        MySelfInfo.getInstance().setMyRoomNum(room);
        return Robolectric.buildActivity(LiveActivity.class, intent.setClass(RuntimeEnvironment.getApplication(), LiveActivity.class)).setup().get();
    }

    static JsonObject call(BaseRequestor task) {
        // A one-slot array lets the lambda record the reply, because captured locals must be
        // effectively final.
        final Object[] reply = new Object[1];
        task.refreshHandler = o -> reply[0] = o;
        task.start();
        // The reply must be a JsonObject holding DATA.UserArea, or the cast or the lookups fail.
        waitFor(() -> reply[0] != null);
        return ((JsonObject) reply[0]).getAsJsonObject("DATA").getAsJsonObject("UserArea");
    }

    /**
     * The dialog is returned so a test can check whether publishing closed it (accepted) or left
     * it showing (refused).
     */
    static Dialog publish(LiveActivity a, int opener, String text) {
        a.findViewById(opener).performClick();
        Dialog d = ShadowDialog.getLatestDialog();
        ((EditText) d.findViewById(R.id.etDanmu)).setText(text);
        d.findViewById(R.id.btPublish).performClick();
        return d;
    }

    @Test
    public void viewerChatsAndLeavesWhenHostEnds() {
        OtherMember host = new OtherMember(enc("李四"));
        // The host is in room 1002 before the viewer opens it.
        host.join(1002);
        CurLiveInfo.setHostID("u002");
        LiveActivity a = open(new Intent().putExtra("flv", "x.flv").putExtra("RowGuid", "live02"), 1002);
        // Waits until the host has received command 1 from the viewer and the theme fetched for
        // live02 is on screen.
        waitFor(() -> host.received().contains("cmd:1:") && a.tvLiveTheme.getText().length() > 0);
        assertEquals("手语入门课堂", a.tvLiveTheme.getText().toString());
        ViewGroup tabs = a.findViewById(R.id.xTablayout);
        assertEquals("直播详情", ((TextView) tabs.getChildAt(0)).getText().toString());
        assertEquals("直播间弹幕评论", ((TextView) tabs.getChildAt(1)).getText().toString());
        // The tap goes through the XTabLayout stub: it sets the pager page, and the pager's change
        // listener marks the tab selected.
        tabs.getChildAt(1).performClick();
        assertTrue(tabs.getChildAt(1).isSelected());
        assertEquals(View.GONE, a.findViewById(R.id.btnCameraChange).getVisibility());
        DanmakuView overlay = a.findViewById(R.id.danmakuView);
        // One tap on cbDanmu hides the overlay, and a second tap shows it again.
        a.findViewById(R.id.cbDanmu).performClick();
        assertEquals(View.GONE, overlay.getVisibility());
        a.findViewById(R.id.cbDanmu).performClick();
        assertEquals(View.VISIBLE, overlay.getVisibility());

        host.sendText("欢迎");
        ListView list = a.findViewById(R.id.im_msg_listview);
        waitFor(() -> list.getCount() == 1);

        // Blank text leaves the dialog open and sends nothing.
        assertTrue(publish(a, R.id.etDanmu, "   ").isShowing());
        // Fills a 54-char array of zeros with one character, giving text long enough to be refused
        // with a toast.
        publish(a, R.id.etDanmu, new String(new char[54]).replace('\0', '好'));
        assertEquals("input message too long", ShadowToast.getTextOfLatestToast());
        View video = a.findViewById(R.id.rlLive), msg = a.findViewById(R.id.ivMsg);
        assertEquals(View.GONE, a.findViewById(R.id.loadingImageView).getVisibility());
        // Tapping the video area shows ivMsg, and tapping it again hides it.
        video.performClick();
        assertEquals(View.VISIBLE, msg.getVisibility());
        assertFalse(publish(a, R.id.ivMsg, "大家好").isShowing());
        waitFor(() -> list.getCount() == 2);
        video.performClick();
        assertEquals(View.GONE, msg.getVisibility());
        // Only command 1 and the one accepted text reached the host, so neither refused message
        // was sent.
        assertEquals(Arrays.asList("cmd:1:", "text:大家好"), host.received());
        // Row 0 holds the viewer's later message, while the overlay keeps arrival order.
        assertEquals("张三：大家好", ((TextView) list.getAdapter().getView(0, null, list)).getText().toString());
        assertEquals(Arrays.asList("李四：欢迎", "张三：大家好"), overlay.getItems());

        // Group command 2 from the host asks the viewer to confirm, and the positive button
        // finishes the screen.
        host.sendGroupCmd(2, "");
        waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitFor(a::isFinishing);
        // Only the host's identity is left in room 1002, so the viewer left the room as it
        // finished.
        assertEquals(Arrays.asList(enc("李四")), LiveCloud.members(1002));
        host.leave();
    }

    @Test
    public void hostBackEndsTheLive() {
        TaskbeginLive begin = new TaskbeginLive();
        begin.RowGuid = "live01";
        String pushUrl = call(begin).get("pushUrl").getAsString();
        LiveActivity a = open(new Intent().putExtra("toStartLive", true).putExtra("pushUrl", pushUrl).putExtra("RowGuid", "live01"), 1001);
        // Waits until LiveCloud reports a member list for room 1001, which the host creates on
        // opening.
        waitFor(() -> LiveCloud.members(1001) != null);
        OtherMember viewer = new OtherMember(enc("王五"));
        viewer.join(1001);

        int camera = ILiveRoomManager.getInstance().getCurCameraId();
        a.findViewById(R.id.btnCameraChange).performClick();
        // Camera ids are 0 and 1, so a switch maps 0 to 1 and 1 to 0.
        assertEquals(1 - camera, ILiveRoomManager.getInstance().getCurCameraId());
        assertEquals(View.GONE, a.findViewById(R.id.loadingImageView).getVisibility());

        a.onBackPressed();
        // Back on the host screen finishes it and sends group command 2 to the viewer.
        waitFor(() -> a.isFinishing() && viewer.received().contains("cmd:2:"));
        assertEquals(Arrays.asList(enc("王五")), LiveCloud.members(1001));
        TaskgetOneLiveInfo info = new TaskgetOneLiveInfo();
        info.RowGuid = "live01";
        // Each poll sends a fresh request with the same task object until the live's status reads
        // 2.
        waitFor(() -> "2".equals(call(info).get("LiveStatus").getAsString()));
        viewer.leave();
    }

    @Test
    public void hostLeavesWhenTheEndCommandFails() {
        LiveActivity a = open(new Intent().putExtra("toStartLive", true).putExtra("RowGuid", "live01"), 1001);
        waitFor(() -> LiveCloud.members(1001) != null);
        // Two shows and one hide leave no dialog showing, so the loading dialog is not counted:
        // one hide undoes both shows.
        a.danmuFragment.showLoading();
        a.danmuFragment.showLoading();
        a.danmuFragment.hideLoading();
        assertTrue(ShadowDialog.getShownDialogs().stream().noneMatch(Dialog::isShowing));
        // With the host already out of the room the end command fails, and back must still finish
        // the screen.
        LiveCloud.leave(ILVLiveManager.getInstance().self);
        a.onBackPressed();
        waitFor(a::isFinishing);
    }

    @Test
    public void detailReplyAfterLeavingIsDropped() {
        Intent i = new Intent(RuntimeEnvironment.getApplication(), LiveActivity.class).putExtra("flv", "x.flv").putExtra("RowGuid", "live02");
        ActivityController<LiveActivity> c = Robolectric.buildActivity(LiveActivity.class, i).setup();
        LiveDetailFragment f = (LiveDetailFragment) c.get().getSupportFragmentManager().getFragments().stream()
                .filter(x -> x instanceof LiveDetailFragment).findFirst().get();
        c.pause().stop().destroy();
        TaskgetOneLiveInfo info = new TaskgetOneLiveInfo();
        info.RowGuid = "live02";
        boolean[] done = new boolean[1];
        // refresh runs only after destroy; the test passes if it returns without throwing.
        info.refreshHandler = o -> {
            f.refresh(o);
            done[0] = true;
        };
        info.start();
        waitFor(() -> done[0]);
    }
}
