/*
 * Shows a paged list of live-stream applications from the server and lets the user open one in
 * LiveDetailActivity or start a new one in ApplyLiveActivity. getData sends a
 * TaskgetLiveCheckInfoList request for the current page, with this activity as its refresh
 * handler. refresh unpacks the reply into ApplyModel items, clears the adapter when the page was
 * reset, and hands the items to the adapter. onResume resets the page and calls loading each time
 * the screen comes to the front.
 */
package com.quaralia.yzcl.live;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.BaseAdapter;

import com.quaralia.frame.R;
import com.quaralia.frame.core.task.BaseRequestor;
import com.quaralia.mobileoa.action.MOACommonAction;
import com.quaralia.yzcl.activity.BaseListActivity;
import com.quaralia.yzcl.adapter.ApplyLiveAdapter;
import com.quaralia.yzcl.model.ApplyModel;
import com.quaralia.yzcl.task.TaskgetLiveCheckInfoList;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;

import java.util.List;

public class ApplyListActy extends BaseListActivity<ApplyModel> implements BaseRequestor.RefreshHandler {
    ApplyLiveAdapter adapter;

    @Override
    protected void addCustomNBbar() {
        // The base navigation bar is hidden and the layout's own bar, which holds the live and
        // back buttons, is shown in its place.
        getNbBar().hide();
        findViewById(R.id.nbbar).setVisibility(View.VISIBLE);
        findViewById(R.id.ivToLive).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ApplyListActy.this.startActivity(new Intent(getActivity(), ApplyLiveActivity.class));
            }
        });
        findViewById(R.id.ivBack).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    @Override
    protected BaseAdapter getAdapter() {
        // Kept in a field because executeItemClick and refresh both use it, so this must run
        // before either of them.
        adapter = new ApplyLiveAdapter(this);
        return adapter;
    }

    @Override
    protected CharSequence setTitle() {
        // Empty because the layout's own bar replaces the base bar that would show a title.
        return "";
    }

    @Override
    protected void getData(String key) {
        TaskgetLiveCheckInfoList task=new TaskgetLiveCheckInfoList();
        task.refreshHandler=this;
        // page is the paging counter held by the base list class; the reply for this page arrives
        // later in refresh.
        task.cpage=page;
        task.start();
    }
    @Override
    protected void executeItemClick(AdapterView<?> adapterView, View view, int position, long id) {
        Intent intent= new Intent(this, LiveDetailActivity.class);
        // Only the row's RowGuid is passed, so the detail screen has to load the rest itself.
        intent.putExtra("RowGuid",adapter.getItem(position).RowGuid);
        startActivity(intent);
    }

    @Override
    public void refresh(Object object) {
        hideLoad();
        if (MOACommonAction.checkReturn(object,true,getApplicationContext())){
            JsonObject obj=(JsonObject) object;
            // The list sits at DATA, then UserArea, then InfoList; Gson's get returns null for a
            // missing key, so a reply without any of these levels throws NullPointerException
            // here.
            JsonObject data=obj.get("DATA").getAsJsonObject().get("UserArea").getAsJsonObject().get("InfoList").getAsJsonObject();
            List<ApplyModel> list=MOACommonAction.getListDataFromJson(data,"Info",new TypeToken<List<ApplyModel>>() {});
            // After a page reset the old rows are dropped first; otherwise the new page is
            // appended to what is already shown.
            if (pageIsReset()){
                adapter.clear();
            }
            adapter.refreshAdapter(list);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        pageReset();
        loading();
    }
}
