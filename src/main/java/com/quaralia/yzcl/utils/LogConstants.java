package com.quaralia.yzcl.utils;

/**
 * Parts of the live log lines: an action, then fields separated by DIV.
 */
public class LogConstants {
    public static final String ACTION_VIEWER_SHOW = "viewer show";
    public static final String ACTION_VIEWER_UNSHOW = "viewer unshow";
    public static final String DIV = " | ";
}
