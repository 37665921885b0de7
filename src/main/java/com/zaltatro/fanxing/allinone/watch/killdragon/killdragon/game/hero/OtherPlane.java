/*
 * Shows another player's plane as an actor that wanders over the lower part of the screen, fires
 * bullets upward and draws a name label beneath itself. setEntity() turns a model into plane and
 * bullet regions of the shared atlas, loads the label and queues random moves. A null model or an
 * unknown plane index instead hides the plane and drops its bullets, label and wing group. Each
 * draw() also advances the owned Bullet, and an exception while drawing is logged and sent to
 * ObserverHub as message 14. checkFireHit() lets a Fire knock the plane out by clearing its
 * sprite.
 */
package com.zaltatro.fanxing.allinone.watch.killdragon.killdragon.game.hero;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.Rectangle;
import com.badlogic.gdx.scenes.scene2d.Action;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.zaltatro.fanxing.allinone.common.base.MessageFactory;
import com.zaltatro.fanxing.allinone.common.utils.DisplayUtil;
import com.zaltatro.fanxing.allinone.watch.killdragon.GameActor;
import com.zaltatro.fanxing.allinone.watch.killdragon.DragonUtils;
import com.zaltatro.fanxing.allinone.watch.killdragon.ObserverHub;
import com.zaltatro.fanxing.allinone.watch.killdragon.killdragon.game.dragon.Fire;
import com.zaltatro.fanxing.allinone.watch.killdragon.killdragon.logic.MyPlaneManager;
import com.zaltatro.fanxing.allinone.watch.killdragon.killdragon.logic.entity.KillDragonOtherPlaneEntity;

import java.util.Random;

public class OtherPlane extends GameActor {
    private final java.util.Random random;
    private final int spawnRange;
    private final TextureAtlas atlas;
    private final Stage stage;
    private final Bullet bullet;
    private Sprite nameLabel;
    private WingPlaneGroup wingGroup;
    /**
     * Lowest y of the wandering area, in pixels.
     */
    private final int baseY = 150;
    private final Rectangle bounds = new Rectangle();


    public OtherPlane(TextureAtlas atlas, Stage stage) {
        random = new Random();
        this.stage = stage;
        this.atlas = atlas;
        this.setWidth(DisplayUtil.DpToPx(30));
        this.setHeight(DisplayUtil.DpToPx(30));
        this.setX(screenWidth / 2f - getWidth() / 2f);
        this.setY(baseY);
        // Height of the wandering band; on a 1920-pixel screen it is 640, so random targets fall
        // between y 150 and 789.
        spawnRange = screenHeight / 3;
        bullet = new Bullet();
    }

    @Override
    public void draw(Batch batch, float parentAlpha) {
        super.draw(batch, parentAlpha);
        try {
            float centerX = this.getX() + getWidth() / 2f;
            if (sprite != null) {
                batch.draw(sprite, this.getX(), this.getY(), this.getWidth(), this.getHeight());
            }
            // Bullets advance during drawing with the frame's delta time; they spawn centred on
            // the plane at its top edge, and none are made while the plane sprite is null.
            bullet.update(Gdx.graphics.getDeltaTime(), centerX, this.getY() + this.getHeight(), sprite);
            bullet.draw(batch);
            if (nameLabel != null) {
                // The label is centred under the plane, with its top edge at the plane's bottom.
                batch.draw(nameLabel, centerX - nameLabel.getWidth() / 2f, this.getY() - nameLabel.getHeight());
            }
        } catch (Exception e) {
            e.printStackTrace();
            DragonUtils.log("MSG_ON_GAME_REAL_END OtherPlane draw() Exception: " + e);
            ObserverHub.getInstance().onMessage(MessageFactory.createMessage(14));
        }
    }

    @Override
    protected void positionChanged() {
        super.positionChanged();
        if (wingGroup != null) {
            wingGroup.refreshPosition();
        }
    }

    /**
     * Returns one shared rectangle that is refreshed on every call; a caller that keeps it will
     * see it change on the next call.
     */
    public Rectangle getBounds() {
        bounds.set(this.getX(), this.getY(), this.getWidth(), this.getHeight());
        return bounds;
    }

