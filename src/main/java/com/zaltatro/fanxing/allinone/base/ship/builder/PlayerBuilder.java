/*
 * Collects the settings for a ship player through chained setters and passes them to a new
 * FAShipPlayer in build(). Fields that no setter touches keep their initial values, such as frame
 * rate 30, volume 1.0 and effect level 3.
 */
package com.zaltatro.fanxing.allinone.base.ship.builder;

import android.content.Context;
import android.view.SurfaceView;

import com.zaltatro.fanxing.allinone.base.common.FA3DPlayerEffectLevel;
import com.zaltatro.fanxing.allinone.base.ship.core.FAShipPlayer;
import com.zaltatro.fanxing.allinone.base.util.ValidationUtil;

public class PlayerBuilder {
    private SurfaceView surfaceView;
    private Context context;
    private boolean enabled;
    @FA3DPlayerEffectLevel
    private int effectLevel = 3;
    private float audioVolume = 1.0f;
    private boolean autoPlay = false;
    public Integer frameRate = 30;

    private ValidationUtil.Validator validator;

    public PlayerBuilder setSurfaceView(SurfaceView surfaceView) {
        this.surfaceView = surfaceView;
        return this;
    }

    /**
     * Only positive rates are stored, so setFrameRate(0) or a negative value leaves the previous
     * rate, which is 30 by default.
     */
    public PlayerBuilder setFrameRate(int frameRate) {
        if (frameRate > 0) {
            this.frameRate = frameRate;
        }
        return this;
    }

    public PlayerBuilder setAudioVolume(float audioVolume) {
        this.audioVolume = audioVolume;
        return this;
    }


    public PlayerBuilder setEffectLevel(@FA3DPlayerEffectLevel int effectLevel) {
        this.effectLevel = effectLevel;
        return this;
    }

    public PlayerBuilder setContext(Context context) {
        this.context = context;
        return this;
    }

    /**
     * Returns null when the validation check on validator fails, so callers must check the result
     * before using it. Otherwise each call creates a new player from the current field values.
     */
    public ShipPlayerApi build() {
        if (!ValidationUtil.isValid(validator)) {
            return null;
        }
        FAShipPlayer shipPlayer = new FAShipPlayer(context, surfaceView, enabled, frameRate, audioVolume, effectLevel, autoPlay);
        return shipPlayer;
    }
}
