/*
 * Plays a dragon's frame animations as a small state machine keyed by DragonAnimType, or one
 * static image when animations are turned off. Attack and idle animations come in through the
 * constructor. The win and fail animations are loaded the first time startWin or startLost runs,
 * and those loads are handed the textures list that dispose2 releases. render must be called on
 * every frame: it picks the animation for the current state, restarts its clock when the animation
 * changes, and reports the end of the win or lose animation through the listener. An attack plays
 * once and then returns to TakeOff, while Win and Lost hold until resetState.
 */
package com.zaltatro.fanxing.allinone.watch.killdragon.killdragon.game.dragon;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.Animation;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.zaltatro.fanxing.allinone.watch.gift.core.view.gdxanim.core.KillDragonGameType;
import com.zaltatro.fanxing.allinone.watch.gift.core.view.gdxanim.core.config.KillDragonGameConfig;
import com.zaltatro.fanxing.allinone.watch.gift.core.view.gdxanim.util.FileUtil;
import com.zaltatro.fanxing.allinone.watch.killdragon.killdragon.game.dragon.DragonActor.DragonAnimListener;

import java.io.File;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.ArrayList;
import java.util.List;

public class DragonAnim {

    private Animation<TextureRegion> attackAnim;
    private Animation<TextureRegion> idleAnim;
    private Animation<TextureRegion> failAnim;
    private Animation<TextureRegion> winAnim;
    /**
     * The animation drawn last time, compared by identity so render can tell when the state has
     * switched.
     */
    private Animation<TextureRegion> lastAnim;

    @Retention(RetentionPolicy.SOURCE)
    public @interface DragonAnimType {

        /**
         * 起飞
         */
        int TakeOff = 0;

        /**
         * 出局,播失败动画
         */
        int Lost = 1;

        /**
         * 冠军,播获胜动画
         */
        int Win = 2;

        /**
         * 播攻击动画
         */
        int Attack = 4;

        /**
         * getAnimation has no case for BeAttack, so it plays the idle animation.
         */
        int BeAttack = 5;
    }

    private int state = DragonAnimType.TakeOff;
    /**
     * Seconds since the current animation started, built up from the dt values passed to render.
     */
    private float stateTime;

    private final List<Texture> textures = new ArrayList<>();
    private final KillDragonGameConfig config;
    private final String animName;
    private final DragonAnimListener listener;
    private boolean useAnim;
    private TextureRegion fallbackSprite;

    public DragonAnim(KillDragonGameConfig config, String animName, DragonAnimListener listener, boolean useAnim, Animation attackAnim, Animation idleAnim) {
        this.useAnim = useAnim;
        this.config = config;
        this.animName = animName;
        this.listener = listener;
        if (useAnim) {
            this.attackAnim = attackAnim;
            this.idleAnim = idleAnim;
        } else {
            // The attack and idle arguments are dropped here. Every render draws this image, which
            // dispose2 releases.
            fallbackSprite = new TextureRegion(new Texture(Gdx.files.internal("dragonDef.png")));
        }
    }

    /**
     * Checks files 0.png to frameCount-1.png under animName/frameDirName; a frameCount of 3 checks
     * 0.png, 1.png and 2.png, and a frameCount of 0 returns true.
     */
    public static boolean hasAllFrames(String animName, KillDragonGameConfig.BaseGameConfig bonusConfig) {
        for (int i = 0; i < bonusConfig.frameCount; i++) {
            if (!FileUtil.isFileExist(animName + File.separator + bonusConfig.frameDirName + File.separator + i + ".png")) {
                return false;
            }
        }
        return true;
    }

