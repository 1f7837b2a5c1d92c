// Stand-in for the Baidu map SDK's CircleOptions: a filled circle around a point.
package com.baidu.mapapi.map;

import com.baidu.mapapi.model.LatLng;

public class CircleOptions extends OverlayOptions {
	int fillColor;
	LatLng center;
	int radius;

	public CircleOptions fillColor(int fillColor) {
		this.fillColor = fillColor;
		return this;
	}

	public CircleOptions center(LatLng center) {
		this.center = center;
		return this;
	}

	/** Radius in metres. */
	public CircleOptions radius(int radius) {
		this.radius = radius;
		return this;
	}
}
