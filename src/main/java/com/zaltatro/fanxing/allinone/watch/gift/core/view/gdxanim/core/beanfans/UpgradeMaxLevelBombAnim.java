/*
 * Plays a one-pass frame animation as a scene2d widget, with frames loaded as textures from a
 * directory supplied by the helper. The constructor queues frames 1 to count in an AssetManager,
 * and each draw call advances the loading. Once loading finishes, draw builds the Animation once,
 * then renders the current frame with the widget's own SpriteBatch. After the last frame it calls
 * animEnd and removes itself from its parent. dispose releases the asset manager, with the
 * textures it loaded, and the batch.
 */
package com.zaltatro.fanxing.allinone.watch.gift.core.view.gdxanim.core.beanfans;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.assets.AssetManager;
import com.badlogic.gdx.assets.loaders.resolvers.AbsoluteFileHandleResolver;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.Animation;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.ui.Widget;
import com.badlogic.gdx.utils.Array;
import com.badlogic.gdx.utils.Disposable;
import com.zaltatro.fanxing.allinone.watch.gift.core.view.gdxanim.core.GifConfig;

import java.io.File;

public class UpgradeMaxLevelBombAnim extends Widget implements Disposable {
    private BeanFansResHelper beanFansResHelper;

    private Animation<TextureRegion> animation;
    private SpriteBatch spriteBatch;
    private AssetManager assetManager;
    /**
     * Seconds of playback so far. It starts growing only after loading finishes, so loading time
     * never skips frames.
     */
    private float stateTime;
    /**
     * Set inside draw once the end margin is reached. The next draw reads it to fire the callback
     * and remove the widget.
     */
    private boolean isEnd = false;
    private AnimCallBack animCallBack;
    /**
     * Guards createAnim so it runs once, since update() keeps returning true on every later draw.
     */
    private boolean isLoadedAnim = false;

    public UpgradeMaxLevelBombAnim(BeanFansResHelper beanFansResHelper, AnimCallBack animCallBack) {
        this.beanFansResHelper = beanFansResHelper;
        this.animCallBack = animCallBack;
        // The absolute resolver is needed because the helper's directory path is used as a full
        // file path, not an internal asset name.
        assetManager = new AssetManager(new AbsoluteFileHandleResolver());
        spriteBatch = new SpriteBatch();
        isEnd = false;
        stateTime = 0;
        loadAnimRes();
    }

    /**
     * Only queues the loads, which do not finish here. The textures become available after later
     * assetManager.update() calls in draw.
     */
    private void loadAnimRes() {
        String dir = beanFansResHelper.getUpgradeMaxLevelBombFrameDirPath();
        int count = beanFansResHelper.getUpgradeMaxLevelBombFrameCount();
        for (int i = 1; i <= count; i++) {
            // Frame files are numbered from 1, e.g. count 3 gives 1.png, 2.png, 3.png after
            // changeResName. createAnim must build the same strings, because they are the keys for
            // assetManager.get.
            String imagepath = dir + File.separator + GifConfig.INSTANCE.changeResName(i + ".png");
            assetManager.load(imagepath, Texture.class);
        }
    }

    /**
     * Must run only after update() reports that all queued loads are finished, since it fetches
     * every frame by the same path keys used in loadAnimRes.
     */
    private void createAnim() {
        Array<TextureRegion> textureRegionArray = new Array<>();
        String dir = beanFansResHelper.getUpgradeMaxLevelBombFrameDirPath();
        int count = beanFansResHelper.getUpgradeMaxLevelBombFrameCount();
        float frameDuration = beanFansResHelper.getFrameDuration();
        for (int i = 1; i <= count; i++) {
            String imagepath = dir + File.separator + GifConfig.INSTANCE.changeResName(i + ".png");
            textureRegionArray.add(new TextureRegion(
                   assetManager.get(imagepath, Texture.class)
             ));
        }
        // Duration is frameDuration times frame count, e.g. 0.05 × 20 = 1.0 s. With the 0.2
        // margin, isEnd is set once stateTime reaches 0.8.
        animation = new Animation(frameDuration, textureRegionArray);
    }

    @Override
    public void draw(Batch batch, float parentAlpha) {
        super.draw(batch, parentAlpha);
        // wait until all frame textures have been loaded
        if (!assetManager.update()) {
            return;
        }
        if (!isLoadedAnim) {
            isLoadedAnim = true;
            createAnim();
        }
        if (animation == null) {
            return;
        }
        // isEnd is set during an earlier draw, so the callback and removal come one frame after
        // the last frame drawn. An animation without frames ends at once.
        if (isEnd || animation.getKeyFrames().length == 0) {
            if (animCallBack != null){
                animCallBack.animEnd();
            }
            // Detaches the widget from its parent. It does not dispose it, so dispose still has to
            // be called separately.
            remove();
            return;
        }

        stateTime += Gdx.graphics.getDeltaTime();
        spriteBatch.begin();
        TextureRegion currentFrame = animation.getKeyFrame(stateTime, true);
        spriteBatch.draw(currentFrame, getX(), getY(), getWidth(), getHeight());
        // The 0.2-second margin ends playback before stateTime reaches the value from getAnimationDuration(). Because
        // the keyframe lookup loops, a late end would wrap back to the first frames.
        if (animation.getAnimationDuration() <= stateTime + 0.2) {
            isEnd = true;
        }
        spriteBatch.flush();
        spriteBatch.end();
    }

    @Override
    public void dispose() {
        // Setting the fields to null after disposal makes a second dispose call a no-op.
        try {
            if (assetManager != null) {
                assetManager.dispose();
                assetManager = null;
            }
            if (spriteBatch != null) {
                spriteBatch.dispose();
                spriteBatch = null;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
