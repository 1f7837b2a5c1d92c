/*
 * Home screen that shows a banner list fetched by GetInfoList and opens pages for its menu images.
 * onCreate inflates the layout, binds the views, initialises the live SDK, checks for updates and
 * starts the banner request. The request callback parses the JSON into BannerModel items and adds
 * a scrolling banner. onResume shows either the avatar or the login link depending on a stored
 * avatar path, and back needs two presses within 2000 ms to close the screen.
 */
package com.quaralia.yzcl.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.quaralia.frame.R;
import com.quaralia.frame.action.FrmUpdateAction;
import com.quaralia.frame.core.db.service.FrmDBService;
import com.quaralia.frame.core.task.BaseRequestor;
import com.quaralia.webloader.BaseWebLoader;
import com.quaralia.yzcl.component.DefinedScroller;
import com.quaralia.yzcl.model.BannerModel;
import com.quaralia.yzcl.task.GetInfoList;
import com.tencent.ilivesdk.ILiveSDK;
import com.tencent.livesdk.ILVLiveConfig;
import com.tencent.livesdk.ILVLiveManager;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class HomeActivity extends FragmentActivity {

    @InjectView(R.id.ivAvatar)
    ImageView ivAvatar;
    @InjectView(R.id.tvLogin)
    TextView tvLogin;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.yzcl_home_activity);
        // Must follow setContentView, since the bound views are looked up in the inflated layout.
        ButterKnife.inject(this);
        ILiveSDK sdk = ILiveSDK.getInstance();
        // Initialises the live SDK with the application context before the live manager below is
        // configured.
        sdk.initSdk(getApplicationContext(), 1400071532, 23259);
        ILVLiveConfig livekConfig = new ILVLiveConfig();
        ILVLiveManager.getInstance().init(livekConfig);


        checkUpdate();
        getBanner();
    }

    private void checkUpdate() {

        FrmUpdateAction.updateActionDeal(this, new FrmUpdateAction.NewestDeal() {

            @Override
            public void deal() {

            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Re-read on every resume rather than once, so a change to the stored value shows when the
        // user returns; a null or empty path shows the login link.
        String avatarPath = FrmDBService.getConfigValue("avatar_path");
        if (!TextUtils.isEmpty(avatarPath)) {
            ivAvatar.setVisibility(View.VISIBLE);
            tvLogin.setVisibility(View.GONE);
        } else {
            ivAvatar.setVisibility(View.GONE);
            tvLogin.setVisibility(View.VISIBLE);
        }
    }

    private void getBanner() {
        GetInfoList task = new GetInfoList();
        task.refreshHandler = new BaseRequestor.RefreshHandler() {
            @Override
            public void refresh(Object o) {
                // A null response is ignored, which leaves the screen without a banner.
                if (o != null) {
                    parse(o.toString());
                }
            }
        };
        task.start();
    }

    private void parse(String json) {
        try {
            // Walks a fixed nesting path; if any level is missing, a JSONException is thrown and
            // caught below, and no banner is built.
            JSONArray infoArray = new JSONObject(json).getJSONObject("EpointDataBody").getJSONObject("DATA").getJSONObject("UserArea").getJSONObject("InfoList").getJSONArray("Info");

            List<BannerModel> list = new ArrayList<BannerModel>();
            for (int i = 0; i < infoArray.length(); i++) {
                BannerModel m = new BannerModel();
                JSONObject jo = (JSONObject) infoArray.get(i);
                // optString returns an empty string for a missing key, so entries with absent
                // fields are still added.
                m.InfoGuid = jo.optString("InfoID");
                m.ImageUrl = jo.optString("HeadNewsAttachUrl");
                m.Title = jo.optString("Title");
                list.add(m);
            }

            initBanner(list);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    private void initBanner(List<BannerModel> list) {
        DefinedScroller definedScroller = new DefinedScroller(this);
        // The scroller's view is added into llBanner before auto-scrolling is switched on.
        LinearLayout ll = (LinearLayout) findViewById(R.id.llBanner);
        ll.addView(definedScroller.initView(this, list));
        definedScroller.setShouldAutoScroll();
    }

    @OnClick({R.id.ivAvatar, R.id.ivXwdt, R.id.ivZxgg, R.id.ivBszn, R.id.ivZcfg, R.id.ivFwxq})
    public void onClick(View view) {
        Intent intent = new Intent(this, BaseWebLoader.class);
        // ivFwxq leaves through startFWXQ and returns early, so the web-loader intent built above
        // is never started for it.
        switch (view.getId()) {
            case R.id.ivAvatar:
                intent.putExtra("PAGE_TITLE", "示例门户首页");
                intent.putExtra("PAGE_URL", "http://203.0.113.10:8088/YZCLEQ/html/homepage/yangzcl_home2.html");
                break;
            case R.id.ivXwdt:
                intent.putExtra("PAGE_TITLE", "新闻动态");
                intent.putExtra("PAGE_URL", "http://203.0.113.10:8088/YZCLEQ/html/news/yangzcl_news_parent.html?pageType=xwdt");
                break;
            case R.id.ivZxgg:
                intent.putExtra("PAGE_TITLE", "资讯公告");
                intent.putExtra("PAGE_URL", "http://203.0.113.10:8088/YZCLEQ/html/news/yangzcl_news_parent.html?pageType=zxgg");
                break;
            case R.id.ivBszn:
                intent.putExtra("PAGE_TITLE", "办事指南");
                intent.putExtra("PAGE_URL", "http://203.0.113.10:8088/YZCLEQ/html/news/yangzcl_news_parent.html?pageType=bszn");
                break;
            case R.id.ivZcfg:
                intent.putExtra("PAGE_TITLE", "政策法规");
                intent.putExtra("PAGE_URL", "http://203.0.113.10:8088/YZCLEQ/html/news/yangzcl_news_parent.html?pageType=zcfg");
                break;
            case R.id.ivFwxq:
                startFWXQ();
                return;
        }
        startActivity(intent);
    }

    /**
     * Opens ServiceRequestActivity instead of the generic web loader, using the same title and URL
     * extras.
     */
    private void startFWXQ() {
        Intent intent = new Intent(this, ServiceRequestActivity.class);
        intent.putExtra("PAGE_TITLE", "服务需求");
        intent.putExtra("PAGE_URL", "http://203.0.113.10:8088/YZCLEQ/html/serviceAndRequre/yangzcl_serviceAndRequre_parent.html?mainType=weimenhu");
        startActivity(intent);
    }

    @OnClick(R.id.tvLogin)
    public void onClick() {
        Intent intent = new Intent(this, BaseWebLoader.class);
        intent.putExtra("PAGE_TITLE", "登录");
        intent.putExtra("PAGE_URL", "http://203.0.113.10:8088/YZCLEQ/html/homepage/yangzcl_login.html");
        startActivity(intent);

    }


    /**
     * Time of the last back press that showed the hint; it is 0 at start, so the first press
     * always shows the hint.
     */
    private long exitTime = 0;

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean result = true;
        if (KeyEvent.KEYCODE_BACK == keyCode) {
            // Example: a hint at 10000 ms sets exitTime to 10000; a press at 11500 differs by 1500
            // and finishes, while a press at 12500 differs by 2500 and shows the hint again.
            if ((System.currentTimeMillis() - exitTime) > 2000) {
                Toast.makeText(this.getApplicationContext(), "再按一次退出程序", Toast.LENGTH_SHORT)
                        .show();
                exitTime = System.currentTimeMillis();
            } else {
                this.finish();
            }
        } else {
            // Keys other than back keep their default handling.
            result = super.onKeyDown(keyCode, event);
        }
        // Returning true consumes the back key, so the default back handling doesn't also close
        // the screen.
        return result;
    }
}
