/*
 * Adapts MobileLiveCameraDelegate to the set of methods the art PK code calls. Most methods are
 * thin renames that forward to a superclass camera call. The PK and mic methods are empty or
 * return false or null, so this object can stand in where no PK runs. Two flags gate beauty and
 * makeup, and setResultCallback stores the callback that refresh captures into. The overridden
 * onResume, onPause and onDestroy call the onDelegate hooks, and startPreview creates the camera
 * lazily if initDelegate never ran. PkCameraDelegate overrides stopPk for the PK case.
 */
package com.zaltatro.fanxing.modul.mobilelive.artpk.ui;

import android.app.Activity;
import android.opengl.GLSurfaceView;
import android.os.Message;
import android.view.View;

import com.zaltatro.fanxing.R;

import com.zaltatro.fanxing.allinone.base.faliverecorder.core.liveplayer.VideoEffect.senseme.IPinchCallback;
import com.zaltatro.fanxing.allinone.base.faliverecorder.core.liveplayer.util.BeautyMakeupItem;
import com.zaltatro.fanxing.allinone.base.faliverecorder.core.liveplayer.view.FACameraRender;
import com.zaltatro.fanxing.allinone.base.faliverecorder.util.callback.MaterialParams;
import com.zaltatro.fanxing.allinone.base.faliverecorder.util.callback.ResultCallback;
import com.zaltatro.fanxing.allinone.base.fasense.core.avatar.MaterialType;
import com.zaltatro.fanxing.allinone.base.fastream.agent.core.StreamAgent;
import com.zaltatro.fanxing.allinone.watch.liveroominone.artpk.entity.ArtPkInfo;
import com.zaltatro.fanxing.allinone.watch.liveroominone.artpk.entity.MultiClanPkInfoEntity;
import com.zaltatro.fanxing.allinone.watch.liveroominone.media.MediaContext;
import com.zaltatro.fanxing.allinone.watch.mobilelive.user.helper.MobileLiveStaticCache;
import com.zaltatro.fanxing.allinone.watch.mobilelive.viewer.helper.ViewerDialogParams;
import com.zaltatro.fanxing.flutter.FlutterMotionEntity;
import com.zaltatro.fanxing.mic.StreamQualityData;
import com.zaltatro.fanxing.mic.param.MicStreamInfo;
import com.zaltatro.fanxing.mic.param.PlayStreamQuality;
import com.zaltatro.fanxing.modul.absstar.entity.AbsStarMaterialEntity;
import com.zaltatro.fanxing.modul.doublestream.entity.EffectParam;
import com.zaltatro.fanxing.modul.mobilelive.delegate.MobileLiveCameraDelegate;
import com.zaltatro.fanxing.modul.mobilelive.user.ui.MobileLiveStudioActivity;
import com.zaltatro.fanxing.virtualavatar.AvatarSaveCallback;
import com.zaltatro.fanxing.virtualavatar.VirtualAvatarLoadListener;
import com.zaltatro.fanxing.virtualavatar.entity.VirtualAvatarDecorateEntity;

import java.util.HashMap;

/**
 * The star's camera in an art PK: the cover panels ask it which camera is in use and take their
 * picture from it while the star is in the PK. Out of a PK it is the plain camera (ArtPkDelegate2's
 * normal one, with no mic: the mic's callbacks do nothing); {@link PkVideoDelegate} is the PK's.
 * Its effect, avatar and preview calls hand on to the camera's own ({@link MobileLiveCameraDelegate}).
 */
public class ArtPkDelegate extends MobileLiveCameraDelegate {

    /** Beauty parameters and makeup are applied while on. */
    private boolean beautyEnabled = true;
    /**
     * Only applyMakeup checks this flag. setMakeUp goes straight to the superclass, so makeup sent
     * through setMakeUp still applies while the flag is off.
     */
    private boolean makeupEnabled = true;
    /** The sticker kind that loadMaterial starts. */
    private int effectType;
    /** Takes the picture that refresh asks for. */
    private ResultCallback resultCallback;

