package com.zaltatro.fanxing.allinone.watch.killdragon.killdragon.game.dragon;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.g2d.Animation;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.math.Rectangle;
import com.zaltatro.fanxing.allinone.common.base.MessageFactory;
import com.zaltatro.fanxing.allinone.watch.gift.core.view.gdxanim.core.config.KillDragonGameConfig;
import com.zaltatro.fanxing.allinone.watch.killdragon.GameActor;
import com.zaltatro.fanxing.allinone.watch.killdragon.ObserverHub;

/**
 * The dragon of the kill-dragon game: it draws its DragonAnim at its bounds and is the target of
 * every plane's bullets (its hit box, handed to them as message 16, follows it). Its animations
 * tell the game through DragonAnimListener when the win or the lost animation has played to its
 * end.
 */
public class DragonActor extends GameActor {

    public interface DragonAnimListener {
        void onWinEnd();

        void onLostEnd();
    }

    private final DragonAnim anim;
    private final Rectangle hitBox = new Rectangle();

    public DragonActor(KillDragonGameConfig config, String animName, DragonAnimListener listener, boolean useAnim, Animation attackAnim, Animation idleAnim) {
        anim = new DragonAnim(config, animName, listener, useAnim, attackAnim, idleAnim);
    }

    /** Hands the hit box to the bullets that exist now; it moves with the dragon. */
    public void publishHitBox() {
        ObserverHub.getInstance().updateGameMsg(MessageFactory.createMessage(16, hitBox));
    }

    @Override
    protected void positionChanged() {
        super.positionChanged();
        hitBox.set(getX(), getY(), getWidth(), getHeight());
    }

    @Override
    protected void sizeChanged() {
        super.sizeChanged();
        hitBox.set(getX(), getY(), getWidth(), getHeight());
    }

    @Override
    public void draw(Batch batch, float parentAlpha) {
        super.draw(batch, parentAlpha);
        anim.render(batch, Gdx.graphics.getDeltaTime(), getX(), getY(), getOriginX(), getOriginY(),
                getWidth(), getHeight(), getScaleX(), getScaleY(), getRotation());
    }

    public void startWin() {
        anim.startWin();
    }

    public void startLost() {
        anim.startLost();
    }

    public void dispose() {
        remove();
        anim.dispose2();
    }
}
