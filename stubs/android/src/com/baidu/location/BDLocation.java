// Stand-in for the Baidu location SDK's BDLocation: one position fix of the device.
package com.baidu.location;

public class BDLocation {
	private final double latitude;
	private final double longitude;
	String addrStr;

	BDLocation(double latitude, double longitude, String addrStr) {
		this.latitude = latitude;
		this.longitude = longitude;
		this.addrStr = addrStr;
	}

	public double getLatitude() {
		return latitude;
	}

	public double getLongitude() {
		return longitude;
	}

	/** Accuracy radius in metres. */
	public float getRadius() {
		return 30f;
	}

	public String getAddrStr() {
		return addrStr;
	}
}
