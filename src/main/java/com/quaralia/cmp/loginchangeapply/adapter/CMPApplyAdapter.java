/*
 * Binds each login-change application row to the cmp_apply_adapter layout, showing its start and
 * end dates joined into one range, its reason and its state.
 */
package com.quaralia.cmp.loginchangeapply.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.quaralia.cmp.loginchangeapply.model.CMPApplyInfoModel;
import com.quaralia.frame.R;
import com.quaralia.yzcl.adapter.AppBaseAdapter;

import java.util.List;

public class CMPApplyAdapter extends AppBaseAdapter<CMPApplyInfoModel> {

    /**
     * The rows are appended to the base adapter's list, which starts empty, so after construction
     * the adapter shows the given list.
     */
    public CMPApplyAdapter(List<CMPApplyInfoModel> list, Context context) {
        super(context);
        refreshAdapter(list);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A recycled row view is reused as it is, and only a missing one is inflated. All three
        // text fields are rewritten below, so no text from an earlier row survives.
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.cmp_apply_adapter, parent, false);
        }
        CMPApplyInfoModel m = getItem(position);
        ((TextView) convertView.findViewById(R.id.tvApplyDate)).setText(m.StartDate + " 至 " + m.EndDate);
        ((TextView) convertView.findViewById(R.id.tvApplyReason)).setText(m.Reason);
        ((TextView) convertView.findViewById(R.id.tvApplyState)).setText(m.State);
        return convertView;
    }
}
