/*
 * Binds the views of LiveDetailActivity's layout to its fields and clears them again. inject looks
 * up each id in the source through the Finder, casts the view to the field's type and assigns it.
 * findRequiredView fails if an id is missing from the layout. The start-live button also gets a
 * debounced click listener that calls onViewClicked. reset nulls each of the fifteen fields that
 * inject assigns, so the activity keeps no view references after unbinding, and the ids and field
 * names here must stay in step with the annotations in LiveDetailActivity.
 */
package com.quaralia.yzcl.live;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.quaralia.frame.R;

public class LiveDetailActivity$$ViewInjector<T extends LiveDetailActivity> implements ButterKnife.Injector<T> {

  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    // One View variable is reused for every lookup; each castView call works on the view found
    // just before it.
    View view;
    // The quoted description appears only in the error text raised when the id cannot be found.
    view = finder.findRequiredView(source, R.id.tvLiveName, "field 'tvLiveName'");
    target.tvLiveName = finder.castView(view, R.id.tvLiveName, "field 'tvLiveName'");
    view = finder.findRequiredView(source, R.id.tvLiveStartTime, "field 'tvLiveStartTime'");
    target.tvLiveStartTime = finder.castView(view, R.id.tvLiveStartTime, "field 'tvLiveStartTime'");
    view = finder.findRequiredView(source, R.id.tvLiveEndTime, "field 'tvLiveEndTime'");
    target.tvLiveEndTime = finder.castView(view, R.id.tvLiveEndTime, "field 'tvLiveEndTime'");
    view = finder.findRequiredView(source, R.id.tvApplyDate, "field 'tvApplyDate'");
    target.tvApplyDate = finder.castView(view, R.id.tvApplyDate, "field 'tvApplyDate'");
    view = finder.findRequiredView(source, R.id.tvAnchorName, "field 'tvAnchorName'");
    target.tvAnchorName = finder.castView(view, R.id.tvAnchorName, "field 'tvAnchorName'");
    view = finder.findRequiredView(source, R.id.tvAnchorIdcard, "field 'tvAnchorIdcard'");
    target.tvAnchorIdcard = finder.castView(view, R.id.tvAnchorIdcard, "field 'tvAnchorIdcard'");
    view = finder.findRequiredView(source, R.id.tvAnchorMobile, "field 'tvAnchorMobile'");
    target.tvAnchorMobile = finder.castView(view, R.id.tvAnchorMobile, "field 'tvAnchorMobile'");
    view = finder.findRequiredView(source, R.id.tvLivePlace, "field 'tvLivePlace'");
    target.tvLivePlace = finder.castView(view, R.id.tvLivePlace, "field 'tvLivePlace'");
    view = finder.findRequiredView(source, R.id.tvContent, "field 'tvContent'");
    target.tvContent = finder.castView(view, R.id.tvContent, "field 'tvContent'");
    view = finder.findRequiredView(source, R.id.tvStatus, "field 'tvStatus'");
    target.tvStatus = finder.castView(view, R.id.tvStatus, "field 'tvStatus'");
    view = finder.findRequiredView(source, R.id.tvVerifyTime, "field 'tvVerifyTime'");
    target.tvVerifyTime = finder.castView(view, R.id.tvVerifyTime, "field 'tvVerifyTime'");
    view = finder.findRequiredView(source, R.id.tvVerifyAdvice, "field 'tvVerifyAdvice'");
    target.tvVerifyAdvice = finder.castView(view, R.id.tvVerifyAdvice, "field 'tvVerifyAdvice'");
    // The description names both the field and the click method because this one view serves both
    // bindings.
    view = finder.findRequiredView(source, R.id.btStartLive, "field 'btStartLive' and method 'onViewClicked'");
    target.btStartLive = finder.castView(view, R.id.btStartLive, "field 'btStartLive'");
    // The listener goes on the found view itself; DebouncingOnClickListener ignores a second click
    // delivered in quick succession, so one tap leads to a single onViewClicked call.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(View p0) {
          target.onViewClicked();
        }
      });
    view = finder.findRequiredView(source, R.id.llStartTime, "field 'llStartTime'");
    target.llStartTime = finder.castView(view, R.id.llStartTime, "field 'llStartTime'");
    view = finder.findRequiredView(source, R.id.llEndTime, "field 'llEndTime'");
    target.llEndTime = finder.castView(view, R.id.llEndTime, "field 'llEndTime'");
  }

  /**
   * Only the fields are cleared here; the click listener set in inject stays on the button.
   */
  @Override public void reset(T target) {
    target.tvLiveName = null;
    target.tvLiveStartTime = null;
    target.tvLiveEndTime = null;
    target.tvApplyDate = null;
    target.tvAnchorName = null;
    target.tvAnchorIdcard = null;
    target.tvAnchorMobile = null;
    target.tvLivePlace = null;
    target.tvContent = null;
    target.tvStatus = null;
    target.tvVerifyTime = null;
    target.tvVerifyAdvice = null;
    target.btStartLive = null;
    target.llStartTime = null;
    target.llEndTime = null;
  }
}
