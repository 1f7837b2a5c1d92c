/*
 * Fills the live screen prepared by BaseLiveActivity with the SDK's video root view, which hides
 * the loading view once its sub-views exist. It also wires a tap on the live area to toggle full
 * screen and a button to flip between cameras.
 */
package com.quaralia.yzcl.live;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import com.tencent.ilivesdk.core.ILiveRoomManager;
import com.tencent.ilivesdk.view.AVRootView;
import com.tencent.livesdk.ILVLiveManager;

public class LiveActivity extends BaseLiveActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        AVRootView rootView = new AVRootView(this);
        rootView.setSubCreatedListener(new AVRootView.onSubViewCreatedListener() {
            @Override
            public void onSubViewCreated() {
                mLoadingView.setVisibility(View.GONE);
            }
        });
        // Index 0 puts the video behind the layout's other children.
        rlLive.addView(rootView, 0, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        ILVLiveManager.getInstance().setAvVideoView(rootView);
        rlLive.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The message icon's visibility is read as the current state: true is passed while
                // it is hidden, false while it is visible.
                fullScreen(ivMsg.getVisibility() != View.VISIBLE);
            }
        });

        btnCameraChange.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Swaps camera ids 0 and 1: with id 0 in use this asks for 1, with 1 it asks for
                // 0.
                ILiveRoomManager.getInstance().switchCamera(1 - ILiveRoomManager.getInstance().getCurCameraId());
            }
        });
    }
}
