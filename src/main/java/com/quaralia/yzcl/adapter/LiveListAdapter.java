/*
 * Renders live sessions as list rows with a theme, the person running it and a status badge.
 * getView reuses rows through a ViewHolder in the view tag, and two helpers turn the LiveStatus
 * string into a label and a background drawable for the same badge view.
 */
package com.quaralia.yzcl.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.quaralia.frame.R;
import com.quaralia.yzcl.model.LiveModel;

public class LiveListAdapter extends AppBaseAdapter<LiveModel> {
    public LiveListAdapter(Context context) {
        super(context);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // Rows are inflated only when no recycled view is offered; a reused row keeps its holder
        // in the tag and gets its text and badge rebound below.
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.adapter_live_list, null);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        LiveModel m = getItem(position);
        holder.tvAnchor.setText("直播人： " + m.LivePerson);
        holder.tvLiveName.setText(m.LiveTheme);
        // A null or non-numeric LiveStatus makes Integer.parseInt throw NumberFormatException out
        // of getView.
        holder.tvLiveStatus.setBackground(getBg(m.LiveStatus));
        holder.tvLiveStatus.setText(getStatus(m.LiveStatus));
        return convertView;
    }

    private String getStatus(String liveStatus) {
        String text;
        // Codes 0, 1 and 2 pick the three labels; any other number shows the same label as 2.
        switch (Integer.parseInt(liveStatus)) {
            case 0:
                text = "等待直播";
                break;
            case 1:
                text = "正在直播";
                break;
            case 2:
                text = "直播结束";
                break;
            default:
                text = "直播结束";
        }
        return text;
    }

    private Drawable getBg(String liveStatus) {
        Drawable d;
        // Looks up the drawable from resources on each call; unknown codes reuse
        // shape_rect_status2, matching the fallback in getStatus.
        switch (Integer.parseInt(liveStatus)) {
            case 0:
                d = mContext.getResources().getDrawable(R.drawable.shape_rect_status0);
                break;
            case 1:
                d = mContext.getResources().getDrawable(R.drawable.shape_rect_status1);
                break;
            case 2:
                d = mContext.getResources().getDrawable(R.drawable.shape_rect_status2);
                break;
            default:
                d = mContext.getResources().getDrawable(R.drawable.shape_rect_status2);
        }
        return d;
    }

    static class ViewHolder {
        @InjectView(R.id.tvLiveName)
        TextView tvLiveName;
        @InjectView(R.id.tvAnchor)
        TextView tvAnchor;
        @InjectView(R.id.tvPopularity)
        TextView tvPopularity;
        @InjectView(R.id.tvLiveStatus)
        TextView tvLiveStatus;

        ViewHolder(View view) {
            ButterKnife.inject(this, view);
        }
    }
}
