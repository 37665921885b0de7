/*
 * Keeps a list of pooled rectangles for bullets that fire upward from a shooter, moves them each
 * frame and draws them. It drops any bullet that passes the top limit or overlaps the current hit
 * box. The caller drives it per frame with update() and then draw() or drawToStage(); setSprite()
 * must come first, because all of these return early while the sprite is null. Game message 16
 * replaces the hit box. A hit is reported as message 17, carrying a pooled BulletInfo, only when
 * the shoot delay's source is FROM_SELF or FROM_SELF_WING.
 */
package com.zaltatro.fanxing.allinone.watch.killdragon.killdragon.game.hero;

import android.os.Message;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.Rectangle;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.utils.Pool;
import com.zaltatro.fanxing.allinone.watch.killdragon.DragonPool;
import com.zaltatro.fanxing.allinone.watch.killdragon.GameMsgObserver;
import com.zaltatro.fanxing.allinone.watch.killdragon.ObserverHub;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Random;

/**
 * Registers with ObserverHub on construction so that message 16 can replace the hit box. Pair it
 * with release(), which unregisters it.
 */
public class Bullet implements GameMsgObserver {
    /**
     * Live bullet rectangles in screen coordinates; update moves them and the draw methods take
     * out the ones that hit.
     */
    private final List<Rectangle> bullets = new ArrayList<>();
    private TextureRegion sprite;
    /**
     * Seconds between shots; the default 0.16 gives a shot about every tenth frame at 60 frames
     * per second.
     */
    private float fireInterval = 0.16f;
    private float elapsedTime;
    private boolean enabled;
    /**
     * Pixels per second, equal to the screen height, so a bullet crosses the whole screen in one
     * second; at 1920 pixels and a 0.016 s frame it moves about 30.7 pixels.
     */
    private final float speed = Gdx.graphics.getHeight();
    private float topLimit;
    private Vector2 tempVector = new Vector2();
    /**
     * An empty rectangle at the origin until message 16 supplies a real target area.
     */
    private Rectangle hitBox = new Rectangle(0, 0, 0, 0);
    /**
     * Gives the source type and the delay range used when a hit is reported; a default instance
     * has an UNKNOWN source, so no hit is reported.
     */
    private ShootDelay shootDelay = new ShootDelay();

    public Bullet() {
        ObserverHub.getInstance().addObserver(this);
    }

    public void setFireInterval(float interval) {
        this.fireInterval = interval;
    }

    public float getFireInterval() {
        return fireInterval;
    }

    public void spawnBullet(float x, float y) {
        if (sprite == null) {
            return;
        }
        // The rectangle comes from DragonPool, and every removal path frees it back to the pool.
        Rectangle bullet = DragonPool.getInstance().obtain(Rectangle.class);
        bullet.set(x, y, sprite.getRegionWidth(), sprite.getRegionHeight());
        bullets.add(bullet);
    }

    /**
     * Adds the frame time to the fire timer and spawns at most one bullet per call, centred on
     * centerX at height y. It then moves every bullet up and recycles those at or above topLimit.
     * No new bullet is made while dragonSprite is null, but existing ones keep moving.
     */
    public void update(float delta, float centerX, float y, TextureRegion dragonSprite) {
        if (sprite == null) {
            return;
        }
        elapsedTime += delta;
        if (elapsedTime >= fireInterval) {
            // The timer resets to zero instead of subtracting the interval, so leftover time is
            // lost: with a 0.16 s interval and 0.1 s frames, a shot falls every 0.2 s.
            elapsedTime = 0;
            if (dragonSprite != null) {
                // Integer halving of the region width; a 15-pixel sprite is shifted left by 7
                // pixels.
                float x = centerX - (sprite.getRegionWidth() == 0 ? 0 : sprite.getRegionWidth() / 2);
                spawnBullet(x, y);
            }
        }
        Iterator<Rectangle> it = bullets.iterator();
        while (it.hasNext()) {
            Rectangle bullet = it.next();
            bullet.y += speed * delta;
            if (bullet.y >= topLimit) {
                it.remove();
                DragonPool.getInstance().recycle(bullet);
            }
        }
    }

    /**
     * A bullet that hits is still drawn in the frame it hits, and is then removed and recycled.
     */
    public void draw(Batch batch) {
        if (sprite == null) {
            return;
        }
        Iterator<Rectangle> it = bullets.iterator();
        while (it.hasNext()) {
            Rectangle bullet = it.next();
            batch.draw(sprite, bullet.x, bullet.y);
            if (hitTarget(bullet)) {
                it.remove();
                DragonPool.getInstance().recycle(bullet);
            }
        }
    }

    /**
     * Like draw, but converts each bullet from stage coordinates into the given actor's local
     * coordinates before drawing; the hit test still uses the unconverted rectangle.
     */
    public void drawToStage(Batch batch, Actor stage) {
        if (sprite == null) {
            return;
        }
        Iterator<Rectangle> it = bullets.iterator();
        while (it.hasNext()) {
            Rectangle bullet = it.next();
            tempVector.set(bullet.x, bullet.y);
            tempVector = stage.stageToLocalCoordinates(tempVector);
            batch.draw(sprite, tempVector.x, tempVector.y);
            if (hitTarget(bullet)) {
                it.remove();
                DragonPool.getInstance().recycle(bullet);
            }
        }
    }

