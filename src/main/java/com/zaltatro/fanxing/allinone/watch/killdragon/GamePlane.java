package com.zaltatro.fanxing.allinone.watch.killdragon;

/**
 * A layer of the kill-dragon game that spans the whole screen (such as the end's explosions),
 * drawing wherever on it its effect falls.
 */
public abstract class GamePlane extends GameActor {

    protected GamePlane() {
        setBounds(0, 0, screenWidth, screenHeight);
    }
}
