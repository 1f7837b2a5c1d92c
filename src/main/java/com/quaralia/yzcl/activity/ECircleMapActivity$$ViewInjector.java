/*
 * Generated view binding for the map screen: inject finds the required list_btn view in source and
 * gives it a debounced click listener that calls target.goList(), while reset has nothing to clear
 * because no fields are bound.
 */
package com.quaralia.yzcl.activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.quaralia.frame.R;

public class ECircleMapActivity$$ViewInjector<T extends ECircleMapActivity> implements ButterKnife.Injector<T> {
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.list_btn, "method 'goList'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.goList();
        }
      });
  }

  @Override public void reset(T target) {
  }
}
