// Stand-in for the Baidu map SDK's BitmapDescriptor: an icon image, named by its resource.
package com.baidu.mapapi.map;

public class BitmapDescriptor {
	final int resourceId;

	BitmapDescriptor(int resourceId) {
		this.resourceId = resourceId;
	}
}
