package com.zaltatro.fanxing.allinone.watch.killdragon.killdragon.game.dragon;

import com.badlogic.gdx.math.Rectangle;

/**
 * Where one explosion of the game's end plays, and how long it has played (dt, seconds).
 */
public class BoomRectangle extends Rectangle {
    public float dt;
}
