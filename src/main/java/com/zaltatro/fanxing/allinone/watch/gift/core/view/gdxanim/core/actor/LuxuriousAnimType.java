/*
 * Luxurious gift animation: a GiftAnimActor that differs only in tint and float.
 */
package com.zaltatro.fanxing.allinone.watch.gift.core.view.gdxanim.core.actor;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.scenes.scene2d.Stage;

/**
 * 豪华通用动画礼物动画（plain working form, see {@link GiftAnimActor}）。
 */
public class LuxuriousAnimType extends GiftAnimActor {

    /**
     * The alpha is scaled to 0.6 by mul, and 4.0f is handed to GiftAnimActor as is.
     */
    public LuxuriousAnimType(Stage stage) {
        super(stage, new Color(0xF4D03FFF).mul(1f, 1f, 1f, 0.6f), 4.0f);
    }
}
