/*
 * Renders application records as list rows showing the live theme, a review status and the apply
 * date. getView recycles rows through a ViewHolder kept in the view tag, and two switch helpers
 * map the numeric CheckStatus string to a label and a text color.
 */
package com.quaralia.yzcl.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.quaralia.frame.R;
import com.quaralia.yzcl.model.ApplyModel;

public class ApplyLiveAdapter extends AppBaseAdapter<ApplyModel> {
    public ApplyLiveAdapter(Context context) {
        super(context);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // Only fresh rows are inflated and bound; recycled ones reuse the holder from their tag,
        // so every view below must be set on each call or it keeps another row's values.
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.adapter_apply_live, null);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        ApplyModel m = getItem(position);
        holder.tvLiveName.setText(m.LiveTheme);
        holder.tvStatus.setText(getStatus(m.CheckStatus));
        holder.tvStatus.setTextColor(getStatusColor(m.CheckStatus));
        holder.tvApplyTime.setText("申请时间 : " + m.ApplyDate);
        return convertView;
    }

    private int getStatusColor(String checkStatus) {
        int c;// 1：待审核  2：审核通过 3：审核不通过
        // CheckStatus must parse as an integer, otherwise NumberFormatException leaves getView;
        // unknown codes fall back to case 1's color.
        switch (Integer.parseInt(checkStatus)) {
            case 1:
                c = Color.parseColor("#B1B1B1");
                break;
            case 2:
                c = Color.parseColor("#5AB58F");
                break;
            case 3:
                c = Color.parseColor("#EA8C5D");
                break;
            default:
                c = Color.parseColor("#B1B1B1");
        }
        return c;
    }

    private String getStatus(String checkStatus) {
        String status;
        // Same parse rule as getStatusColor; codes outside 1 to 3 get their own fallback label
        // rather than one of the three states.
        switch (Integer.parseInt(checkStatus)) {
            case 1:
                status = "待审核";
                break;
            case 2:
                status = "审核通过";
                break;
            case 3:
                status = "审核不通过";
                break;
            default:
                status = "无效状态";
        }
        return status;
    }

    static class ViewHolder {
        @InjectView(R.id.tvLiveName)
        TextView tvLiveName;
        @InjectView(R.id.tvStatus)
        TextView tvStatus;
        @InjectView(R.id.tvApplyTime)
        TextView tvApplyTime;

        ViewHolder(View view) {
            ButterKnife.inject(this, view);
        }
    }
}
