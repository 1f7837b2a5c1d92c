/*
 * Exercises the web page screen through its JavaScript bridge methods and its nav bar. It covers
 * login storage, routing to pages or native screens, title trimming, the offline status text, link
 * handling, the update check, going home and closing. Screens are built from an intent carrying
 * PAGE_TITLE and PAGE_URL. next idles the main looper and then takes the most recently started
 * activity, so it has to follow the call that starts it.
 */
package com.quaralia.webloader;

import static com.quaralia.frame.core.db.service.FrmDBService.getConfigValue;
import static com.quaralia.testutil.AppTestSupport.waitFor;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.view.View;
import android.webkit.WebViewClient;
import android.widget.TextView;

import com.quaralia.frame.R;
import com.quaralia.stubserver.StubServer;
import com.quaralia.testutil.AppTestSupport;
import com.quaralia.yzcl.activity.ECircleDetailActivity;
import com.quaralia.yzcl.activity.ECircleMainActivity;
import com.quaralia.yzcl.url.Url;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class BaseWebLoaderTest {
    private StubServer server;

    @After
    public void stop() {
        if (server != null) server.stop();
    }

    static BaseWebLoader open(Intent i) {
        return Robolectric.buildActivity(BaseWebLoader.class, i).setup().get();
    }

    static BaseWebLoader open(String title, String page) {
        return open(new Intent(RuntimeEnvironment.getApplication(), BaseWebLoader.class)
                .putExtra("PAGE_TITLE", title).putExtra("PAGE_URL", Url.URL_BASE + page));
    }

    static Intent next(BaseWebLoader a) {
        // Idles first because some of these starts are posted rather than done at once.
        // getNextStartedActivity removes what it returns, so a later call sees only newer starts,
        // or null.
        shadowOf(Looper.getMainLooper()).idle();
        return shadowOf(a).getNextStartedActivity();
    }

    static String text(TextView v) {
        return v.getText().toString();
    }

    @Test
    public void loginPageStoresUserAndOpensPlatformPage() {
        BaseWebLoader login = open("登录", Url.URL_LOGIN);
        // The bridge call passes the target page, its title and the user JSON.
        login.intent(Url.URL_BASE + Url.URL_HOME_PAGE, "扬州市智慧残联移动服务平台",
                "{\"UserId\":\"u001\",\"Name\":\"张三\",\"IdentityID\":\"3210\",\"LogoPath\":\"http://h/a.png\"}");
        assertEquals("u001", getConfigValue("MOAConfigKeys_UserGuid"));
        assertEquals("张三", getConfigValue("MOAConfigKeys_DisplayName"));
        assertEquals("3210", getConfigValue("MOAConfigKeys_CardId"));
        // The avatar path is stored with a trailing question mark added.
        assertEquals("http://h/a.png?", getConfigValue(BaseWebLoader.AVATAR_PATH));
        Intent n = next(login);
        assertTrue(login.isFinishing());
        // The next page's URL carries the JSON fields as a query in their JSON order, with values
        // left unencoded, and the login screen finishes itself.
        assertEquals(Url.URL_BASE + Url.URL_HOME_PAGE + "?UserId=u001&Name=张三&IdentityID=3210&LogoPath=http://h/a.png", n.getStringExtra("PAGE_URL"));
        BaseWebLoader platform = open(n);
        // No log line may contain the card id or the name.
        assertTrue(ShadowLog.getLogs().stream().noneMatch(l -> l.msg.contains("3210") || l.msg.contains("张三")));
        assertEquals("扬州市智慧残联移动服务平台", text(platform.getNbBar().nbTitle));
        assertEquals("微门户", text(platform.getNbBar().nbRightText));
        // On the platform page, back opens the personal centre page and the right text opens
        // HomeActivity.
        platform.getNbBar().nbBack.performClick();
        assertEquals(Url.URL_BASE + Url.URL_PERSONAL_CENTER, next(platform).getStringExtra("PAGE_URL"));
        platform.getNbBar().nbRightText.performClick();
        assertEquals("com.quaralia.yzcl.activity.HomeActivity", next(platform).getComponent().getClassName());
    }

    @Test
    public void titleCutPublishPageAndNoNetworkStatus() {
        // The shown title drops the trailing 详情 from the passed title.
        assertEquals("新闻动态", text(open("新闻动态详情", Url.URL_NEWS_DETAIL).getNbBar().nbTitle));
        BaseWebLoader fwxq = open("服务需求", Url.URL_SERVICE_REQUIRE_LIST);
        // On the service needs list, the right text opens the publish page with title 发布.
        fwxq.getNbBar().nbRightText.performClick();
        Intent n = next(fwxq);
        assertEquals("发布", n.getStringExtra("PAGE_TITLE"));
        assertEquals(Url.URL_BASE + Url.URL_FWXQ_PUBLISH, n.getStringExtra("PAGE_URL"));
        ConnectivityManager cm = RuntimeEnvironment.getApplication().getSystemService(ConnectivityManager.class);
        // With no active network, opening a page shows the no-network text in the status view.
        shadowOf(cm).setActiveNetworkInfo(null);
        BaseWebLoader a = open("新闻动态", Url.URL_NEWS_PARENT);
        assertEquals("网络连接不可用，请检查网络设置", text((TextView) a.findViewById(R.id.frm_status_info)));
    }

    @Test
    public void bridgeCallsOpenScreensAndChangeThePage() throws Exception {
        server = AppTestSupport.startServer();
        BaseWebLoader a = open("生活帮手", Url.URL_HOME2);
        // A base-URL page titled e圈服务 opens the native list screen, and a tel: URL starts a dial
        // intent. The news list page and intentLocal to ECircleMainActivity start nothing.
        a.intent(Url.URL_BASE + "x.html", "e圈服务", "{}");
        assertEquals("com.quaralia.yzcl.activity.ECircleMainActivity", next(a).getComponent().getClassName());
        a.intent("tel:051412385", "热线", "{}");
        assertEquals("tel:051412385", next(a).getDataString());
        a.intent(Url.URL_BASE + Url.URL_NEWS_LIST, "新闻动态", "");
        assertNull(next(a));
        a.intentLocal(ECircleMainActivity.class.getName(), "{}");
        assertNull(next(a));
        WebViewClient links = shadowOf(a.wv).getWebViewClient();
        // A link on the base URL loads in the same WebView. A link to another host leaves the last
        // loaded URL unchanged and opens a VIEW intent instead.
        links.shouldOverrideUrlLoading(a.wv, Url.URL_BASE + Url.URL_NEWS_LIST);
        assertEquals(Url.URL_BASE + Url.URL_NEWS_LIST, shadowOf(a.wv).getLastLoadedUrl());
        links.shouldOverrideUrlLoading(a.wv, "http://www.example.com/help.html");
        assertEquals(Url.URL_BASE + Url.URL_NEWS_LIST, shadowOf(a.wv).getLastLoadedUrl());
        assertEquals(Intent.ACTION_VIEW, next(a).getAction());
        // intentLocal turns the JSON fields into string extras, so the number 2 arrives as "2",
        // and the target screen still builds with them.
        a.intentLocal(ECircleDetailActivity.class.getName(), "{\"n\":2}");
        Intent n = next(a);
        assertEquals(ECircleDetailActivity.class.getName(), n.getComponent().getClassName());
        assertEquals("2", n.getStringExtra("n"));
        assertEquals("扬州市邗江区春蕾聋儿康复中心",
                text(Robolectric.buildActivity(ECircleDetailActivity.class, n).setup().get().getNbBar().nbTitle));
        a.openLDApp();
        assertEquals("com.quaralia.yzcl.activity.LedeActivity", next(a).getComponent().getClassName());
        // openRXApp only shows a dialog rather than starting an activity.
        a.openRXApp();
        assertTrue(ShadowAlertDialog.getLatestAlertDialog().isShowing());
        a.setNaigationTitle("新标题");
        a.hideNavigationBackButton();
        a.toast("你好");
        // The title, back button and toast are checked only after the main looper has been idled.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("新标题", text(a.getNbBar().nbTitle));
        assertEquals(View.GONE, a.getNbBar().nbBack.getVisibility());
        assertEquals("你好", ShadowToast.getTextOfLatestToast());
        a.update();
        // With the seed's version the check reports that the app is already current.
        waitFor(() -> "当前已经是最新版本".equals(ShadowToast.getTextOfLatestToast()));
        a.openhomePage();
        // Going home starts a new task that clears the old one and empties the stored avatar path.
        assertEquals(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK, next(a).getFlags());
        assertEquals("", getConfigValue(BaseWebLoader.AVATAR_PATH));
        a.close();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(a.isFinishing());
    }
}
