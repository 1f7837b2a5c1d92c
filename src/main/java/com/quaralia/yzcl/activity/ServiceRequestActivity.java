/*
 * Hosts a web page whose address and title come from the PAGE_URL and PAGE_TITLE extras, and
 * exposes itself to its scripts as the object android. A page can ask to be reloaded on resume, or
 * open another instance of this screen with a query string built from a JSON object.
 */
package com.quaralia.yzcl.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.webkit.JavascriptInterface;

import com.quaralia.mobileoa.actys.MOABaseActivity;
import com.quaralia.yzcl.component.CommonWebView;

import java.util.Iterator;

import org.json.JSONObject;

public class ServiceRequestActivity extends MOABaseActivity {
    CommonWebView wv;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        wv = new CommonWebView(this,null);
        setLayout(wv);

        String url = getIntent().getStringExtra("PAGE_URL");
        String title = getIntent().getStringExtra("PAGE_TITLE");
        wv.loadUrl(url);
        wv.addJavascriptInterface(this, "android");

        getNbBar().setNBTitle(title);
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (isResumeRefreshPage)
            wv.reload();
    }

    /**
     * False until the page calls setResumeReload; nothing resets it, so once set every later
     * onResume reloads, while the first resume after onCreate does not.
     */
    boolean isResumeRefreshPage;

    @JavascriptInterface
    public void setResumeReload(){
        isResumeRefreshPage =true;
    }

    @JavascriptInterface
    public void intent(String url, String title, String jsonStr){
        Intent intent = new Intent(getContext(),ServiceRequestActivity.class);
        intent.putExtra("PAGE_TITLE",title);
        try {
            JSONObject jsonObj = new JSONObject(jsonStr);
            Iterator<String> it = jsonObj.keys();
            // Each JSON entry adds key=value& with only the value URI-encoded: url a.html with
            // {"id":5} gives a.html?id=5&, then a.html?id=5 once the last character is cut, while
            // {} leaves a.html. Bad JSON is caught and nothing is started.
            String urlParams=url+"?";
            while (it.hasNext()){
                String key = it.next();
                Object val = jsonObj.get(key);
                urlParams+=key+"="+Uri.encode(val.toString())+"&";
            }
            intent.putExtra("PAGE_URL",urlParams.substring(0,urlParams.length()-1));
            startActivity(intent);
        }catch (Exception e){
            e.printStackTrace();
        }


    }
}