    /**
     * The message carries its own pooled copy of the rectangle because the caller recycles the
     * bullet as soon as this returns true.
     */
    private boolean hitTarget(Rectangle bullet) {
        if (bullet == null) {
            return false;
        }
        boolean hit = hitBox.overlaps(bullet);
        if (hit) {
            if (shootDelay.sourceType == BulletSourceType.FROM_SELF || shootDelay.sourceType == BulletSourceType.FROM_SELF_WING) {
                Message msg = Message.obtain();
                msg.what = 17;
                Rectangle bulletRect = DragonPool.getInstance().obtain(Rectangle.class);
                bulletRect.set(bullet.x, bullet.y, bullet.width, bullet.height);
                BulletInfo bulletInfo = DragonPool.getInstance().obtain(BulletInfo.class);
                bulletInfo.sourceType = shootDelay.sourceType;
                bulletInfo.area = bulletRect;
                // A FROM_SELF hit is marked as own and immediate, with a random delay from the
                // shoot delay; a wing hit is marked as neither and has no delay.
                if (shootDelay.sourceType == BulletSourceType.FROM_SELF) {
                    bulletInfo.selfSource = true;
                    bulletInfo.immediate = true;
                    bulletInfo.delay = shootDelay.randomDelay();
                } else {
                    bulletInfo.selfSource = false;
                    bulletInfo.immediate = false;
                    bulletInfo.delay = 0L;
                }
                msg.obj = bulletInfo;
                ObserverHub.getInstance().updateGameMsg(msg);
            }
        }
        return hit;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public void setSprite(TextureRegion sprite) {
        this.sprite = sprite;
        if (this.sprite != null) {
            // Example: with a screen height of 1920 and sprite.getRegionHeight() of 40, a bullet is dropped once
            // y reaches 1880.
            this.topLimit = Gdx.graphics.getHeight() - this.sprite.getRegionHeight();
        }
    }

    public TextureRegion getSprite() {
        return sprite;
    }

    /**
     * Null restores a default shoot delay, whose source stays UNKNOWN, so hits are no longer
     * reported.
     */
    public void setShootDelay(ShootDelay shootDelay) {
        if (shootDelay == null) {
            this.shootDelay = new ShootDelay();
            return;
        }
        this.shootDelay = shootDelay;
    }

    public void release() {
        bullets.clear();
        ObserverHub.getInstance().removeObserver(this);
    }

    @Override
    public void updateGameMsg(Message msg) {
        switch (msg.what) {
            case 16:
                if (msg.obj instanceof Rectangle) {
                    // Stores the sender's rectangle itself rather than a copy, so the hit box is
                    // whatever that object holds.
                    hitBox = (Rectangle) msg.obj;
                }
                break;
        }
    }

    /**
     * A pooled bullet of the game; DragonPool keeps their pool.
     */
    public static class Item {
    }

    /**
     * Payload of message 17, taken from DragonPool; reset() returns every field to its default so
     * a reused instance carries nothing from an earlier hit.
     */
    public static class BulletInfo implements Pool.Poolable {
        //子弹碰撞区域
        public Rectangle area;
        //标记击打伤害的延迟
        public long delay = 0;
        //标记子弹是否是自己发射的
        public boolean selfSource = false;
        //标记子弹是否立即发送
        public boolean immediate = false;
        //标记子弹来源
        public @BulletSourceType
        int sourceType = BulletSourceType.UNKNOWN;

        @Override
        public void reset() {
            area = null;
            delay = 0;
            immediate = false;
            selfSource = false;
            sourceType = BulletSourceType.UNKNOWN;
        }
    }

    /**
     * Source-only int constants naming where a bullet comes from.
     */
    @Retention(RetentionPolicy.SOURCE)
    public @interface BulletSourceType {
        int UNKNOWN = -1;
        int FROM_SELF = 0;
        int FROM_OTHER = 1;
        int FROM_SELF_WING = 2;
        int FROM_OTHERS_WING = 3;
    }

    static class ShootDelay {
        public long minDelay = 0;
        public long maxDelay = 0;
        int sourceType = BulletSourceType.UNKNOWN;
        private final Random random = new Random();

        //随机生成一个延迟时间
        long randomDelay() {
            if (hasNoDelay()) {
                return 0;
            }
            // Example: minDelay 100 and maxDelay 300 give 100 plus nextInt(200), so 100 to 299;
            // minDelay 200 with maxDelay 100 returns 200.
            long range = maxDelay - minDelay;
            if (range <= 0) {
                return minDelay;
            }
            return minDelay + random.nextInt((int) (range));
        }

        /**
         * True only when both bounds are zero or below.
         */
        boolean hasNoDelay() {
            return minDelay <= 0 && maxDelay <= 0;
        }
    }
}
