package com.zaltatro.fanxing.allinone.watch.liveroominone.gamepk.event;

/**
 * The game page's height changed (web height from the game process).
 */
public class GameHeightEvent {
    public int height;

    public GameHeightEvent(int height) {
        this.height = height;
    }
}
