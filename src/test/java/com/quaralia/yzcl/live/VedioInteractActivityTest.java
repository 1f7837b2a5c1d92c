/*
 * Follows a video consultation from the consult list through ringing, answer, hang-up, no-answer
 * timeout and teardown, with an OtherMember playing the service being called. login stores the
 * user and initialises the app before starting the stub server. call() places the call and returns
 * the ringing screen. It keeps the list and the activity controller in fields, so tests can
 * refresh the list's status or drive the call screen's lifecycle.
 */
package com.quaralia.yzcl.live;

import static com.quaralia.testutil.AppTestSupport.waitFor;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.quaralia.frame.R;
import com.quaralia.frame.core.db.service.FrmDBService;
import com.quaralia.stubserver.StubServer;
import com.quaralia.testutil.AppTestSupport;
import com.quaralia.yzcl.presenters.InitBusinessHelper;
import com.tencent.OtherMember;
import com.tencent.ilivesdk.core.ILiveLoginManager;
import com.tencent.ilivesdk.core.ILiveRoomManager;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

@RunWith(RobolectricTestRunner.class)
public class VedioInteractActivityTest {
    private StubServer server;
    private FarVedioConsultActivity list;
    private ActivityController<VedioInteractActivity> controller;
    /**
     * Its identity matches the TXUserId the list passes for the first service, so this member is
     * the one the call rings.
     */
    private final OtherMember service = new OtherMember("tx_kangfu");

    @Before
    public void login() throws Exception {
        FrmDBService.setConfigValue("MOAConfigKeys_UserGuid", "u001");
        // as the home screen has done
        InitBusinessHelper.initApp(RuntimeEnvironment.getApplication());
        server = AppTestSupport.startServer();
    }

    @After
    public void stop() {
        server.stop();
    }

    /** Waits while the clock runs (the call polls every 3 s). */
    private static void until(BooleanSupplier c) {
        waitFor(() -> {
            // Each check first advances the main looper clock by 500 ms, so delayed and repeating
            // callbacks come due while waiting.
            ShadowLooper.idleMainLooper(500, TimeUnit.MILLISECONDS);
            return c.getAsBoolean();
        });
    }

    /** From the consult list: the first service, confirmed; the call rings the service. */
    private VedioInteractActivity call() {
        list = Robolectric.buildActivity(FarVedioConsultActivity.class).setup().get();
        ListView lv = list.findViewById(R.id.lv);
        waitFor(() -> lv.getAdapter().getCount() == 4);
        lv.performItemClick(null, 0, 0);
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // Runs the confirmation's posted work so the call screen's intent has been started.
        ShadowLooper.idleMainLooper();
        Intent intent = shadowOf(list).getNextStartedActivity();
        controller = Robolectric.buildActivity(VedioInteractActivity.class, intent).setup();
        VedioInteractActivity a = controller.get();
        until(() -> service.received().contains("cmd:2049:"));
        assertEquals(View.VISIBLE, a.findViewById(R.id.invite_view1).getVisibility());
        return a;
    }

    private void listShows(String status) {
        ListView lv = list.findViewById(R.id.lv);
        waitFor(() -> {
            // Refreshes on every poll, since the shown status changes only when the list reloads
            // from the server.
            list.onRefresh();
            return status.equals(((TextView) lv.getAdapter().getView(0, null, lv).findViewById(R.id.serviceStatus)).getText().toString());
        });
    }

    @Test
    public void answeredCallEndsWhenTheServiceLeavesOrOnHangUp() {
        VedioInteractActivity a = call();
        int camera = ILiveRoomManager.getInstance().getCurCameraId();
        a.findViewById(R.id.ivSwitchCamera).performClick();
        assertEquals(1 - camera, ILiveRoomManager.getInstance().getCurCameraId());

        // The service sends command 2051 to the caller and joins room 2001. The invite view then
        // hides and the list shows the service as busy.
        service.sendC2CCmd("u001", 2051, "");
        service.join(2001);
        until(() -> a.findViewById(R.id.invite_view1).getVisibility() == View.INVISIBLE);
        listShows("服务状态：通话服务中");

        // After the service leaves, a dialog appears; cancel closes only the dialog and keeps the
        // call open.
        service.leave();
        until(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        Dialog back = ShadowDialog.getLatestDialog();
        back.findViewById(R.id.btn_cancel).performClick();
        assertFalse(back.isShowing());
        assertFalse(a.isFinishing());

        // Hanging up finishes the screen, logs out and frees the service, which the list shows as
        // idle again.
        a.findViewById(R.id.ivHangup).performClick();
        until(a::isFinishing);
        assertFalse(ILiveLoginManager.getInstance().isLogin());
        listShows("服务状态：在线空闲");
    }

    @Test
    public void unansweredCallEndsAfterSixtySeconds() {
        VedioInteractActivity a = call();
        // The screen is still open after 59 s; one more second brings the no-answer toast, then
        // the screen finishes and logs out.
        ShadowLooper.idleMainLooper(59, TimeUnit.SECONDS);
        assertFalse(a.isFinishing());
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        assertEquals("对方未接听", ShadowToast.getTextOfLatestToast());
        until(a::isFinishing);
        assertFalse(ILiveLoginManager.getInstance().isLogin());
    }

    @Test
    public void invitesStopAtTheLimitAndLeavingDuringAMemberQueryIsQuiet() {
        VedioInteractActivity a = call();
        // Together with the invitation call() made, these two make three; the fourth is refused
        // with a toast.
        assertTrue(a.showInviteView("tx_kangfu"));
        assertTrue(a.showInviteView("tx_kangfu"));
        assertFalse(a.showInviteView("tx_kangfu"));
        assertEquals("the invitation's upper limit is 3", ShadowToast.getTextOfLatestToast());
        // getMemberList runs while the screen is stopped and is still pending at destroy; the test
        // passes if nothing throws.
        controller.pause().stop();
        a.getMemberList();
        controller.destroy();
        ShadowLooper.idleMainLooper();
    }

    @Test
    public void hangUpWhileRingingLeavesNoTimeoutBehind() {
        VedioInteractActivity a = call();
        a.findViewById(R.id.ivHangup).performClick();
        until(a::isFinishing);
        controller.pause().stop().destroy();
        // Running past the 60 s timeout after hang-up must not bring the no-answer toast.
        ShadowLooper.idleMainLooper(60, TimeUnit.SECONDS);
        assertNotEquals("对方未接听", ShadowToast.getTextOfLatestToast());
    }
}
