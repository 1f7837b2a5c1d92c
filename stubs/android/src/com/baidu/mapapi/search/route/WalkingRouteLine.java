// Stand-in for the Baidu map SDK's WalkingRouteLine: one walking route, as the points it passes.
package com.baidu.mapapi.search.route;

import com.baidu.mapapi.model.LatLng;

import java.util.Arrays;
import java.util.List;

public class WalkingRouteLine {
	private final List<LatLng> points;

	WalkingRouteLine(LatLng start, LatLng end) {
		points = Arrays.asList(start, end);
	}

	public List<LatLng> getPoints() {
		return points;
	}
}
