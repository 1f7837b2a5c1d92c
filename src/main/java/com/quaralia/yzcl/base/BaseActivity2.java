/*
 * Builds every screen from the shared base layout given by BaseLayoutUtil: a content FrameLayout,
 * a navigation bar and a status view, with each subclass's own layout placed inside the content
 * frame. onCreate must run before setLayout, because setLayout adds views to the frame that
 * onCreate looks up and then runs ButterKnife injection on the activity. initNB is run again on
 * every onResume, so navigation bar setup in a subclass repeats each time the screen comes back. A
 * single ProgressDialog backs both showLoading and showProgress; hiding keeps it for reuse, and
 * onDestroy dismisses it.
 */
package com.quaralia.yzcl.base;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import butterknife.ButterKnife;

import com.quaralia.frame.core.app.BaseLayoutUtil;
import com.quaralia.frame.core.app.BaseNavigationBar;
import com.quaralia.frame.core.app.EpointStatusItem;

public class BaseActivity2 extends FragmentActivity implements BaseNavigationBar.NBBarAction {
    private FrameLayout baseContent;
    private BaseNavigationBar nbBar;
    ProgressDialog progress;
    private View rootView;
    private EpointStatusItem statusItem;

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LayoutInflater layoutInflater = LayoutInflater.from(this);
        this.rootView = layoutInflater.inflate(BaseLayoutUtil.getBaseLayoutId(), null);
        setContentView(this.rootView);
        // setLayout relies on this field, so a subclass calling setLayout before super.onCreate
        // would add to a null frame.
        this.baseContent = (FrameLayout) this.rootView.findViewById(BaseLayoutUtil.getBaseContentId());
        this.nbBar = new BaseNavigationBar(this.rootView, this);
        // getContext returns this activity, so the dialog belongs to this activity's window.
        this.progress = new ProgressDialog(getContext());
        this.statusItem = new EpointStatusItem(this.rootView);
    }

    protected void onResume() {
        super.onResume();
        // initNB is an empty hook that subclasses override to set up the bar; it runs on every
        // resume, not only the first.
        initNB();
    }

    protected void onDestroy() {
        // The dialog is dismissed before the activity is torn down so that its window does not
        // outlive the activity.
        this.progress.dismiss();
        super.onDestroy();
    }

    public void initNB() {
    }

    public void showLoading() {
        this.progress.show();
    }

    public void hideLoading() {
        // hide() keeps the dialog created in onCreate so it can be shown again later; onDestroy
        // dismisses it.
        this.progress.hide();
    }

    public void showProgress() {
        showLoading();
    }

    public void hideProgress() {
        hideLoading();
    }

    public void showStatus(int statusIconResid, String statusInfo) {
        // The content stays hidden until a subclass makes it visible again.
        this.baseContent.setVisibility(View.GONE);
        getStatusItem().setStatusIcon(statusIconResid);
        getStatusItem().setStatusInfo(statusInfo);
        this.statusItem.show();
    }

    public EpointStatusItem getStatusItem() {
        return this.statusItem;
    }

    public BaseNavigationBar getNbBar() {
        return this.nbBar;
    }

    public void setLayout(int resid) {
        setLayout(LayoutInflater.from(this).inflate(resid, null));
    }

    public void setLayout(View view) {
        this.baseContent.addView(view);
        // Injection runs after addView so that views from the newly added content can be found;
        // fields bound to that content are unset until setLayout is called.
        ButterKnife.inject(this);
    }

    public Context getContext() {
        return this;
    }

    public Activity getActivity() {
        return this;
    }

    public void onNBBack() {
        // The bar's back button closes this screen.
        finish();
    }

    public void onNBRight() {
    }

    public View getRootView() {
        return this.rootView;
    }
}
