/*
 * Binds the status icon ImageView and three TextViews of FarVedioConsultAdapter's ViewHolder by id
 * on the source view; ButterKnife.inject calls this from the holder constructor.
 */
package com.quaralia.yzcl.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.quaralia.frame.R;

public class FarVedioConsultAdapter$ViewHolder$$ViewInjector<T extends FarVedioConsultAdapter.ViewHolder> implements ButterKnife.Injector<T> {
    @Override public void inject(ButterKnife.Finder finder, T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.point, "field 'point'");
        // castView converts to the target field's type, so point becomes an ImageView and the
        // others TextViews; a view of another type fails here.
        target.point = finder.castView(view, R.id.point, "field 'point'");
        view = finder.findRequiredView(source, R.id.serviceNo, "field 'serviceNo'");
        target.serviceNo = finder.castView(view, R.id.serviceNo, "field 'serviceNo'");
        view = finder.findRequiredView(source, R.id.serviceTime, "field 'serviceTime'");
        target.serviceTime = finder.castView(view, R.id.serviceTime, "field 'serviceTime'");
        view = finder.findRequiredView(source, R.id.serviceStatus, "field 'serviceStatus'");
        target.serviceStatus = finder.castView(view, R.id.serviceStatus, "field 'serviceStatus'");
    }

    @Override public void reset(T target) {
        // reset drops all four references so the holder no longer keeps the row views.
        target.point = null;
        target.serviceNo = null;
        target.serviceTime = null;
        target.serviceStatus = null;
    }
}
