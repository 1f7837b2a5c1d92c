// Stand-in for the Baidu map SDK's GeoCoder: the cloud's reverse geocoding, answered in-process on the main thread.
package com.baidu.mapapi.search.geocode;

import android.os.Handler;
import android.os.Looper;

import com.baidu.location.BDLocation;
import com.baidu.location.LocationClient;
import com.baidu.mapapi.model.LatLng;

import java.util.Locale;

public class GeoCoder {
	private final Handler handler = new Handler(Looper.getMainLooper());
	private OnGetGeoCoderResultListener listener;

	public static GeoCoder newInstance() {
		return new GeoCoder();
	}

	public void setOnGetGeoCodeResultListener(OnGetGeoCoderResultListener listener) {
		this.listener = listener;
	}

	/** The device's address at the device's position; elsewhere only the coordinates are known. */
	public void reverseGeoCode(ReverseGeoCodeOption option) {
		LatLng point = option.location;
		BDLocation device = LocationClient.getDeviceLocation();
		String address = point.latitude == device.getLatitude() && point.longitude == device.getLongitude()
				? device.getAddrStr()
				: String.format(Locale.US, "纬度%.5f，经度%.5f", point.latitude, point.longitude);
		final ReverseGeoCodeResult result = new ReverseGeoCodeResult(address);
		handler.post(new Runnable() {
			@Override
			public void run() {
				if (listener != null) {
					listener.onGetReverseGeoCodeResult(result);
				}
			}
		});
	}

	public void destroy() {
		listener = null;
	}
}
