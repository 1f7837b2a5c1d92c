/*
 * Shows one live broadcast application, fetched by the RowGuid passed in the intent, and lets the
 * user start the broadcast. onCreate sets the layout and starts TaskgetOneLiveInfo. refresh turns
 * DATA.UserArea into a LiveDetailModel, fills the text views, labels and colours the review
 * status, and stores the room number in CurLiveInfo and MySelfInfo. The button's click handler
 * sends TaskbeginLive for the same RowGuid and opens LiveActivity with the push address from the
 * reply. The view fields are bound by LiveDetailActivity$$ViewInjector.
 */
package com.quaralia.yzcl.live;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.InjectView;
import butterknife.OnClick;

import com.quaralia.frame.R;
import com.quaralia.frame.core.task.BaseRequestor;
import com.quaralia.mobileoa.action.MOACommonAction;
import com.quaralia.mobileoa.actys.MOABaseActivity;
import com.quaralia.yzcl.model.CurLiveInfo;
import com.quaralia.yzcl.model.LiveDetailModel;
import com.quaralia.yzcl.model.MySelfInfo;
import com.quaralia.yzcl.task.TaskbeginLive;
import com.quaralia.yzcl.task.TaskgetOneLiveInfo;
import com.google.gson.Gson;
import com.google.gson.JsonObject;

import org.json.JSONException;
import org.json.JSONObject;

public class LiveDetailActivity extends MOABaseActivity implements BaseRequestor.RefreshHandler {

	@InjectView(R.id.tvLiveName)
	TextView tvLiveName;
	@InjectView(R.id.tvLiveStartTime)
	TextView tvLiveStartTime;
	@InjectView(R.id.tvLiveEndTime)
	TextView tvLiveEndTime;
	@InjectView(R.id.tvApplyDate)
	TextView tvApplyDate;
	@InjectView(R.id.tvAnchorName)
	TextView tvAnchorName;
	@InjectView(R.id.tvAnchorIdcard)
	TextView tvAnchorIdcard;
	@InjectView(R.id.tvAnchorMobile)
	TextView tvAnchorMobile;
	@InjectView(R.id.tvLivePlace)
	TextView tvLivePlace;
	@InjectView(R.id.tvContent)
	TextView tvContent;
	@InjectView(R.id.tvStatus)
	TextView tvStatus;
	@InjectView(R.id.tvVerifyTime)
	TextView tvVerifyTime;
	@InjectView(R.id.tvVerifyAdvice)
	TextView tvVerifyAdvice;
	@InjectView(R.id.btStartLive)
	Button btStartLive;
	@InjectView(R.id.llStartTime)
	LinearLayout llStartTime;
	@InjectView(R.id.llEndTime)
	LinearLayout llEndTime;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// The layout is set before the request starts, since refresh writes into its views.
		setLayout(R.layout.acty_live_detail);
		getNbBar().setNBTitle("直播详情");

