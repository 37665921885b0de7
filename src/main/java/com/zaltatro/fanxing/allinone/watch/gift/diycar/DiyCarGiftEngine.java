/*
 * Drives one shared ship player that builds and plays a customizable vehicle gift animation on a
 * SurfaceView. Callers attach a view, which builds the player lazily. They then load the default
 * part, which becomes the character entity. Next they apply a part list that fills the effect and
 * current entity slots, textures and a color factor. Finally they play an animation rooted at the
 * character entity with the effect and current entities attached. Entity handles from the player
 * are cached per goodsId and dropped whenever the player is released. Room and live owners each
 * raise a visibility flag on attach, and teardown happens only after both have released.
 */
package com.zaltatro.fanxing.allinone.watch.gift.diycar;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.os.Build;
import android.text.TextPaint;
import android.text.TextUtils;
import android.util.Log;
import android.view.SurfaceView;

import com.zaltatro.fanxing.allinone.AppEnv;
import com.zaltatro.fanxing.allinone.res.R;
import com.zaltatro.fanxing.allinone.base.common.IFAAnimationCallBack;
import com.zaltatro.fanxing.allinone.base.common.IFACustomTextureCallBack;
import com.zaltatro.fanxing.allinone.base.common.IFAScreenShotCallBack;
import com.zaltatro.fanxing.allinone.base.faimage.ImageLoadCallback;
import com.zaltatro.fanxing.allinone.base.faimage.FAImageLoader;
import com.zaltatro.fanxing.allinone.base.ship.builder.PlayerBuilder;
import com.zaltatro.fanxing.allinone.base.ship.builder.ShipPlayerApi;
import com.zaltatro.fanxing.allinone.base.ship.define.FAShipTextureType;
import com.zaltatro.fanxing.allinone.common.base.FanxingAppFacade;
import com.zaltatro.fanxing.allinone.common.event.EventBus2;
import com.zaltatro.fanxing.allinone.common.helper.ImageUrlHelper;
import com.zaltatro.fanxing.allinone.common.utils.ImageUrlUtils;
import com.zaltatro.fanxing.allinone.common.utils.tools.ColorUtils;
import com.zaltatro.fanxing.allinone.common.utils.tools.PathHelper;
import com.zaltatro.fanxing.allinone.watch.gift.diyrocket.DiyGiftApm;
import com.zaltatro.fanxing.allinone.watch.gift.diyrocket.DiyRocketPlayer.DiyRocketPlayListener;
import com.zaltatro.fanxing.allinone.watch.gift.diyrocket.entity.DiyFailEntity;
import com.zaltatro.fanxing.allinone.watch.liveroominone.common.LiveRoomConfig;
import com.zaltatro.fanxing.allinone.watch.liveroominone.entity.DiyGiftEngineEvent;
import com.zaltatro.fanxing.modul.absdressup.entity.DiyCarPartEntity;

import java.io.ByteArrayOutputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 用于处理定制座驾的礼物引擎
 */
public class DiyCarGiftEngine {
    /**
     * Lazily created singleton; volatile so the double-checked locking in getInstance publishes a
     * fully constructed object.
     */
    private static volatile DiyCarGiftEngine instance;
    /**
     * Null until loadPlayer builds it and again after releasePlayer; while it is null nearly every
     * method returns early or reports a failure.
     */
    private ShipPlayerApi player;
    /**
     * Registration order is the notification order for load, fail, playback and screenshot events.
     */
    private final List<DiyRocketPlayListener> listeners = new ArrayList<>();
    private SurfaceView surfaceView;
    /**
     * Maps goodsId to the handle returned by loadResource, so applying the same part again reuses
     * the handle instead of loading the file twice; cleared with the player because the handles
     * belong to it.
     */
    private HashMap<String, Long> loadedResources = new HashMap<>();
    /**
     * Set only after a type 2 part loads successfully; effectEntity holds its handle.
     */
    private DiyCarPartEntity effectPart;
    /**
     * Set only after a type 3 part loads successfully; currentEntity holds its handle.
     */
    private DiyCarPartEntity currentPart;
    /**
     * Set when loadDefaultPart succeeds.
     */
    private DiyCarPartEntity placeholderPart;
    private final int defaultLayer = 0x00000011;
    /**
     * Handle of the effect part, or 0 when none is loaded; also the target of the text texture in
     * slot 1.
     */
    private long effectEntity;
    private long currentEntity;
    /**
     * Handle of the default part; startAnimation and playGift refuse to play unless it is
     * positive.
     */
    private long characterEntity;
    /**
     * Recorded from the texture callback of loadPartTexture, whether or not that texture call
     * succeeded.
     */
    private DiyCarPartEntity pendingTexturePart;

