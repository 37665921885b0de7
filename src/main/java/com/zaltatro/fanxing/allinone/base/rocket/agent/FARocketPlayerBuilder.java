/*
 * Gathers the player's setup through chained setters and hands it to FARocketPlayer in build().
 * build first calls RocketVerifierUtils.check on the verifier and returns null when that check
 * fails, so callers must handle a null player.
 */
package com.zaltatro.fanxing.allinone.base.rocket.agent;

import android.content.Context;
import android.view.SurfaceView;

import com.zaltatro.fanxing.allinone.base.rocket.core.FARocketPlayer;
import com.zaltatro.fanxing.allinone.base.rocket.define.FARocketEffectLevel;
import com.zaltatro.fanxing.allinone.base.util.RocketVerifierUtils;

/**
 * 功能描述: builder
 */
public class FARocketPlayerBuilder {

    private Context context;
    private RocketVerifierUtils.Verifier verifier;

    /**
     * Starts at 3 unless setEffectLevel overrides it, and the setter does no range check.
     */
    @FARocketEffectLevel
    private int effectLevel = 3;
    /**
     * Defaults to 30. setFps keeps the old value for zero or negative input, so setFps(0) leaves
     * it at 30.
     */
    public Integer fps = 30;
    private SurfaceView surfaceView;
    private boolean transparentBackground;
    private FARocketAssetInfo assetInfo;

    public FARocketPlayerBuilder setSurfaceView(SurfaceView surfaceView) {
        this.surfaceView = surfaceView;
        return this;
    }

    public FARocketPlayerBuilder setAssetInfo(FARocketAssetInfo assetInfo) {
        this.assetInfo = assetInfo;
        return this;
    }

    public FARocketPlayerBuilder setFps(int fps) {
        if (fps > 0) {
            this.fps = Integer.valueOf(fps);
        }
        return this;
    }

    public FARocketPlayerBuilder setEffectLevel(@FARocketEffectLevel int effectLevel) {
        this.effectLevel = effectLevel;
        return this;
    }

    public FARocketPlayerBuilder setContext(Context context) {
        this.context = context;
        return this;
    }

    public IFARocketPlayer build() {
        if (!RocketVerifierUtils.check(verifier)) {
            return null;
        }

        // transparentBackground is passed as its default false, since no setter here changes it.
        return new FARocketPlayer(context, surfaceView, transparentBackground, fps, effectLevel, assetInfo);
    }

}
