/*
 * Binds the list view and its refresh container from the inflated layout into a BaseListActivity,
 * and reset clears both references again.
 */
package com.quaralia.yzcl.activity;

import android.view.View;
import android.widget.ListView;

import butterknife.ButterKnife;

import com.quaralia.frame.R;
import com.quaralia.yzcl.widget.RefreshLayout;

public class BaseListActivity$$ViewInjector<T extends com.quaralia.yzcl.activity.BaseListActivity> implements ButterKnife.Injector<T>
{
  @Override 
  public void inject(ButterKnife.Finder finder, final T target, Object source)
  {
    View view;
    // findRequiredView fails with the given description if the id is absent, so the layout must
    // contain both views.
    view = (View) finder.findRequiredView(source, R.id.lv, "field 'lv'");
    target.lv = (ListView) finder.castView(view, R.id.lv, "field 'lv'");
    view = (View) finder.findRequiredView(source, R.id.refresh, "field 'refresh'");
    target.refresh = (RefreshLayout) finder.castView(view, R.id.refresh, "field 'refresh'");
  }

  @Override 
  public void reset(T target)
  {
    target.lv = null;
    target.refresh = null;
  }
}
