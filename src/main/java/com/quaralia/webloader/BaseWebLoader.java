/*
 * Shows a web page in a WebView and exposes this activity to the page's JavaScript as the object
 * "android", so the page can drive native screens. onCreate reads the title and URL extras, sets
 * up the navigation bar and, when the network is up, loads the page. Links on the same host and
 * port as Url.URL_BASE stay in the WebView, and other links go to an external viewer. Most
 * page-callable methods post their work to mHandler so it runs on the main thread. The intent
 * method also saves the user's profile fields through FrmDBService, then opens a new BaseWebLoader
 * with those fields appended to the URL as query parameters.
 */
package com.quaralia.webloader;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.ComponentName;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Toast;

import com.quaralia.frame.R;
import com.quaralia.frame.action.FrmUpdateAction;
import com.quaralia.frame.core.utils.ToastUtil;
import com.quaralia.frame.core.db.service.FrmDBService;
import com.quaralia.frame.core.utils.DensityUtil;
import com.quaralia.mobileim.utils.PhotoUtils;
import com.quaralia.mobileoa.actys.MOABaseActivity;
import com.quaralia.cmp.loginchangeapply.CMPApplyLstActivity;
import com.quaralia.yzcl.activity.ECircleDetailActivity;
import com.quaralia.yzcl.activity.ECircleMainActivity;
import com.quaralia.yzcl.activity.HomeActivity;
import com.quaralia.yzcl.activity.LedeActivity;
import com.quaralia.yzcl.live.ApplyListActy;
import com.quaralia.yzcl.live.FarVedioConsultActivity;
import com.quaralia.yzcl.live.LiveListActy;
import com.quaralia.yzcl.model.MySelfInfo;
import com.quaralia.yzcl.url.Url;

import java.util.Arrays;
import java.util.Iterator;
import java.util.List;

import org.apache.commons.codec.binary.Base64;
import org.json.JSONObject;

public class BaseWebLoader extends MOABaseActivity {
    /**
     * Used as the log tag when onCreate logs the page URL.
     */
    public static final String tag_name = BaseWebLoader.class.getName();
    ProgressDialog progressDialog;
    String pageTitle, pageUrl;
    Handler mHandler = new Handler();
    /**
     * Filled from the NAVIGATION_NO_BACK_BUTTON extra, but it is read as "show back button": an
     * absent extra means the button is shown, and false hides it.
     */
    boolean isShowBackButton;//是否显示返回按钮
    /**
     * Set by setResumeReload. Once true, every later onResume reloads the page, because no shown
     * code resets it.
     */
    boolean isResumeRefreshPage;//是否在页面返回时刷新页面
    /**
     * Decides whether the WebViewClient shows and hides the progress indicator on each page start
     * and finish.
     */
    boolean showLoadProgress;
    /**
     * Assigned only in onCreate's connected branch.
     */
    protected WebView wv;

    /**
     * Config key for the avatar path. intent stores LogoPath with a trailing "?" under this key,
     * and openhomePage stores an empty string.
     */
    public final static String AVATAR_PATH = "avatar_path";
    public final static String SHOW_LOAD_PROGRESS = "showLoadProgress";
    public final static String NAVIGATION_NO_BACK_BUTTON = "navigationNoBackButton";
    public final static String FINISH_AFTER_OPEN = "finishAfterOpen";
    public final static String PAGE_TITLE = "PAGE_TITLE";
    public final static String TOP_RIGHT_TEXT = "top_right_text";
    public final static String PAGE_URL = "PAGE_URL";
    //网页可以通过intentLocal打开的本地界面
    final static List<String> LOCAL_SCREENS = Arrays.asList(ECircleDetailActivity.class.getName(),
            CMPApplyLstActivity.class.getName(), LiveListActy.class.getName(),
            ApplyListActy.class.getName(), FarVedioConsultActivity.class.getName());

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        progressDialog = new ProgressDialog(getContext());
        pageTitle = getIntent().getStringExtra(PAGE_TITLE);
        setLayout(R.layout.activity_base_web_loader);
        isShowBackButton = getIntent().getBooleanExtra(NAVIGATION_NO_BACK_BUTTON, true);
        showLoadProgress = getIntent().getBooleanExtra(SHOW_LOAD_PROGRESS, true);
        if (!isShowBackButton) {
            getNbBar().nbBack.setVisibility(View.GONE);
        }

