/*
 * Provides a base screen for a paged list with pull-to-refresh and load-more. onCreate wires the
 * listeners and adapter, reads intent data, then calls loading, which hands off to the subclass's
 * getData. page is the shared state: onRefresh sets it to 0 and onLoad increments it. hideLoad and
 * refreshList both read page to choose between the top indicator and the bottom loading state, and
 * between replacing and appending rows.
 */
package com.quaralia.yzcl.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListView;

import butterknife.InjectView;

import com.quaralia.frame.R;
import com.quaralia.mobileoa.actys.MOABaseActivity;
import com.quaralia.yzcl.adapter.AppBaseAdapter;
import com.quaralia.yzcl.widget.RefreshLayout;

import java.util.List;

public abstract class BaseListActivity<T> extends MOABaseActivity implements SwipeRefreshLayout.OnRefreshListener,
        RefreshLayout.OnLoadListener, AdapterView.OnItemClickListener {


    @InjectView(R.id.lv)
    ListView lv;
    @InjectView(R.id.refresh)
    RefreshLayout refresh;

    /**
     * Zero means the first page, and pageIsReset tests exactly this value.
     */
    public int page = 0;
    private String key = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // lv and refresh are used right after this call, so they must be bound by then.
        setLayout(R.layout.layout_list_page);
        getNbBar().setNBTitle(setTitle());
        addCustomNBbar();
        refresh.setOnRefreshListener(this);
        if (canLoadMore())
            refresh.setOnLoadListener(this);
        refresh.setColorSchemeColors(Color.parseColor("#339AFF"));
        lv.setOnItemClickListener(this);
        lv.setAdapter(getAdapter());
        // Runs before loading so a subclass can read extras that its getData needs.
        getIntentData(getIntent());
        loading();

    }

    protected void addCustomNBbar() {

    }

    public boolean canLoadMore() {
        return true;
    }

    public void getIntentData(Intent intent) {


    }

    protected void loading() {
        if (pageIsReset()) {
            // Posted to the view's queue rather than called directly, so the indicator is set once
            // the view is attached.
            refresh.post(new Runnable() {
                @Override
                public void run() {
                    refresh.setRefreshing(true);
                }
            });
        }
        getData(key);
    }

    protected abstract void getData(String key);

    public boolean pageIsReset() {
        return page == 0;
    }

    public void pageReset() {
        page = 0;
    }

    protected void hideLoad() {
        if (pageIsReset()) {
            refresh.post(new Runnable() {
                @Override
                public void run() {
                    refresh.setRefreshing(false);
                }
            });
        } else {
            refresh.setLoading(false);
        }
    }

    protected abstract CharSequence setTitle();


    @Override
    public void onRefresh() {
        pageReset();
        getData(key);
    }

    @Override
    public void onLoad() {
        // page is bumped before getData, so hideLoad and refreshList see a value above 0 and
        // append instead of clearing.
        page += 1;
        getData(key);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        executeItemClick(parent, view, position, id);

    }

    public void refreshList(List<T> datas) {
        // getAdapter is called again here, so it must return the same instance set on lv in
        // onCreate. Adapters other than AppBaseAdapter are left untouched.
        if (getAdapter() instanceof AppBaseAdapter) {
            AppBaseAdapter adapter = (AppBaseAdapter) getAdapter();
            if (pageIsReset()) {
                adapter.clear();
            }
            adapter.refreshAdapter(datas);
        }
    }

    protected abstract void executeItemClick(AdapterView<?> parent, View view, int position, long id);

    protected abstract BaseAdapter getAdapter();
}
