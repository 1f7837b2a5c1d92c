/*
 * Runs the live-stream screen: a video area, a two-tab pager with live details and danmu comments,
 * and a danmaku overlay. onCreate initialises the business helper, sets the layout, shows the
 * camera switch only when the intent's toStartLive extra is true, builds the pager and binds a
 * TCDanmuMgr to the danmaku view. The checkbox shows or hides danmu, and the lifecycle methods
 * resume, pause and destroy the manager. fullScreen switches the live area between full screen
 * height and 200dp. Both back paths go to danmuFragment.quiteLiveByPurpose.
 */
package com.quaralia.yzcl.live;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.InjectView;
import butterknife.OnClick;

import com.androidkun.xtablayout.XTabLayout;
import com.quaralia.frame.R;
import com.quaralia.yzcl.adapter.LiveFragmentAdapter;
import com.quaralia.mobileoa.actys.MOABaseActivity;
import com.quaralia.yzcl.component.EditDanmuDialog;
import com.quaralia.yzcl.fragment.DanmuFragment;
import com.quaralia.yzcl.fragment.LiveDetailFragment;
import com.quaralia.yzcl.presenters.InitBusinessHelper;
import com.quaralia.yzcl.widget.danmaku.TCDanmuMgr;

import java.util.ArrayList;
import java.util.List;

import master.flame.danmaku.controller.IDanmakuView;

public class BaseLiveActivity extends MOABaseActivity {
    @InjectView(R.id.xTablayout)
    XTabLayout tabLayout;
    @InjectView(R.id.viewPager)
    ViewPager viewPager;
    @InjectView(R.id.tvLiveTheme)
    public TextView tvLiveTheme;
    @InjectView(R.id.cbDanmu)
    CheckBox cbDanmu;
    @InjectView(R.id.rlLive)
    RelativeLayout rlLive;
    @InjectView(R.id.loadingImageView)
    ImageView mLoadingView;
    @InjectView(R.id.btnCameraChange)
    Button btnCameraChange;
    @InjectView(R.id.ivMsg)
    ImageView ivMsg;

    public TCDanmuMgr mDanmuMgr;
    public IDanmakuView mDanmuView;  //弹幕控件
    private boolean danmuOpen = true;       // 是否开启弹幕
     DanmuFragment danmuFragment;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        InitBusinessHelper.initApp(getApplicationContext());

        setLayout(R.layout.acty_push_stream);
        getNbBar().setNBTitle("观看直播");

        // A missing extra defaults to false, which hides the camera switch.
        btnCameraChange.setVisibility(getIntent().getBooleanExtra("toStartLive",false)? View.VISIBLE:View.GONE);

        List<Fragment> fragments = new ArrayList<>();
        List<String> titles = new ArrayList<>();
        titles.add("直播详情");
        titles.add("直播间弹幕评论");
        fragments.add(new LiveDetailFragment());
        // The danmu fragment is kept because the message dialog and the back handling both need
        // it.
        fragments.add(danmuFragment = new DanmuFragment());
        LiveFragmentAdapter adatper = new LiveFragmentAdapter(getSupportFragmentManager(), fragments, titles);
        viewPager.setAdapter(adatper);
        tabLayout.setupWithViewPager(viewPager);// 关联ViewPger,和TabLayout绑定在一起
        // With only two pages, a limit of 2 keeps both fragments alive while the user switches
        // tabs.
        viewPager.setOffscreenPageLimit(2);


        // The layout view must implement IDanmakuView or this cast throws ClassCastException.
        mDanmuView = (IDanmakuView) findViewById(R.id.danmakuView);
        mDanmuView.setVisibility(View.VISIBLE);
        mDanmuMgr = new TCDanmuMgr(this);
        mDanmuMgr.setDanmakuView(mDanmuView);
        cbDanmu.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // The manager is shown or hidden on every change; danmuOpen only records the
                // latest state.
                danmuOpen = isChecked;
                if (!danmuOpen) {
                    mDanmuMgr.hide();
                } else {
                    mDanmuMgr.show();
                }
            }
        });
    }

    /**
     * 收到弹幕消息发送到view显示
     *
     * @param name
     * @param msg
     */
    public void sendDanmu(String name, String msg) {
        // The first argument is always empty here; only the sender name and text vary.
        mDanmuMgr.addDanmu("",name, msg);
    }

    public void fullScreen(boolean full) {
        // The message icon is shown only in full screen, where the tab pager is covered.
        ivMsg.setVisibility(full ? View.VISIBLE : View.GONE);
        // Any exception is swallowed, e.g. a null layout params would leave the height unchanged,
        // while window flags already set stay set.
        try {
            ViewGroup.LayoutParams lp = rlLive.getLayoutParams();
            if (full) {
                getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
                getNbBar().hide();
                lp.height = getScreenH();
                rlLive.setLayoutParams(lp);
            } else {
                getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
                getNbBar().show();
                // In normal mode the live area goes back to a fixed 200dp, converted to pixels for
                // the current screen density.
                lp.height = dip2px(200);
                rlLive.setLayoutParams(lp);
            }
        } catch (Exception e) {
        }
    }

    public int dip2px(float dpValue) {
        final float scale = getResources().getDisplayMetrics().density;
        // Adding 0.5 before truncation rounds to the nearest pixel: at density 1.5, 200dp gives
        // 300.5 and becomes 300; at density 2.0 it gives 400.
        return (int) (dpValue * scale + 0.5f);
    }

    private int getScreenH() {
        WindowManager windowManager = getWindowManager();
        DisplayMetrics outMetrics = new DisplayMetrics();
        // Fills outMetrics from the default display; the result is its height in pixels.
        windowManager.getDefaultDisplay().getMetrics(outMetrics);
        return outMetrics.heightPixels;
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The null check matters because onDestroy sets the manager to null.
        if (mDanmuMgr != null) {
            mDanmuMgr.resume();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (mDanmuMgr != null) {
            mDanmuMgr.pause();
        }
    }

    @Override
    protected void onDestroy() {
        Log.d("zmr", "acty destory");
        // The manager is destroyed and cleared before super.onDestroy, so later lifecycle calls
        // skip it.
        if (mDanmuMgr != null) {
            mDanmuMgr.destroy();
            mDanmuMgr = null;
        }
        super.onDestroy();
    }


    @OnClick(R.id.ivMsg)
    public void onViewClicked() {
        new EditDanmuDialog(this,danmuFragment).show();
    }
    @Override
    public void onNBBack() {
        onBackPressed();
    }

    @Override
    public void onBackPressed() {
        // super.onBackPressed is not called, so this method does not finish the activity; leaving
        // is up to the fragment's method.
        danmuFragment.quiteLiveByPurpose();
    }

}
