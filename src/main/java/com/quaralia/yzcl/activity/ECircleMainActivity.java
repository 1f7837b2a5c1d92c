/*
 * Lists entries fetched by GetecricleList, filtered by an optional keyword and a category code,
 * and lets the user sort them by distance, open one as a web page or show them on a map. Every
 * successful fetch replaces datalist, the list of string maps that EAdapter renders. The item
 * click, the map screen and the sort all read datalist by position. isAsc and catenum persist
 * between actions: a keyword search keeps the last chosen category, and the map screen's result
 * replaces the list and resets it to ascending order.
 */
package com.quaralia.yzcl.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.InjectView;
import butterknife.OnClick;

import com.quaralia.frame.R;
import com.quaralia.frame.core.task.BaseRequestor;
import com.quaralia.mobileoa.actys.MOABaseActivity;
import com.quaralia.webloader.BaseWebLoader;
import com.quaralia.yzcl.task.GetecricleList;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ECircleMainActivity extends MOABaseActivity {

	private SwipeRefreshLayout swipeRefreshLayout;
	private ListView lv;
	private EAdapter adapter;
	@InjectView(R.id.etKeyWord)
	EditText etKeyWord;
	/**
	 * Each entry holds string values under name, street, length, rowGuid, jingdu and weidu, as
	 * built by parse.
	 */
	List<HashMap<String, Object>> datalist = new ArrayList<HashMap<String, Object>>();
	private boolean isAsc = true;
	private String catenum = "";

	@SuppressWarnings("unchecked")
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setLayout(R.layout.yz_list_layout);
		getNbBar().setNBTitle("E图服务");
		swipeRefreshLayout = (SwipeRefreshLayout) findViewById(R.id.swipeRefreshLayout);
		swipeRefreshLayout.setColorSchemeColors(Color.BLUE);
		// Pull-to-refresh only hides the indicator; it does not fetch again.
		swipeRefreshLayout
				.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {

					@Override
					public void onRefresh() {
						swipeRefreshLayout.setRefreshing(false);
					}
				});
		lv = (ListView) findViewById(R.id.lv);
		lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				Intent intent = new Intent(getActivity(), BaseWebLoader.class);
				// position indexes datalist directly; this matches the row shown because
				// EAdapter.getItem returns datalist at the same index.
				String guid = datalist.get(position).get("rowGuid").toString();
				intent.putExtra("PAGE_TITLE", datalist.get(position).get("name").toString());
				intent.putExtra("PAGE_URL", "http://203.0.113.10:8088/"
						+ "YZCLEQ/html/eCircle/yangzcl_eCircle_map_detail.html?RowGuid=" + guid);
				startActivity(intent);
			}
		});

		getData("");

		adapter = new EAdapter();
		lv.setAdapter(adapter);

	}

	private void getData(String keyword) {
		showLoading();
		GetecricleList task = new GetecricleList();
		// Requests only page 0 with a page size of 20; there is no paging on this screen.
		task.currentpageindex = "0";
		task.Cutnum = catenum;
		task.KeyWord = keyword;
		task.isyqm = "1";
		task.pagesize = "20";
		task.yanjin = "1";
		task.refreshHandler = new BaseRequestor.RefreshHandler() {

			@Override
			public void refresh(Object object) {
				hideLoading();
				// A null result keeps the previous list; otherwise the list is cleared before
				// parse refills it.
				if (object != null) {
					datalist.clear();
					parse(object.toString());
					adapter.notifyDataSetChanged();
				}
			}
		};
		task.start();
	}

	private void parse(String JsonStr) {
		try {
			JSONObject obj = new JSONObject(JsonStr);
			// If any level of this path is missing, the catch below leaves datalist empty, since
			// the caller cleared it first.
			JSONArray jarr = obj.getJSONObject("EpointDataBody").
					getJSONObject("DATA").getJSONObject("UserArea").
					getJSONObject("InfoList").getJSONArray("Info");
			for (int i = 0; i < jarr.length(); i++) {
				JSONObject jo = (JSONObject) jarr.get(i);
				HashMap<String, Object> map = new HashMap<String, Object>();
				map.put("name", jo.optString("DanWeiName"));
				map.put("street", jo.optString("Address"));
				map.put("length", jo.optString("Distance"));
				map.put("rowGuid", jo.optString("RowGuid"));
				// GISData is split on "|": "a|b" stores weidu "a" and jingdu "b". A row without
				// both cannot be placed and is left out.
				String[] arr = jo.optString("GISData").split("\\|");
				if (arr.length < 2) continue;
				map.put("jingdu", arr[1]);
				map.put("weidu", arr[0]);
				datalist.add(map);
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	class EAdapter extends BaseAdapter {

		@Override
		public int getCount() {
			return datalist.size();
		}

		@Override
		public HashMap<String, Object> getItem(int position) {
			return datalist.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			ViewHolder holder;
			if (convertView == null) {
				convertView = View.inflate(getActivity().getApplicationContext(),
						R.layout.yz_list_adapter, null);
				holder = new ViewHolder(convertView);
				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}
			HashMap<String, Object> model = getItem(position);
			holder.tv_name.setText(model.get("name").toString());
			holder.tv_add.setText(model.get("street").toString());
			// The distance is shown as the raw string with km appended, so 1.5 becomes 1.5km.
			holder.tv_length.setText(model.get("length").toString() + "km");
			return convertView;
		}

		class ViewHolder {
			ImageView iv_icon;
			TextView tv_name, tv_add, tv_length;

			public ViewHolder(View view) {
				iv_icon = (ImageView) view.findViewById(R.id.iv1);
				tv_name = (TextView) view.findViewById(R.id.tv1);
				tv_add = (TextView) view.findViewById(R.id.tv2);
				tv_length = (TextView) view.findViewById(R.id.tv3);
				view.setTag(this);
			}
		}
	}

	@OnClick(R.id.map_btn)
	public void onMapBtnClick() {
		Intent intent = new Intent(this, ECircleMapActivity.class);
		// ArrayList is serializable and the maps built by parse hold only strings, so the whole
		// list fits in the extra; request code 1 is what onActivityResult checks.
		intent.putExtra("datalist", (Serializable) datalist);
		startActivityForResult(intent, 1);
	}

	@OnClick(R.id.sort_btn)
	public void onSortBtnClick() {
		// Flips the order before sorting, so the first tap sorts by descending distance because
		// isAsc starts true.
		if (isAsc) {
			isAsc = false;
		} else {
			isAsc = true;
		}
		sortList();
		adapter.notifyDataSetChanged();
	}

	@SuppressWarnings("unchecked")
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (requestCode == 1 && resultCode == RESULT_OK) {
			datalist.clear();
			// The returned list replaces the current one, and the order goes back to ascending
			// whatever the sort button last set.
			datalist.addAll((List<HashMap<String, Object>>) data.getSerializableExtra("datalist"));
			isAsc = true;
			sortList();
			adapter.notifyDataSetChanged();
		}
	}

	@SuppressWarnings("unchecked")
	private void sortList() {
		Collections.sort(datalist, new ComparatorValues());
	}

	/**
	 * Search uses the typed keyword with the current catenum. Each category view sets catenum to a
	 * code from 1 to 8 and fetches with an empty keyword, ignoring any typed text for that fetch.
	 * For example, tapping rlMRAM sets catenum to 7, and a later search sends the keyword with 7.
	 */
	@OnClick({ R.id.btSearch, R.id.rlCLJG, R.id.rlMRAM, R.id.rlKFZX, R.id.rlFZZX, R.id.rlJYFW, R.id.rlTYJG, R.id.rlTSJY, R.id.rlWQZX })
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btSearch:
			String keyword = etKeyWord.getText().toString();
			getData(keyword);
			break;
		case R.id.rlCLJG:
			catenum = "1";
			getData("");
			break;
		case R.id.rlKFZX:
			catenum = "2";
			getData("");
			break;
		case R.id.rlFZZX:
			catenum = "3";
			getData("");
			break;
		case R.id.rlJYFW:
			catenum = "4";
			getData("");
			break;
		case R.id.rlTYJG:
			catenum = "5";
			getData("");
			break;
		case R.id.rlTSJY:
			catenum = "6";
			getData("");
			break;
		case R.id.rlMRAM:
			catenum = "7";
			getData("");
			break;
		case R.id.rlWQZX:
			catenum = "8";
			getData("");
			break;
		default:
			break;
		}
	}

	/**
	 * Orders maps by their length value parsed as a double; when isAsc is false the sign is
	 * flipped to give descending order.
	 */
	public class ComparatorValues implements Comparator {
		public int compare(Object object1, Object object2) {
			double m1 = 0;
			double m2 = 0;
			try {
				// If a parse fails, any value not yet assigned stays 0: an empty length on object1
				// makes the pair compare as equal, while one on only object2 sorts it as distance
				// 0.
				m1 = Double.parseDouble(((HashMap) object1).get("length").toString());
				m2 = Double.parseDouble(((HashMap) object2).get("length").toString());
			} catch (NumberFormatException e) {
				e.printStackTrace();
			}
			int compareResult = 0;
			if (m1 > m2) {
				compareResult = 1;
			}
			if (m1 < m2) {
				compareResult = -1;
			}
			if (!isAsc)
				compareResult = -compareResult;
			return compareResult;
		}
	}
}
