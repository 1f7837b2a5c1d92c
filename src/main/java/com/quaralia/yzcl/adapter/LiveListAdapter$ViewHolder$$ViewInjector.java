/*
 * Binds the four TextViews of LiveListAdapter's ViewHolder by id on the source view, run by
 * ButterKnife.inject from the holder constructor, and nulls them again in reset.
 */
package com.quaralia.yzcl.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.quaralia.frame.R;

public class LiveListAdapter$ViewHolder$$ViewInjector<T extends LiveListAdapter.ViewHolder> implements ButterKnife.Injector<T> {
    @Override public void inject(ButterKnife.Finder finder, T target, Object source) {
        View view;
        // Each required lookup fails with the quoted field name if the inflated layout lacks that
        // id, and castView turns the view into the field's TextView type.
        view = finder.findRequiredView(source, R.id.tvLiveName, "field 'tvLiveName'");
        target.tvLiveName = finder.castView(view, R.id.tvLiveName, "field 'tvLiveName'");
        view = finder.findRequiredView(source, R.id.tvAnchor, "field 'tvAnchor'");
        target.tvAnchor = finder.castView(view, R.id.tvAnchor, "field 'tvAnchor'");
        view = finder.findRequiredView(source, R.id.tvPopularity, "field 'tvPopularity'");
        target.tvPopularity = finder.castView(view, R.id.tvPopularity, "field 'tvPopularity'");
        view = finder.findRequiredView(source, R.id.tvLiveStatus, "field 'tvLiveStatus'");
        target.tvLiveStatus = finder.castView(view, R.id.tvLiveStatus, "field 'tvLiveStatus'");
    }

    @Override public void reset(T target) {
        target.tvLiveName = null;
        target.tvAnchor = null;
        target.tvPopularity = null;
        target.tvLiveStatus = null;
    }
}
