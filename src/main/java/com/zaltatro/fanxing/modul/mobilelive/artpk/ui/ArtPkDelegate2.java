/*
 * Routes every call to one of two inner delegates, an ArtPkNormalDelegate or a
 * StarPkVideoDelegate, so the rest of the app can treat normal and PK broadcasting as one
 * ArtPkDelegate. setPkMode picks which inner delegate is current, and the normal one is current
 * from construction. Setup and teardown reach both inner delegates: attachView, onDestroy and
 * setPreviewSurface. Nearly everything else reaches only the current one: pause and resume,
 * effects, avatar, stream and SDK callbacks. attachView, onResume, onPause and onDestroy also run
 * the superclass version first, so the wrapper's own base state follows the same lifecycle. stopPk
 * also posts a PK state event after stopping the current delegate.
 */
package com.zaltatro.fanxing.modul.mobilelive.artpk.ui;

import android.app.Activity;
import android.view.View;

import com.zaltatro.fanxing.allinone.base.faliverecorder.core.liveplayer.VideoEffect.senseme.IPinchCallback;
import com.zaltatro.fanxing.allinone.base.faliverecorder.core.liveplayer.util.BeautyMakeupItem;
import com.zaltatro.fanxing.allinone.base.faliverecorder.core.liveplayer.view.FAPreviewSurface;
import com.zaltatro.fanxing.allinone.base.fasense.core.avatar.MaterialType;
import com.zaltatro.fanxing.allinone.watch.liveroominone.artpk.entity.ArtPkInfo;
import com.zaltatro.fanxing.allinone.watch.liveroominone.artpk.entity.MultiClanPkInfoEntity;
import com.zaltatro.fanxing.allinone.watch.mobilelive.viewer.helper.ViewerHelper;
import com.zaltatro.fanxing.flutter.FlutterMotionEntity;
import com.zaltatro.fanxing.mic.StreamQualityData;
import com.zaltatro.fanxing.mic.param.MicStreamInfo;
import com.zaltatro.fanxing.modul.absstar.entity.AbsStarMaterialEntity;
import com.zaltatro.fanxing.modul.doublestream.entity.EffectParam;
import com.zaltatro.fanxing.modul.mobilelive.user.ui.MobileLiveStudioActivity;
import com.zaltatro.fanxing.virtualavatar.entity.VirtualAvatarDecorateEntity;

/**
 * Forwards every call to either the normal delegate or the pk delegate,
 * depending on the current mode.
 */
public class ArtPkDelegate2 extends ArtPkDelegate {
    /**
     * Delegate used outside PK mode; it is also the starting target of currentDelegate.
     */
    private ArtPkNormalDelegate normalDelegate;
    /**
     * Delegate used in PK mode. It is the only target that updateMultiClanPkInfo forwards to.
     */
    private StarPkVideoDelegate pkDelegate;
    /**
     * Target of most forwarded calls; it always refers to one of the two fields above, since only
     * the constructor and setPkMode assign it.
     */
    private ArtPkDelegate currentDelegate;

    /**
     * Both inner delegates are built from the same activity and viewer helper as this wrapper.
     * currentDelegate is set here, so it is non-null before any other method can run.
     */
    public ArtPkDelegate2(Activity activity, ViewerHelper viewerHelper) {
        super(activity, viewerHelper);
        normalDelegate = new ArtPkNormalDelegate(activity, viewerHelper);
        pkDelegate = new StarPkVideoDelegate(activity, viewerHelper);
        currentDelegate = normalDelegate;
    }

    /**
     * Changes only where later calls go; nothing is re-sent on a switch. For example, after
     * onResume in normal mode followed by setPkMode(true), the PK delegate has not received
     * onResume, effect settings or callbacks from this wrapper.
     */
    @Override
    public void setPkMode(boolean isPk) {
        if (isPk) {
            currentDelegate = pkDelegate;
        } else {
            currentDelegate = normalDelegate;
        }
    }

    /**
     * The same mark view goes to the superclass and to both delegates, so either delegate has its
     * view attached whichever mode is chosen later.
     */
    @Override
    public void attachView(View mark) {
        super.attachView(mark);
        normalDelegate.attachView(mark);
        pkDelegate.attachView(mark);
    }

