/*
 * Abstract scene2d Group base for game actors; it adds no members of its own.
 */
package com.zaltatro.fanxing.allinone.watch.killdragon;

public abstract class BaseActor extends com.badlogic.gdx.scenes.scene2d.Group {
}
