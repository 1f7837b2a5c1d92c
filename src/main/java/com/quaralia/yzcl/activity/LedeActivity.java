/*
 * A MOABaseActivity that only sets its navigation bar title; everything else comes from the base
 * classes.
 */
package com.quaralia.yzcl.activity;

import android.os.Bundle;

import com.quaralia.mobileoa.actys.MOABaseActivity;

public class LedeActivity extends MOABaseActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getNbBar().setNBTitle("乐得");
    }
}