    /**
     * Only the current delegate is resumed; the idle one is left in whatever state it last had.
     */
    @Override
    public void onResume() {
        super.onResume();
        currentDelegate.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
        currentDelegate.onPause();
    }

    /**
     * Both delegates are destroyed, not just the current one, so the idle delegate is released as
     * well.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        normalDelegate.onDestroy();
        pkDelegate.onDestroy();
    }

    @Override
    public void updateArtPkInfo(ArtPkInfo artPkInfo, boolean isMyPkRoom) {
        currentDelegate.updateArtPkInfo(artPkInfo, isMyPkRoom);
    }

    @Override
    public void updateHost(String host) {
        currentDelegate.updateHost(host);
    }

    /**
     * The current delegate stops first, then an ArtPkStateEvent(false) goes through the shared
     * EventDispatcher. The event is posted in either mode, so listeners hear that PK ended even
     * when the normal delegate handled the call.
     */
    @Override
    public void stopPk() {
        currentDelegate.stopPk();
        com.zaltatro.fanxing.allinone.common.event.EventDispatcher.getInstance()
                .post(new com.zaltatro.fanxing.allinone.watch.liveroominone.artpk.event.ArtPkStateEvent(false));
    }

    /**
     * Returns the current delegate's view, so two calls separated by setPkMode may return
     * different View objects.
     */
    @Override
    public View getView() {
        return currentDelegate.getView();
    }

    /**
     * The raw bytes are handed on unchanged; no copy or parsing happens here.
     */
    @Override
    public void onDataReceived(byte[] bytes) {
        currentDelegate.onDataReceived(bytes);
    }

    @Override
    public void onExtraDataReceived(byte[] bytes) {
        currentDelegate.onExtraDataReceived(bytes);
    }

    /**
     * Effect, beauty and makeup state set through this wrapper lands only on the delegate current
     * at call time; after a mode switch the other delegate has none of it.
     */
    @Override
    public void applyEffect(EffectParam param) {
        currentDelegate.applyEffect(param);
    }

    @Override
    public void updateEffectValue(int sign, String action, float pos) {
        currentDelegate.updateEffectValue(sign, action, pos);
    }

    @Override
    public void playMotion(String materialPath, int mode, int interval, FlutterMotionEntity action) {
        currentDelegate.playMotion(materialPath, mode, interval, action);
    }

    @Override
    public void setEffectEnabled(boolean enable) {
        currentDelegate.setEffectEnabled(enable);
    }

    @Override
    public void loadMaterial(String path, com.zaltatro.fanxing.allinone.base.faliverecorder.util.callback.MaterialParams params) {
        currentDelegate.loadMaterial(path, params);
    }

    @Override
    public void setBeautyEnabled(boolean enable) {
        currentDelegate.setBeautyEnabled(enable);
    }

    @Override
    public void setMakeupEnabled(boolean enable) {
        currentDelegate.setMakeupEnabled(enable);
    }

    @Override
    public void applyMakeup(BeautyMakeupItem item) {
        currentDelegate.applyMakeup(item);
    }

    @Override
    public void resetEffects() {
        currentDelegate.resetEffects();
    }

    /**
     * Reports only the current delegate's effect state, not the idle one's.
     */
    @Override
    public boolean isEffectActive() {
        return currentDelegate.isEffectActive();
    }

    @Override
    public void releaseEffects() {
        currentDelegate.releaseEffects();
    }

    /**
     * Readiness and, below, recording status come solely from the current delegate, so the answer
     * can change after setPkMode with no other call.
     */
    @Override
    public boolean isReady() {
        return currentDelegate.isReady();
    }

    @Override
    public boolean isRecording() {
        return currentDelegate.isRecording();
    }

    @Override
    public void setRate(float rate) {
        currentDelegate.setRate(rate);
    }

    /**
     * The provider is given only to the current delegate; a provider set in normal mode is not
     * passed to the PK delegate by this class.
     */
    @Override
    public void setRoomInfoProvider(MobileLiveStudioActivity.RoomInfoProvider hasStarRoomInfo) {
        currentDelegate.setRoomInfoProvider(hasStarRoomInfo);
    }

    @Override
    public void setPosition(float x, float y) {
        currentDelegate.setPosition(x, y);
    }

