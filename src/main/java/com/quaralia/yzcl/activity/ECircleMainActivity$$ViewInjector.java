/*
 * Binds ECircleMainActivity's keyword field and hooks click handlers onto the map, sort, search
 * and eight category views. Each listener is a DebouncingOnClickListener that forwards to the
 * activity. The search view and the eight category views all share onClick, which tells them apart
 * by the clicked view passed as p0. reset nulls only the keyword field, so the listeners stay
 * attached to the views.
 */
package com.quaralia.yzcl.activity;

import android.view.View;
import android.widget.EditText;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.quaralia.frame.R;

public class ECircleMainActivity$$ViewInjector<T extends com.quaralia.yzcl.activity.ECircleMainActivity> implements ButterKnife.Injector<T>
{
  @Override 
  public void inject(ButterKnife.Finder finder, final T target, Object source)
  {
    View view;
    view = (View) finder.findRequiredView(source, R.id.etKeyWord, "field 'etKeyWord'");
    target.etKeyWord = (EditText) finder.castView(view, R.id.etKeyWord, "field 'etKeyWord'");
    // findRequiredView fails with the quoted description if the id is missing from the layout, so
    // every id bound here must exist or injection stops at that point.
    view = (View) finder.findRequiredView(source, R.id.map_btn, "method 'onMapBtnClick'");
    // Repeated taps arriving before the main thread re-enables the debouncing listener are
    // ignored, so a fast double tap does not run the handler twice.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          // The map and sort handlers take no argument, so the clicked view is dropped here.
          target.onMapBtnClick();
        }
      });
    view = (View) finder.findRequiredView(source, R.id.sort_btn, "method 'onSortBtnClick'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.onSortBtnClick();
        }
      });
    // From here on, each view targets the same onClick method; only the id differs.
    view = (View) finder.findRequiredView(source, R.id.btSearch, "method 'onClick'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          // The clicked view is passed through so onClick can switch on its id.
          target.onClick(p0);
        }
      });
    view = (View) finder.findRequiredView(source, R.id.rlCLJG, "method 'onClick'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.onClick(p0);
        }
      });
    view = (View) finder.findRequiredView(source, R.id.rlMRAM, "method 'onClick'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.onClick(p0);
        }
      });
    view = (View) finder.findRequiredView(source, R.id.rlKFZX, "method 'onClick'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.onClick(p0);
        }
      });
    view = (View) finder.findRequiredView(source, R.id.rlFZZX, "method 'onClick'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.onClick(p0);
        }
      });
    view = (View) finder.findRequiredView(source, R.id.rlJYFW, "method 'onClick'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.onClick(p0);
        }
      });
    view = (View) finder.findRequiredView(source, R.id.rlTYJG, "method 'onClick'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.onClick(p0);
        }
      });
    view = (View) finder.findRequiredView(source, R.id.rlTSJY, "method 'onClick'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.onClick(p0);
        }
      });
    view = (View) finder.findRequiredView(source, R.id.rlWQZX, "method 'onClick'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.onClick(p0);
        }
      });
  }

  @Override 
  public void reset(T target)
  {
    target.etKeyWord = null;
  }
}
