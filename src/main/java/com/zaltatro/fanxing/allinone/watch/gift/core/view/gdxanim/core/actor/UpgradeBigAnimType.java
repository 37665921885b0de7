/*
 * Big-upgrade gift animation: only the tint and float differ from GiftAnimActor's base.
 */
package com.zaltatro.fanxing.allinone.watch.gift.core.view.gdxanim.core.actor;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.scenes.scene2d.Stage;

/**
 * 大升级礼物动画（plain working form, see {@link GiftAnimActor}）。
 */
public class UpgradeBigAnimType extends GiftAnimActor {

    /**
     * The alpha channel goes from 1.0 to 0.6 via mul, and 3.5f is passed on to the superclass.
     */
    public UpgradeBigAnimType(Stage stage) {
        super(stage, new Color(0xD4AC0DFF).mul(1f, 1f, 1f, 0.6f), 3.5f);
    }
}
