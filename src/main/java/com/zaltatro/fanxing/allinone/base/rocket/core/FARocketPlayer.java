/*
 * Every IFARocketPlayer call here goes to a static native method together with the native player
 * handle that the base class holds. Results come back as int status codes, or through long arrays
 * for created entities. The caller's texture and animation callbacks are wrapped so that their
 * events are posted to mMainHandler. Screenshot events are passed on directly. setSoundVolume also
 * keeps the last value in mSoundVolume.
 */
package com.zaltatro.fanxing.allinone.base.rocket.core;

import android.content.Context;
import android.view.SurfaceView;

import com.zaltatro.fanxing.allinone.base.common.FA3DAbstractPlayer;
import com.zaltatro.fanxing.allinone.base.rocket.agent.FARocketAssetInfo;
import com.zaltatro.fanxing.allinone.base.rocket.agent.IFARocketPlayer;
import com.zaltatro.fanxing.allinone.base.rocket.define.FARocketEffectLevel;

/**
 * Rocket player: the native 3D renderer of the base player drives the scene, as for the ship
 * player; this class hands each call to it, re-posts its callbacks to the thread that built the
 * player, and keeps the sound volume.
 */
public class FARocketPlayer extends FA3DAbstractPlayer implements IFARocketPlayer {

    /** The renderer's player type for rocket scenes. */
    private static final int PLAYER_TYPE_ROCKET = 3;

    protected final FARocketAssetInfo mAssetInfo;
    /**
     * The last volume passed to setSoundVolume, 1.0 until then; it is stored as given, with no
     * clamping.
     */
    protected float mSoundVolume = 1.0f;

    public FARocketPlayer(Context context, SurfaceView view, boolean transparentBackground, Integer fps,
                          @FARocketEffectLevel int effectLevel, FARocketAssetInfo assetInfo) {
        // mAssetInfo is assigned only after the base constructor returns, so anything the base
        // constructor calls still sees it as null.
        super(context, view, transparentBackground, fps, effectLevel, false, PLAYER_TYPE_ROCKET);
        mAssetInfo = assetInfo;
    }

    @Override
    public int loadResourceWithResId(String resId, long callback) {
        // The native status code is returned unchanged; callback is passed through as a raw long,
        // not a Java object.
        return nLoadResourceWithResId(mNativePlayer, resId, callback);
    }

    @Override
    public int loadAnimationResource(long callback) {
        return nLoadAnimationResource(mNativePlayer, callback);
    }

    @Override
    public void unloadResourceWithResId(String resId, long callback) {
        nUnloadResourceWithResId(mNativePlayer, resId, callback);
    }

    @Override
    public int createSceneElementWithType(int type, long[] callback) {
        // The array is the native side's outEntity slot and receives the created element; the int
        // returned is the status.
        return nCreateSceneElementWithType(mNativePlayer, type, callback);
    }

    @Override
    public int createAnimationWithResId(String resId, long[] callback) {
        // Same pattern as createSceneElementWithType: the array receives the created animation
        // entity.
        return nCreateAnimationWithResId(mNativePlayer, resId, callback);
    }

    @Override
    public int assembleResourceWithResId(String resId, long targetEntity) {
        return nAssembleResourceWithResId(mNativePlayer, resId, targetEntity);
    }

    @Override
    public void disassembleResourceWithResId(String resId, long targetEntity) {
        nDisassembleResourceWithResId(mNativePlayer, resId, targetEntity);
    }

    @Override
    public void destroyAllEntity() {
        // Clears every entity in the scene in one call; destroyByEntity removes only one.
        nDestroyAll(mNativePlayer);
    }

    @Override
    public void setPortraitOrCharacterTextureWithImageData(long targetEntity, boolean isPortrait, byte[] bitmap,
                                                           final IFARocketSetPortraitOrCharacterTextureCallBack callback) {
        // The native side gets a wrapper instead of the caller's callback, so completion runs
        // through mMainHandler; the arguments are final so the Runnable can capture them.
        nSetPortraitOrCharacterTexture(mNativePlayer, targetEntity, isPortrait, bitmap,
                new IFARocketSetPortraitOrCharacterTextureCallBack() {
                    @Override
                    public void onComplete(final boolean status, final byte[] data, final int width, final int height) {
                        // The null check comes after the native call, so the texture is still set
                        // when no one is listening and nothing is posted.
                        if (callback == null) {
                            return;
                        }
                        mMainHandler.post(new Runnable() {
                            @Override
                            public void run() {
                                callback.onComplete(status, data, width, height);
                            }
                        });
                    }
                });
    }

    @Override
    public void clearPortraitOrCharacterTexture(long targetEntity, boolean isPortrait) {
        nClearPortraitOrCharacterTexture(mNativePlayer, targetEntity, isPortrait);
    }

    @Override
    public void addLoop(long targetEntity, int loops) {
        nAddLoop(mNativePlayer, targetEntity, loops);
    }

