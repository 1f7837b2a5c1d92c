/*
 * Lists live broadcasts page by page and routes a tapped row by its LiveStatus. A row with status
 * "1" goes straight to LiveActivity after its room number and host id are written into CurLiveInfo
 * and MySelfInfo. Every other row opens LiveDetailActivity with fromLivelist set, which hides the
 * start button there. refresh reads DATA.UserArea.InfoList.Info into LiveModel items, and onResume
 * reloads the list each time the screen comes back.
 */
package com.quaralia.yzcl.live;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.BaseAdapter;

import com.quaralia.frame.core.task.BaseRequestor;
import com.quaralia.mobileoa.action.MOACommonAction;
import com.quaralia.yzcl.activity.BaseListActivity;
import com.quaralia.yzcl.adapter.LiveListAdapter;
import com.quaralia.yzcl.model.CurLiveInfo;
import com.quaralia.yzcl.model.LiveModel;
import com.quaralia.yzcl.model.MySelfInfo;
import com.quaralia.yzcl.task.TaskgetLiveInfoList;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;

import java.util.List;

public class LiveListActy extends BaseListActivity<LiveModel> implements BaseRequestor.RefreshHandler {

	LiveListAdapter adapter;

	@Override
	protected BaseAdapter getAdapter() {
		return adapter = new LiveListAdapter(this);
	}

	@Override
	protected CharSequence setTitle() {
		return "直播列表";
	}

	@Override
	protected void getData(String key) {
		TaskgetLiveInfoList task = new TaskgetLiveInfoList();
		task.refreshHandler = this;
		// This task takes the page number through its cpage field.
		task.cpage = page;
		task.start();
	}

	@Override
	protected void executeItemClick(AdapterView<?> parent, View view, int position, long id) {
		//非直播中的，跳转到详情
		if (!"1".equals(adapter.getItem(position).LiveStatus)) {
			Intent intent = new Intent(this, LiveDetailActivity.class);
			intent.putExtra("RowGuid", adapter.getItem(position).RowGuid);
			intent.putExtra("fromLivelist", true);
			startActivity(intent);
		}
		else {
			//设置CurLiveInfo
			int roomId = Integer.parseInt(adapter.getItem(position).RoomNum);
			CurLiveInfo.setRoomNum(roomId);
			CurLiveInfo.setHostID(adapter.getItem(position).LiveApplyUserGuid);
			MySelfInfo.getInstance().setMyRoomNum(roomId);
			//直播中的，直接进入直播
			Intent intent = new Intent(getActivity(), LiveActivity.class);
			intent.putExtra("flv", adapter.getItem(position).flv);
			intent.putExtra("RowGuid", adapter.getItem(position).RowGuid);
			startActivity(intent);
		}
	}

	@Override
	public void refresh(Object o) {
		hideLoad();
		//"DATA":{"UserArea":{"InfoList":{"Info":{
		if (MOACommonAction.checkReturn(o, true, getApplicationContext())) {
			JsonObject infoList = ((JsonObject) o).get("DATA").getAsJsonObject().get("UserArea").getAsJsonObject()
					.get("InfoList").getAsJsonObject();

			List<LiveModel> list = MOACommonAction.getListDataFromJson(infoList, "Info",
					new TypeToken<List<LiveModel>>() {
					});
			if (pageIsReset()) {
				adapter.clear();
			}
			adapter.refreshAdapter(list);
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		// onRefresh runs on every resume, the first one included, so the list is reloaded after
		// returning from a detail or live screen.
		onRefresh();
	}

}
