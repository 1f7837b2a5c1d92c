// Stand-in for the Baidu map SDK's WalkingRouteOverlay: draws a walking route on a BaiduMap and zooms to it.
package com.baidu.mapapi.overlayutil;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.PolylineOptions;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.route.WalkingRouteLine;

public class WalkingRouteOverlay {
	private final BaiduMap map;
	private WalkingRouteLine line;
	private PolylineOptions drawn;

	public WalkingRouteOverlay(BaiduMap map) {
		this.map = map;
	}

	public void setData(WalkingRouteLine line) {
		this.line = line;
	}

	public void addToMap() {
		drawn = new PolylineOptions().points(line.getPoints());
		map.addOverlay(drawn);
	}

	public void removeFromMap() {
		if (drawn != null) {
			map.removeOverlay(drawn);
			drawn = null;
		}
	}

	/** Centres the map on the route, at the zoom level whose view (360° / 2^zoom) spans it. */
	public void zoomToSpan() {
		double minLat = 90, maxLat = -90, minLng = 180, maxLng = -180;
		for (LatLng p : line.getPoints()) {
			minLat = Math.min(minLat, p.latitude);
			maxLat = Math.max(maxLat, p.latitude);
			minLng = Math.min(minLng, p.longitude);
			maxLng = Math.max(maxLng, p.longitude);
		}
		double span = Math.max(Math.max(maxLat - minLat, maxLng - minLng), 1e-6);
		float zoom = (float) Math.max(3, Math.min(21, Math.floor(Math.log(360 / span) / Math.log(2))));
		map.setMapStatus(MapStatusUpdateFactory.newLatLngZoom(new LatLng((minLat + maxLat) / 2, (minLng + maxLng) / 2), zoom));
	}
}
