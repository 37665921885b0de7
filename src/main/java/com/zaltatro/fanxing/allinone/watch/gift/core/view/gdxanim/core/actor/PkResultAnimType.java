/*
 * PK-result gift animation: GiftAnimActor with its own tint and float, nothing more.
 */
package com.zaltatro.fanxing.allinone.watch.gift.core.view.gdxanim.core.actor;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.scenes.scene2d.Stage;

/**
 * PK 结果礼物动画（plain working form, see {@link GiftAnimActor}）。
 */
public class PkResultAnimType extends GiftAnimActor {

    /**
     * The constructor's Color is mutated by mul, so the superclass gets the 0.6-alpha tint.
     */
    public PkResultAnimType(Stage stage) {
        super(stage, new Color(0xE67E22FF).mul(1f, 1f, 1f, 0.6f), 3.0f);
    }
}
