/*
 * Renders video consultation services as list rows with a name, a time, status text and a status
 * icon. getView recycles rows through a ViewHolder stored in the view tag; three switch helpers
 * each parse the ServiceStatus string and map codes 0, 1 and 2 to a text color, a label and an
 * icon drawable.
 */
package com.quaralia.yzcl.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.quaralia.frame.R;
import com.quaralia.yzcl.model.VideoCallModel;

public class FarVedioConsultAdapter extends AppBaseAdapter<VideoCallModel> {
    public FarVedioConsultAdapter(Context context) {
        super(context);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // New rows are inflated without a parent and tagged with their holder; recycled rows read
        // it back, so all four views are rebound on every call.
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.adapter_far_vedio_consult, null);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        VideoCallModel m = getItem(position);
        holder.serviceNo.setText(m.ServiceName);
        // Status is parsed three times per row, once by each helper; a null or non-numeric
        // ServiceStatus throws NumberFormatException out of getView.
        holder.serviceStatus.setText("服务状态：" + getTextStatus(m.ServiceStatus));
        holder.serviceStatus.setTextColor(getTextColor(m.ServiceStatus));
        holder.serviceTime.setText("服务时间：" + m.ServiceTime);

        holder.point.setImageResource(getRes(m.ServiceStatus));

        return convertView;
    }

    private int getTextColor(String serviceStatus) {
        int color;

        // Any code outside 0 to 2 takes case 2's color, as getTextStatus and getRes also fall back
        // to their case 2 values.
        switch (Integer.parseInt(serviceStatus)) {
            case 0:
                color = Color.parseColor("#75B6EE");
                break;
            case 1:
                color = Color.parseColor("#62B490");
                break;
            case 2:
                color = Color.parseColor("#ABABAB");
                break;
            default:
                color = Color.parseColor("#ABABAB");
        }
        return color;

    }

    private String getTextStatus(String serviceStatus) {
        String status;
        switch (Integer.parseInt(serviceStatus)) {
            case 0:
                status = "在线空闲";
                break;
            case 1:
                status = "通话服务中";
                break;
            case 2:
                status = "离线";
                break;
            default:
                status = "离线";
        }
        return status;
    }

    private int getRes(String serviceStatus) {
        int res;
        // For example ServiceStatus 1 yields img_thz_icon here, together with the second color and
        // label from the other helpers.
        switch (Integer.parseInt(serviceStatus)) {
            case 0:
                res = R.drawable.img_zx_icon;
                break;
            case 1:
                res = R.drawable.img_thz_icon;
                break;
            case 2:
                res = R.drawable.img_lx_icon;
                break;
            default:
                res = R.drawable.img_lx_icon;
        }
        return res;
    }


    static class ViewHolder {
        @InjectView(R.id.point)
        ImageView point;
        @InjectView(R.id.serviceNo)
        TextView serviceNo;
        @InjectView(R.id.serviceTime)
        TextView serviceTime;
        @InjectView(R.id.serviceStatus)
        TextView serviceStatus;

        ViewHolder(View view) {
            ButterKnife.inject(this, view);
        }
    }
}
