/*
 * Gives the resource ids of the base layout, its content container and its progress item, so
 * callers look them up through one place.
 */
package com.quaralia.frame.core.app;

import com.quaralia.frame.R;

public class BaseLayoutUtil {

    public static int getBaseLayoutId() {
        return R.layout.frm_base_layout;
    }

    public static int getBaseContentId() {
        return R.id.frm_base_content;
    }

    public static int getProgressItemId() {
        return R.id.frm_progress_item;
    }
}
