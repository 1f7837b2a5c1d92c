// Stand-in for the Tencent iLive SDK's AVRootView: the room's video area, a main slot (index 0, this device's user) and nine small slots for the other members, laid out by the sub sizes and margins; draws no video.
package com.tencent.ilivesdk.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;

import java.util.List;

public class AVRootView extends FrameLayout {

    public static final int MAX_VIEW = 10;

    public interface onSubViewCreatedListener {
        void onSubViewCreated();
    }

    private final AVVideoView[] views = new AVVideoView[MAX_VIEW];
    private onSubViewCreatedListener subCreatedListener;
    private int gravity;
    private int subMarginX;
    private int subMarginY;
    private int subPadding;
    private int subWidth = LayoutParams.WRAP_CONTENT;
    private int subHeight = LayoutParams.WRAP_CONTENT;

    public AVRootView(Context context) {
        super(context);
    }

    public AVRootView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setBackground(int resId) {
        setBackgroundResource(resId);
    }

    /** Which side the small slots stand on (a Gravity value, or 2 for the right). */
    public void setGravity(int gravity) {
        this.gravity = gravity;
    }

    public void setSubMarginX(int px) {
        subMarginX = px;
    }

    public void setSubMarginY(int px) {
        subMarginY = px;
    }

    public void setSubPadding(int px) {
        subPadding = px;
    }

    public void setSubWidth(int px) {
        subWidth = px;
    }

    public void setSubHeight(int px) {
        subHeight = px;
    }

    public void setSubCreatedListener(onSubViewCreatedListener listener) {
        subCreatedListener = listener;
    }

    /** The slots are made when the view is shown, then the listener is told. */
    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (views[0] != null) {
            return;
        }
        for (int i = 0; i < MAX_VIEW; i++) {
            views[i] = new AVVideoView(getContext());
            LayoutParams lp;
            if (i == 0) {
                lp = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
            } else {
                lp = new LayoutParams(subWidth, subHeight);
                lp.gravity = Gravity.TOP | (gravity == Gravity.LEFT || gravity == 1 ? Gravity.LEFT : Gravity.RIGHT);
                lp.leftMargin = subMarginX;
                lp.rightMargin = subMarginX;
                lp.topMargin = subMarginY + (i - 1) * (subHeight + subPadding);
                views[i].setVisibility(View.GONE);
            }
            addView(views[i], lp);
        }
        if (subCreatedListener != null) {
            subCreatedListener.onSubViewCreated();
        }
    }

    public AVVideoView getViewByIndex(int index) {
        return views[index];
    }

    /** The first small slot bound to no member, or -1. */
    public int findValidViewIndex() {
        for (int i = 1; i < MAX_VIEW; i++) {
            if (views[i] != null && views[i].getIdentifier() == null) {
                return i;
            }
        }
        return -1;
    }

    public void swapVideoView(int a, int b) {
        String id = views[a].getIdentifier();
        views[a].setIdentifier(views[b].getIdentifier());
        views[b].setIdentifier(id);
    }

    /** Binds the main slot to this device's user and the small slots to the other members in order of entry. */
    public void showMembers(String selfId, List<String> ids) {
        if (views[0] == null) {
            return;
        }
        views[0].setIdentifier(selfId);
        int i = 1;
        for (String id : ids) {
            if (!id.equals(selfId) && i < MAX_VIEW) {
                views[i].setIdentifier(id);
                views[i++].setVisibility(View.VISIBLE);
            }
        }
        for (; i < MAX_VIEW; i++) {
            views[i].setIdentifier(null);
            views[i].setVisibility(View.GONE);
        }
    }
}