    /**
     * One flag per owner; releaseOwner tears the engine down only when both are false.
     */
    private volatile boolean inRoomVisible;
    private volatile boolean inLiveVisible;

    private DiyCarGiftEngine() {
    }

    /**
     * The second null check inside the lock stops two racing threads from each creating an
     * instance.
     */
    public static DiyCarGiftEngine getInstance() {
        if (instance == null) {
            synchronized (DiyCarGiftEngine.class) {
                if (instance == null) {
                    instance = new DiyCarGiftEngine();
                }
            }
        }
        return instance;
    }

    /**
     * A live-side attach (inRoom false) also marks the engine active in LiveRoomConfig and posts a
     * DiyGiftEngineEvent. The view is stored before loadPlayer runs because loadPlayer returns
     * early without one.
     */
    public void attachView(SurfaceView view, boolean inRoom) {
        if (!(inRoom = inRoom)) {
            LiveRoomConfig.setDiyGiftEngineActive(true);
            EventBus2.getDefault().post(new DiyGiftEngineEvent());
            inLiveVisible = true;
        } else {
            inRoomVisible = true;
        }
        this.surfaceView = view;
        // With an existing player nothing is loaded, so listeners are told of success here;
        // otherwise loadPlayer does the notifying.
        if (this.player == null) {
            loadPlayer(inRoom);
        } else {
            for (final DiyRocketPlayListener listener : this.listeners) {
                listener.onLoadResSuccess();
            }
        }
        // Skipped when loadPlayer could not build a player; otherwise the player is moved to the
        // foreground and rebound so it draws into the newly attached view.
        if (this.player != null) {
            if (view != null) {
                this.player.onEnterForeground();
                this.player.rebindView(view);
            }
        }
    }

    /**
     * Returns early if a player already exists or no view has been stored yet. The brand check
     * picks effect level 1 or 3, and the frame rate is 60 in a room and 30 elsewhere. A failed
     * build sends onFail(1, 1, "") to each listener; a successful one sends onLoadResSuccess.
     */
    public void loadPlayer(boolean inRoom) {
        if (this.player != null) {
            return;
        }
        if (this.surfaceView == null) {
            return;
        }
        PlayerBuilder builder = new PlayerBuilder();
        builder.setSurfaceView(surfaceView);
        int effectLevel = isHonorDevice() ? 1 : 3;
        builder.setEffectLevel(effectLevel);
        builder.setFrameRate(inRoom ? 60 : 30);
        builder.setContext(FanxingAppFacade.getApplication());

        this.player = builder.build();
        builder.setAudioVolume(1.0f);

        if (this.player == null) {
            for (final DiyRocketPlayListener listener : this.listeners) {
                listener.onFail(1, 1, "");
            }
            return;
        }
        this.player.onEnterForeground();

        for (final DiyRocketPlayListener listener : this.listeners) {
            listener.onLoadResSuccess();
        }
    }

    /**
     * A null brand returns false, which selects the higher effect level in loadPlayer.
     */
    private boolean isHonorDevice() {
        String brand = Build.BRAND;
        return brand != null && (brand.toUpperCase().contains("") || brand.toUpperCase().contains("HONOR"));
    }