        // Caps the title at 200 dp on a single line with a trailing ellipsis, so a long page title
        // is cut off instead of wrapping.
        getNbBar().nbTitle.setMaxWidth(DensityUtil.dip2px(this, 200));
        getNbBar().nbTitle.setEllipsize(TextUtils.TruncateAt.END);
        getNbBar().nbTitle.setSingleLine();
        getNbBar().nbTitle.setTextSize(15);

        //判断PAGE_TITLE的值
        pageUrl = getIntent().getStringExtra(PAGE_URL);
        // The right-button label is chosen from the title here. onNBRight later decides what to do
        // by reading this label text back.
        if ("扬州市智慧残联移动服务平台".equals(pageTitle)) {
            getNbBar().nbRightText.setText("微门户");
        } else if ("服务需求".equals(pageTitle) || "办事答疑".equals(pageTitle)) {
            getNbBar().nbRightText.setText("发布");
        }
        // Drops the last two characters when the title ends with that two-character suffix, so a
        // four-character title becomes its first two characters.
        if (pageTitle.endsWith("详情")) {
            setNavigationBarTitle(pageTitle.substring(0, pageTitle.length() - 2));
        } else {
            setNavigationBarTitle(pageTitle);
        }
        // The regex removes everything from the first "?" onward, so "a.html?UserId=7" is logged
        // as "a.html". The query that intent builds, which carries profile fields, stays out of
        // the log.
        Log.i(tag_name, pageUrl.replaceFirst("\\?.*", ""));
        // With no network, only the network status is shown, and the WebView is neither looked up
        // nor loaded.
        if (!PhotoUtils.isNetworkConnected(getContext())) {
            showNetStatus();
        } else {
            wv = (WebView) findViewById(R.id.wv);
            //启用支持javascript
            wv.getSettings().setJavaScriptEnabled(true);
            // 开启dom storage API 功能
            wv.getSettings().setDomStorageEnabled(true);
            // 1024*1024*8 is 8,388,608 bytes. The LOAD_NO_CACHE mode set below still makes each
            // load skip the HTTP cache.
            wv.getSettings().setAppCacheMaxSize(1024 * 1024 * 8);
            wv.getSettings().setAllowFileAccess(true);
            // 设置可以支持缩放 
            wv.getSettings().setBuiltInZoomControls(true);
            wv.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
            wv.getSettings().setLoadWithOverviewMode(true);
            wv.getSettings().setUseWideViewPort(true); //将图片调整到适合webview的大小
            wv.getSettings().setLoadWithOverviewMode(true); // 缩放至屏幕的大小
            //将js内容与类对象绑定
            wv.addJavascriptInterface(this, "android");
            // 加载需要显示的网页
            wv.loadUrl(pageUrl);
            //平台的页面在当前webview中打开，其他链接交给系统浏览器
            wv.setWebViewClient(new WebViewClient() {

                @Override
                public boolean shouldOverrideUrlLoading(WebView view, String url) {
                    // Compares authorities, meaning host plus port. A link on Url.URL_BASE's host
                    // and port is loaded here, and any other link is sent out as ACTION_VIEW.
                    // Returning true in both cases stops the WebView from navigating on its own.
                    if (Uri.parse(Url.URL_BASE).getAuthority().equals(Uri.parse(url).getAuthority())) {
                        view.loadUrl(url);
                    } else {
                        startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
                    }
                    return true;
                }


                @Override
                public void onPageFinished(WebView view, String url) {
                    super.onPageFinished(view, url);
                    if (showLoadProgress) {
                        hideProgress();
                    }
                }

                @Override
                public void onPageStarted(WebView view, String url, Bitmap favicon) {
                    super.onPageStarted(view, url, favicon);
                    if (showLoadProgress) {
                        showProgress();
                    }
                }

                @Override
                public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
                    super.onReceivedError(view, request, error);
                }
            });
        }
    }

    @Override
    public void onNBBack() {
        if ("扬州市智慧残联移动服务平台".equals(pageTitle)) {
            Intent intent = new Intent(getActivity(), BaseWebLoader.class);
            intent.putExtra(PAGE_TITLE, "设置");
            intent.putExtra(PAGE_URL, "http://203.0.113.10:8088/YZCLEQ/html/homepage"
                    + "/yangzcl_personalCenter.html");
            startActivity(intent);
        } else {
            super.onNBBack();
        }
    }

    @Override
    public void onNBRight() {
        super.onNBRight();
        String rightText = getNbBar().nbRightText.getText().toString();
        if ("微门户".equals(rightText)) {
            Intent intent = new Intent(this, HomeActivity.class);
            // NEW_TASK together with CLEAR_TASK empties the whole task, so HomeActivity is left as
            // its only activity.
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            startActivity(intent);
        } else if ("发布".equals(rightText)) {
            Intent intent = new Intent(this, BaseWebLoader.class);
            intent.putExtra(PAGE_TITLE, "发布");
            // For the first of the two titles that get the publish label, this page finishes once
            // the publish page opens. For the second title, it stays underneath.
            if ("办事答疑".equals(pageTitle)) {
                intent.putExtra(PAGE_URL, "http://203.0.113.10:8088/YZCLEQ/html/doandask"
                        + "/yangzcl_doandask_publish.html");
                startActivity(intent);
                finish();
            } else if ("服务需求".equals(pageTitle)) {
                intent.putExtra(PAGE_URL, "http://203.0.113.10:8088/YZCLEQ/html/serviceAndRequre"
                        + "/yangzcl_serviceAndRequre_publish.html");
                startActivity(intent);
            }

        }
    }

    @JavascriptInterface
    public void setNaigationTitle(final String title) {
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                setNavigationBarTitle(title);
            }
        });
    }

    @JavascriptInterface
    public void intent(String url, String title, String jsonStr) {
        Log.i("json", "url:" + url + "\n" + title);
        Boolean finishAfterOpen = false;//打开新的界面是否关闭当前界面
        if (url.endsWith("051412385")) {
            call();
        } else {
            Intent intent = new Intent(getContext(), BaseWebLoader.class);
            if ("e圈服务".equals(title) || "e图服务".equals(title)) {
                startActivity(new Intent(this, ECircleMainActivity.class));
            } else {
                if ("扬州市智慧残联移动服务平台".equals(title)) {
                    // With CLEAR_TOP, if a BaseWebLoader is already in the back stack, the
                    // activities above it are removed when this one is started.
                    intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);//清楚已经打开的webview界面
                }
                intent.putExtra(PAGE_TITLE, title);
                try {
                    // Any parse or lookup failure in this block is printed and the method returns
                    // without starting anything.
                    JSONObject jsonObj = new JSONObject(jsonStr);
                    /*
                    {
   "IdentityID":"身份证号码",
   "Phone":"电话号码",
   "Name":"真实姓名",
   "UserId":"用户ID",
   "LogoPath":"图片路径"	
}
                     */
                    Iterator it = jsonObj.keys(); // 遍历jsonObject数据

                    //头像地址
                    if (!jsonObj.isNull("LogoPath")) {
                        // Keys that are missing or JSON null are skipped, so an earlier stored
                        // value stays unless the page sends a new one.
                        FrmDBService.setConfigValue(AVATAR_PATH, jsonObj.optString("LogoPath") + "?");
                    }

                    if (!jsonObj.isNull("UserId")) {
                        FrmDBService.setConfigValue("MOAConfigKeys_UserGuid", jsonObj.optString("UserId"));
                    }

                    // The name falls back to the "username" field. optString returns "" when a key
                    // is absent, so nickname is never null.
                    String nickname;
                    if (!jsonObj.isNull("Name")) {
                        nickname = jsonObj.optString("Name");
                    } else {
                        nickname = jsonObj.optString("username");
                    }
                    // Base64 is applied to the name's bytes in the platform charset, and the "="
                    // padding becomes "_". For example, "ab" becomes "YWI=" and then "YWI_".
                    byte[] result = Base64.encodeBase64(nickname.getBytes());
                    String res = new String(result).replace("=", "_");//base64编码后的数据可能带有"="
                    //因为在编码的过程中对于不足的字符会补“=”号，造成数据结尾处会有“=”出现。
                    FrmDBService.setConfigValue("MOAConfigKeys_DisplayName", nickname);
                    FrmDBService.setConfigValue("MOAConfigKeys_SecretName", res);
                    MySelfInfo.getInstance().setNickName(res);

                    if (!jsonObj.isNull("Phone")) {
                        FrmDBService.setConfigValue("MOAConfigKeys_Moabile", jsonObj.optString("Phone"));
                    }

                    if (!jsonObj.isNull("IdentityID")) {
                        FrmDBService.setConfigValue("MOAConfigKeys_CardId", jsonObj.optString("IdentityID"));
                    }

                    // Builds url?k1=v1&k2=v2& and then drops the last character. For example,
                    // "p.html" with {"a":1} gives "p.html?a=1". An empty object gives "p.html?",
                    // which becomes "p.html".
                    String s = url + "?";
                    while (it.hasNext()) {
                        String key = (String) it.next();
                        Object obj = jsonObj.get(key);
                        s += key + "=" + obj.toString() + "&";
                    }
                    String s1 = s.substring(0, s.length() - 1);
                    // After a login or register page, the new page gets the portal title and this
                    // page closes.
                    if ("登录".equals(pageTitle) || "注册".equals(pageTitle)) {
                        finishAfterOpen = true;//登录成功后 关闭之前的登录或注册界面
                        intent.putExtra(PAGE_TITLE, "扬州市智慧残联移动服务平台");
                    }
                    if ("生活帮手".equals(pageTitle)) {
                        intent.putExtra(PAGE_URL, s1.substring(s1.lastIndexOf("http://"), s1.length()));
                    } else {
                        intent.putExtra(PAGE_URL, s1);
                    }
                } catch (Exception e1) {
                    e1.printStackTrace();
                    return;
                }
                startActivity(intent);
                if (finishAfterOpen)
                    finish();
            }
        }
    }

    private void call() {
        // ACTION_DIAL opens the dialer with the number filled in, without placing the call.
        Intent intent = new Intent(Intent.ACTION_DIAL);
        Uri data = Uri.parse("tel:" + "051412385");
        intent.setData(data);
        startActivity(intent);
    }

    /**
     * 打开本地程序
     *
     * @param jsonStr
     */
    @JavascriptInterface
    public void intentLocal(final String activityName, final String jsonStr) {
        // The check against LOCAL_SCREENS comes first. An unlisted name throws
        // ClassNotFoundException with the name as its message, and the catch shows that message as
        // a toast. Every JSON value is passed on as a String extra, so {"id":5} becomes the extra
        // "id" with the value "5".
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                try {
                    if (!LOCAL_SCREENS.contains(activityName)) throw new ClassNotFoundException(activityName);
                    Class clz = Class.forName(activityName);
                    Intent intent = new Intent(BaseWebLoader.this, clz);
                    JSONObject jsonObj = new JSONObject(jsonStr);
                    Iterator it = jsonObj.keys();
                    while (it.hasNext()) {
                        String key = (String) it.next();
                        Object obj = jsonObj.get(key);
                        String valueString = obj.toString();
                        intent.putExtra(key, valueString);
                    }
                    startActivity(intent);
                } catch (Exception e) {
                    e.printStackTrace();
                    toast(e.getMessage());
                }
            }
        });
    }

    /**
     * 打开主页
     */
    @JavascriptInterface
    public void openhomePage() {
        // The stored avatar path is cleared before the task is replaced by HomeActivity.
        FrmDBService.setConfigValue(AVATAR_PATH, "");
        Intent intent = new Intent(this, HomeActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(intent);
    }

    /**
     * 关闭当前界面
     */
    @JavascriptInterface
    public void close() {
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                finish();
            }
        });
    }

    @JavascriptInterface
    public void toast(final String message) {
        mHandler.post(new Runnable() {

            @Override
            public void run() {
                Toast.makeText(BaseWebLoader.this, message, Toast.LENGTH_SHORT).show();
            }
        });
    }

    @JavascriptInterface
    public void hideNavigationBackButton() {
        mHandler.post(new Runnable() {

            @Override
            public void run() {
                getNbBar().nbBack.setVisibility(View.GONE);
            }
        });
    }

    /**
     * 设置当前界面在下次打开时刷新页面
     */
    @JavascriptInterface
    public void setResumeReload() {
        // Only sets the flag and posts nothing. The reload happens in onResume.
        isResumeRefreshPage = true;
    }

    /**
     * 刷新当前界面
     */
    @JavascriptInterface
    public void reloadPage() {
        mHandler.post(new Runnable() {

            @Override
            public void run() {
                wv.reload();
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloads the page each time the screen comes back once the page has called
        // setResumeReload.
        if (isResumeRefreshPage)
            wv.reload();
        // Pairs with onNBBack: for this title, the back button works as a settings entry.
        if ("扬州市智慧残联移动服务平台".equals(pageTitle)) {
            getNbBar().nbBack.setImageResource(R.drawable.msb_left_setting);
        }
    }

    @Override
    @JavascriptInterface
    public void hideProgress() {
        super.hideProgress();
    }

    @Override
    @JavascriptInterface
    public void showProgress() {
        super.showProgress();
    }

    public void setNavigationBarTitle(CharSequence title) {
        getNbBar().setNBTitle(title);
    }

    /**
     * 更新
     */
    @JavascriptInterface
    public void update() {
        // The callback passed in only shows a short toast saying the installed version is the
        // newest.
        FrmUpdateAction.updateActionDeal(this, new FrmUpdateAction.NewestDeal() {
            @Override
            public void deal() {
                ToastUtil.toastShort(getContext(), "当前已经是最新版本");
            }
        });
    }

    @JavascriptInterface
    public void openLDApp() {
        startActivity(new Intent(this, LedeActivity.class));
    }

    @JavascriptInterface
    public void openRXApp() {
        // Starts the installed app with this package name. If that app is not installed, a dialog
        // offers to download it.
        doStartApplicationWithPackageName("cn.mxj.will");
    }

    private void prompt() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle(
                "你尚未安装该应用，点击确定进行下载！");
        // "OK" opens the download page in an external viewer. "Cancel" does nothing beyond closing
        // the dialog.
        builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialog, int which) {
                Intent intent = new Intent();
                intent.setAction("android.intent.action.VIEW");
                Uri content_url = Uri.parse("http://as.sogou.com/detail?pid=34&cid=49&docid=7680916941672382868&uID=4AB34D317F68900A000000005831BBAB");
                intent.setData(content_url);
                startActivity(intent);
            }
        }).setNegativeButton("取消", new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialog, int id) {

            }
        });
        builder.show();
    }

    private void doStartApplicationWithPackageName(String packagename) {
        PackageInfo packageinfo = null;
        try {
            // getPackageInfo throws NameNotFoundException when the package is absent. The catch
            // leaves packageinfo null, which leads to the download prompt.
            packageinfo = getPackageManager().getPackageInfo(packagename, 0);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        if (packageinfo == null) {
            prompt();
        } else {
            // 如果你拿到了packageinfo，那么就肯定可以成功，因为app已经安装过了
            Intent resolveIntent = new Intent(Intent.ACTION_MAIN, null);
            // MAIN with LAUNCHER, restricted to the package, finds its launcher activities. The
            // first result is then started by explicit component name.
            resolveIntent.addCategory(Intent.CATEGORY_LAUNCHER);
            resolveIntent.setPackage(packageinfo.packageName);

            List<ResolveInfo> resolveinfoList = getPackageManager().queryIntentActivities(resolveIntent, 0);

            ResolveInfo resolveinfo = resolveinfoList.iterator().next();
            if (resolveinfo != null) {
                String packageName = resolveinfo.activityInfo.packageName;
                String className = resolveinfo.activityInfo.name;
                Intent intent = new Intent(Intent.ACTION_MAIN);
                intent.addCategory(Intent.CATEGORY_LAUNCHER);

                ComponentName cn = new ComponentName(packageName, className);
                intent.setComponent(cn);
                startActivity(intent);
            }
        }
    }
}
