/*
 * Label gift animation: a GiftAnimActor set up with its own tint and float, with no behaviour of
 * its own.
 */
package com.zaltatro.fanxing.allinone.watch.gift.core.view.gdxanim.core.actor;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.scenes.scene2d.Stage;

/**
 * 标签礼物动画（plain working form, see {@link GiftAnimActor}）。
 */
public class LabelAnimType extends GiftAnimActor {

    /**
     * Color(int) reads RGBA8888, so the FF alpha byte is 1.0, and mul leaves it at 0.6.
     */
    public LabelAnimType(Stage stage) {
        super(stage, new Color(0x95A5A6FF).mul(1f, 1f, 1f, 0.6f), 2.5f);
    }
}