    /**
     * Every constructor ends here; the other constructor only converts its helper first.
     */
    public ArtPkDelegate(Activity activity, ViewerDialogParams viewerParams) {
        super(activity, viewerParams);
    }

    /** The camera made with the room's helper (ArtPkDelegate2's): its messages go to the helper's page. */
    public ArtPkDelegate(Activity activity, MediaContext viewerHelper) {
        // asDialogParams is static because an instance method cannot be called inside the
        // this(...) call, before the object exists.
        this(activity, asDialogParams(viewerHelper));
    }

    /** The helper as the camera's room: the page itself where it is one (the studio), else its messages and no stream. */
    protected static ViewerDialogParams asDialogParams(final MediaContext viewerHelper) {
        // A helper that already is a ViewerDialogParams is used as it is. Any other helper,
        // including null, gets a wrapper: its handleMessage forwards to the helper and returns
        // false when the helper is null, and its getStreamAgent always returns null.
        if (viewerHelper instanceof ViewerDialogParams) {
            return (ViewerDialogParams) viewerHelper;
        }
        return new ViewerDialogParams() {
            @Override
            public boolean handleMessage(Message msg) {
                return viewerHelper != null && viewerHelper.handleMessage(msg);
            }

            @Override
            public StreamAgent getStreamAgent() {
                return null;
            }
        };
    }

    @Override
    public void initDelegate() {
        // This only builds the camera; startPreview builds it too when this was never called.
        createCamera();
    }

    /** The camera shows on the studio's player view (as the double stream studio's does). */
    @Override
    public void attachView(View view) {
        super.attachView(view);
        // super.attachView runs first in every case. A null view, a layout without
        // fa_player_view_2, or a player view that is not a GLSurfaceView leaves the surface unset.
        View player = view != null ? view.findViewById(R.id.fa_player_view_2) : null;
        if (player instanceof GLSurfaceView) {
            setGlSurfaceView((GLSurfaceView) player);
        }
    }

    /** Hands the callback the camera's next frame. */
    public void captureFrame(ResultCallback callback) {
        // The callback must be non-null, because building the method reference callback::onResult
        // from a null reference throws NullPointerException. refresh checks for null before
        // calling this.
        captureImage(callback::onResult);
    }

    // ---- The PK: the plain camera has none (ArtPkDelegate2 switches to the PK's camera).

    public void setPkMode(boolean isPk) {
    }

    public void updateArtPkInfo(ArtPkInfo artPkInfo, boolean isMyPkRoom) {
    }

    public void updateMultiClanPkInfo(MultiClanPkInfoEntity multiClanPkInfoEntity) {
    }

    public void updateHost(String host) {
    }

    public void setRoomInfoProvider(MobileLiveStudioActivity.RoomInfoProvider provider) {
    }

    public void onDataReceived(byte[] bytes) {
    }

    public void onExtraDataReceived(byte[] bytes) {
    }

    /**
     * Out of a PK the only step is the superclass stopPkStream. PkCameraDelegate replaces it with
     * endPkStream, which is empty in this class.
     */
    public void stopPk() {
        stopPkStream();
    }

    public void startPk(ArtPkInfo pkInfo, boolean frontCamera) {
    }

    public void sendPkStageMessage(String type) {
    }

    public void endPkStream() {
    }

    /**
     * This always returns false here, so callers treat this camera as being out of a PK.
     */
    public boolean isPkActive() {
        return false;
    }

    /** The PK's halves: the plain camera has none. */
    public View getVideoAreaView() {
        return null;
    }

    public void onMiniBoardStatusChanged(int miniboardStatus) {
    }

    public void setAudioVolume(float volume) {
    }

    /**
     * Both render-scale methods return false, so no scaling is ever applied by this class.
     */
    public boolean useRenderScale(boolean forFront) {
        return false;
    }

    public boolean updateRenderScale(float scaleX, float scaleY) {
        return false;
    }

