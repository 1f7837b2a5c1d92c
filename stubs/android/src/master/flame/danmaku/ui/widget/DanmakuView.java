// Stand-in for DanmakuFlameMaster's DanmakuView: a View for layouts that keeps the items added and whether it shows, is paused or released; it draws nothing.
package master.flame.danmaku.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

import master.flame.danmaku.controller.IDanmakuView;

public class DanmakuView extends View implements IDanmakuView {
    private final List<String> items = new ArrayList<>();
    private boolean paused;
    private boolean released;

    public DanmakuView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void addDanmaku(String text) {
        if (!released) {
            items.add(text);
        }
    }

    /**
     * Sets the View's visibility, unlike DanmakuFlameMaster, whose show() and hide() toggle the
     * drawn danmaku and leave visibility alone.
     */
    @Override
    public void show() {
        setVisibility(VISIBLE);
    }

    @Override
    public void hide() {
        setVisibility(GONE);
    }

    @Override
    public void pause() {
        paused = true;
    }

    @Override
    public void resume() {
        paused = false;
    }

    @Override
    public void release() {
        released = true;
        items.clear();
    }

    public List<String> getItems() {
        return items;
    }

    public boolean isPaused() {
        return paused;
    }

    public boolean isReleased() {
        return released;
    }
}
