/*
 * Wraps a status row in an inflated root: callers set its icon and message, then show makes the
 * row visible.
 */
package com.quaralia.frame.core.app;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.quaralia.frame.R;

public class EpointStatusItem {
    private View item;
    private ImageView ivIcon;
    private TextView tvInfo;

    /**
     * Finds the three views once; rootView must hold the frm_status_item, frm_status_icon and
     * frm_status_info ids.
     */
    public EpointStatusItem(View rootView) {
        item = rootView.findViewById(R.id.frm_status_item);
        ivIcon = (ImageView) rootView.findViewById(R.id.frm_status_icon);
        tvInfo = (TextView) rootView.findViewById(R.id.frm_status_info);
    }

    public void setStatusIcon(int resid) {
        ivIcon.setImageResource(resid);
    }

    public void setStatusInfo(String info) {
        tvInfo.setText(info);
    }

    public void show() {
        item.setVisibility(View.VISIBLE);
    }
}
