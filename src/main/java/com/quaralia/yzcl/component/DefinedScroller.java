/*
 * Drives an auto-rotating banner and also serves as the ViewPager's Scroller. initView inflates
 * the pager layout, then setAdapter fills it with a fragment adapter and one indicator dot per
 * BannerModel, and the pager's private scroller is replaced with this object by reflection. A
 * Handler message with what 0 moves the pager forward one page every 3000 ms while
 * shouldAutoScroll is true; touching the pager pauses this, and lifting the finger resumes it. The
 * same flag sets startScroll's duration, so timed moves take DURATION_TIME and drags keep the
 * pager's own duration. initView must be called before the other methods, because viewPager,
 * tvTitle and llPoint stay null until then.
 */
package com.quaralia.yzcl.component;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Interpolator;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Scroller;
import android.widget.TextView;

import com.quaralia.frame.R;
import com.quaralia.yzcl.adapter.BannerFragmentPagerAdapter;
import com.quaralia.yzcl.model.BannerModel;

import java.lang.reflect.Field;
import java.util.List;

public class DefinedScroller extends Scroller implements ViewPager.OnPageChangeListener {
    private List<BannerModel> list;
    private LinearLayout llPoint;
    /**
     * Scroll duration in milliseconds for timed page moves; drags do not use it.
     */
    private int DURATION_TIME = 1000;
    /**
     * Read by the handler and by startScroll, and written by the touch listener and
     * setShouldAutoScroll.
     */
    private boolean shouldAutoScroll = true;
    private TextView tvTitle;
    private ViewPager viewPager = null;

    @SuppressLint({"HandlerLeak"})
    private final Handler handler = new Handler() {
        public void handleMessage(Message msg) {
            // When the flag is false the message is dropped and not posted again, so the loop
            // stays stopped until another message 0 is sent.
            if (DefinedScroller.this.shouldAutoScroll) {
                DefinedScroller.this.viewPager.setCurrentItem(DefinedScroller.this.viewPager.getCurrentItem() + 1);
                // Each tick schedules the next one, so a single delayed message keeps the rotation
                // going.
                DefinedScroller.this.handler.sendEmptyMessageDelayed(0, 3000);
            }
        }
    };

    public DefinedScroller(Context context, Interpolator interpolator) {
        super(context, interpolator);
    }

    public DefinedScroller(Context context) {
        super(context);
    }

    private View initViewPager(final Context context, List<BannerModel> list) {
        View view = LayoutInflater.from(context).inflate(R.layout.view_pager_layout, null);
        this.viewPager = (ViewPager) view.findViewById(R.id.viewpager);
        this.tvTitle = (TextView) view.findViewById(R.id.tvBannerTitle);
        this.llPoint = (LinearLayout) view.findViewById(R.id.llPoint);
        this.viewPager.setOffscreenPageLimit(2);
        this.viewPager.addOnPageChangeListener(this);
        // The context is cast, so initView needs a FragmentActivity or it throws
        // ClassCastException.
        setAdapter((FragmentActivity) context, list);
        return view;
    }

    public void setAdapter(FragmentActivity context, List<BannerModel> list) {
        // A null or empty list leaves the pager without an adapter or dots and keeps the previous
        // list, and onPageSelected then does nothing.
        if (list != null && !list.isEmpty()) {
            this.list = list;
            BannerFragmentPagerAdapter bannerFragmentPagerAdapter = new BannerFragmentPagerAdapter(
                    context.getSupportFragmentManager(), list);
            this.viewPager.setAdapter(bannerFragmentPagerAdapter);
            this.tvTitle.setText(list.get(0).Title);
            for (int i = 0; i < list.size(); i++) {
                ImageView iv = new ImageView(context);
                // The leftMargin of 10 is in pixels.
                LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
                        LinearLayout.LayoutParams.WRAP_CONTENT);
                // Dot 0 starts as the selected image, matching the first banner's title set above.
                lp.leftMargin = 10;
                iv.setLayoutParams(lp);
                if (i == 0) {
                    iv.setImageResource(R.drawable.sj_yuan_on);
                } else {
                    iv.setImageResource(R.drawable.sj_yuan);
                }
                this.llPoint.addView(iv);
            }
        }
    }

    public ViewPager getViewPager() {
        return this.viewPager;
    }

    public View initView(Context context, List<BannerModel> list) {
        View view = initViewPager(context, list);
        this.viewPager.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Lifting the finger, or a parent taking over the drag, restarts the timer, and any
                // other action cancels it so the user's drag is not interrupted.
                if (event.getAction() == MotionEvent.ACTION_UP || event.getAction() == MotionEvent.ACTION_CANCEL) {
                    DefinedScroller.this.shouldAutoScroll = true;
                    DefinedScroller.this.handler.sendEmptyMessageDelayed(0, 3000);
                } else {
                    DefinedScroller.this.handler.removeMessages(0);
                    DefinedScroller.this.shouldAutoScroll = false;
                }
                // Returning false lets the ViewPager handle the touch as usual; the listener only
                // watches it.
                return false;
            }
        });
        // Replace the pager's scroller so the scroll duration can be controlled
        try {
            // If ViewPager has no field named mScroller, the exceptions are caught and ignored,
            // the pager keeps its own scroller, and the duration rule in startScroll does not
            // apply.
            Field mScroller = ViewPager.class.getDeclaredField("mScroller");
            mScroller.setAccessible(true);
            mScroller.set(this.viewPager, this);
        } catch (NoSuchFieldException | IllegalArgumentException | IllegalAccessException e) {
        }
        // The first automatic move comes 3000 ms after the view is built.
        this.handler.sendEmptyMessageDelayed(0, 3000);
        return view;
    }

    public void setShouldAutoScroll() {
        // Removing the pending message first stops a second timer from running, which would double
        // the rotation speed.
        this.handler.removeMessages(0);
        // Rotation resumes only while the pager is actually on screen; otherwise the flag is
        // cleared and no message stays queued.
        if (this.viewPager.isShown()) {
            this.shouldAutoScroll = true;
            this.handler.sendEmptyMessageDelayed(0, 3000);
            return;
        }
        this.shouldAutoScroll = false;
    }

    public void startScroll(int startX, int startY, int dx, int dy, int duration) {
        // For example, a timed tick with the flag true scrolls in 1000 ms whatever the pager asked
        // for, while a drag, which clears the flag, uses the duration the pager passed in.
        int scrollDuration = this.shouldAutoScroll ? this.DURATION_TIME : duration;
        super.startScroll(startX, startY, dx, dy, scrollDuration);
    }

    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    public void onPageSelected(int position) {
        if (this.list != null && !this.list.isEmpty()) {
            // The position is taken modulo the list size: with 3 banners, position 7 gives 7 % 3 =
            // 1, which shows the second title and lights the second dot.
            int pos = position % this.list.size();
            this.tvTitle.setText(this.list.get(pos).Title);
            // Dots are matched to banners by child index, so this assumes llPoint holds exactly
            // one dot per list entry, in order.
            for (int i = 0; i < this.llPoint.getChildCount(); i++) {
                ImageView iv = (ImageView) this.llPoint.getChildAt(i);
                if (i == pos) {
                    iv.setImageResource(R.drawable.sj_yuan_on);
                } else {
                    iv.setImageResource(R.drawable.sj_yuan);
                }
            }
        }
    }

    public void onPageScrollStateChanged(int state) {
    }
}
