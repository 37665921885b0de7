/*
 * Screen-bomb gift animation: a GiftAnimActor configured with this gift's tint and float.
 */
package com.zaltatro.fanxing.allinone.watch.gift.core.view.gdxanim.core.actor;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.scenes.scene2d.Stage;

/**
 * 全屏炸弹礼物动画（plain working form, see {@link GiftAnimActor}）。
 */
public class ScreenBombActor extends GiftAnimActor {

    /**
     * The RGBA8888 tint ends with alpha 0.6 after mul, and 3.0f passes through unchanged.
     */
    public ScreenBombActor(Stage stage) {
        super(stage, new Color(0xFF3B30FF).mul(1f, 1f, 1f, 0.6f), 3.0f);
    }
}