    @Override
    public void setScale(float x) {
        currentDelegate.setScale(x);
    }

    @Override
    public void startPreview() {
        currentDelegate.startPreview();
    }

    @Override
    public void stopPreview() {
        currentDelegate.stopPreview();
    }

    @Override
    public void applyAbsStarMaterial(AbsStarMaterialEntity absStarMaterialEntity) {
        currentDelegate.applyAbsStarMaterial(absStarMaterialEntity);
    }

    @Override
    public void setEffectType(int effectType) {
        currentDelegate.setEffectType(effectType);
    }

    @Override
    public void loadAvatarMaterial(MaterialType materialType, String model) {
        currentDelegate.loadAvatarMaterial(materialType, model);
    }

    @Override
    public void setCurrentPosition(int currentPos) {
        currentDelegate.setCurrentPosition(currentPos);
    }

    /**
     * Like the room info provider, the result callback is registered on the current delegate only.
     */
    @Override
    public void setResultCallback(com.zaltatro.fanxing.allinone.base.faliverecorder.util.callback.ResultCallback resultCallback) {
        currentDelegate.setResultCallback(resultCallback);
    }

    /**
     * Forwarded only after setPkMode(true) has made the PK delegate current; in normal mode the
     * entity is dropped, and it is not stored for a later switch.
     */
    @Override
    public void updateMultiClanPkInfo(MultiClanPkInfoEntity multiClanPkInfoEntity) {
        if (currentDelegate instanceof StarPkVideoDelegate) {
            currentDelegate.updateMultiClanPkInfo(multiClanPkInfoEntity);
        }
    }

    /**
     * Plain pass-through, like start and stop below; each acts on whichever delegate is current.
     */
    @Override
    public void switchType(int type) {
        currentDelegate.switchType(type);
    }

    @Override
    public void start() {
        currentDelegate.start();
    }

    @Override
    public void stop() {
        currentDelegate.stop();
    }

    /**
     * SDK init results are relayed with their error and message ids unchanged.
     */
    @Override
    public void onInitError(int errCode, int msgId, int argId) {
        currentDelegate.onInitError(errCode, msgId, argId);
    }

    @Override
    public void onInitSuccess(int msgId) {
        currentDelegate.onInitSuccess(msgId);
    }

    @Override
    public void onSdkChanged(int code) {
        currentDelegate.onSdkChanged(code);
    }

    /**
     * Connection, channel and stream callbacks from here to onMixStreamSuccess keep their channel
     * id and stream info as given, and reach only the current delegate.
     */
    @Override
    public void onConnectionStateChanged(int channelId, int newState, int reason) {
        currentDelegate.onConnectionStateChanged(channelId, newState, reason);
    }

    @Override
    public void onJoinChannelError(int channelId, String userId, int errCode, int msgId) {
        currentDelegate.onJoinChannelError(channelId, userId, errCode, msgId);
    }

    @Override
    public void onJoinChannelSuccess(int channelId, String userId) {
        currentDelegate.onJoinChannelSuccess(channelId, userId);
    }

    /**
     * The MicStreamInfo array is passed as the same reference, so the current delegate sees
     * exactly what the caller sent.
     */
    @Override
    public void onUserAdded(int channelId, MicStreamInfo[] streams) {
        currentDelegate.onUserAdded(channelId, streams);
    }

    @Override
    public void onUserDeleted(int channelId, MicStreamInfo[] streams) {
        currentDelegate.onUserDeleted(channelId, streams);
    }

    @Override
    public void onLocalPushSuccess(int channelId, MicStreamInfo streamInfo) {
        currentDelegate.onLocalPushSuccess(channelId, streamInfo);
    }

    @Override
    public void onLocalPushFailed(int channelId, int errCode, int msgId) {
        currentDelegate.onLocalPushFailed(channelId, errCode, msgId);
    }

    @Override
    public void onPublishQualityUpdate(int channelId, StreamQualityData qualityData) {
        currentDelegate.onPublishQualityUpdate(channelId, qualityData);
    }

    @Override
    public void onLocalSoundLevelUpdate(int channelId, MicStreamInfo streamInfo, float qualityData) {
        currentDelegate.onLocalSoundLevelUpdate(channelId, streamInfo, qualityData);
    }

