// Stand-in for the Baidu location SDK's LocationClient: the device's locator, reporting the position a run sets.
package com.baidu.location;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

public class LocationClient {
	private static double deviceLatitude = 32.3942;
	private static double deviceLongitude = 119.4129;
	private static String deviceAddress = "江苏省扬州市广陵区文昌中路";

	private final Handler handler = new Handler(Looper.getMainLooper());
	private final List<BDLocationListener> listeners = new ArrayList<>();
	private LocationClientOption option;
	private final Runnable fix = new Runnable() {
		@Override
		public void run() {
			BDLocation location = getDeviceLocation();
			if (option == null || !option.isNeedAddress) {
				location.addrStr = null;
			}
			for (BDLocationListener listener : new ArrayList<>(listeners)) {
				listener.onReceiveLocation(location);
			}
		}
	};

	public static void setDevicePosition(double latitude, double longitude, String address) {
		deviceLatitude = latitude;
		deviceLongitude = longitude;
		deviceAddress = address;
	}

	public static BDLocation getDeviceLocation() {
		return new BDLocation(deviceLatitude, deviceLongitude, deviceAddress);
	}

	public LocationClient(Context context) {
	}

	public void registerLocationListener(BDLocationListener listener) {
		listeners.add(listener);
	}

	public void setLocOption(LocationClientOption option) {
		this.option = option;
	}

	/**
	 * Posts a single fix and ignores any scan interval in the option, whereas Baidu's client keeps
	 * locating at that interval when one is set.
	 */
	public void start() {
		handler.post(fix);
	}

	public void stop() {
		handler.removeCallbacks(fix);
	}
}
