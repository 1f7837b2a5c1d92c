/*
 * Keeps the rows of a list adapter in a private list. Row ids are positions, and subclasses supply
 * getView.
 */
package com.quaralia.yzcl.adapter;

import android.content.Context;
import android.widget.BaseAdapter;

import java.util.ArrayList;
import java.util.List;

public abstract class AppBaseAdapter<T> extends BaseAdapter {
    protected Context mContext;
    private List<T> mList = new ArrayList<T>();

    public AppBaseAdapter(Context context) {
        mContext = context;
    }

    @Override
    public int getCount() {
        return mList.size();
    }

    @Override
    public T getItem(int position) {
        return mList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    public void clear() {
        mList.clear();
        notifyDataSetChanged();
    }

    /**
     * Appends to the current rows instead of replacing them, so call clear first to replace the
     * data. A null list throws NullPointerException.
     */
    public void refreshAdapter(List<T> list) {
        mList.addAll(list);
        notifyDataSetChanged();
    }
}
