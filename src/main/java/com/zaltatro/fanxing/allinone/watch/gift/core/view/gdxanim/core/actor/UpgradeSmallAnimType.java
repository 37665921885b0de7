/*
 * Small-upgrade gift animation: a GiftAnimActor with its own tint and float.
 */
package com.zaltatro.fanxing.allinone.watch.gift.core.view.gdxanim.core.actor;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.scenes.scene2d.Stage;

/**
 * 小升级礼物动画（plain working form, see {@link GiftAnimActor}）。
 */
public class UpgradeSmallAnimType extends GiftAnimActor {

    /**
     * After mul the tint's alpha is 0.6, and 2.0f goes unchanged to GiftAnimActor.
     */
    public UpgradeSmallAnimType(Stage stage) {
        super(stage, new Color(0xABEBC6FF).mul(1f, 1f, 1f, 0.6f), 2.0f);
    }
}