    @Override
    public void onPlaySuccess(int channelId, MicStreamInfo streamInfo) {
        currentDelegate.onPlaySuccess(channelId, streamInfo);
    }

    @Override
    public void onPlayFailed(int channelId, MicStreamInfo streamInfo, int errCode, int msgId) {
        currentDelegate.onPlayFailed(channelId, streamInfo, errCode, msgId);
    }

    @Override
    public void onFirstFrameRendered(int channelId, MicStreamInfo streamInfo, int width, int height) {
        currentDelegate.onFirstFrameRendered(channelId, streamInfo, width, height);
    }

    @Override
    public void onPlayVideoSize(int channelId, MicStreamInfo streamInfo, int width, int height) {
        currentDelegate.onPlayVideoSize(channelId, streamInfo, width, height);
    }

    @Override
    public void onPlayQualityUpdate(int channelId, MicStreamInfo streamInfo) {
        currentDelegate.onPlayQualityUpdate(channelId, streamInfo);
    }

    @Override
    public void onMediaInfo(int channelId, MicStreamInfo streamInfo, byte[] qualityData, long value) {
        currentDelegate.onMediaInfo(channelId, streamInfo, qualityData, value);
    }

    /**
     * The stream array and the level array are both passed through as is; this class does not
     * check that their lengths match.
     */
    @Override
    public void onPlaySoundLevelUpdate(int channelId, MicStreamInfo[] streamInfos, float[] qualityData) {
        currentDelegate.onPlaySoundLevelUpdate(channelId, streamInfos, qualityData);
    }

    @Override
    public void onMixStreamError(int channelId, String mixId, int errCode, int msgId) {
        currentDelegate.onMixStreamError(channelId, mixId, errCode, msgId);
    }

    @Override
    public void onMixStreamSuccess(int channelId, String mixId) {
        currentDelegate.onMixStreamSuccess(channelId, mixId);
    }

    @Override
    public void refresh() {
        currentDelegate.refresh();
    }

    /**
     * Reports avatar mode only for the current delegate.
     */
    @Override
    public boolean isAvatarMode() {
        return currentDelegate.isAvatarMode();
    }

    @Override
    public void showAvatar() {
        // Each avatar method from here through releaseAvatar checks currentDelegate for null
        // before forwarding, so if it were null the call would do nothing.
        if (currentDelegate != null) {
            currentDelegate.showAvatar();
        }
    }

    @Override
    public void hideAvatar() {
        if (currentDelegate != null) {
            currentDelegate.hideAvatar();
        }
    }

    @Override
    public void setPinchCallback(IPinchCallback callback) {
        if (currentDelegate != null) {
            currentDelegate.setPinchCallback(callback);
        }
    }

    @Override
    public void applyAvatarConfig(String json) {
        if (currentDelegate != null) {
            currentDelegate.applyAvatarConfig(json);
        }
    }

    @Override
    public void resetAvatar() {
        if (currentDelegate != null) {
            currentDelegate.resetAvatar();
        }
    }

    /**
     * The callback is handed to the current delegate together with the save data; this class does
     * not call it itself.
     */
    @Override
    public void saveAvatar(VirtualAvatarDecorateEntity.VirtualAvatarSaveData saveData, com.zaltatro.fanxing.virtualavatar.AvatarSaveCallback callback) {
        if (currentDelegate != null) {
            currentDelegate.saveAvatar(saveData, callback);
        }
    }

    @Override
    public void pauseAvatar() {
        if (currentDelegate != null) {
            currentDelegate.pauseAvatar();
        }
    }

    @Override
    public void resumeAvatar() {
        if (currentDelegate != null) {
            currentDelegate.resumeAvatar();
        }
    }

    @Override
    public void releaseAvatar() {
        if (currentDelegate != null) {
            currentDelegate.releaseAvatar();
        }
    }

    /**
     * Both delegates get the same preview surface so either can render after a switch; unlike
     * attachView, the superclass version is not called.
     */
    @Override
    public void setPreviewSurface(FAPreviewSurface surface) {
        normalDelegate.setPreviewSurface(surface);
        pkDelegate.setPreviewSurface(surface);
    }
}
