/*
 * A WebView with JavaScript and DOM storage on that opens links on the same authority as
 * Url.URL_BASE inside itself and passes every other link to the system as an ACTION_VIEW intent.
 */
package com.quaralia.yzcl.component;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.util.AttributeSet;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.quaralia.yzcl.url.Url;

public class CommonWebView extends WebView {
    public CommonWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        getSettings().setJavaScriptEnabled(true);
        getSettings().setDomStorageEnabled(true);
        setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Only authorities are compared: a link to any path on the base URL's host and
                // port stays here, while another host, or a URL with no authority, goes to
                // startActivity.
                if (Uri.parse(Url.URL_BASE).getAuthority().equals(Uri.parse(url).getAuthority())) {
                    view.loadUrl(url);
                } else {
                    getContext().startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
                }
                // Returning true stops the WebView's own load, since one of the two branches above
                // has already handled the URL.
                return true;
            }
        });
    }
}