    public void sendCustomMediaMessage(byte[] msg) {
        // Custom media messages go out through the superclass sendMessage63, and PK media messages
        // through sendMessage61. Apart from stopPk, these are the only PK methods here with an
        // effect.
        sendMessage63(msg);
    }

    public void sendPkMediaMessage(byte[] msg) {
        sendMessage61(msg);
    }

    // ---- The studio's lifecycle under the delegate's own names.

    @Override
    public void onResume() {
        // super runs first on resume and pause and last on destroy. The hooks therefore see the
        // camera already resumed or paused, and onDelegateDestroy runs before the superclass
        // onDestroy.
        super.onResume();
        onDelegateResume();
    }

    @Override
    public void onPause() {
        super.onPause();
        onDelegatePause();
    }

    @Override
    public void onDestroy() {
        onDelegateDestroy();
        super.onDestroy();
    }

    public void onDelegateResume() {
    }

    public void onDelegatePause() {
    }

    public void onDelegateDestroy() {
    }

    protected void sendHostMessage(Message msg) {
        // Subclasses reach the host page through these two methods. The host counts as destroyed
        // once the camera reports it is released.
        sendMessage(msg);
    }

    protected boolean isHostDestroyed() {
        return isReleased();
    }

    /** Told when the camera is ready (the plain camera's ready callback). */
    public void setStudioCallback(MobileLiveStudioActivity.Callback callback) {
        setOnReadyCallback(callback);
    }

    public void onSuspend() {
    }

    /**
     * This is never suspended, because onSuspend and onResumeFromSuspend are empty.
     */
    public boolean isSuspended() {
        return false;
    }

    public void onResumeFromSuspend() {
    }

    public View getView() {
        return contentView;
    }

    /** On air: the star's stream is pushed. */
    public boolean isRecording() {
        // The answer comes from the shared MobileLiveStaticCache rather than from this camera, so
        // it reflects on-air status even while the preview is stopped.
        return MobileLiveStaticCache.isLiving();
    }

    public boolean isReady() {
        return getReady();
    }

    // ---- The preview.

    public void startPreview() {
        // The render is fetched again after createCamera, so the newly built render is the one
        // that gets resumed.
        if (getCameraRender() == null) {
            createCamera();
        }
        getCameraRender().onResume();
    }

    public void stopPreview() {
        // When no camera was ever created, this does nothing, so stopping before any start has no
        // effect.
        FACameraRender render = getCameraRender();
        if (render != null) {
            render.onPause();
        }
    }

    /**
     * start and stop are aliases of startPreview and stopPreview.
     */
    public void start() {
        startPreview();
    }

    public void stop() {
        stopPreview();
    }

    public void switchType(int type) {
        // The type is passed through as the facing mode with no mapping.
        setFacingMode(type);
    }

    public void setCurrentPosition(int currentPos) {
    }

    public void setPosition(float x, float y) {
        // setPosition and setScale reach rotateCamera and zoomCamera through the avatar camera
        // methods, with their values passed unchanged.
        rotateAvatarCamera(x, y);
    }

    public void setScale(float scale) {
        zoomAvatarCamera(scale);
    }

    public void rotateAvatarCamera(float dx, float dy) {
        rotateCamera(dx, dy);
    }

    public void zoomAvatarCamera(float factor) {
        zoomCamera(factor);
    }

    public void beginCameraGesture() {
        // Wrap rotate and zoom calls between beginCameraGesture, which saves the camera state, and
        // endCameraGesture, which clears it.
        saveCameraState();
    }

    public void endCameraGesture() {
        clearCameraState();
    }

    public void setRate(float rate) {
    }

    public void setResultCallback(ResultCallback callback) {
        this.resultCallback = callback;
    }

    /** Takes a new picture for the result callback. */
    public void refresh() {
        // Nothing happens until setResultCallback has supplied a callback. Each refresh then
        // captures a new frame into that same callback.
        if (resultCallback != null) {
            captureFrame(resultCallback);
        }
    }

    // ---- Effects.

