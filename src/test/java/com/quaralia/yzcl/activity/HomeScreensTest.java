/*
 * Covers the splash, home and service request screens. The splash hands over to home after a
 * delay. Home shows a rotating banner from the server, opens pages from its tiles, exits on a
 * second back press and offers a newer version. The service request page opens the next page with
 * an encoded query. tap is shared with ECircleTest: it clicks, idles the main looper and returns
 * the activity that was started.
 */
package com.quaralia.yzcl.activity;

import static com.quaralia.testutil.AppTestSupport.waitFor;
import static java.util.concurrent.TimeUnit.MILLISECONDS;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.quaralia.frame.R;
import com.quaralia.frame.core.db.service.FrmDBService;
import com.quaralia.stubserver.StubServer;
import com.quaralia.testutil.AppTestSupport;
import com.quaralia.yzcl.url.Url;

import java.nio.file.Files;
import java.nio.file.Path;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class HomeScreensTest {
    private StubServer server;

    @After
    public void stop() {
        if (server != null) server.stop();
    }

    /**
     * Returns null when the click starts nothing. getNextStartedActivity removes the intent, so
     * each start is returned once.
     */
    static Intent tap(Activity a, int id) {
        a.findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        return shadowOf(a).getNextStartedActivity();
    }

    static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    @Test
    public void splashShowsVersionThenOpensHome() {
        InitActivity a = Robolectric.buildActivity(InitActivity.class).setup().get();
        assertEquals("V1.0.0", text(a, R.id.tvVersion));
        // Home is started between 1000 and 1500 ms after setup: nothing has started after the
        // first 1000 ms, and after 500 more home has started and the splash is finishing.
        ShadowLooper.idleMainLooper(1000, MILLISECONDS);
        assertNull(shadowOf(a).getNextStartedActivity());
        ShadowLooper.idleMainLooper(500, MILLISECONDS);
        assertEquals(HomeActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
        assertTrue(a.isFinishing());
    }

    @Test
    public void homeShowsBannerAndOpensPages() throws Exception {
        server = AppTestSupport.startServer();
        ActivityController<HomeActivity> c = Robolectric.buildActivity(HomeActivity.class).setup();
        HomeActivity a = c.get();
        // The banner title view exists only once the server's banner data has been handled.
        waitFor(() -> a.findViewById(R.id.tvBannerTitle) != null);
        assertEquals("市残联开展助残日志愿服务活动", text(a, R.id.tvBannerTitle));
        assertEquals(3, ((LinearLayout) a.findViewById(R.id.llPoint)).getChildCount());
        // 3000 ms of main-looper time moves the banner on to the second item.
        ShadowLooper.idleMainLooper(3000, MILLISECONDS);
        assertEquals("残疾人就业培训班开班", text(a, R.id.tvBannerTitle));
        ViewPager vp = (ViewPager) a.findViewById(R.id.viewpager);
        ((Fragment) vp.getAdapter().instantiateItem(vp, vp.getCurrentItem())).getView().performClick();
        Intent n = shadowOf(a).getNextStartedActivity();
        assertEquals("残疾人就业培训班开班", n.getStringExtra("PAGE_TITLE"));
        assertTrue(n.getStringExtra("PAGE_URL").contains("InfoID=news02&"));
        // A touch down followed by a cancel, then another 3000 ms, moves the banner to the third
        // item, so the rotation still runs after a touch.
        vp.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 10, 10, 0));
        vp.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_CANCEL, 10, 10, 0));
        ShadowLooper.idleMainLooper(3000, MILLISECONDS);
        assertEquals("无障碍设施改造工程全面启动", text(a, R.id.tvBannerTitle));

        // Tiles and pages are paired by index; each tap must open the base URL plus the matching
        // page.
        int[] tiles = {R.id.ivXwdt, R.id.ivZxgg, R.id.ivBszn, R.id.ivZcfg, R.id.tvLogin};
        String[] pages = {Url.URL_NEWS_PARENT, Url.URL_ZXGG, Url.URL_BSZN, Url.URL_ZCFG, Url.URL_LOGIN};
        for (int i = 0; i < tiles.length; i++) {
            assertEquals(Url.URL_BASE + pages[i], tap(a, tiles[i]).getStringExtra("PAGE_URL"));
        }
        n = tap(a, R.id.ivFwxq);
        assertEquals(ServiceRequestActivity.class.getName(), n.getComponent().getClassName());
        assertEquals(Url.URL_BASE + Url.URL_FWXQ, n.getStringExtra("PAGE_URL"));

        // The avatar starts hidden. After the avatar_path setting is stored, a pause and resume
        // makes the screen read it again: the login tile is hidden and the avatar opens the second
        // home page.
        assertEquals(View.GONE, a.findViewById(R.id.ivAvatar).getVisibility());
        FrmDBService.setConfigValue("avatar_path", "http://h/a.png?");
        c.pause().resume();
        assertEquals(View.GONE, a.findViewById(R.id.tvLogin).getVisibility());
        assertEquals(Url.URL_BASE + Url.URL_HOME2, tap(a, R.id.ivAvatar).getStringExtra("PAGE_URL"));
        // Rebuilding the activity with this state must not throw.
        c.recreate();
    }

    @Test
    public void backTwiceLeavesAndNewerVersionIsOffered() throws Exception {
        Path data = Files.createTempFile("seed", ".json");
        // Every quoted 1.0.0 in the seed copy becomes 9.9.9, so the server reports a newer
        // version, and home offers it as soon as it opens.
        Files.writeString(data, Files.readString(Path.of(AppTestSupport.SEED)).replace("\"1.0.0\"", "\"9.9.9\""));
        server = AppTestSupport.startServer(data.toString());
        HomeActivity a = Robolectric.buildActivity(HomeActivity.class).setup().get();
        waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
        assertEquals("发现新版本 9.9.9", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle().toString());
        // The first back press only shows the hint toast; a second press right after it finishes
        // the screen.
        a.onKeyDown(KeyEvent.KEYCODE_BACK, null);
        assertEquals("再按一次退出程序", ShadowToast.getTextOfLatestToast());
        assertFalse(a.isFinishing());
        a.onKeyDown(KeyEvent.KEYCODE_BACK, null);
        assertTrue(a.isFinishing());
    }

    @Test
    public void serviceRequestPageOpensNextWithQuery() {
        ActivityController<ServiceRequestActivity> c = Robolectric.buildActivity(ServiceRequestActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), ServiceRequestActivity.class)
                        .putExtra("PAGE_TITLE", "服务需求").putExtra("PAGE_URL", Url.URL_BASE + Url.URL_FWXQ)).setup();
        ServiceRequestActivity a = c.get();
        // The JSON fields become a query in their order, percent-encoded as UTF-8 with spaces as
        // %20. The & inside kw therefore stays part of the value as %26.
        a.intent(Url.URL_BASE + Url.URL_SERVICE_REQUIRE_DETAIL, "需求详情", "{\"RowGuid\":\"r1\",\"type\":\"2\",\"kw\":\"助残 服务&就业\"}");
        Intent n = shadowOf(a).getNextStartedActivity();
        assertEquals(ServiceRequestActivity.class.getName(), n.getComponent().getClassName());
        assertEquals(Url.URL_BASE + Url.URL_SERVICE_REQUIRE_DETAIL + "?RowGuid=r1&type=2&kw=%E5%8A%A9%E6%AE%8B%20%E6%9C%8D%E5%8A%A1%26%E5%B0%B1%E4%B8%9A", n.getStringExtra("PAGE_URL"));
        ServiceRequestActivity detail = Robolectric.buildActivity(ServiceRequestActivity.class, n).setup().get();
        assertEquals("需求详情", detail.getNbBar().nbTitle.getText().toString());
        a.setResumeReload();
        c.pause().resume();
        // After setResumeReload, one pause and resume cycle reloads the WebView exactly once.
        assertEquals(1, shadowOf(a.wv).getReloadInvocations());
    }
}
