/*
 * Light-burst gift animation: only supplies GiftAnimActor with a tint and a float.
 */
package com.zaltatro.fanxing.allinone.watch.gift.core.view.gdxanim.core.actor;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.scenes.scene2d.Stage;

/**
 * 光效爆发礼物动画（plain working form, see {@link GiftAnimActor}）。
 */
public class LightBurstType extends GiftAnimActor {

    /**
     * The tint is opaque white, and mul lowers its alpha from 1.0 to 0.6.
     */
    public LightBurstType(Stage stage) {
        super(stage, new Color(0xFFFFFFFF).mul(1f, 1f, 1f, 0.6f), 2.5f);
    }
}
