/*
 * Holds what the bottom bar hands the game-accompany entry: the view it hangs on, the bar's dark
 * or light style, the bar's callback, and whether the room is paused.
 */
package com.zaltatro.fanxing.allinone.watch.liveroominone.gameaccompany.ui.accompany;

import android.view.View;

/**
 * 游戏陪玩的入口：挂在底栏的一个入口上，跟着底栏的深浅色，直播间退到后台时暂停。
 */
public class GameAccompanyController {

    /** 底栏：陪玩入口要用到的底栏状态 */
    public interface GameAccompanyCallback {
        /** 底栏上娱乐菜单的视图 */
        View getJoyMenuView();

        /** 陪玩进行时点歌入口不能用 */
        void onSongEntryBlocked(boolean blocked);
    }

    private View anchor;
    private boolean darkStyle;
    /**
     * Set by pause() and cleared by resume(); false until pause() is first called.
     */
    private boolean paused;
    private GameAccompanyCallback callback;

    public void setAnchor(View anchor) {
        this.anchor = anchor;
    }

    public void setDarkStyle(boolean dark) {
        this.darkStyle = dark;
    }

    public void setCallback(GameAccompanyCallback callback) {
        this.callback = callback;
    }

    public void pause() {
        paused = true;
    }

    public void resume() {
        paused = false;
    }
}
