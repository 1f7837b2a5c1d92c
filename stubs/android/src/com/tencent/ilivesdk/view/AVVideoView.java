// Stand-in for the Tencent iLive SDK's AVVideoView: one video slot of an AVRootView, showing the member it is bound to (draws nothing), with its taps and flings passed to a gesture listener.
package com.tencent.ilivesdk.view;

import android.content.Context;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

public class AVVideoView extends View {

    private String identifier;
    private boolean rotate = true;
    private GestureDetector gestureDetector;

    public AVVideoView(Context context) {
        super(context);
    }

    public String getIdentifier() {
        return identifier;
    }

    void setIdentifier(String identifier) {
        this.identifier = identifier;
    }

    public void setRotate(boolean rotate) {
        this.rotate = rotate;
    }

    public void setBackground(int resId) {
        setBackgroundResource(resId);
    }

    public void setGestureListener(GestureDetector.SimpleOnGestureListener listener) {
        gestureDetector = new GestureDetector(getContext(), listener);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (gestureDetector != null) {
            return gestureDetector.onTouchEvent(event);
        }
        return super.onTouchEvent(event);
    }
}
