/*
 * Finds its ListView child on layout and becomes that list's scroll listener, then tracks the
 * vertical drag in dispatchTouchEvent. A load starts, on finger up or on a scroll, only if a
 * listener is set, no load or refresh is running, the last item is visible and the finger has
 * moved up by at least the touch slop. loadData sets isLoading before calling onLoad, so the
 * caller must call setLoading(false) when the page arrives or no further load starts.
 */
package com.quaralia.yzcl.widget;

import android.content.Context;
import android.support.v4.widget.SwipeRefreshLayout;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.AbsListView;
import android.widget.ListView;

/**
 * Pull down to refresh; pulling up at the end of its list asks OnLoadListener for the next page.
 */
public class RefreshLayout extends SwipeRefreshLayout implements AbsListView.OnScrollListener {

    public interface OnLoadListener {
        void onLoad();
    }

    /**
     * The smallest upward drag in pixels, scaled for the device, that counts as a pull-up.
     */
    private final int mTouchSlop;
    private ListView mListView;
    private OnLoadListener mOnLoadListener;
    private boolean isLoading;
    /**
     * The pull distance is mYDown - mLastY, positive when the finger moves up.
     */
    private float mYDown;
    private float mLastY;

    public RefreshLayout(Context context) {
        this(context, null);
    }

    public RefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        // Searched on each layout until a ListView is found, then never again.
        if (mListView == null) {
            // child 0 is SwipeRefreshLayout's own spinner
            for (int i = 0; i < getChildCount(); i++) {
                View child = getChildAt(i);
                if (child instanceof ListView) {
                    mListView = (ListView) child;
                    mListView.setOnScrollListener(this);
                    break;
                }
            }
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                mYDown = event.getRawY();
                mLastY = mYDown;
                break;
            case MotionEvent.ACTION_MOVE:
                mLastY = event.getRawY();
                break;
            case MotionEvent.ACTION_UP:
                mLastY = event.getRawY();
                if (canLoad()) {
                    loadData();
                }
                break;
        }
        // Events are only observed here; the parent still handles every one, so pull-down refresh
        // keeps working.
        return super.dispatchTouchEvent(event);
    }

    private boolean canLoad() {
        // Example: with a slop of 16 px, down at y 900 and up at 880 gives 20, so a load may
        // start; up at 890 gives 10 and does not.
        return mOnLoadListener != null && !isLoading && !isRefreshing() && isBottom() && mYDown - mLastY >= mTouchSlop;
    }

    private boolean isBottom() {
        // For 20 items this holds once position 19 is visible; an empty list or one with no
        // adapter never counts as the bottom.
        return mListView != null && mListView.getAdapter() != null && mListView.getCount() > 0
                && mListView.getLastVisiblePosition() == mListView.getAdapter().getCount() - 1;
    }

    private void loadData() {
        setLoading(true);
        mOnLoadListener.onLoad();
    }

    public void setLoading(boolean loading) {
        isLoading = loading;
        // Zeroing the drag keeps a stale pull from starting another load on the next scroll event.
        if (!loading) {
            mYDown = 0;
            mLastY = 0;
        }
    }

    public void setOnLoadListener(OnLoadListener loadListener) {
        mOnLoadListener = loadListener;
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        // A fling that reaches the end can start a load using the drag measured during that
        // gesture.
        if (canLoad()) {
            loadData();
        }
    }
}