    @Override
    public int playAnimation(long targetEntity, long[] contextEntities, int loops, final IFARocketAnimationCallBack callback) {
        // The int returned is the native status; begin, next-loop and complete events each reach
        // the caller as a separate post on mMainHandler, in the order the native side reports
        // them.
        return nPlayAnimation(mNativePlayer, targetEntity, contextEntities, loops, new IFARocketAnimationCallBack() {
            @Override
            public void onPlayBegin(final long entity, final int loopIndex) {
                post(new Runnable() {
                    @Override
                    public void run() {
                        callback.onPlayBegin(entity, loopIndex);
                    }
                });
            }

            @Override
            public void onPlayNext(final long entity, final int loopIndex) {
                post(new Runnable() {
                    @Override
                    public void run() {
                        callback.onPlayNext(entity, loopIndex);
                    }
                });
            }

            @Override
            public void onPlayComplete(final long entity, final int loopIndex) {
                post(new Runnable() {
                    @Override
                    public void run() {
                        callback.onPlayComplete(entity, loopIndex);
                    }
                });
            }

            private void post(Runnable event) {
                // One null check for all three events: with no callback nothing is posted, while
                // the animation still plays.
                if (callback != null) {
                    mMainHandler.post(event);
                }
            }
        });
    }

    @Override
    public void stopAnimation(long targetEntity, boolean reset) {
        nStopAnimation(mNativePlayer, targetEntity, reset);
    }

    @Override
    public void setSceneElementColorFactor(String resId, long entity, int hue, int saturation, int value) {
        nSetSceneElementColorFactor(mNativePlayer, resId, entity, hue, saturation, value);
    }

    @Override
    public void clearSceneElementColorFactor(String resId, long entity) {
        nClearSceneElementColorFactor(mNativePlayer, resId, entity);
    }

    @Override
    public void takeRocketScreenShot(int width, int height, final IFARocketScreenShotCallBack callBack) {
        // These events are not posted to mMainHandler; they reach callBack on whatever thread the
        // base class calls them on. callBack must be non-null, since nothing here checks it.
        takeScreenShot(width, height, new com.zaltatro.fanxing.allinone.base.common.IFAScreenShotCallBack() {
            @Override
            public void onScreenShotPrepare(byte[] buffer, int bitmapWidth, int bitmapHeight) {
                callBack.onScreenShotPrepare(buffer, bitmapWidth, bitmapHeight);
            }

            @Override
            public void onScreenShotComplete(byte[] buffer, int bitmapWidth, int bitmapHeight) {
                callBack.onScreenShotComplete(buffer, bitmapWidth, bitmapHeight);
            }

            @Override
            public void onScreenShotFail() {
                callBack.onScreenShotFail();
            }
        });
    }

    @Override
    public void destroyByEntity(long targetEntity) {
        nDestroyEntity(mNativePlayer, targetEntity);
    }

    @Override
    public void setSoundVolume(float volume) {
        mSoundVolume = volume;
        // mSoundVolume is updated before the native call, so it holds the new value from this
        // point on.
        nSetSoundVolume(mNativePlayer, volume);
    }

    // All natives take the mNativePlayer handle from the base class as their first argument.

    protected static native int nLoadResourceWithResId(long handle, String resId, long callback);

    protected static native int nLoadAnimationResource(long handle, long callback);

    protected static native void nUnloadResourceWithResId(long handle, String resId, long callback);

    /**
     * outEntity receives the new element's entity, and the int is a status;
     * nCreateAnimationWithResId works the same way.
     */
    protected static native int nCreateSceneElementWithType(long handle, int type, long[] outEntity);

    protected static native int nCreateAnimationWithResId(long handle, String resId, long[] outEntity);

    protected static native int nAssembleResourceWithResId(long handle, String resId, long targetEntity);

    protected static native void nDisassembleResourceWithResId(long handle, String resId, long targetEntity);

    protected static native void nDestroyAll(long handle);

    protected static native void nDestroyEntity(long handle, long entity);

    /**
     * Takes the Java callback object itself; the caller of this method hands it the main-thread
     * wrapper, not the user's callback.
     */
    protected static native void nSetPortraitOrCharacterTexture(long handle, long targetEntity, boolean isPortrait,
                                                                byte[] imageBytes, IFARocketSetPortraitOrCharacterTextureCallBack callback);

    protected static native void nClearPortraitOrCharacterTexture(long handle, long targetEntity, boolean isPortrait);

    protected static native void nAddLoop(long handle, long targetEntity, int loops);

    /**
     * Like nSetPortraitOrCharacterTexture, it takes the Java callback object, here the wrapper
     * built in playAnimation.
     */
    protected static native int nPlayAnimation(long handle, long targetEntity, long[] contextEntities, int loops,
                                               IFARocketAnimationCallBack callback);

    protected static native void nStopAnimation(long handle, long targetEntity, boolean reset);

    protected static native void nSetSceneElementColorFactor(long handle, String resId, long entity, int hue, int saturation, int value);

    protected static native void nClearSceneElementColorFactor(long handle, String resId, long entity);

    /**
     * The volume is passed as given; nothing on the Java side limits its range.
     */
    protected static native void nSetSoundVolume(long handle, float volume);
}
