/*
 * Holds whether a game is enabled, together with an integer level set at construction.
 */
package com.zaltatro.fanxing.allinone.watch.liveroominone.gamepk.event;

public class GameStatus {
    public boolean enabled;
    public int level = 0;

    public GameStatus(boolean enabled, int level) {
        this.enabled = enabled;
        this.level = level;
    }

}
