package com.zaltatro.fanxing.allinone.watch.gift.core.view.gdxanim.core;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.Animation;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.utils.Array;
import com.zaltatro.fanxing.allinone.watch.gift.core.render.DigitalCollectionRecyclerAdapter;
import com.zaltatro.fanxing.allinone.watch.gift.core.render.GiftStageAnimListener;
import com.zaltatro.fanxing.allinone.watch.gift.core.render.config.RenderConfig;
import com.zaltatro.fanxing.allinone.watch.gift.core.render.entity.GiftRenderData;
import com.zaltatro.fanxing.allinone.watch.gift.core.view.gdxanim.core.config.KillDragonGameConfig;

import java.io.File;
import java.util.List;

/**
 * The kill-dragon game type of the gift stage. The game's frame animations load here (getAnim);
 * the game's own scene (its manager and the dragon and plane actors) is not in the tree, so a game
 * that the stage asks for ends at once with a load failure, and no touch is claimed.
 */
public class KillDragonGameType implements IFKillDragonGameType {

    /** Seconds per frame of the game's frame animations (24 frames a second). */
    private static final float FRAME_DURATION = 1f / 24f;

    public KillDragonGameType(LibGDXStage stage) {
    }

    /**
     * The frames animName/frameDirName/0.png up to (frameCount - 1).png as one animation; each
     * texture is added to textures, whose owner disposes them. Call on the render thread.
     */
    public static Animation<TextureRegion> getAnim(String animName, KillDragonGameConfig.BaseGameConfig config, List<Texture> textures) {
        Array<TextureRegion> frames = new Array<>();
        for (int i = 0; i < config.frameCount; i++) {
            Texture texture = new Texture(Gdx.files.absolute(animName + File.separator + config.frameDirName + File.separator + i + ".png"));
            textures.add(texture);
            frames.add(new TextureRegion(texture));
        }
        return new Animation<>(FRAME_DURATION, frames);
    }

    @Override
    public void clear() {
    }

    @Override
    public void onDestroy() {
    }

    @Override
    public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
        return false;
    }

    @Override
    public void touchUp(InputEvent event, float x, float y, int pointer, int button) {
    }

    @Override
    public void touchDragged(InputEvent event, float x, float y, int pointer) {
    }

    @Override
    public void setConfig(RenderConfig config, DigitalCollectionRecyclerAdapter listener) {
        if (listener instanceof GiftStageAnimListener) {
            ((GiftStageAnimListener) listener).onLoadResFail(config instanceof GiftRenderData ? (GiftRenderData) config : null);
        }
    }
}
