/*
 * Bean-fans gift layer: a GiftAnimActor with its own tint and float, plus a setConfig overload
 * that takes a bean-fans request ahead of the usual render data and listener.
 */
package com.zaltatro.fanxing.allinone.watch.gift.core.view.gdxanim.core.beanfans;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.zaltatro.fanxing.allinone.watch.gift.core.render.GiftStageAnimListener;
import com.zaltatro.fanxing.allinone.watch.gift.core.render.entity.GiftRenderData;
import com.zaltatro.fanxing.allinone.watch.gift.core.view.gdxanim.core.actor.GiftAnimActor;
import com.zaltatro.fanxing.allinone.watch.gift.service.download.entity.BeanFansReqGift;

/**
 * 豆粉礼物层（plain working form, see {@link GiftAnimActor}）：为一次豆粉送礼播放。
 */
public class BeanFansAnimType extends GiftAnimActor {

    /**
     * As in the other actors, mul turns the opaque tint into a 0.6-alpha one before GiftAnimActor
     * receives it.
     */
    public BeanFansAnimType(Stage stage) {
        super(stage, new Color(0xFF8FC7FF).mul(1f, 1f, 1f, 0.6f), 3.5f);
    }

    /**
     * Hands data and listener to the inherited two-argument setConfig, which does all the setup.
     */
    public void setConfig(BeanFansReqGift beanFans, GiftRenderData data, GiftStageAnimListener listener) {
        setConfig(data, listener);
    }
}
