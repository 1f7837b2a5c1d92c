// Stand-in for DanmakuFlameMaster's IDanmakuView: the danmaku overlay as TCDanmuMgr and BaseLiveActivity drive it.
package master.flame.danmaku.controller;

public interface IDanmakuView {
    void setVisibility(int visibility);

    void addDanmaku(String text);

    void show();

    void hide();

    void pause();

    void resume();

    void release();
}
