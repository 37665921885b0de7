/*
 * Plays a series of explosion animations at random places on the screen, then posts
 * MessageFactory.obtain(14) to ObserverHub. onFail3 loads the failboom animation and spawns the
 * first explosion. After that, each draw advances the spawn timer, drops explosions whose
 * animation has finished, draws the rest, spawns the next one once 0.3 s have passed, and checks
 * whether all of them are done. The finished flag is shared by those paths so the end message goes
 * out once. clear removes the actor and disposes the textures gathered while loading.
 */
package com.zaltatro.fanxing.allinone.watch.killdragon.killdragon.game.dragon;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.Animation;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.zaltatro.fanxing.allinone.common.base.MessageFactory;
import com.zaltatro.fanxing.allinone.watch.gift.core.view.gdxanim.core.KillDragonGameType;
import com.zaltatro.fanxing.allinone.watch.gift.core.view.gdxanim.core.config.KillDragonGameConfig;
import com.zaltatro.fanxing.allinone.common.utils.DisplayUtil;
import com.zaltatro.fanxing.allinone.watch.killdragon.DragonUtils;
import com.zaltatro.fanxing.allinone.watch.killdragon.ObserverHub;
import com.zaltatro.fanxing.allinone.watch.killdragon.GamePlane;
import com.zaltatro.fanxing.allinone.watch.killdragon.killdragon.game.dragon.DragonActor.DragonAnimListener;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Random;

public class FailBoomActor extends GamePlane {

    private Animation<TextureRegion> animation;
    private List<BoomRectangle> boomRects = new ArrayList<>();
    /**
     * Seconds since the last spawn, reset to 0 by spawnBoom.
     */
    private float stateTime;
    private Random random = new Random();
    /**
     * Explosions still to spawn; onFail3 resets it to 6.
     */
    private int remainingBooms = 6;
    private final List<Texture> textures = new ArrayList<>();
    private KillDragonGameConfig config;
    private String animName;
    private Stage group;
    private boolean finished;
    private boolean isFail;
    private int boomHeight;
    private int boomWidth;

    public FailBoomActor(KillDragonGameConfig config, String animName, Stage group, boolean isFail, DragonAnimListener listener) {
        this.config = config;
        this.animName = animName;
        this.group = group;
        this.isFail = isFail;
        // Explosion size in pixels, converted from 250 by 180 dp.
        boomWidth = DisplayUtil.DpToPx(250);
        boomHeight = DisplayUtil.DpToPx(180);
    }

    public void onFail3() {
        if (isFail) {
            try {
                animation = KillDragonGameType.getAnim(animName, config.failboom, textures);
                remainingBooms = 6;
                spawnBoom();
                // Returning here means the log line below is written only on the paths that post
                // the end message.
                return;
            } catch (Exception e) {
                e.printStackTrace();
                finished = true;
                ObserverHub.getInstance().onMessage(MessageFactory.obtain(14));
            }
        } else {
            // When isFail is false, no explosions play and the end message is posted straight
            // away.
            finished = true;
            ObserverHub.getInstance().onMessage(MessageFactory.obtain(14));
        }
        DragonUtils.log("MSG_ON_GAME_REAL_END FailBoomActor onFail()");
    }

    @Override
    public void draw(Batch batch, float parentAlpha) {
        super.draw(batch, parentAlpha);
        try {
            // Nothing runs until onFail3 has loaded the animation; the catch below sets it to null
            // again, which stops every later frame.
            if (animation != null) {
                stateTime += Gdx.graphics.getDeltaTime();
                // Removing first keeps finished explosions from being drawn, and checking last
                // means the end comes only when nothing is left to spawn or on screen.
                removeFinished();
                drawBooms(batch);
                maybeSpawn();
                checkFinish2();
            }
        } catch (Exception e) {
            e.printStackTrace();
            DragonUtils.log("MSG_ON_GAME_REAL_END FailBoomActor draw() Exception " + e);
            animation = null;
            if (!finished) {
                finished = true;
                ObserverHub.getInstance().onMessage(MessageFactory.obtain(14));
            }
        }
    }

    private void checkFinish2() {
        if (finished) {
            return;
        }
        if (remainingBooms <= 0 && boomRects.size() <= 0) {
            finished = true;
            DragonUtils.log("MSG_ON_GAME_REAL_END FailBoomActor checkFinish()");
            ObserverHub.getInstance().onMessage(MessageFactory.obtain(14));
        }
    }

    private void maybeSpawn() {
        // With 6 explosions, the first spawns in onFail3 and the other five follow about 0.3 s
        // apart, so spawning lasts roughly 1.5 s.
        if (stateTime > 0.3 && remainingBooms > 0) {
            spawnBoom();
        }
    }

    private void spawnBoom() {
        BoomRectangle boomRect = new BoomRectangle();
        // The position keeps the whole explosion on screen; e.g. a 1080-pixel screen and a
        // 750-pixel explosion give x from 0 to 329. If the screen is smaller than the explosion,
        // nextInt throws, and the caller's catch block posts the end message.
        boomRect.x = random.nextInt(screenWidth - boomWidth);
        boomRect.y = random.nextInt(screenHeight - boomHeight);
        boomRect.width = boomWidth;
        boomRect.height = boomHeight;
        boomRects.add(boomRect);
        remainingBooms--;
        stateTime = 0;
    }

    private void removeFinished() {
        Iterator<BoomRectangle> iterator = boomRects.iterator();
        while (iterator.hasNext()) {
            BoomRectangle next = iterator.next();
            // Each explosion keeps its own clock in dt, which drawBooms advances.
            if (animation.isAnimationFinished(next.dt)) {
                iterator.remove();
            }
        }
    }

    private void drawBooms(Batch batch) {
        for (BoomRectangle boomRect : boomRects) {
            // The frame is picked before dt grows, so a new explosion first shows its frame at
            // time 0.
            final TextureRegion currentFrame = animation.getKeyFrame(boomRect.dt, false);
            boomRect.dt += Gdx.graphics.getDeltaTime();
            // The origin is the explosion's centre, so the actor's scale and rotation apply around
            // that point.
            batch.draw(currentFrame, boomRect.x, boomRect.y, boomWidth / 2, boomHeight / 2, boomWidth, boomHeight, getScaleX(), getScaleY(), getRotation());
        }
    }

    @Override
    public void clear() {
        // The actor leaves its stage before its textures are released.
        remove();
        for (Texture texture : textures) {
            if (texture != null) {
                texture.dispose();
            }
        }
        textures.clear();
    }
}