		TaskgetOneLiveInfo task = new TaskgetOneLiveInfo();
		task.refreshHandler = this;
		task.RowGuid = getIntent().getStringExtra("RowGuid");
		task.start();

	}

	@Override
	public void refresh(Object o) {
		if (MOACommonAction.checkReturn(o, true, getApplicationContext())) {
			JsonObject userArea = ((JsonObject) o).get("DATA").getAsJsonObject().get("UserArea").getAsJsonObject();

			Gson gson = new Gson();
			// Gson fills the LiveDetailModel fields whose names match UserArea keys; fields with
			// no matching key stay null.
			LiveDetailModel m = gson.fromJson(userArea.toString(), LiveDetailModel.class);

			tvVerifyAdvice.setText(m.CheckAdvice);//审核意见
			tvApplyDate.setText(m.ApplyDate);

			tvVerifyTime.setText(m.CheckDate);//审核时间
			tvLiveStartTime.setText(m.LiveBeginDate);
			// Each time row is hidden when its date is null or empty and shown otherwise.
			llStartTime.setVisibility(TextUtils.isEmpty(m.LiveBeginDate) ? View.GONE : View.VISIBLE);
			tvLiveEndTime.setText(m.LiveEndDate);
			llEndTime.setVisibility(TextUtils.isEmpty(m.LiveEndDate) ? View.GONE : View.VISIBLE);
			// getStatus runs before getStatusColor, and besides returning the label it enables
			// btStartLive when the status is 2.
			tvStatus.setText(getStatus(m.CheckStatus));
			tvStatus.setTextColor(getStatusColor(m.CheckStatus));

			tvAnchorIdcard.setText(m.IdCard);
			tvContent.setText(m.LiveContent);
			tvAnchorName.setText(m.LivePerson);
			tvLivePlace.setText(m.LivePlace);
			tvLiveName.setText(m.LiveTheme);
			tvAnchorMobile.setText(m.Phone);

			// The button is hidden when LiveStatus is "2" or when the screen was opened from
			// LiveListActy, which sets fromLivelist; in every other case its visibility is left as
			// it was.
			if ("2".equals(m.LiveStatus) || getIntent().getBooleanExtra("fromLivelist", false)) {
				btStartLive.setVisibility(View.GONE);
			}
			
			// RoomNum must be a decimal integer string, since parseInt throws
			// NumberFormatException on null or other text; the same value goes to both singletons.
			CurLiveInfo.setRoomNum(Integer.parseInt(m.RoomNum));
			MySelfInfo.getInstance().setMyRoomNum(Integer.parseInt(m.RoomNum));
		}
	}

	/**
	 * 获取状态对应颜色
	 */
	private int getStatusColor(String checkStatus) {
		// Status 1 and any unlisted number give the same value, #B1B1B1; for example "3" parses to
		// 3 and returns the value of #EA8C5D. A non-numeric status throws NumberFormatException.
		int index = Integer.parseInt(checkStatus);
		int result;

		switch (index) {
		case 1:
			result = Color.parseColor("#B1B1B1");
			break;
		case 2:
			result = Color.parseColor("#5AB58F");
			break;
		case 3:
			result = Color.parseColor("#EA8C5D");
			break;
		default:
			result = Color.parseColor("#B1B1B1");
			break;
		}
		return result;
	}

	/**
	 * 审核状态
	 */
	private String getStatus(String checkStatus) {
		// The labels read: 1 pending review, 2 approved, 3 not approved, anything else invalid
		// status. Case 2 is the only path that enables btStartLive, so this call also changes the
		// button.
		int index = Integer.parseInt(checkStatus);
		String result;
		switch (index) {
		case 1:
			result = "待审核";
			break;
		case 2:
			result = "审核通过";
			btStartLive.setEnabled(true);
			break;
		case 3:
			result = "审核不通过";
			break;
		default:
			result = "无效状态";
			break;
		}
		return result;
	}

	@OnClick(R.id.btStartLive)
	public void onViewClicked() {
		// The loading indicator is shown before the request and hidden first thing in the
		// callback, whatever the result.
		showLoading();
		final TaskbeginLive task = new TaskbeginLive();
		task.RowGuid = getIntent().getStringExtra("RowGuid");
		// A separate anonymous handler is used because this activity's own refresh already handles
		// the detail response.
		task.refreshHandler = new BaseRequestor.RefreshHandler() {
			@Override
			public void refresh(Object o) {
				hideLoading();
				if (!MOACommonAction.checkReturn(o, true, getContext())) return;
				try {
					JSONObject jo = new JSONObject(o.toString());
					// optJSONObject returns null when DATA or UserArea is absent, so this chain
					// relies on checkReturn having passed; optString turns a missing pushUrl into
					// an empty string.
					String pushUrl = jo.optJSONObject("DATA").optJSONObject("UserArea").optString("pushUrl");
					Intent intent = new Intent(getActivity(), LiveActivity.class);
					// This path sends toStartLive and pushUrl, while LiveListActy opens
					// LiveActivity with flv instead.
					intent.putExtra("toStartLive", true);
					intent.putExtra("pushUrl", pushUrl);
					// The captured final task still holds the RowGuid read from the intent, the
					// same value sent to the server.
					intent.putExtra("RowGuid", task.RowGuid);
					startActivity(intent);
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}

		};
		task.start();
	}

}
