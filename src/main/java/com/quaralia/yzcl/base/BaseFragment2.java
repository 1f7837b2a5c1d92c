/*
 * Fragment version of the shared base screen: onCreateView inflates the base layout and finds the
 * content frame, the navigation bar, an inline progress view and the status item, so every helper
 * here needs onCreateView to have run first. showProgress and hideProgress swap the inline
 * progress view with the content, and showStatus hides both. showLoading and hideLoading work
 * separately, through a dialog that is created on first use. onHiddenChanged turns show and hide
 * into the onVisible and onInVisible hooks, and onResume runs initNB again.
 */
package com.quaralia.yzcl.base;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.quaralia.frame.core.app.BaseLayoutUtil;
import com.quaralia.frame.core.app.BaseNavigationBar;
import com.quaralia.frame.core.app.EpointStatusItem;
import com.quaralia.frame.core.controls.EpointProgressDialog;

public class BaseFragment2 extends Fragment implements BaseNavigationBar.NBBarAction {
    private FrameLayout baseContent;
    private BaseNavigationBar nbBar;
    private EpointProgressDialog progressDialog;
    private View progressItem;
    private View rootView;
    private EpointStatusItem statusItem;

    @Nullable
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // With attachToRoot false, the container only supplies layout parameters, and the fragment
        // manager adds the returned view itself.
        this.rootView = inflater.inflate(BaseLayoutUtil.getBaseLayoutId(), container, false);
        this.baseContent = (FrameLayout) this.rootView.findViewById(BaseLayoutUtil.getBaseContentId());
        this.nbBar = new BaseNavigationBar(this.rootView, this);
        // This search goes through getRootView, so it works only because rootView was assigned
        // above.
        this.progressItem = findViewById(BaseLayoutUtil.getProgressItemId());
        this.statusItem = new EpointStatusItem(this.rootView);
        return this.rootView;
    }

    public void onResume() {
        super.onResume();
        initNB();
    }

    public BaseNavigationBar getNbBar() {
        return this.nbBar;
    }

    public View getRootView() {
        return this.rootView;
    }

    public View findViewById(int id) {
        return getRootView().findViewById(id);
    }

    public void initNB() {
    }

    public void showProgress() {
        this.progressItem.setVisibility(View.VISIBLE);
        this.baseContent.setVisibility(View.GONE);
    }

    public void hideProgress() {
        this.progressItem.setVisibility(View.GONE);
        this.baseContent.setVisibility(View.VISIBLE);
    }

    public void showStatus(int statusIconResid, String statusInfo) {
        this.progressItem.setVisibility(View.GONE);
        this.baseContent.setVisibility(View.GONE);
        getStatusItem().setStatusIcon(statusIconResid);
        getStatusItem().setStatusInfo(statusInfo);
        this.statusItem.show();
    }

    public EpointStatusItem getStatusItem() {
        return this.statusItem;
    }

    public void setLayout(int resid) {
        // With a null parent, the layout_ attributes of the inflated root are dropped, and addView
        // gives it the FrameLayout's default parameters.
        setLayout(LayoutInflater.from(getActivity()).inflate(resid, null));
    }

    public void setLayout(View view) {
        // Unlike the activity version, no view injection runs here, so subclasses look up their
        // own views.
        this.baseContent.addView(view);
    }

    /**
     * Empty by default, so the bar's back button does nothing unless a subclass overrides it.
     */
    public void onNBBack() {
    }

    public void onNBRight() {
    }

    /**
     * Android calls this only when a transaction shows or hides the fragment, not when it is first
     * added or resumed.
     */
    public void onHiddenChanged(boolean hidden) {
        if (hidden) {
            onInVisible();
        } else {
            onVisible();
        }
    }

    public void onVisible() {
    }

    public void onInVisible() {
    }

    public Context getContext() {
        // Returns null while the fragment is not attached to an activity.
        return getActivity();
    }

    public FrameLayout getBaseContent() {
        return this.baseContent;
    }

    public void showLoading() {
        // The dialog is made on first use and shown again by later calls, so hideLoading always
        // dismisses the one on screen.
        if (this.progressDialog == null)
            this.progressDialog = new EpointProgressDialog(getContext());
        this.progressDialog.show();
    }

    public void hideLoading() {
        // The null and isShowing checks make a call before any showLoading, or a second call, do
        // nothing.
        if (this.progressDialog != null && this.progressDialog.isShowing()) {
            this.progressDialog.dismiss();
        }
    }
}
