/*
 * Binds ApplyLiveActivity's annotated fields to views in the inflated layout and wires its click
 * handlers, in the form ButterKnife's injector interface expects. inject looks up each view by id
 * and casts it into the matching field on the target. For the start time, end time and commit
 * button it also attaches a DebouncingOnClickListener that forwards the clicked view to
 * onViewClicked, which switches on the view id. reset nulls the same eight fields so the activity
 * does not keep views after unbinding.
 */
package com.quaralia.yzcl.live;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.quaralia.frame.R;

public class ApplyLiveActivity$$ViewInjector<T extends ApplyLiveActivity> implements ButterKnife.Injector<T> {
  @Override public void inject(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView throws if the id is not in the layout, and the quoted text names the field
    // in that error.
    view = finder.findRequiredView(source, R.id.etLiveTheme, "field 'etLiveTheme'");
    target.etLiveTheme = finder.castView(view, R.id.etLiveTheme, "field 'etLiveTheme'");
    view = finder.findRequiredView(source, R.id.tvLiveStartTime, "field 'tvLiveStartTime' and method 'onViewClicked'");
    target.tvLiveStartTime = finder.castView(view, R.id.tvLiveStartTime, "field 'tvLiveStartTime'");
    // ButterKnife's debouncing listener drops further clicks until the current one is handled, so
    // one tap cannot trigger two date choosers.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(View p0 ) {
          target.onViewClicked(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.tvLiveEndTime, "field 'tvLiveEndTime' and method 'onViewClicked'");
    target.tvLiveEndTime = finder.castView(view, R.id.tvLiveEndTime, "field 'tvLiveEndTime'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(View p0 ) {
          target.onViewClicked(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.etAnchor, "field 'etAnchor'");
    target.etAnchor = finder.castView(view, R.id.etAnchor, "field 'etAnchor'");
    view = finder.findRequiredView(source, R.id.etAnchorMobile, "field 'etAnchorMobile'");
    target.etAnchorMobile = finder.castView(view, R.id.etAnchorMobile, "field 'etAnchorMobile'");
    view = finder.findRequiredView(source, R.id.etLivePlace, "field 'etLivePlace'");
    target.etLivePlace = finder.castView(view, R.id.etLivePlace, "field 'etLivePlace'");
    view = finder.findRequiredView(source, R.id.etLiveContent, "field 'etLiveContent'");
    target.etLiveContent = finder.castView(view, R.id.etLiveContent, "field 'etLiveContent'");
    view = finder.findRequiredView(source, R.id.tvApplyTime, "field 'tvApplyTime'");
    target.tvApplyTime = finder.castView(view, R.id.tvApplyTime, "field 'tvApplyTime'");
    // The commit button has no field on the target, so only its listener is set and reset has
    // nothing to clear for it.
    view = finder.findRequiredView(source, R.id.btCommitApply, "method 'onViewClicked'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(View p0 ) {
          target.onViewClicked(p0);
        }
      });
  }

  /**
   * Only fields are cleared here; the click listeners set in inject stay on the views.
   */
  @Override public void reset(T target) {
    target.etLiveTheme = null;
    target.tvLiveStartTime = null;
    target.tvLiveEndTime = null;
    target.etAnchor = null;
    target.etAnchorMobile = null;
    target.etLivePlace = null;
    target.etLiveContent = null;
    target.tvApplyTime = null;
  }
}