    /**
     * Membership is tested with contains, so adding an equal listener twice keeps one entry.
     */
    public void addListener(DiyRocketPlayListener listener) {
        if (!this.listeners.contains(listener)) {
            this.listeners.add(listener);
        }
    }

    public void removeListener(DiyRocketPlayListener listener) {
        this.listeners.remove(listener);
    }

    /**
     * Zeroes the three entity handles and both owner flags. The part fields and pendingTexturePart
     * keep their values.
     */
    public void reset() {
        releasePlayer();
        this.listeners.clear();
        this.surfaceView = null;
        this.effectEntity = 0;
        this.currentEntity = 0;
        this.characterEntity = 0;
        this.inRoomVisible = false;
        this.inLiveVisible = false;
    }

    /**
     * Entities are destroyed before the player itself, and the reference is nulled so later calls
     * no-op. The handle cache is cleared even when no player existed.
     */
    public void releasePlayer() {
        if (this.player != null) {
            this.player.destroyAllEntity();
            this.player.destroy();
            this.player = null;
        }
        this.loadedResources.clear();
    }


    /**
     * First clears the text texture and color factor and removes the current and effect entities,
     * so the list replaces the previous setup. Parts are then handled in list order: type 2
     * effect, 3 current, 6 color, 4 text, 5 character image. The first failure is returned at once
     * and leaves earlier parts applied. A null or fully successful list returns a default
     * DiyFailEntity.
     */
    public DiyFailEntity applyCarParts(Context context, List<DiyCarPartEntity> parts) {
        clearEffectTexture();
        clearColorFactor();
        removeCurrentEntity();
        removeEffectEntity();

        if (parts != null) {
            for (DiyCarPartEntity part : parts) {
                if (part == null) {
                    continue;
                }
                // Entries with an empty goodsId are skipped without reporting a failure.
                if (part.type == 2) {
                    if (!TextUtils.isEmpty(part.goodsId)) {
                        DiyFailEntity fail = loadEffectPart(part);
                        if (!fail.success) {
                            return fail;
                        }
                    }
                } else if (part.type == 3) {
                    if (!TextUtils.isEmpty(part.goodsId)) {
                        DiyFailEntity fail = loadCurrentPart(part);
                        if (!fail.success) {
                            return fail;
                        }
                    }
                } else if (part.type == 6) {
                    if (!TextUtils.isEmpty(part.goodsValue)) {
                        // The color uses whatever effect and current handles exist at this point
                        // in the loop, so a type 6 entry listed before the type 2 and 3 entries
                        // hits the handles just zeroed by the removals. Parse errors are swallowed
                        // so a bad value does not abort the list.
                        try {
                            setColorFactor(ColorUtils.parseRgb(part.goodsValue));
                        } catch (Exception ignored) {
                        }
                    }
                }  else if (part.type == 4) {
                    // Unlike the other types, this runs even for empty text, which clears the
                    // effect texture.
                    applyTextTexture(part.goodsValue);
                }

                else if (part.type == 5) {
                    if (!TextUtils.isEmpty(part.goodsId)) {
                        DiyFailEntity fail = loadPartTexture(part);
                        if (!fail.success) {
                            return fail;
                        }
                    }
                }
            }
        }

        return new DiyFailEntity();
    }


    /**
     * Clears slot 1 of the effect entity, the same slot applyTextTexture writes.
     */
    public void clearEffectTexture() {
        if (this.player != null) {
            this.player.clearTexture(effectEntity, 1);
        }
    }

    public void applyPartTexture(DiyCarPartEntity part) {
        if (part != null) {
            applyTextTexture(part.goodsValue);
        }
    }

    /**
     * effectEntity is read at call time, so the text lands on whichever effect part is loaded at
     * that moment.
     */
    public void applyTextTexture(String text) {
        if (TextUtils.isEmpty(text)) {
            clearEffectTexture();
        } else {
            Bitmap textBitmap = renderTextBitmap(text);
            setTextureFromBitmap(textBitmap, 1, effectEntity);
        }
    }


