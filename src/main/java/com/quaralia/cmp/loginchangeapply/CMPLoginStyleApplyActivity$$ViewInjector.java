/*
 * Wires the apply screen's views for ButterKnife. It looks up both date text views, the reason
 * edit text and the confirm button, and stores each one in the activity's field. Clicks on the two
 * dates and on the button all go to the activity's one onClick, which tells them apart by view id.
 * The listeners are debouncing ones, so repeat taps in quick succession are dropped. reset nulls
 * the four fields and leaves the listeners on the views.
 */
package com.quaralia.cmp.loginchangeapply;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.quaralia.frame.R;

public class CMPLoginStyleApplyActivity$$ViewInjector<T extends CMPLoginStyleApplyActivity>
        implements ButterKnife.Injector<T> {
    @Override
    public void inject(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.tvAppleySDate, "field 'tvAppleyStartDate' and method 'onClick'");
        target.tvAppleyStartDate = finder.castView(view, R.id.tvAppleySDate, "field 'tvAppleyStartDate'");
        // Each clickable view gets its own listener instance, and every one of them calls the same
        // target.onClick with the tapped view.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = finder.findRequiredView(source, R.id.tvAppleyEndDate, "field 'tvAppleyEndDate' and method 'onClick'");
        target.tvAppleyEndDate = finder.castView(view, R.id.tvAppleyEndDate, "field 'tvAppleyEndDate'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        // The reason field gets no listener; its text is only read when the confirm button is
        // pressed.
        view = finder.findRequiredView(source, R.id.etApplyReason, "field 'etApplyReason'");
        target.etApplyReason = finder.castView(view, R.id.etApplyReason, "field 'etApplyReason'");
        view = finder.findRequiredView(source, R.id.btnConfirm, "field 'btnConfirm' and method 'onClick'");
        target.btnConfirm = finder.castView(view, R.id.btnConfirm, "field 'btnConfirm'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
    }

    /**
     * Only the field references are cleared here; the click listeners set in inject stay attached
     * to the views.
     */
    @Override
    public void reset(T target) {
        target.tvAppleyStartDate = null;
        target.tvAppleyEndDate = null;
        target.etApplyReason = null;
        target.btnConfirm = null;
    }
}
