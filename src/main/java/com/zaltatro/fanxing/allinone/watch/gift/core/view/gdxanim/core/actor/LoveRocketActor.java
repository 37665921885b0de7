/*
 * Love-rocket gift animation: GiftAnimActor set up with this gift's tint and float.
 */
package com.zaltatro.fanxing.allinone.watch.gift.core.view.gdxanim.core.actor;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.scenes.scene2d.Stage;

/**
 * 爱心火箭礼物动画（plain working form, see {@link GiftAnimActor}）。
 */
public class LoveRocketActor extends GiftAnimActor {

    /**
     * mul(1, 1, 1, 0.6f) keeps the RGB channels and scales alpha from 1.0 to 0.6.
     */
    public LoveRocketActor(Stage stage) {
        super(stage, new Color(0xFF4F81FF).mul(1f, 1f, 1f, 0.6f), 4.0f);
    }
}
