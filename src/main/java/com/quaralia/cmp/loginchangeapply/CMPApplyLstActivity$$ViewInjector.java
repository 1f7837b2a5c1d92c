/*
 * Binds the list view from the layout to the activity's lvApply field when ButterKnife injects,
 * and nulls that field again on reset.
 */
package com.quaralia.cmp.loginchangeapply;

import android.view.View;
import android.widget.ListView;

import butterknife.ButterKnife;

import com.quaralia.frame.R;

public class CMPApplyLstActivity$$ViewInjector<T extends CMPApplyLstActivity> implements ButterKnife.Injector<T> {
    @Override
    public void inject(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // The description string is used only in the error raised when the view is missing from
        // the layout.
        view = finder.findRequiredView(source, R.id.lvApply, "field 'lvApply'");
        target.lvApply = finder.castView(view, R.id.lvApply, "field 'lvApply'");
    }

    @Override
    public void reset(T target) {
        target.lvApply = null;
    }
}