    public void applyEffect(EffectParam param) {
        // Only this path checks beautyEnabled; setBeautyEffect applies regardless. Turning beauty
        // off therefore stops only the effects that arrive through applyEffect.
        if (beautyEnabled) {
            setBeautyEffect(param);
        }
    }

    public void setBeautyEffect(EffectParam effectParam) {
        applyBeauty(effectParam);
    }

    public void setBeautyEnabled(boolean enable) {
        beautyEnabled = enable;
    }

    public void setMakeupEnabled(boolean enable) {
        makeupEnabled = enable;
    }

    @Override
    public void applyMakeup(BeautyMakeupItem item) {
        // The makeup flag takes effect in this override. setMakeUp calls super.applyMakeup, not
        // this method, so it skips the flag and does not re-enter this check.
        if (makeupEnabled) {
            setMakeUp(item);
        }
    }

    public void setMakeUp(BeautyMakeupItem makeupItem) {
        super.applyMakeup(makeupItem);
    }

    public void updateEffectValue(int sign, String action, float pos) {
        // Both names reach applyFilter with the same three values in the same order: the int
        // first, then the string, then the float.
        setFilter(sign, action, pos);
    }

    public void setFilter(int id, String path, float value) {
        applyFilter(id, path, value);
    }

    public void playMotion(String materialPath, int mode, int interval, FlutterMotionEntity action) {
        // playMotion passes its mode as the material type and its interval in the stickerId slot
        // of startSticker.
        startSticker(materialPath, mode, interval, action);
    }

    public void startSticker(String path, int materialType, int stickerId, FlutterMotionEntity flutterMotionEntity) {
        startStickerWithMotion(path, materialType, stickerId, flutterMotionEntity);
    }

    public void startStickerByType(String path, int materialType, int type, int stickerId) {
        // The four-argument call ends in an int, so it resolves to the inherited startSticker
        // overload rather than the one above, which takes a FlutterMotionEntity.
        startSticker(path, materialType, type, stickerId);
    }

    public void setEffectType(int effectType) {
        this.effectType = effectType;
    }

    public void loadMaterial(String path, MaterialParams params) {
        // The sticker kind comes from the last setEffectType call, or 0 if it was never called.
        // The type and the sticker id are both passed as 0.
        startStickerByType(path, effectType, 0, 0);
    }

    public void setEffectEnabled(boolean enable) {
        // Enabled is stored inverted as the paused state: setEffectEnabled(false) pauses the
        // effects, and isEffectActive reads the inverse back.
        setPaused(!enable);
    }

    public boolean isEffectActive() {
        return !getPaused();
    }

    public void resetEffects() {
        // Reset stops the sticker with true. Release stops it with false and then also clears the
        // loaded materials.
        stopSticker(true);
    }

    public void releaseEffects() {
        stopSticker(false);
        clearMaterials();
    }

    // ---- The avatar (a 3D star's live).

    public boolean isAvatarMode() {
        // Avatar mode is the 3D star live flag from MobileLiveStaticCache, not anything set on
        // this object.
        return MobileLiveStaticCache.isAbsStarLive();
    }

    public void applyAbsStarMaterial(AbsStarMaterialEntity entity) {
        applyStarMaterial(entity);
    }

    public void changeMaterialColor(MaterialType materialType, String colorStr) {
        applyMaterialColor(materialType, colorStr);
    }

    public void loadAvatarMaterial(MaterialType materialType, String model) {
        // Loading avatar material and showAvatar both do nothing when no render exists yet.
        FACameraRender render = getCameraRender();
        if (render != null) {
            render.applyMaterial(materialType, model);
        }
    }

    public void showAvatar() {
        FACameraRender render = getCameraRender();
        if (render != null) {
            render.showAvatar();
        }
    }

    public void setPinchCallback(IPinchCallback callback) {
        // setPinchCallback and pinch are two names for applyPinch.
        pinch(callback);
    }

    public void pinch(IPinchCallback callback) {
        applyPinch(callback);
    }

