/*
 * Ship gift animation: sets only the tint and float of the shared GiftAnimActor.
 */
package com.zaltatro.fanxing.allinone.watch.gift.core.view.gdxanim.core.actor;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.scenes.scene2d.Stage;

/**
 * 游轮礼物动画（plain working form, see {@link GiftAnimActor}）。
 */
public class ShipAnimType extends GiftAnimActor {

    /**
     * mul(1, 1, 1, 0.6f) turns the full-alpha tint into a 0.6-alpha one.
     */
    public ShipAnimType(Stage stage) {
        super(stage, new Color(0x1ABC9CFF).mul(1f, 1f, 1f, 0.6f), 4.5f);
    }
}
