package com.quaralia.yzcl.model;

public class BannerModel {
    public String InfoGuid;
    public String ImageUrl;
    public String Title;
}