    public void applyEmoticonLocalData(VirtualAvatarDecorateEntity.VirtualAvatarSaveData saveData) {
        applyEmoticon(saveData);
    }

    public void applyAvatarConfig(String json) {
        loadPinchConfig(json);
    }

    /** The avatar under the PK camera's listener: the camera's own load, which tells the listener of its start and finish. */
    public void applyVirtualAvatar(VirtualAvatarDecorateEntity.VirtualAvatarSaveData saveData, VirtualAvatarLoadListener listener) {
        super.applyVirtualAvatar(saveData, listener);
    }

    public void saveAvatar(VirtualAvatarDecorateEntity.VirtualAvatarSaveData saveData, AvatarSaveCallback callback) {
        // Saving applies the avatar data with no load listener.
        applyVirtualAvatar(saveData, null);
    }

    /** No avatar: its materials go and the animoji stops. */
    public void resetAvatar() {
        applyVirtualAvatar(null, null);
    }

    public void pauseAvatar() {
        // pauseAvatar hides the avatar. resumeAvatar goes through showAvatar above, so it too does
        // nothing while there is no render.
        hideAvatar();
    }

    public void resumeAvatar() {
        showAvatar();
    }

    public void releaseAvatar() {
        // Pinching stops first; then resetAvatar clears the avatar with null data and a null
        // listener.
        stopPinch();
        resetAvatar();
    }

    // ---- The mic: the plain camera joins none.

    @Override
    public void onInitError(int id, int errType, int errCode) {
    }

    @Override
    public void onInitSuccess(int id) {
    }

    @Override
    public void onSdkChanged(int sdkType) {
    }

    @Override
    public void onConnectionStateChanged(int id, int state, int reason) {
    }

    @Override
    public void onJoinChannelError(int sdkType, String channelId, int errType, int errCode) {
    }

    @Override
    public void onJoinChannelSuccess(int sdkType, String channelId) {
    }

    @Override
    public void onUserAdded(int sdkType, MicStreamInfo[] info) {
    }

    @Override
    public void onUserDeleted(int sdkType, MicStreamInfo[] info) {
    }

    @Override
    public void onLocalPushSuccess(int sdkType, MicStreamInfo info) {
    }

    @Override
    public void onLocalPushFailed(int sdkType, int errType, int errCode) {
    }

    @Override
    public void onPublishQualityUpdate(int sdkType, StreamQualityData qualityData) {
    }

    @Override
    public void onLocalSoundLevelUpdate(int sdkType, MicStreamInfo info, float level) {
    }

    @Override
    public void onPlaySuccess(int sdkType, MicStreamInfo info) {
    }

    @Override
    public void onPlayFailed(int sdkType, MicStreamInfo info, int errType, int errCode) {
    }

    @Override
    public void onFirstFrameRendered(int sdkType, MicStreamInfo info, int width, int height) {
    }

    @Override
    public void onPlayVideoSize(int sdkType, MicStreamInfo info, int width, int height) {
    }

    @Override
    public void onPlayQualityUpdate(int sdkType, MicStreamInfo info, PlayStreamQuality quality) {
    }

    public void onPlayQualityUpdate(int sdkType, MicStreamInfo info) {
        // The two-argument form forwards to the three-argument callback with a null quality. That
        // callback is empty here, but subclasses can override it.
        onPlayQualityUpdate(sdkType, info, null);
    }

    @Override
    public void onMediaInfo(int sdkType, MicStreamInfo info, byte[] data, long timestamp) {
    }

    @Override
    public void onPlaySoundLevelUpdate(int sdkType, MicStreamInfo[] infos, float[] scores) {
    }

    @Override
    public void onMixStreamError(int sdkType, String streamID, int errType, int errCode) {
    }

    @Override
    public void onMixStreamSuccess(int sdkType, String streamID) {
    }

    @Override
    public void onLiveEvent(int sdkType, int liveCode, HashMap<String, String> params) {
    }

    @Override
    public void onHeartbeatCallback(String abtestConfig, int bitrate, int freq, int status, byte[] thumb) {
    }
}
