package com.zaltatro.fanxing.allinone.watch.gift.core.view.gdxanim.core;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.zaltatro.fanxing.allinone.watch.gift.core.render.config.RenderConfig;
import com.zaltatro.fanxing.allinone.watch.gift.core.render.GiftStageListener;

/**
 * Input and lifecycle contract for one game type rendered in the gift animation scene.
 */
public interface IFKillDragonGameType {
    void clear();

    void onDestroy();

    /**
     * @return whether the touch was handled
     */
    boolean touchDown(InputEvent event, float x, float y, int pointer, int button);

    void touchUp(InputEvent event, float x, float y, int pointer, int button);

    void touchDragged(InputEvent event, float x, float y, int pointer);

    /**
     * Supplies the render configuration and the listener the game type tells.
     */
    void setConfig(RenderConfig config, GiftStageListener listener);
}
