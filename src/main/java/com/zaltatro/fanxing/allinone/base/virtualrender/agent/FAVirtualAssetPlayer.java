/*
 * Wraps a native virtual-figure renderer that the base player holds in mNativePlayer. create
 * checks the configs and turns a failed native load into null; the constructor passes the player
 * config's view, z-order, fps and effect level to the base and then gives the asset config to the
 * renderer. Every other method forwards its arguments, with the handle first, to one static native
 * method and returns the renderer's result code unchanged. Callbacks from the renderer go through
 * small wrappers that post the caller's callback to mMainHandler instead of running it where the
 * renderer calls it.
 */
package com.zaltatro.fanxing.allinone.base.virtualrender.agent;

import android.content.Context;
import android.view.SurfaceView;

import com.zaltatro.fanxing.allinone.base.common.FA3DAbstractPlayer;
import com.zaltatro.fanxing.allinone.base.facore.common.AppContextHolder;
import com.zaltatro.fanxing.allinone.base.facore.log.FaLogger;

/**
 * Virtual figure player: the native 3D renderer of the base player draws the figures, their
 * accessories and animations; this class hands each call to it with the asset config it was made
 * with, and re-posts the renderer's callbacks to the thread that built the player.
 */
public class FAVirtualAssetPlayer extends FA3DAbstractPlayer implements IFAVirtualAssetPlayer {

    /** The renderer's player type for virtual figure scenes. */
    private static final int PLAYER_TYPE_VIRTUAL = 1;

    protected final AssetConfig mAssetConfig;
    protected final PlayerConfig.IPlayerDelegate mDelegate;

    /**
     * Protected, so outside code builds players through create; the asset config can reach the
     * renderer only after the base constructor has run and set the handle.
     */
    protected FAVirtualAssetPlayer(Context context, PlayerConfig playerConfig, AssetConfig assetConfig) {
        super(context, playerConfig.surfaceView, playerConfig.mEnableZOrder, playerConfig.fps,
                playerConfig.effectLevel, false, PLAYER_TYPE_VIRTUAL);
        mAssetConfig = assetConfig;
        mDelegate = playerConfig.delegate;
        nSetAssetConfig(mNativePlayer, assetConfig);
    }

    /**
     * A player for the view and assets of the configs, or null when either config is missing or the
     * renderer can't be loaded on this device.
     */
    public static IFAVirtualAssetPlayer create(PlayerConfig playerConfig, AssetConfig assetConfig, Context context) {
        // A missing config or surface view gives null rather than an exception, so callers must
        // check the result.
        if (playerConfig == null || playerConfig.surfaceView == null || assetConfig == null) {
            return null;
        }
        // Falls back to the application context held by AppContextHolder when the caller passes
        // none.
        Context ctx = context != null ? context : AppContextHolder.getContext();
        try {
            return new FAVirtualAssetPlayer(ctx, playerConfig, assetConfig);
        } catch (UnsatisfiedLinkError e) {
            FaLogger.error("FAVirtualAssetPlayer", "renderer not available: " + e.getMessage());
            return null;
        }
    }

    @Override
    public void setFocusHeight(int y) {
        nSetFocusHeight(mNativePlayer, y);
    }

    @Override
    public void resetFocusHeight() {
        // Resetting sends -1 through the same native call that setFocusHeight uses, rather than a
        // separate reset call.
        nSetFocusHeight(mNativePlayer, -1);
    }

    @Override
    public void setFocusPart(int focusPart, boolean focused) {
        nSetFocusPart(mNativePlayer, focusPart, focused);
    }

    @Override
    public void setCameraExposure(float cameraAperture, float cameraSpeed, float cameraISO) {
        nSetCameraExposure(mNativePlayer, cameraAperture, cameraSpeed, cameraISO);
    }

    @Override
    public void onResume() {
        onEnterForeground();
    }

    @Override
    public void onPause() {
        onEnterBackground();
    }

    @Override
    public void onDestroy() {
        destroy();
    }

    @Override
    public int createAnimation(int category, int animationType, long[] animationId, String id) {
        return nCreateAnimation(mNativePlayer, category, animationType, animationId, id);
    }

    @Override
    public void destroyAsset(long assetId) {
        nDestroyAsset(mNativePlayer, assetId);
    }

    @Override
    public void destroyAllAsset() {
        nDestroyAllAsset(mNativePlayer);
    }

    @Override
    public int createRole(int role, long[] roleId) {
        // The two-argument form is the three-argument form with no custom morph.
        return createRole(role, null, roleId);
    }

    @Override
    public int createRole(int role, CustomMorphInfo morphInfo, long[] roleId) {
        // The renderer fills the caller's array, the native's outId parameter, with the new role's
        // id; the returned int is its result code.
        return nCreateRole(mNativePlayer, role, morphInfo, roleId);
    }

