/*
 * A null-safe front for one danmaku view: each call reaches the view only after setDanmakuView has
 * supplied one, and destroy releases and drops it so that later calls do nothing.
 */
package com.quaralia.yzcl.widget.danmaku;

import android.content.Context;

import master.flame.danmaku.controller.IDanmakuView;

public class TCDanmuMgr {
    private IDanmakuView mDanmakuView;

    /**
     * The context is not kept; nothing is shown until setDanmakuView is called.
     */
    public TCDanmuMgr(Context context) {
    }

    public void setDanmakuView(IDanmakuView danmakuView) {
        mDanmakuView = danmakuView;
    }

    /**
     * headUrl is the sender's avatar; the overlay shows only name and text.
     */
    public void addDanmu(String headUrl, String name, String text) {
        if (mDanmakuView != null) {
            // Joins name and text with a full-width colon, e.g. "host" and "hi" give "host：hi".
            mDanmakuView.addDanmaku(name + "：" + text);
        }
    }

    public void show() {
        if (mDanmakuView != null) {
            mDanmakuView.show();
        }
    }

    public void hide() {
        if (mDanmakuView != null) {
            mDanmakuView.hide();
        }
    }

    public void pause() {
        if (mDanmakuView != null) {
            mDanmakuView.pause();
        }
    }

    public void resume() {
        if (mDanmakuView != null) {
            mDanmakuView.resume();
        }
    }

    public void destroy() {
        if (mDanmakuView != null) {
            mDanmakuView.release();
            mDanmakuView = null;
        }
    }
}
