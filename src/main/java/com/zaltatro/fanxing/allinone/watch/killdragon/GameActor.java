package com.zaltatro.fanxing.allinone.watch.killdragon;

import com.badlogic.gdx.graphics.g2d.TextureRegion;

/**
 * An actor of the kill-dragon game that shows one sprite (a plane, a wing, the dragon); each
 * subclass draws it itself, at its own size.
 */
public abstract class GameActor extends BaseStage {
    protected TextureRegion sprite;
}