    /**
     * The handle stays in loadedResources, so loading the same goodsId again reuses it. Without a
     * player, the handle is not zeroed.
     */
    public void removeCurrentEntity() {
        if (this.player != null) {
            this.player.removeEntityFromAnimation(new long[]{this.currentEntity});
            this.currentEntity = 0L;
        }
    }


    /**
     * Returns (1, 2, "") without a player. The previous entity is removed first, and the fields
     * are updated only on success, so after a failure currentEntity stays 0.
     */
    public DiyFailEntity loadCurrentPart(DiyCarPartEntity part) {
        if (this.player == null) {
            return new DiyFailEntity(1, 2, "");
        }

        removeCurrentEntity();

        // A one-element array acts as an out parameter that loadPartResource fills with the entity
        // handle.
        long[] entityHolder = new long[]{0};
        DiyFailEntity fail = this.loadPartResource(part, entityHolder, false);
        if (fail.success) {
            this.currentPart = part;
            this.currentEntity = entityHolder[0];
        }

        return fail;
    }


    /**
     * Same pattern as removeCurrentEntity, applied to the effect slot.
     */
    public void removeEffectEntity() {
        if (this.player != null) {
            this.player.removeEntityFromAnimation(new long[]{this.effectEntity});
            this.effectEntity = 0L;
        }
    }
    /**
     * Looks up the downloaded file for the goodsId and applies it as texture slot 2 of the
     * character entity. An unresolvable path returns (8, 2, ""). Success is returned before the
     * texture callback fires, and also when there is no player.
     */
    public DiyFailEntity loadPartTexture(final DiyCarPartEntity entity) {
        if (this.player != null) {
            String sourcePath = DiyCarGiftDownloader.getInstance().findFilePath(entity.goodsId);
            sourcePath = PathHelper.resolveImagePath(sourcePath);

            if (TextUtils.isEmpty(sourcePath)) {
                return new DiyFailEntity(8, 2, "");
            }

            this.player.setTextureWithImageFile(characterEntity,
                    2,
                    sourcePath, new IFACustomTextureCallBack() {
                        @Override
                        public void onComplete(boolean b, byte[] bytes, int i, int i1) {
                            pendingTexturePart = entity;
                        }
                    });
        }
        return new DiyFailEntity();
    }

