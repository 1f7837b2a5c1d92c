// Stand-in for the Baidu map SDK's BaiduMap: the map's state (overlays, my location, status) and its marker taps.
package com.baidu.mapapi.map;

import com.baidu.mapapi.model.LatLng;

import java.util.ArrayList;
import java.util.List;

/**
 * Keeps the map's state and overlays in memory without drawing, and clickMarker fakes a tap by
 * exact coordinates, newest overlay first.
 */
public class BaiduMap {
	public interface OnMarkerClickListener {
		boolean onMarkerClick(Marker marker);
	}

	private final List<OverlayOptions> overlays = new ArrayList<>();
	private OnMarkerClickListener markerClickListener;
	private boolean myLocationEnabled;
	private MyLocationData myLocationData;
	private LatLng target;
	private float zoom = 12;

	public void setOnMarkerClickListener(OnMarkerClickListener listener) {
		markerClickListener = listener;
	}

	public void setMyLocationEnabled(boolean enabled) {
		myLocationEnabled = enabled;
	}

	public void setMyLocationData(MyLocationData data) {
		myLocationData = data;
	}

	public void setMapStatus(MapStatusUpdate update) {
		if (update.target != null) {
			target = update.target;
		}
		if (update.zoom != null) {
			zoom = update.zoom;
		}
	}

	/**
	 * Applies the update at once, unlike the Baidu SDK, which animates the change.
	 */
	public void animateMapStatus(MapStatusUpdate update) {
		setMapStatus(update);
	}

	public void addOverlay(OverlayOptions options) {
		overlays.add(options);
	}

	public void removeOverlay(OverlayOptions options) {
		overlays.remove(options);
	}

	public List<OverlayOptions> getOverlays() {
		return overlays;
	}

	/** A user's tap on the topmost marker at this point; false when no marker is there. */
	public boolean clickMarker(LatLng point) {
		for (int i = overlays.size() - 1; i >= 0; i--) {
			OverlayOptions options = overlays.get(i);
			if (options instanceof MarkerOptions) {
				LatLng position = ((MarkerOptions) options).position;
				if (position.latitude == point.latitude && position.longitude == point.longitude) {
					if (markerClickListener != null) {
						markerClickListener.onMarkerClick(new Marker(position));
					}
					return true;
				}
			}
		}
		return false;
	}
}
