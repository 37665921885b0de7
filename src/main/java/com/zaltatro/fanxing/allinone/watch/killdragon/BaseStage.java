/*
 * Abstract scene2d Actor base that captures the screen size in pixels when constructed and exposes
 * a texture region that subclasses set.
 */
package com.zaltatro.fanxing.allinone.watch.killdragon;

import com.badlogic.gdx.Gdx;

public abstract class BaseStage extends com.badlogic.gdx.scenes.scene2d.Actor {
    protected int screenWidth = Gdx.graphics.getWidth();
    protected int screenHeight = Gdx.graphics.getHeight();
    protected com.badlogic.gdx.graphics.g2d.TextureRegion region;

    public com.badlogic.gdx.graphics.g2d.TextureRegion getRegion() {
        return region;
    }
}
