/*
 * A ProgressDialog preset with a fixed loading message, so callers only need to create and show
 * it.
 */
package com.quaralia.frame.core.controls;

import android.app.ProgressDialog;
import android.content.Context;

public class EpointProgressDialog extends ProgressDialog {

    public EpointProgressDialog(Context context) {
        super(context);
        setMessage("正在加载...");
    }
}
