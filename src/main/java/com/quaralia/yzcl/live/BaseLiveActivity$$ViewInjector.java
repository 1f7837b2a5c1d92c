/*
 * Binds BaseLiveActivity's eight annotated view fields to views in the inflated layout and clears
 * them again, in the form ButterKnife's injector interface expects. inject finds each required
 * view by id and casts it into its field. Only ivMsg also gets a debouncing click listener, and
 * that listener calls the activity's no-argument onViewClicked, which opens the danmu editing
 * dialog. reset nulls every bound field.
 */
package com.quaralia.yzcl.live;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.androidkun.xtablayout.XTabLayout;
import com.quaralia.frame.R;

public class BaseLiveActivity$$ViewInjector<T extends BaseLiveActivity> implements ButterKnife.Injector<T> {
  @Override public void inject(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The field name differs from the id (xTablayout binds to tabLayout, and loadingImageView
    // below binds to mLoadingView), so a rename must change both sides.
    view = finder.findRequiredView(source, R.id.xTablayout, "field 'tabLayout'");
    target.tabLayout = finder.castView(view, R.id.xTablayout, "field 'tabLayout'");
    view = finder.findRequiredView(source, R.id.viewPager, "field 'viewPager'");
    target.viewPager = finder.castView(view, R.id.viewPager, "field 'viewPager'");
    view = finder.findRequiredView(source, R.id.tvLiveTheme, "field 'tvLiveTheme'");
    target.tvLiveTheme = finder.castView(view, R.id.tvLiveTheme, "field 'tvLiveTheme'");
    view = finder.findRequiredView(source, R.id.cbDanmu, "field 'cbDanmu'");
    target.cbDanmu = finder.castView(view, R.id.cbDanmu, "field 'cbDanmu'");
    view = finder.findRequiredView(source, R.id.rlLive, "field 'rlLive'");
    target.rlLive = finder.castView(view, R.id.rlLive, "field 'rlLive'");
    view = finder.findRequiredView(source, R.id.loadingImageView, "field 'mLoadingView'");
    target.mLoadingView = finder.castView(view, R.id.loadingImageView, "field 'mLoadingView'");
    view = finder.findRequiredView(source, R.id.btnCameraChange, "field 'btnCameraChange'");
    target.btnCameraChange = finder.castView(view, R.id.btnCameraChange, "field 'btnCameraChange'");
    view = finder.findRequiredView(source, R.id.ivMsg, "field 'ivMsg' and method 'onViewClicked'");
    target.ivMsg = finder.castView(view, R.id.ivMsg, "field 'ivMsg'");
    // The target method takes no argument, so the clicked view is not passed on.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(View p0 ) {
          target.onViewClicked();
        }
      });
  }

  /**
   * Listeners are left in place; only the field references are dropped.
   */
  @Override public void reset(T target) {
    target.tabLayout = null;
    target.viewPager = null;
    target.tvLiveTheme = null;
    target.cbDanmu = null;
    target.rlLive = null;
    target.mLoadingView = null;
    target.btnCameraChange = null;
    target.ivMsg = null;
  }
}
