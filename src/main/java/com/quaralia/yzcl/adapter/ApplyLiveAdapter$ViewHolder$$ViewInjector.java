/*
 * Binds the three TextViews of ApplyLiveAdapter's ViewHolder by id on the given source view, run
 * by ButterKnife.inject from the holder's constructor; reset clears them again.
 */
package com.quaralia.yzcl.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.quaralia.frame.R;

public class ApplyLiveAdapter$ViewHolder$$ViewInjector<T extends ApplyLiveAdapter.ViewHolder> implements ButterKnife.Injector<T> {
    @Override public void inject(ButterKnife.Finder finder, T target, Object source) {
        View view;
        // Each lookup is required, and the quoted field name labels the error if the inflated
        // layout lacks that view.
        view = finder.findRequiredView(source, R.id.tvLiveName, "field 'tvLiveName'");
        target.tvLiveName = finder.castView(view, R.id.tvLiveName, "field 'tvLiveName'");
        view = finder.findRequiredView(source, R.id.tvStatus, "field 'tvStatus'");
        target.tvStatus = finder.castView(view, R.id.tvStatus, "field 'tvStatus'");
        view = finder.findRequiredView(source, R.id.tvApplyTime, "field 'tvApplyTime'");
        target.tvApplyTime = finder.castView(view, R.id.tvApplyTime, "field 'tvApplyTime'");
    }

    @Override public void reset(T target) {
        target.tvLiveName = null;
        target.tvStatus = null;
        target.tvApplyTime = null;
    }
}