    @Override
    public int createAccessories(AccessoriesInfo accessoriesInfo, long[] accessoriesId) {
        return nCreateAccessories(mNativePlayer, accessoriesInfo, accessoriesId);
    }

    @Override
    public int putOnAccessories(long accessoriesId, long role) {
        return nPutOnAccessories(mNativePlayer, accessoriesId, role);
    }

    @Override
    public int takeOffAccessoriesByType(long role, int type) {
        return nTakeOffAccessoriesByType(mNativePlayer, role, type);
    }

    @Override
    public int playAnimation(long animationId, long role, long gltfId, final PlayAnimationConfig config) {
        // A null config is allowed: it gives no callback, one loop and no head icon.
        final PlayAnimationConfig.AnimationCompleteCallBack callBack = config != null ? config.callBack : null;
        // The wrapper is always built, even with no callback, and posts each event to mMainHandler
        // rather than calling the caller's callback directly from the renderer.
        PlayAnimationConfig.AnimationCompleteCallBack onThread = new PlayAnimationConfig.AnimationCompleteCallBack() {
            @Override
            public void onPlayBegin() {
                if (callBack != null) {
                    mMainHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            callBack.onPlayBegin();
                        }
                    });
                }
            }

            @Override
            public void onPlayComplete() {
                if (callBack != null) {
                    mMainHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            callBack.onPlayComplete();
                        }
                    });
                }
            }
        };
        // For example, a config with loops 3 and showHeadIcon true is passed on as 3 and true;
        // with no config the native gets 1 and false.
        int loops = config != null ? config.loops : 1;
        boolean showHeadIcon = config != null && config.showHeadIcon;
        return nPlayAnimation(mNativePlayer, animationId, role, gltfId, loops, showHeadIcon, onThread);
    }

    @Override
    public void stopAnimation(long animationId) {
        nStopAnimation(mNativePlayer, animationId);
    }

    @Override
    public int preloadAccessories(long[] ids, long role, final PreloadAccessoriesCallBack callBack) {
        // Like playAnimation, the renderer is given a wrapper; the ids and role it reports are
        // captured as final and delivered later on mMainHandler, in the order posted.
        return nPreloadAccessories(mNativePlayer, ids, role, new PreloadAccessoriesCallBack() {
            @Override
            public void onPreloadComplete(final long[] accessoriesId, final long preloadedRole) {
                if (callBack != null) {
                    mMainHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            callBack.onPreloadComplete(accessoriesId, preloadedRole);
                        }
                    });
                }
            }
        });
    }

    @Override
    public int updateCustomMorph(long accessoriesId, CustomMorphInfo morphInfo) {
        return nUpdateCustomMorph(mNativePlayer, accessoriesId, morphInfo);
    }

    @Override
    public void takeScreenShot(int x, int y, int width, int height, final IScreenShotCallBack callBack) {
        // Only width and height reach the base screenshot call; x and y are not passed on.
        takeScreenShot(width, height, new com.zaltatro.fanxing.allinone.base.common.IFAScreenShotCallBack() {
            @Override
            public void onScreenShotPrepare(byte[] buffer, int bitmapWidth, int bitmapHeight) {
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

    // All natives take the mNativePlayer handle from the base class as their first argument.

    protected static native void nSetAssetConfig(long handle, AssetConfig assetConfig);

    protected static native void nSetFocusHeight(long handle, int y);

    protected static native void nSetFocusPart(long handle, int focusPart, boolean focused);

    protected static native void nSetCameraExposure(long handle, float aperture, float speed, float iso);

    /**
     * Each native that takes an out array writes the new entity's id into it and returns the
     * renderer's result code.
     */
    protected static native int nCreateAnimation(long handle, int category, int animationType, long[] outId, String id);

    protected static native void nDestroyAsset(long handle, long assetId);

    protected static native void nDestroyAllAsset(long handle);

    protected static native int nCreateRole(long handle, int sex, CustomMorphInfo morphInfo, long[] outId);

    protected static native int nCreateAccessories(long handle, AccessoriesInfo info, long[] outId);

    protected static native int nPutOnAccessories(long handle, long accessoriesId, long role);

    protected static native int nTakeOffAccessoriesByType(long handle, long role, int type);

    /**
     * Receives the posting wrapper from playAnimation, never the caller's callback itself.
     */
    protected static native int nPlayAnimation(long handle, long animationId, long role, long gltfId, int loops,
                                               boolean showHeadIcon, PlayAnimationConfig.AnimationCompleteCallBack callBack);

    protected static native void nStopAnimation(long handle, long animationId);

    /**
     * Receives the posting wrapper from preloadAccessories, which forwards the reported ids and
     * role to the caller's callback.
     */
    protected static native int nPreloadAccessories(long handle, long[] ids, long role, PreloadAccessoriesCallBack callBack);

    protected static native int nUpdateCustomMorph(long handle, long accessoriesId, CustomMorphInfo morphInfo);
}
