/*
 * Love-travel gift animation: only a tint and a float are passed to GiftAnimActor.
 */
package com.zaltatro.fanxing.allinone.watch.gift.core.view.gdxanim.core.actor;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.scenes.scene2d.Stage;

/**
 * 爱的旅行礼物动画（plain working form, see {@link GiftAnimActor}）。
 */
public class LoveTravelAnimType extends GiftAnimActor {

    /**
     * The RGBA8888 tint's alpha becomes 0.6 after mul, and 4.5f goes to the superclass unchanged.
     */
    public LoveTravelAnimType(Stage stage) {
        super(stage, new Color(0xF1948AFF).mul(1f, 1f, 1f, 0.6f), 4.5f);
    }
}