    /**
     * Slots 4 and 6 of the character entity each get the default avatar synchronously first, so
     * something shows while loading. The asynchronous result then replaces it, falling back to the
     * default again on a null or recycled bitmap or an error. characterEntity is read when the
     * callback runs, not when the request starts.
     */
    public void applyImageUrls(String headUrl, String avatarUrl) {

        if (this.player != null) {
            Bitmap defalutBitmap = BitmapFactory.decodeResource(AppEnv.getContext().getResources(), R.drawable.default_avatar);
            setTextureFromBitmap(defalutBitmap, 4, characterEntity);
            String url1 = ImageUrlHelper.formatUrl(ImageUrlUtils.getFullUrl(headUrl), "");
            FAImageLoader.with(FanxingAppFacade.getApplication())
                    .load(url1)
                    .listener(new ImageLoadCallback() {
                        @Override
                        public void onResult(Object o) {
                            Bitmap bitmap = (Bitmap) o;
                            applyBitmap(bitmap);
                        }

                        public void applyBitmap(Bitmap bitmap) {
                            if (bitmap == null || bitmap.isRecycled()) {
                                Bitmap defalutBitmap = BitmapFactory.decodeResource(AppEnv.getContext().getResources(), R.drawable.default_avatar);
                                setTextureFromBitmap(defalutBitmap, 4, characterEntity);
                                return;
                            }
                            setTextureFromBitmap(bitmap, 4, characterEntity);
                        }

                        @Override
                        public void onError(boolean b) {
                            super.onError(b);
                            Bitmap defalutBitmap = BitmapFactory.decodeResource(AppEnv.getContext().getResources(), R.drawable.default_avatar);
                            setTextureFromBitmap(defalutBitmap, 4, characterEntity);
                        }
                    }).request();

            // Same placeholder-then-load sequence as above, for slot 6 with the second URL.
            Bitmap defalutAvatarBitmap = BitmapFactory.decodeResource(AppEnv.getContext().getResources(), R.drawable.default_avatar);
            setTextureFromBitmap(defalutAvatarBitmap, 6, characterEntity);
            String url2 = ImageUrlHelper.formatUrl(ImageUrlUtils.getFullUrl(avatarUrl), "");
            FAImageLoader.with(FanxingAppFacade.getApplication())
                    .load(url2)
                    .listener(new ImageLoadCallback() {
                        @Override
                        public void onResult(Object o) {
                            Bitmap bitmap = (Bitmap) o;
                            applyBitmap(bitmap);
                        }

                        public void applyBitmap(Bitmap bitmap) {
                            if (bitmap == null || bitmap.isRecycled()) {
                                Bitmap defalutBitmap = BitmapFactory.decodeResource(AppEnv.getContext().getResources(), R.drawable.default_avatar);
                                setTextureFromBitmap(defalutBitmap, 6, characterEntity);
                                return;
                            }
                            setTextureFromBitmap(bitmap, 6, characterEntity);
                        }

                        @Override
                        public void onError(boolean b) {
                            super.onError(b);
                            Bitmap defalutBitmap = BitmapFactory.decodeResource(AppEnv.getContext().getResources(), R.drawable.default_avatar);
                            setTextureFromBitmap(defalutBitmap, 6, characterEntity);
                        }
                    }).request();
        }
    }

    /**
     * Encodes the bitmap to PNG bytes and hands them to the player for the given slot on the given
     * entity; the parameter shadows the field of the same name. A missing player or a null or
     * recycled bitmap is ignored, and encoding exceptions and failed callbacks are only logged.
     */
    public void setTextureFromBitmap(Bitmap bitmap, @FAShipTextureType int faceTypeShipFace, long characterEntity){
        if(player != null){
            if (bitmap != null && !bitmap.isRecycled()) {
                try {
                    byte[] bitmapByteArray_Png = bitmapToPng(bitmap);
                    if (bitmapByteArray_Png == null) {
                        DiyGiftApm.log("DiyGiftEngine createAvatar bitmapToByte null ");
                        return;
                    }
                    player.setTextureWithImageData(characterEntity, faceTypeShipFace, bitmapByteArray_Png, new IFACustomTextureCallBack() {
                        @Override
                        public void onComplete(boolean b, byte[] bytes, int i, int i1) {
                            if (!b) {
                                DiyGiftApm.log("DiyGiftEngine onComplete: setPortraitOrCharacterTextureWithImageData fail");
                            }
                        }
                    });
                } catch(Exception e) {
                    DiyGiftApm.log("DiyGiftEngine createAvatar: Exception : " + e.getMessage());
                }
            }
        }
    }

    /**
     * Mirrors loadCurrentPart for the effect slot: returns (1, 2, "") without a player, removes
     * the old effect entity first, and updates fields only on success.
     */
    public DiyFailEntity loadEffectPart(DiyCarPartEntity part) {
        if (this.player == null) {
            return new DiyFailEntity(1, 2, "");
        }

        removeEffectEntity();

        long[] effectEntityRef = new long[]{0};
        final DiyFailEntity fail = this.loadPartResource(part, effectEntityRef, false);
        if (fail.success) {
            this.effectPart = part;
            this.effectEntity = effectEntityRef[0];
        }
        return fail;
    }

    /**
     * Chooses custom type 8 when isMarshal is true and 7 otherwise, then loads the part with
     * isDefault true. It is therefore not added to the animation and instead becomes the root
     * characterEntity.
     */
    public DiyFailEntity loadDefaultPart(boolean isMarshal) {
        DiyCarPartEntity part = DiyCarGiftDownloader.getInstance().findItemByCustomType(isMarshal ? 8
                : 7).changeToPartData();
        long[] characterEntityRef = new long[]{0};
        DiyFailEntity fail = this.loadPartResource(part, characterEntityRef, true);
        if (fail.success) {
            this.placeholderPart = part;
            this.characterEntity = characterEntityRef[0];
        }
        return fail;
    }

