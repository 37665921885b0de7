/*
 * Draws a row of texture regions: an optional leading sprite at the actor's origin, followed by
 * further sprites laid out to its right and centred on the actor's height. Nothing is drawn until
 * setSprites supplies regions. If drawing throws, the error is logged through KillDragonLogger and
 * MessageFactory.obtain(14) is posted to ObserverHub.
 */
package com.zaltatro.fanxing.allinone.watch.killdragon.killdragon.game.dragon;

import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.zaltatro.fanxing.allinone.common.base.MessageFactory;
import com.zaltatro.fanxing.allinone.watch.killdragon.BaseActor;
import com.zaltatro.fanxing.allinone.watch.killdragon.ObserverHub;
import com.zaltatro.fanxing.allinone.watch.killdragon.killdragon.logger.KillDragonLogger;

public class DamageActor extends BaseActor {

    private TextureRegion sprite;
    private TextureRegion[] sprites;
    private float offsetX;

    /**
     * With no trailing arguments, sprites is an empty array, so only the leading sprite is drawn.
     */
    public void setSprites(TextureRegion sprite, TextureRegion... sprites) {
        this.sprite = sprite;
        this.sprites = sprites;
        if (sprite != null) {
            // offsetX is reset to zero when the leading sprite is null.
            this.offsetX = sprite.getRegionWidth();
        } else {
            this.offsetX = 0;
        }
    }

    @Override
    public void draw(Batch batch, float parentAlpha) {
        super.draw(batch, parentAlpha);
        try {
            if (sprite != null) {
                // The leading sprite is aligned to the actor's bottom edge, not centred like the
                // sprites after it.
                batch.draw(sprite, getX(), getY(), sprite.getRegionWidth(), sprite.getRegionHeight());
            }
            if (sprites != null) {
                // Example: a 40-pixel leading sprite and 20-pixel followers put index 0 at x + 40
                // and index 1 at x + 60.
                for (int i = 0; i < sprites.length; i++) {
                    TextureRegion sprite = sprites[i];
                    if (sprite != null) {
                        // Sprite i is placed at x + i * its own getRegionWidth() + offsetX, so equal-sized
                        // sprites sit side by side after the leading one.
                        batch.draw(sprite,
                                getX() + i * sprite.getRegionWidth() + offsetX,
                                getY() + (getHeight() / 2 - sprite.getRegionHeight() / 2),
                                sprite.getRegionWidth(),
                                sprite.getRegionHeight());
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            KillDragonLogger.write("MSG_ON_GAME_REAL_END DamageActor draw: Exception" + e.toString());
            // The same message is posted from FailBoomActor when its sequence ends, so a draw
            // failure here ends the game the same way.
            ObserverHub.getInstance().onMessage(MessageFactory.obtain(14));
        }
    }

}
