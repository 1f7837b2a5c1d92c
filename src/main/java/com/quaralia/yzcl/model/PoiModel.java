package com.quaralia.yzcl.model;

import com.baidu.mapapi.model.LatLng;

public class PoiModel {
    public String poiName;
    public String street;
    /** Distance from the user in metres. */
    public int length;
    public LatLng location;
    public String rowGuid;
}
