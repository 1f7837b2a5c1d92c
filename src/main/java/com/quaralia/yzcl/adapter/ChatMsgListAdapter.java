/*
 * Shows chat entries as plain text views built in code. The caller's list is read in reverse, so
 * the last entry appended appears at position 0. The list is shared, not copied, so the caller
 * adds to it and then has to call notifyDataSetChanged.
 */
package com.quaralia.yzcl.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.quaralia.yzcl.model.ChatEntity;

import java.util.ArrayList;

/**
 * Newest message first: DanmuFragment appends to the list and scrolls to position 0.
 */
public class ChatMsgListAdapter extends BaseAdapter {
    private Context mContext;
    private ArrayList<ChatEntity> mList;

    public ChatMsgListAdapter(Context context, ListView listView, ArrayList<ChatEntity> list) {
        mContext = context;
        mList = list;
    }

    @Override
    public int getCount() {
        return mList.size();
    }

    @Override
    public ChatEntity getItem(int position) {
        // Reverses positions: with three entries, position 0 reads index 2, the last one appended,
        // and position 2 reads index 0.
        return mList.get(mList.size() - 1 - position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Recycled views are always TextViews created just below, so the cast holds; the padding
        // is set only when a view is created.
        TextView tv = (TextView) convertView;
        if (tv == null) {
            tv = new TextView(mContext);
            tv.setPadding(20, 10, 20, 10);
        }
        ChatEntity entity = getItem(position);
        // Each row reads as the sender's name, a full-width colon, then the message text.
        tv.setText(entity.getSenderName() + "：" + entity.getContext());
        return tv;
    }
}
