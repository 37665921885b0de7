/*
 * A GiftAnimActor that draws its shape in this colour at 0.6 alpha and holds it 4 seconds between
 * 0.3-second fades.
 */
package com.zaltatro.fanxing.allinone.watch.gift.core.view.gdxanim.core.actor;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.scenes.scene2d.Stage;

/**
 * 数字专辑礼物动画（plain working form, see {@link GiftAnimActor}）。
 */
public class DigitalAlbumAnimType extends GiftAnimActor {

    public DigitalAlbumAnimType(Stage stage) {
        super(stage, new Color(0x8E44ADFF).mul(1f, 1f, 1f, 0.6f), 4.0f);
    }
}