    public void setEntity(KillDragonOtherPlaneEntity.OtherPlaneModelEntity model) {
        if (model == null) {
            sprite = null;
            bullet.release();
            clearNameLabel();
            removeWingGroup();
        } else {
            // bulletDelay is in milliseconds: 160 becomes a 0.16 s fire interval, and zero keeps
            // the current interval.
            if (model.bulletDelay != 0) {
                bullet.setFireInterval(model.bulletDelay / 1000f);
            }
            // Indexes 0 to 3 each select a matching plane and bullet region; any other index is
            // handled like a null model.
            int index = MyPlaneManager.getPlaneIndex(model.planeModel);
            if (index == 0) {
                sprite = atlas.findRegion("plane0");
                bullet.setSprite(atlas.findRegion("bullte0"));
            } else if (index == 1) {
                sprite = atlas.findRegion("plane1");
                bullet.setSprite(atlas.findRegion("bullte1"));
            } else if (index == 2) {
                sprite = atlas.findRegion("plane2");
                bullet.setSprite(atlas.findRegion("bullte2"));
            } else if (index == 3) {
                sprite = atlas.findRegion("plane3");
                bullet.setSprite(atlas.findRegion("bullte3"));
            } else {
                sprite = null;
                bullet.release();
                clearNameLabel();
                removeWingGroup();
            }
        }
        if (sprite != null) {
            if (model != null) {
                loadNameLabel(model.nickname);
            }
            // Each successful call queues another ten-step move sequence without removing earlier
            // ones.
            moveRandomly();
        }
    }

    private void clearNameLabel() {
        nameLabel = null;
    }

    /**
     * Skipped while a label exists, so a new nickname has no effect until the label is cleared; a
     * null label from the callback is ignored.
     */
    private void loadNameLabel(String nickname) {
        if (nameLabel != null) {
            return;
        }
        DragonUtils.createTextTexture(nickname,
                DragonUtils.labelTextSize, DragonUtils.labelTextColor, new DragonUtils.TextureCallback() {
                    @Override
                    public void onResult(Sprite label) {
                        if (label == null) {
                            return;
                        }
                        nameLabel = label;
                    }
                });
    }

    private void removeWingGroup() {
        if (wingGroup != null) {
            wingGroup.dispose();
            wingGroup = null;
        }
    }

    private void moveRandomly() {
        Action[] actions = new Action[10];
        for (int i = 0; i < 10; i++) {
            // nextInt needs a positive bound, so the screen must be wider than the plane; x runs
            // from 0 up to, but not including, screenWidth minus the width.
            int x = random.nextInt((int) (screenWidth - this.getWidth()));
            int y = baseY + random.nextInt(spawnRange);
            actions[i] = createMoveAction(x, y);
        }
        // Ten moves of three seconds each, so the plane wanders for 30 s and then stays at its
        // last point.
        this.addAction(Actions.sequence(actions));
    }

    public Action createMoveAction(int x, int y) {
        return Actions.moveTo(x, y, 3f);
    }


    @Override
    public void clear() {
        // Disposes the label's own texture. The plane and bullet sprites are regions of the shared
        // atlas, which its owner disposes.
        if (nameLabel != null && nameLabel.getTexture() != null) {
            nameLabel.getTexture().dispose();
            nameLabel = null;
        }
        this.remove();
        // With a null sprite, Bullet's update and draw return at once.
        if (bullet.getSprite() != null && bullet.getSprite().getTexture() != null) {
            bullet.setSprite((TextureRegion) null);
        }
        bullet.release();
    }

    /**
     * Removes a fire rectangle that overlaps the plane and knocks the plane out. Once the sprite
     * is null, the condition fails for every later rectangle, so at most one rectangle is removed
     * per call.
     */
    public void checkFireHit(Fire fire) {
        if (fire == null || fire.getFireRects().size() <= 0) {
            return;
        }
        for (int i = 0; i < fire.getFireRects().size(); i++) {
            Rectangle bullet = fire.getFireRects().get(i);
            if (getBounds().overlaps(bullet) && sprite != null) {
                sprite = null;
                fire.getFireRects().remove(i);
                clearNameLabel();
                removeWingGroup();
            }
        }
    }

    /**
     * Drops the bullets and wing group but keeps the sprite and any queued moves.
     */
    public void reset() {
        if (bullet != null) {
            bullet.release();
        }
        removeWingGroup();
    }

    public void enableFiring() {
        bullet.setEnabled(true);
    }
}
