// Stand-in for the Baidu location SDK's LocationClientOption: whether a fix carries the address.
package com.baidu.location;

public class LocationClientOption {
	boolean isNeedAddress;

	public void setIsNeedAddress(boolean isNeedAddress) {
		this.isNeedAddress = isNeedAddress;
	}

	// The device's position is reported as set, whatever source or coordinate type is asked for.
	public void setOpenGps(boolean openGps) {
	}

	public void setCoorType(String coorType) {
	}
}