    /**
     * Plays animation index 0, rooted at the character entity with the effect and current handles
     * attached. Its callbacks only log. Returns true only when playAnimation returns 0.
     */
    public boolean startAnimation() {
        if (this.player == null) {
            return false;
        }
        if (characterEntity <= 0) {
            return false;
        }

        int result = this.player.playAnimation(this.characterEntity, new long[]{this.effectEntity, this.currentEntity}, 0, new IFAAnimationCallBack() {
            @Override
            public void onPlayBegin(long l, int i) {
                Log.e("DiyCarGiftEngine", String.format("playAnimation() onPlayBegin animationEntity=%d, animationIndex=%d", l, i));
            }

            @Override
            public void onPlayComplete(long l, int i) {
                Log.e("DiyCarGiftEngine", String.format("playAnimation() onPlayComplete animationEntity=%d, animationIndex=%d", l, i));
            }

            @Override
            public void onPlayReset(long l, int i) {

            }

            @Override
            public void onPlayNext(long l, int i) {

            }
        });
        return result == 0;
    }


    /**
     * Resolves the downloaded file for the goodsId, failing with (1, 2, "") when there is no
     * player, no part or no path. On a cache miss, loadResource writes the handle into
     * entityHolder[0]. A nonzero result returns (3, result, goodsId) and caches nothing.
     * Non-default parts are then added to the animation, and a failure there returns (3, 3,
     * goodsId).
     */
    private DiyFailEntity loadPartResource(DiyCarPartEntity part, long[] entityHolder, boolean isDefault) {
        if (this.player == null || part == null) {
            DiyGiftApm.log("DiyGiftEngine loadRes  mRocketPlayer = null : DiyCarPartEntity = " + (part == null));
            return new DiyFailEntity(1, 2, "");
        }
        String sourcePath = DiyCarGiftDownloader.getInstance().findFilePath(part.goodsId);
        if (TextUtils.isEmpty(sourcePath)) {
            return new DiyFailEntity(1, 2, "");
        }

        if (!this.loadedResources.containsKey(part.goodsId)) {
            // Aliases the caller's array, so the handle written by loadResource reaches the caller
            // as well as the cache.
            long[] loaderHolder = entityHolder;
            int result = this.player.loadResource(sourcePath, loaderHolder);
            if (result != 0) {
                DiyGiftApm.log("DiyGiftEngine loadRes loadResource fail : resId = " + part.goodsId + " loadResource = " + result);
                return new DiyFailEntity(3, result, part.goodsId);
            }
            this.loadedResources.put(part.goodsId, loaderHolder[0]);
        } else {
            // A cache hit writes the stored handle, or 0 if the stored value is null, so the
            // caller's slot is still filled.
            Long cachedEntity = this.loadedResources.get(part.goodsId);
            entityHolder[0] = cachedEntity != null ? cachedEntity : 0;
        }

        // 默认部件只加载资源，不加入动画
        if (isDefault) {
            return new DiyFailEntity();
        }

        // Runs on cache hits too; this re-adds a handle that the remove methods took out of the
        // animation earlier.
        int addResult = this.player.addEntityToAnimation(entityHolder);
        if (addResult == 0) {
            return new DiyFailEntity();
        } else {
            DiyGiftApm.log("DiyGiftEngine assembleResource fail : resId = " + part.goodsId);
            return new DiyFailEntity(3, 3, part.goodsId);
        }
    }

