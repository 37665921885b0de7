/*
 * A GiftAnimActor drawing its shape in this colour at 0.6 alpha, held 4 seconds between 0.3-second
 * fades.
 */
package com.zaltatro.fanxing.allinone.watch.gift.core.view.gdxanim.core.actor;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.scenes.scene2d.Stage;

/**
 * 跳舞礼物动画（plain working form, see {@link GiftAnimActor}）。
 */
public class DanceActor extends GiftAnimActor {

    public DanceActor(Stage stage) {
        super(stage, new Color(0x9B59FFFF).mul(1f, 1f, 1f, 0.6f), 4.0f);
    }
}
