/*
 * Shows the user's position on a map, draws the points passed in the intent's datalist as markers,
 * and offers a detail page or a walking route for a tapped marker. onCreate wires the listeners
 * and starts location updates. Each fix stores myll, recentres the map and starts a reverse
 * geocode, whose callback rebuilds plist from datalist with each point's distance to myll and
 * draws its marker. The marker handler looks names up in plist, goList hands plist back to the
 * caller as maps, and onDestroy releases the searchers, the location client and the map view.
 */
package com.quaralia.yzcl.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.util.Log;

import butterknife.OnClick;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptor;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.CircleOptions;
import com.baidu.mapapi.map.MapStatusUpdate;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.Marker;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.map.MyLocationData;
import com.baidu.mapapi.map.OverlayOptions;
import com.baidu.mapapi.map.TextOptions;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.overlayutil.WalkingRouteOverlay;
import com.baidu.mapapi.search.core.SearchResult;
import com.baidu.mapapi.search.geocode.GeoCodeResult;
import com.baidu.mapapi.search.geocode.GeoCoder;
import com.baidu.mapapi.search.geocode.OnGetGeoCoderResultListener;
import com.baidu.mapapi.search.geocode.ReverseGeoCodeOption;
import com.baidu.mapapi.search.geocode.ReverseGeoCodeResult;
import com.baidu.mapapi.search.route.DrivingRouteResult;
import com.baidu.mapapi.search.route.OnGetRoutePlanResultListener;
import com.baidu.mapapi.search.route.PlanNode;
import com.baidu.mapapi.search.route.RoutePlanSearch;
import com.baidu.mapapi.search.route.TransitRouteResult;
import com.baidu.mapapi.search.route.WalkingRoutePlanOption;
import com.baidu.mapapi.search.route.WalkingRouteResult;
import com.baidu.mapapi.utils.DistanceUtil;
import com.quaralia.custom.ActionSheet;
import com.quaralia.frame.R;
import com.quaralia.frame.core.utils.ToastUtil;
import com.quaralia.mobileoa.actys.MOABaseActivity;
import com.quaralia.webloader.BaseWebLoader;
import com.quaralia.yzcl.model.PoiModel;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class ECircleMapActivity extends MOABaseActivity {
	MapView mMapView;
	BaiduMap mBaiduMap;

	boolean isFirstLoc = true;// 是否首次定位

	// 定位相关
	LocationClient mLocClient;
	/**
	 * Reverse geocoder created in onCreate; its callback, not the location listener, rebuilds
	 * plist and the markers.
	 */
	GeoCoder mSearch;
	/**
	 * Route searcher, null until the first walking request, recreated for each request and
	 * destroyed both on replacement and in onDestroy.
	 */
	RoutePlanSearch planSearch;
	/**
	 * Points rebuilt from datalist on each reverse geocode result; length holds the distance to
	 * myll cast to int.
	 */
	public List<PoiModel> plist = new ArrayList<>();
	/**
	 * Rows passed in by the starting intent under "datalist"; each map needs name, street,
	 * rowGuid, weidu and jingdu, and weidu and jingdu must parse as doubles.
	 */
	List<HashMap<String, Object>> datalist;
	BitmapDescriptor bitmap;

	/**
	 * Route currently drawn, kept so the next result can remove it first and only one route shows
	 * at a time.
	 */
	WalkingRouteOverlay overlay;

	/**
	 * Latest location fix, used as the route start and as the distance origin; null until the
	 * first fix arrives.
	 */
	LatLng myll;

	/**
	 * Only walking results are handled; the transit and driving callbacks stay empty because only
	 * walkingSearch is ever issued here.
	 */
	OnGetRoutePlanResultListener planResultListener = new OnGetRoutePlanResultListener() {
		@Override
		public void onGetWalkingRouteResult(WalkingRouteResult walkingRouteResult) {
			if (overlay != null) {
				overlay.removeFromMap();
			}
			if (walkingRouteResult == null || walkingRouteResult.error != SearchResult.ERRORNO.NO_ERROR) {
				ToastUtil.toastShort(getActivity(), "抱歉，未找到结果");
			}
			// A null result has no error field to inspect, so stop after the toast.
			if (walkingRouteResult == null) {
				return;
			}
			if (walkingRouteResult.error == SearchResult.ERRORNO.AMBIGUOUS_ROURE_ADDR) {
				walkingRouteResult.getSuggestAddrInfo();
				return;
			}
			if (walkingRouteResult.error == SearchResult.ERRORNO.NO_ERROR) {
				overlay = new WalkingRouteOverlay(mBaiduMap);
				// Only the first returned route line is drawn; zoomToSpan then fits the camera to
				// that route.
				overlay.setData(walkingRouteResult.getRouteLines().get(0));
				overlay.addToMap();
				overlay.zoomToSpan();
				return;
			}
		}

		@Override
		public void onGetTransitRouteResult(TransitRouteResult arg0) {
		}

		@Override
		public void onGetDrivingRouteResult(DrivingRouteResult arg0) {
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		getActivity().setTheme(R.style.ActionSheetStyleIOS7);
		setLayout(R.layout.yz_map_layout);
		getNbBar().setNBTitle("E圈服务");
		mMapView = (MapView) findViewById(R.id.bmapView);
		mBaiduMap = mMapView.getMap();
		// Must be present in the intent: the geocode callback and the detail lookup both iterate
		// it directly.
		datalist = (List<HashMap<String, Object>>) getIntent().getSerializableExtra("datalist");
		bitmap = BitmapDescriptorFactory.fromResource(R.drawable.yz_icon_map);
		MyLocationListenner myLocationListenner = new MyLocationListenner();
		MyOnGetGeoCoderResultListener myOnGetGeoCoderResultListener = new MyOnGetGeoCoderResultListener();

		mBaiduMap.setOnMarkerClickListener(new BaiduMap.OnMarkerClickListener() {
			@Override
			public boolean onMarkerClick(final Marker marker) {
				// A marker with no matching plist entry gives null, and then no menu is shown.
				final String name = getNameByLL(marker.getPosition());
				if (name != null) {
					ActionSheet menuView = new ActionSheet(getActivity());
					menuView.setCancelButtonTitle("取消");// before add items
					menuView.addItems(name, "步行导航");
					menuView.setItemClickListener(new ActionSheet.MenuItemClickListener() {
						@Override
						public void onItemClick(int itemPosition) {
							if (itemPosition == 0) {
								Intent intent = new Intent(getActivity(), BaseWebLoader.class);
								intent.putExtra("PAGE_TITLE", name);
								// Stays empty when no datalist row has this name, so the page
								// opens with an empty RowGuid.
								String rowGuid = "";
								for (int i = 0; i < datalist.size(); i++) {
									if (name.equals(datalist.get(i).get("name"))) {
										rowGuid = datalist.get(i).get("rowGuid").toString();
										break;
									}
								}
								intent.putExtra("PAGE_URL", "http://203.0.113.10:8088/YZCLEQ/html/eCircle/yangzcl_eCircle_map_detail.html?RowGuid=" + rowGuid);
								startActivity(intent);
							} else if (itemPosition == 1) {
								// Only one route search object lives at a time; the previous one
								// is destroyed before a new one is made.
								if (planSearch != null) {
									planSearch.destroy();
								}
								planSearch = RoutePlanSearch.newInstance();
								planSearch.setOnGetRoutePlanResultListener(planResultListener);

								// Walks from the last fix myll to the tapped marker; the result
								// arrives in planResultListener.
								planSearch
										.walkingSearch(new WalkingRoutePlanOption().from(PlanNode.withLocation(myll))
												.to(PlanNode.withLocation(marker.getPosition())));
							}
						}
					});
					menuView.setCancelableOnTouchMenuOutside(true);
					menuView.showMenu();
				}
				return false;
			}
		});
		mSearch = GeoCoder.newInstance();
		mSearch.setOnGetGeoCodeResultListener(myOnGetGeoCoderResultListener);

		// 开启定位图层
		mBaiduMap.setMyLocationEnabled(true);
		// 定位初始化
		mLocClient = new LocationClient(this);
		mLocClient.registerLocationListener(myLocationListenner);
		LocationClientOption option = new LocationClientOption();
		option.setOpenGps(true);// 打开gps
		option.setCoorType("bd09ll"); // 设置坐标类型
		mLocClient.setLocOption(option);
		// From here each fix is delivered to MyLocationListenner.onReceiveLocation.
		mLocClient.start();
	}

	/**
	 * Bound to list_btn by the generated injector; returns plist to the caller in the same map
	 * shape that datalist arrived in.
	 */
	@OnClick(R.id.list_btn)
	public void goList() {
		Intent intent = new Intent(getActivity(), ECircleMainActivity.class);
		List<HashMap<String, Object>> datalist = new ArrayList<HashMap<String, Object>>();
		for (PoiModel pm : plist) {
			HashMap<String, Object> map = new HashMap<>();
			map.put("name", pm.poiName);
			map.put("street", pm.street);
			// Dividing by 1000.0 yields a double, e.g. 2500 becomes 2.5.
			map.put("length", pm.length / 1000.0);
			// Coordinates are stored as strings, matching how onGetReverseGeoCodeResult reads them
			// back with parseDouble.
			map.put("weidu", "" + pm.location.latitude);
			map.put("jingdu", "" + pm.location.longitude);
			map.put("rowGuid", pm.rowGuid);
			datalist.add(map);
		}
		intent.putExtra("datalist", (Serializable) datalist);
		// The list travels back in the result intent; finish() then returns to the caller.
		setResult(RESULT_OK, intent);
		finish();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// planSearch is still null if no route was ever requested.
		if (planSearch != null) {
			planSearch.destroy();
		}
		mLocClient.stop();
		// 关闭定位图层
		mBaiduMap.setMyLocationEnabled(false);
		mMapView.onDestroy();
		// Cleared so that a location fix delivered after destroy hits the null check in
		// onReceiveLocation and returns.
		mMapView = null;
		mSearch.destroy();
	}

	@Override
	protected void onResume() {
		super.onResume();
		// 在activity执行onResume时执行mMapView. onResume ()，实现地图生命周期管理
		mMapView.onResume();

	}

	@Override
	protected void onPause() {
		super.onPause();
		// 在activity执行onPause时执行mMapView. onPause ()，实现地图生命周期管理
		mMapView.onPause();
	}

	/**
	 * 定位SDK监听函数
	 */
	public class MyLocationListenner implements BDLocationListener {

		@Override
		public void onReceiveLocation(BDLocation location) {
			// map view 销毁后不在处理新接收的位置
			if (location == null || mMapView == null)
				return;
			// The accuracy radius and coordinates of the fix feed the location layer enabled in
			// onCreate.
			MyLocationData locData = new MyLocationData.Builder().accuracy(location.getRadius())
					.latitude(location.getLatitude()).longitude(location.getLongitude()).build();
			mBaiduMap.setMyLocationData(locData);

			myll = new LatLng(location.getLatitude(), location.getLongitude());

			// Zoom level 14 centred on the new fix; every fix recentres the map.
			MapStatusUpdate u = MapStatusUpdateFactory.newLatLngZoom(myll, 14);

			mBaiduMap.animateMapStatus(u);

			// Draws a circle of radius 1000 centred on the fix.
			OverlayOptions ooCircle = new CircleOptions().fillColor(0x000000FF).center(myll).fillColor(0x19E64DFF)
					.radius(1000);
			mBaiduMap.addOverlay(ooCircle);

			// The flag limits the zoom-16 step to the first fix.
			if (isFirstLoc) {
				isFirstLoc = false;
				mBaiduMap.setMapStatus(MapStatusUpdateFactory.zoomTo(16));
				mBaiduMap.animateMapStatus(MapStatusUpdateFactory.newLatLng(myll));
			}

			// Every fix triggers a reverse geocode, and its callback recomputes all distances from
			// this myll.
			mSearch.reverseGeoCode(new ReverseGeoCodeOption().location(myll));
		}

		public void onReceivePoi(BDLocation poiLocation) {
		}
	}

	/**
	 * 展示地图上的Marker
	 */
	private void showMarker(LatLng point, String str) {
		// 构建MarkerOption，用于在地图上添加Marker
		OverlayOptions option = new MarkerOptions().position(point).icon(bitmap);
		// 在地图上添加Marker，并显示
		mBaiduMap.addOverlay(option);

		// A blue size-24 label with the name is drawn at the same point as the icon.
		OverlayOptions textOption = new TextOptions().fontColor(Color.BLUE).fontSize(24).text(str).position(point);
		mBaiduMap.addOverlay(textOption);

	}

	/**
	 * 获取点击的marker，根据经纬度定位名称
	 */
	private String getNameByLL(LatLng LL) {
		String name = null;
		for (PoiModel pm : plist) {
			if (pm.location == LL) {
				name = pm.poiName;
				break;
			}
		}
		return name;
	}

	/**
	 * 当Geo搜索时调用。
	 */
	public class MyOnGetGeoCoderResultListener implements OnGetGeoCoderResultListener {

		@Override
		public void onGetGeoCodeResult(GeoCodeResult arg0) {
		}

		@Override
		public void onGetReverseGeoCodeResult(ReverseGeoCodeResult result) {
			// The result's contents are not read; a non-null result only triggers the rebuild.
			if (result != null) {
				// Cleared first so that repeated fixes replace the entries instead of appending to
				// them.
				plist.clear();
				for (HashMap<String, Object> map : datalist) {
					PoiModel pm = new PoiModel();
					pm.street = map.get("street").toString();
					pm.poiName = map.get("name").toString();
					pm.rowGuid = map.get("rowGuid").toString();
					double lat = Double.parseDouble(map.get("weidu").toString());
					double lng = Double.parseDouble(map.get("jingdu").toString());
					LatLng latlng = new LatLng(lat, lng);
					pm.location = latlng;
					// Distance from myll truncated to int, e.g. 1234.9 becomes 1234.
					pm.length = (int) DistanceUtil.getDistance(pm.location, myll);
					plist.add(pm);
					showMarker(latlng, pm.poiName);
				}

				for (PoiModel pm : plist) {
					Log.i("Poi", pm.poiName + ":" + pm.street);
				}
			}
		}

		/**
		 * Maps null to the empty string; any other string comes back unchanged.
		 */
		public String getNotNull(String str) {
			if (str == null) {
				return "";
			}
			return str;
		}
	}

}
