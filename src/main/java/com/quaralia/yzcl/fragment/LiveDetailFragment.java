/*
 * Shows the details of one live broadcast. onActivityCreated binds five text views and starts
 * TaskgetOneLiveInfo with the RowGuid from the activity's intent, with this fragment as its
 * handler. refresh reads DATA.UserArea into a LiveDetailModel with Gson and fills the views. When
 * the host activity is a BaseLiveActivity, it also sets that activity's theme view.
 */
package com.quaralia.yzcl.fragment;

import android.os.Bundle;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.quaralia.frame.R;
import com.quaralia.frame.core.task.BaseRequestor;
import com.quaralia.mobileoa.action.MOACommonAction;
import com.quaralia.yzcl.base.BaseFragment2;
import com.quaralia.yzcl.live.BaseLiveActivity;
import com.quaralia.yzcl.model.LiveDetailModel;
import com.quaralia.yzcl.task.TaskgetOneLiveInfo;
import com.google.gson.Gson;
import com.google.gson.JsonObject;

public class LiveDetailFragment extends BaseFragment2 implements BaseRequestor.RefreshHandler {
	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		setLayout(R.layout.fragment_live_detail);
		getNbBar().hide();
		tvAnchorName=(TextView)findViewById(R.id.tvAnchorName);
		tvStartTime=(TextView)findViewById(R.id.tvStartTime);
		tvEndTime=(TextView)findViewById(R.id.tvEndTime);
		tvLivePlace=(TextView)findViewById(R.id.tvLivePlace);
		tvLiveContent=(TextView)findViewById(R.id.tvLiveContent);


		// The views are bound before the task starts because refresh writes into them.
		TaskgetOneLiveInfo task = new TaskgetOneLiveInfo();
		task.refreshHandler = this;
		task.RowGuid = getActivity().getIntent().getStringExtra("RowGuid");
		task.start();
	}

	TextView tvStartTime;
	TextView tvEndTime;

	TextView tvAnchorName;
	TextView tvLivePlace;
	TextView tvLiveContent;

	@Override
	public void onDestroyView() {
		super.onDestroyView();
		ButterKnife.reset(this);
	}

	@Override
	public void refresh(Object o) {
		// The reply can arrive after the fragment has left its activity; in that case it is
		// dropped.
		if (getActivity() == null) return;
		if (MOACommonAction.checkReturn(o, true, getActivity().getApplicationContext())) {
			// The cast requires the task to deliver a Gson JsonObject, read only after checkReturn
			// accepts it.
			JsonObject jo = (JsonObject)o;
			JsonObject dataJson = jo.get("DATA").getAsJsonObject();
			JsonObject json = dataJson.get("UserArea").getAsJsonObject();
			Gson g = new Gson();
			LiveDetailModel m = g.fromJson(json.toString(), LiveDetailModel.class);
			// Null fields are shown as empty text.
			tvStartTime.setText(m.LiveBeginDate==null?"":m.LiveBeginDate);
			tvEndTime.setText(m.LiveEndDate==null?"":m.LiveEndDate);
			tvLiveContent.setText(m.LiveContent==null?"":m.LiveContent);
			tvLivePlace.setText(m.LivePlace==null?"":m.LivePlace);
			tvAnchorName.setText(m.LivePerson==null?"":m.LivePerson);
			if(getActivity() instanceof  BaseLiveActivity){
				((BaseLiveActivity) getActivity()).tvLiveTheme.setText(m.LiveTheme);
			}
		}
	}
}
