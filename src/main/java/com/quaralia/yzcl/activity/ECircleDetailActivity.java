/*
 * Shows a fixed detail layout under a fixed title; it loads no data and handles no input.
 */
package com.quaralia.yzcl.activity;

import android.os.Bundle;

import com.quaralia.frame.R;
import com.quaralia.mobileoa.actys.MOABaseActivity;

public class ECircleDetailActivity extends MOABaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setLayout(R.layout.yz_detail_layout);
        getNbBar().setNBTitle("扬州市邗江区春蕾聋儿康复中心");
    }
}
