package com.zaltatro.fanxing.allinone.watch.gift.core.view.gdxanim.core.actor;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.zaltatro.fanxing.allinone.watch.gift.core.render.GiftStageAnimListener;
import com.zaltatro.fanxing.allinone.watch.gift.core.render.entity.GiftRenderData;
import com.zaltatro.fanxing.allinone.watch.gift.core.view.gdxanim.core.GdxTextrueCache;

/**
 * Plain working form of one gift animation handler of the libGDX stage (the frame and particle
 * effects themselves are not rebuilt): a solid shape in the type's colour that fades in over the
 * stage's centre, stays for the type's duration and fades out. The listener hears when the play
 * has loaded and when it has finished; a new play of the same handler ends the running one first.
 */
public abstract class GiftAnimActor extends Group {

    private static final float FADE_SECONDS = 0.3f;

    private final Stage stage;
    private final Color shapeColor;
    private final float durationSeconds;
    private GiftRenderData data;
    private GiftStageAnimListener listener;

    protected GiftAnimActor(Stage stage, Color shapeColor, float durationSeconds) {
        this.stage = stage;
        this.shapeColor = shapeColor;
        this.durationSeconds = durationSeconds;
    }

    public void setConfig(GiftRenderData data, GiftStageAnimListener listener) {
        finish();
        this.data = data;
        this.listener = listener;
        clearActions();
        setBounds(stage.getWidth() * 0.2f, stage.getHeight() * 0.35f, stage.getWidth() * 0.6f, stage.getHeight() * 0.3f);
        getColor().a = 0f;
        stage.addActor(this);
        if (listener != null) {
            listener.onLoadResSuccess(data);
        }
        addAction(Actions.sequence(Actions.fadeIn(FADE_SECONDS), Actions.delay(durationSeconds),
                Actions.fadeOut(FADE_SECONDS), Actions.run(new Runnable() {
                    @Override
                    public void run() {
                        finish();
                    }
                })));
    }

    private void finish() {
        GiftRenderData finished = data;
        GiftStageAnimListener finishedListener = listener;
        data = null;
        listener = null;
        remove();
        if (finished != null && finishedListener != null) {
            finishedListener.onFinishRender(finished);
        }
    }

    @Override
    public void draw(Batch batch, float parentAlpha) {
        float alpha = shapeColor.a * getColor().a * parentAlpha;
        if (alpha > 0f && getWidth() > 0f && getHeight() > 0f) {
            Color old = batch.getColor().cpy();
            batch.setColor(shapeColor.r, shapeColor.g, shapeColor.b, alpha);
            batch.draw(GdxTextrueCache.getInstance().getSolidTexture(), getX(), getY(), getWidth(), getHeight());
            batch.setColor(old);
        }
        super.draw(batch, parentAlpha);
    }

    /** Stops the running play without telling its listener; the next setConfig starts afresh. */
    @Override
    public void clear() {
        super.clear();
        data = null;
        listener = null;
        remove();
    }
}
