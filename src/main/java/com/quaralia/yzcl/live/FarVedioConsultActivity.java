/*
 * Lists remote video consultation services page by page and, once the user confirms a tapped row,
 * opens VedioInteractActivity for it. getData starts a TaskGetLongLiveServiceList request for the
 * current page with this activity as its callback. refresh reads the DATA.UserArea.InfoList.Info
 * array into VideoCallModel items and hands them to the adapter, clearing it first when the page
 * was reset. connect checks the row's status, writes the logged-in user's guid into CurLiveInfo
 * and MySelfInfo, and then starts the call screen.
 */
package com.quaralia.yzcl.live;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.BaseAdapter;

import com.quaralia.frame.core.task.BaseRequestor;
import com.quaralia.frame.core.utils.ToastUtil;
import com.quaralia.mobileoa.action.MOACommonAction;
import com.quaralia.mobileoa.utils.MOABaseInfo;
import com.quaralia.yzcl.activity.BaseListActivity;
import com.quaralia.yzcl.adapter.FarVedioConsultAdapter;
import com.quaralia.yzcl.model.CurLiveInfo;
import com.quaralia.yzcl.model.MySelfInfo;
import com.quaralia.yzcl.model.VideoCallModel;
import com.quaralia.yzcl.task.TaskGetLongLiveServiceList;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;

import java.util.List;

public class FarVedioConsultActivity extends BaseListActivity<VideoCallModel> implements BaseRequestor.RefreshHandler {

	private FarVedioConsultAdapter adapter;

	@Override
	protected BaseAdapter getAdapter() {
		// The adapter is kept in a field as well as returned, so connect and refresh work on the
		// same instance the list displays.
		return adapter = new FarVedioConsultAdapter(this);
	}

	@Override
	protected CharSequence setTitle() {
		return "远程视频咨询";
	}

	@Override
	protected void getData(String key) {
		TaskGetLongLiveServiceList task = new TaskGetLongLiveServiceList();
		// page comes from the base list; the response comes back to refresh on this activity.
		task.page = page;
		task.refreshHandler = this;
		task.start();
	}

	@Override
	protected void executeItemClick(AdapterView<?> parent, View view, final int position, long id) {
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setMessage("确认建立咨询连接?").setPositiveButton("是", new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				// position is final so the listener can capture it; the row is read from the
				// adapter only after the user taps the positive button.
				connect(position);
			}

		}).setNegativeButton("否", new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				dialog.dismiss();
			}
		}).show();
	}

	private void connect(int position) {
		// Only a ServiceStatus of "0" leads to a connection; any other value, null included, shows
		// a toast and does nothing else.
		if (!"0".equals(adapter.getItem(position).ServiceStatus)) {
			ToastUtil.toastShort(getApplicationContext(), "只能连线在线空闲的服务");
		}
		else {
			// The host id and the user's own id are both set to the logged-in user's guid, and
			// these singletons are filled before startActivity so they already hold these values
			// when the next screen starts.
			CurLiveInfo.setHostID(MOABaseInfo.getUserGuid());
			MySelfInfo.getInstance().setIdStatus(1);
			MySelfInfo.getInstance().setJoinRoomWay(true);
			MySelfInfo.getInstance().setId(MOABaseInfo.getUserGuid());

			Intent intent = new Intent(this, VedioInteractActivity.class);
			intent.putExtra("RowGuid", adapter.getItem(position).RowGuid);

			intent.putExtra("TXUserId", adapter.getItem(position).TXUserId);

			intent.putExtra("model", adapter.getItem(position));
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

			List<VideoCallModel> list = MOACommonAction.getListDataFromJson(infoList, "Info",
					new TypeToken<List<VideoCallModel>>() {
					});
			// When the base list reports a reset page, the old rows are dropped first; otherwise
			// refreshAdapter receives the new list with the earlier rows still present.
			if (pageIsReset()) {
				adapter.clear();
			}
			adapter.refreshAdapter(list);
		}
	}

}