    /**
     * Like startAnimation, but with the caller's index and listener forwarding. A missing player
     * sends onFail(1, 2, "") to each listener. A character entity that is not loaded returns false
     * with no notification.
     */
    public boolean playGift(int animationIndex) {
        if (this.player == null) {
            DiyGiftApm.log("DiyGiftEngine playGift: palyer null");
            for (final DiyRocketPlayListener listener : this.listeners) {
                listener.onFail(1, 2, "");
            }
            return false;
        }

        if (characterEntity <= 0) {
            return false;
        }


        // Maps playback begin to onPlayStart and completion to onPlayFinish; reset and next events
        // are ignored.
        IFAAnimationCallBack callBack = new IFAAnimationCallBack() {
            @Override
            public void onPlayBegin(long animationEntity, int animationIndex) {
                for (final DiyRocketPlayListener listener : listeners) {
                    listener.onPlayStart();
                }
            }

            @Override
            public void onPlayComplete(long animationEntity, int animationIndex) {
                for (final DiyRocketPlayListener listener : listeners) {
                    listener.onPlayFinish();
                }
            }


            @Override
            public void onPlayReset(long l, int i) {

            }

            @Override
            public void onPlayNext(long l, int i) {

            }
        };

        int result = this.player.playAnimation(this.characterEntity, new long[]{this.effectEntity, this.currentEntity}, animationIndex, callBack);

        return !(result != 0);
    }

    /**
     * Passed straight to the player; does nothing while there is no player.
     */
    public void addLoop(int num) {
        if (this.player != null) {
            this.player.addLoop(num);
        }
    }

    /**
     * Requests a 960 by 540 capture. Both the prepare and complete buffers are repacked from four
     * bytes per pixel in R, G, B, A order into ARGB ints for an ARGB_8888 bitmap. For example,
     * bytes 0x10, 0x20, 0x30, 0xFF become 0xFF102030. setPixels needs at least w * h packed
     * pixels.
     */
    public void takeScreenShot(final Context context) {
        if (this.player != null) {
            IFAScreenShotCallBack screenShotCallBack = new IFAScreenShotCallBack() {
                @Override
                public void onScreenShotPrepare(byte[] bytes, int w, int h) {
                    int[] pixelsARGB = new int[bytes.length / 4];
                    int index = 0;
                    for (int i = 0; i < pixelsARGB.length; i++) {
                        // Masking with 0xFF turns each signed byte into 0 to 255. Without it, a
                        // byte of 128 or more would sign-extend and overwrite the other channels
                        // when ORed.
                        int r = bytes[index++] & 0xFF;
                        int g = bytes[index++] & 0xFF;
                        int b = bytes[index++] & 0xFF;
                        int a = bytes[index++] & 0xFF;

                        pixelsARGB[i] = (a << 24) | (r << 16) | (g << 8) | (b);
                    }
                    Bitmap bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
                    bitmap.setPixels(pixelsARGB, 0, w, 0, 0, w, h);
                    for (DiyRocketPlayListener listener : listeners) {
                        listener.onScreenShotPrepare(bitmap);
                    }
                }

                @Override
                public void onScreenShotComplete(byte[] bytes, int w, int h) {

                    // The completed frame goes to onTakeScreenShot; a capture failure passes null
                    // to each listener instead.
                    int[] pixelsARGB = new int[bytes.length / 4];
                    int index = 0;
                    for (int i = 0; i < pixelsARGB.length; i++) {
                        int r = bytes[index++] & 0xFF;
                        int g = bytes[index++] & 0xFF;
                        int b = bytes[index++] & 0xFF;
                        int a = bytes[index++] & 0xFF;

                        pixelsARGB[i] = (a << 24) | (r << 16) | (g << 8) | (b);
                    }
                    Bitmap bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
                    bitmap.setPixels(pixelsARGB, 0, w, 0, 0, w, h);
                    Log.d("DiyCarGiftEngine", "android.os.Build.VERSION.SDK_INT=" + android.os.Build.VERSION.SDK_INT);
                    if (bitmap != null && !bitmap.isRecycled()) {
                        for (DiyRocketPlayListener listener : listeners) {
                            listener.onTakeScreenShot(bitmap);
                        }
                    } else {
                        for (DiyRocketPlayListener listener : listeners) {
                            listener.onTakeScreenShot(null);
                        }
                    }
                }

                @Override
                public void onScreenShotFail() {
                    for (DiyRocketPlayListener listener : listeners) {
                        listener.onTakeScreenShot(null);
                    }
                }
            };
            this.player.takeScreenShot(960, 540, screenShotCallBack);
        }
    }

