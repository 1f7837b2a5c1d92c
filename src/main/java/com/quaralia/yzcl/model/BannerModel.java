/*
 * A banner item with id, image address and title; Serializable, so it can be put in a Bundle.
 */
package com.quaralia.yzcl.model;

import java.io.Serializable;

public class BannerModel implements Serializable {
    public String InfoGuid;
    public String ImageUrl;
    public String Title;
}
