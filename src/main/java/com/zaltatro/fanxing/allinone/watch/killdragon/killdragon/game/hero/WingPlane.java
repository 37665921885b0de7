package com.zaltatro.fanxing.allinone.watch.killdragon.killdragon.game.hero;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.math.Vector2;
import com.zaltatro.fanxing.allinone.watch.killdragon.GameActor;

/**
 * One wing plane of a WingPlaneGroup: a small plane beside its leader that fires its own bullets.
 * A hit of the player's own wing is reported like the player's (Bullet, message 17), after the
 * wing's random delay.
 */
public class WingPlane extends GameActor {
    private final Bullet bullet = new Bullet();
    private final Vector2 muzzle = new Vector2();

    public WingPlane(TextureAtlas atlas, WingPlaneGroup.WingPlaneConfig config) {
        sprite = atlas.findRegion("plane0");
        bullet.setSprite(atlas.findRegion("bullte0"));
        setSize(config.wingWidth, config.wingWidth);
        Bullet.ShootDelay shootDelay = new Bullet.ShootDelay();
        shootDelay.minDelay = config.delayMin;
        shootDelay.maxDelay = config.delayMax;
        shootDelay.sourceType = config.planeType == WingPlaneGroup.WingPlaneType.MySelf
                ? Bullet.BulletSourceType.FROM_SELF_WING : Bullet.BulletSourceType.FROM_OTHERS_WING;
        bullet.setShootDelay(shootDelay);
    }

    @Override
    public void draw(Batch batch, float parentAlpha) {
        super.draw(batch, parentAlpha);
        if (sprite == null) {
            return;
        }
        batch.draw(sprite, getX(), getY(), getWidth(), getHeight());
        // Bullets fly in the stage's coordinates (where the dragon's hit box is) and are drawn in
        // the group's.
        localToStageCoordinates(muzzle.set(getWidth() / 2f, getHeight()));
        bullet.update(Gdx.graphics.getDeltaTime(), muzzle.x, muzzle.y, sprite);
        if (getParent() != null) {
            bullet.drawToStage(batch, getParent());
        }
    }

    @Override
    public void clear() {
        super.clear();
        bullet.release();
    }
}