    public void render(Batch SpriteBatch, float dt, float x, float y, float originX, float originY, float width, float height, float scaleX, float scaleY, float rotation) {
        if (useAnim) {
            int currentType = this.state;
            Animation<TextureRegion> anim = getAnimation(currentType);
            // After a switch, the clock restarts at dt rather than 0, so this frame's time already
            // counts toward the new animation.
            if (lastAnim == null || getAnimation(currentType) != lastAnim) {
                stateTime = dt;
            } else {
                stateTime += dt;
            }
            TextureRegion currentFrame;
            if (anim == failAnim) {
                currentFrame = anim.getKeyFrame(stateTime, false);
                if (anim.isAnimationFinished(stateTime)) {
                    // State stays Lost and stateTime keeps growing, so onLostEnd is called again
                    // on every later render until the state changes; onWinEnd below behaves the
                    // same.
                    listener.onLostEnd();
                }
            } else if (anim == winAnim) {
                currentFrame = anim.getKeyFrame(stateTime, false);
                if (anim.isAnimationFinished(stateTime)) {
                    listener.onWinEnd();
                }
            } else if (anim == attackAnim) {
                currentFrame = anim.getKeyFrame(stateTime, false);
                // Once anim.isAnimationFinished holds for the elapsed time, the attack hands back to TakeOff, which
                // plays the idle animation.
                if (anim.isAnimationFinished(stateTime)) {
                    // On the next render idleAnim differs from lastAnim, so the idle clock starts
                    // again from that frame's dt.
                    state = DragonAnimType.TakeOff;
                }
            } else {
                // Only the idle path passes true to anim.getKeyFrame.
                currentFrame = anim.getKeyFrame(stateTime, true);
            }
            lastAnim = anim;
            // The frame is drawn with the caller's origin, size, scale and rotation; the fallback
            // image below uses the same transform.
            SpriteBatch.draw(currentFrame, x, y, originX, originY, width, height, scaleX, scaleY, rotation);
        } else {
            SpriteBatch.draw(fallbackSprite, x, y, originX, originY, width, height, scaleX, scaleY, rotation);
        }
    }

    /**
     * The only way to leave Win or Lost, since startAttack ignores both.
     */
    public void resetState() {
        this.state = DragonAnimType.TakeOff;
    }

    public void startAttack() {
        // Calling this again during an attack keeps the same animation object, so render does not
        // restart the attack clock.
        if (state != DragonAnimType.Win && state != DragonAnimType.Lost) {
            state = DragonAnimType.Attack;
        }
    }

    /**
     * 开始获胜动画
     */
    public void startWin() {
        if (useAnim) {
            try {
                // Loaded once per instance and reused on later calls.
                if (winAnim == null) {
                    winAnim = KillDragonGameType.getAnim(animName, config.win, textures);
                }
                state = DragonAnimType.Win;
            } catch (Exception e) {
                e.printStackTrace();
                listener.onWinEnd();
            }
        } else {
            listener.onWinEnd();
        }
    }

    /**
     * 开始出局动画
     */
    public void startLost() {
        if (useAnim) {
            try {
                if (failAnim == null) {
                    failAnim = KillDragonGameType.getAnim(animName, config.fail, textures);
                }
                state = DragonAnimType.Lost;
            } catch (Exception e) {
                e.printStackTrace();
                listener.onLostEnd();
            }
        } else {
            listener.onLostEnd();
        }
    }

    /**
     * Any value not listed, BeAttack included, maps to the idle animation.
     */
    public Animation getAnimation(int i) {
        switch (i) {
            case DragonAnimType.Attack:
                return attackAnim;
            case DragonAnimType.Lost:
                return failAnim;
            case DragonAnimType.Win:
                return winAnim;
            case DragonAnimType.TakeOff:
            default:
                return idleAnim;
        }
    }

    public void dispose2() {

        for (Texture texture : textures) {
            if (texture != null) {
                texture.dispose();
            }
        }
        // Clearing the list and nulling fallbackSprite below mean a second call disposes nothing
        // twice.
        textures.clear();

        if (fallbackSprite != null) {
            if (fallbackSprite.getTexture() != null) {
                fallbackSprite.getTexture().dispose();
                fallbackSprite = null;
            }
        }
    }
}