    /**
     * Reads factor[0..2] as red, green and blue, so the array needs at least three elements. The
     * factor is applied to both the effect and current handles as they stand.
     */
    public void setColorFactor(int[] factor) {
        if (this.player == null) {
            return;
        }
        if (factor == null) {
            return;
        }

        this.player.setColorFactor(this.effectEntity, factor[0], factor[1], factor[2]);
        this.player.setColorFactor(this.currentEntity, factor[0], factor[1], factor[2]);
    }

    /**
     * Clears the factor on both handles as they currently stand, so it should run before those
     * entities are removed.
     */
    public void clearColorFactor() {
        if (this.player == null) {
            return;
        }

        this.player.clearColorFactor(this.effectEntity);
        this.player.clearColorFactor(this.currentEntity);
    }

    /**
     * Keeps the player and its entities and only backgrounds rendering, so a later attachView can
     * rebind the same player to a new view.
     */
    public void detachView() {
        this.surfaceView = null;
        if (this.player != null) {
            this.player.onEnterBackground();
        }
    }


    public void resumeRendering() {
        if (this.player != null) {
            this.player.onEnterForeground();
        }
    }

    public void pauseRendering() {
        if (this.player != null) {
            this.player.onEnterBackground();
        }
    }

    /**
     * Clears only the calling owner's flag. For example, with room and live both attached,
     * releasing room leaves live playing, and a later live release detaches and resets everything.
     */
    public void releaseOwner(boolean inRoom) {
        if (inRoom = inRoom) {
            inRoomVisible = false;
        } else {
            inLiveVisible = false;
        }
        if (!inRoomVisible && !inLiveVisible) {
            detachView();
            reset();
        }
    }


    /**
     * Returns null for a null or recycled bitmap. PNG is lossless, so the quality argument of 100
     * does not change the output.
     */
    public byte[] bitmapToPng(Bitmap bitmap) {
        if (bitmap == null || bitmap.isRecycled()) {
            return null;
        }
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.valueOf(Bitmap.CompressFormat.PNG.name()), 100, baos);

        return baos.toByteArray();
    }

    /**
     * Draws the text at 75 px onto a fixed 512 by 85 ARGB_4444 bitmap. X is (512 - width) / 2, so
     * a 300 px text starts at 106. Text wider than 512 gets a negative x and is clipped on both
     * sides.
     */
    private Bitmap renderTextBitmap(String text) {
        TextPaint paint = new TextPaint();
        paint.setAntiAlias(true);
        paint.setTextSize(75f);
        paint.setColor(ColorUtils.parseColor("", R.color.diy_car_text_color));

        // 测量文字宽度
        float textWidth = paint.measureText(text);
        // 创建固定大小的 Bitmap
        int bitmapWidth = 512;
        int bitmapHeight = 85;

        Bitmap bitmap = Bitmap.createBitmap(bitmapWidth, bitmapHeight, Bitmap.Config.ARGB_4444);
        Canvas canvas = new Canvas(bitmap);

        // 获取基线偏移，让文字垂直居中
        Paint.FontMetrics metrics = paint.getFontMetrics();
        float textX = (bitmapWidth - textWidth) / 2f; // 横向居中
        // The baseline sits at 40 plus half of (|ascent| - descent). For example, ascent -70 and
        // descent 18 give 40 + 26 = 66.
        float textY = 40f + (Math.abs(metrics.ascent) - metrics.descent) / 2f;

        canvas.drawText(text, textX, textY, paint);
        return bitmap;
    }
}
