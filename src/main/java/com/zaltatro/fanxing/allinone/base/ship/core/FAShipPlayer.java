/*
 * Drives a native 3D ship renderer from Java: each public operation forwards to a static native
 * method with the handle in mNativePlayer, and the class adds per-entity sound on top.
 * loadResource reads a directory's config.json into a ShipResourceConfig and hands it to native
 * loading. If the config names a sound, it prepares a MediaPlayer keyed by the first loaded
 * entity. mEntityToAudio is shared by the playback, lifecycle and destroy paths: animation
 * callbacks start and pause those players, and going to the background pauses all of them. The
 * next frame then resumes the playing entity's sound at the animation's current time.
 */
package com.zaltatro.fanxing.allinone.base.ship.core;

import android.content.Context;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.text.TextUtils;
import android.util.Log;
import android.util.SparseArray;
import android.view.SurfaceView;

import com.zaltatro.fanxing.allinone.base.common.EnvironmentConfig;
import com.zaltatro.fanxing.allinone.base.common.FA3DAbstractPlayer;
import com.zaltatro.fanxing.allinone.base.common.FA3DPlayerEffectLevel;
import com.zaltatro.fanxing.allinone.base.common.IFAAnimationCallBack;
import com.zaltatro.fanxing.allinone.base.common.IFACustomTextureCallBack;
import com.zaltatro.fanxing.allinone.base.common.LightConfig;
import com.zaltatro.fanxing.allinone.base.common.TextureAnimationDesc;
import com.zaltatro.fanxing.allinone.base.ship.builder.ShipPlayerApi;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;

import org.json.JSONArray;
import org.json.JSONObject;

public class FAShipPlayer extends FA3DAbstractPlayer implements ShipPlayerApi
{

    private final static String TAG = "FAShipPlayer";
    private static ArrayList<String> SupportTypeStr = new ArrayList<String>(
            Arrays.asList("sun", "directional", "point", "spot"));

    /**
     * Volume for both channels of each entity's player. playSound reapplies it at every start, so
     * a change made through setSoundVolume also reaches later plays.
     */
    protected float mAudioVolume = 1.0f;
    /**
     * Maps an entity handle, narrowed to int, to its prepared MediaPlayer. A key may hold null
     * when preparing that entity's sound failed, and stopSound and destroyAudio treat 0 or below
     * as meaning every entry rather than one key.
     */
    protected SparseArray<MediaPlayer> mEntityToAudio;


    /**
     * Set by onEnterBackground and cleared by the next onEnterFrame, so sound is resumed once per
     * return from the background, on the first frame after it.
     */
    protected boolean mEnterBackGroundHappened = false;

    public FAShipPlayer(Context context, SurfaceView view, boolean enable, Integer frameRateInteger, float volume, @FA3DPlayerEffectLevel int effectLevel, boolean isAutoPlay) {
        super(context, view, enable, frameRateInteger, effectLevel, isAutoPlay, 2);

        // The audio map is created here, so it exists before loadResource or playAnimation can
        // touch it.
        mAudioVolume = volume;
        mEntityToAudio = new SparseArray<>();
    }

    /**
     * Stores the new volume, then walks the map by index and applies it to each non-null player.
     * Sounds already playing change at once, and entries that failed to prepare are skipped.
     */
    public void setSoundVolume(float volume) {
        mAudioVolume = volume;
        int key;
        MediaPlayer player = null;
        for (int i = 0; i < mEntityToAudio.size(); ++i) {
            key = mEntityToAudio.keyAt(i);
            player = mEntityToAudio.get(key);
            if (player != null) {
                player.setVolume(mAudioVolume, mAudioVolume);
            }
        }
    }


    /**
     * Destroy one actor with given actor-id.
     *
     * @param entityID : the actor-id.
     */
    public void destroyEntity(long entityID) {
        // The native entity is destroyed first, then its sound. The id is narrowed to int to match
        // the audio map keys, and a narrowed value of 0 or below makes destroyAudio release every
        // player.
        nDestroyEntity(mNativePlayer, entityID);
        destroyAudio((int)entityID);
    }

    /**
     * Destroy ALL actors (and their player)
     */
    @Override
    public void destroyAllEntity() {
        // Passing 0 makes destroyAudio release and forget every player, matching the native call
        // that removes all entities.
        nDestroyAll(mNativePlayer);
        destroyAudio(0);
    }

    /**
     * Destroy the player and release all audio players.
     */
    @Override
    public void destroy() {
        // The superclass teardown runs first; after it every MediaPlayer is released and the audio
        // map is emptied.
        super.destroy();
        destroyAudio(0);
    }


    @Override
    public void onEnterBackground() {
        super.onEnterBackground();
        // The flag makes onEnterFrame resume the animating entity's sound. stopSound(0) pauses
        // rather than releases every player, so they can start again without being prepared anew.
        mEnterBackGroundHappened = true;
        stopSound(0);
    }


    @Override
    protected void onEnterFrame(long frameTimeNanos) {
        super.onEnterFrame(frameTimeNanos);
        // resume the sound of the playing entity after returning from background
        if (mEnterBackGroundHappened) {
            // Asks the native side which entity is animating and how far it has got. With a time
            // of 2.5 the sound is started and sought to 2500 ms, in step with the picture. A
            // result of 0 or below means nothing is playing, and no sound resumes.
            long entity = nGetPlayingAnimationEntity(mNativePlayer);
            if (entity > 0) {
                float time = nGetAnimationCurrentTime(mNativePlayer);
                playSound((int) entity, time);
            }
            // Cleared whether or not an entity was found, so this check runs only on the first
            // frame after returning.
            mEnterBackGroundHappened = false;
        }
    }

    @Override
    public void setColorFactor(long p_entity, int r, int g, int b) {
        nSetColorFactor(mNativePlayer, p_entity, r, g, b);
    }

    @Override
    public void clearColorFactor(long p_entity) {
        nClearColorFactor(mNativePlayer, p_entity);
    }

    @Override
    public void setTextureWithImageData(long entity, int textureType, byte[] bytes, final IFACustomTextureCallBack callBack) {
        // The native side receives a wrapper whose onComplete is reposted to mMainHandler. The
        // caller's callback then runs on that handler's thread with the same success flag, bytes
        // and size. callBack must be non-null, because the posted Runnable calls it
        // unconditionally.
        nSetTextureWithImageData(mNativePlayer, entity, textureType, bytes, new IFACustomTextureCallBack() {
            @Override
            public void onComplete(final boolean isSuccess, final byte[] bytes, final int width, final int height) {
                mMainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        callBack.onComplete(isSuccess, bytes, width, height);
                    }
                });
            }
        });
    }

    @Override
    public void setTextureWithImageFile(long entity, int textureType, String filePath, final IFACustomTextureCallBack callBack) {
        // Same hand-off as setTextureWithImageData, with filePath passed through instead of image
        // bytes.
        nSetTextureWithImageFile(mNativePlayer, entity, textureType, filePath, new IFACustomTextureCallBack() {
            @Override
            public void onComplete(final boolean isSuccess, final byte[] bytes, final int width, final int height) {
                mMainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        callBack.onComplete(isSuccess, bytes, width, height);
                    }
                });
            }
        });
    }

    @Override
    public void clearTexture(long entity, int textureType) {
        nClearTexture(mNativePlayer, entity, textureType);
    }

    @Override
    public int loadResource(String dir, long[] p3OutEntity)
    {
        String configFileStr = "";
        // Joins the directory and config.json with exactly one separator: "/res/ship" and
        // "/res/ship/" both yield "/res/ship/config.json".
        if (dir.endsWith("/")) {
            configFileStr = dir + "config.json";
        } else {
            configFileStr = dir + File.separator + "config.json";
        }
        String jsonStr = com.zaltatro.fanxing.allinone.base.facore.utils.FileUtil.readFileContent(configFileStr);
        // An empty result from the read returns 2 before any parsing. The same code is returned
        // below for an unsupported type and for any exception.
        if (jsonStr.isEmpty()) {
            return 2;
        }
        try {
            JSONObject jsonObject = new JSONObject(jsonStr);
            ShipResourceConfig  shipResourceConfig = new ShipResourceConfig();
            shipResourceConfig.resourceDir = dir;
            shipResourceConfig.type = jsonObject.optString("type", "");
            // Only the types body, wing and animation are accepted. Any other value, including an
            // absent key read as an empty string, returns 2.
            if (!TextUtils.equals(shipResourceConfig.type, "body") &&
                    !TextUtils.equals(shipResourceConfig.type, "wing") &&
                    !TextUtils.equals(shipResourceConfig.type, "animation")) {
                return 2;
            }
            // Missing string keys become empty strings. For example, rootNode's initial "RootNode"
            // is replaced by "" when the key is absent.
            shipResourceConfig.fileName = jsonObject.optString("fileName", "");
            // The JSON key names differ from the field names here and below: nameNode fills
            // nameMaterial, backgroundNode fills backgroundMaterial, and the zhubo and fensi keys
            // fill the left and right portrait fields.
            shipResourceConfig.nameMaterial = jsonObject.optString("nameNode", "");
            shipResourceConfig.rootNode = jsonObject.optString("rootNode", "");
            shipResourceConfig.fireFileName = jsonObject.optString("fireFileName", "");

            shipResourceConfig.mountNode = jsonObject.optString("mountNode", "");
            shipResourceConfig.backgroundMaterial = jsonObject.optString("backgroundNode", "");
            shipResourceConfig.leftPortraitFrameMaterial = jsonObject.optString("zhuboPortraitFrameNode", "");
            shipResourceConfig.leftPortraitIconMaterial = jsonObject.optString("zhuboPortraitIconNode", "");
            shipResourceConfig.rightPortraitFrameMaterial = jsonObject.optString("fensiPortraitFrameNode", "");
            shipResourceConfig.rightPortraitIconMaterial = jsonObject.optString("fensiPortraitIconNode", "");

            // Numeric and boolean keys fall back to the field's own initial value, so an absent
            // key leaves the ShipResourceConfig default in place. Doubles are narrowed to float.
            shipResourceConfig.dragEnable = jsonObject.optBoolean("dragEnable", shipResourceConfig.dragEnable);
            shipResourceConfig.minDragAngleX = (float)jsonObject.optDouble("minDragAngleX", shipResourceConfig.minDragAngleX);
            shipResourceConfig.maxDragAngleX = (float)jsonObject.optDouble("maxDragAngleX", shipResourceConfig.maxDragAngleX);
            shipResourceConfig.minDragAngleY = (float)jsonObject.optDouble("minDragAngleY", shipResourceConfig.minDragAngleY);
            shipResourceConfig.maxDragAngleY = (float)jsonObject.optDouble("maxDragAngleY", shipResourceConfig.maxDragAngleY);

            shipResourceConfig.screenShotEyeXOffset = (float)jsonObject.optDouble("screenShotEyeXOffset", shipResourceConfig.screenShotEyeXOffset);
            shipResourceConfig.screenShotEyeYOffset = (float)jsonObject.optDouble("screenShotEyeYOffset", shipResourceConfig.screenShotEyeYOffset);
            shipResourceConfig.screenShotEyeZOffset = (float)jsonObject.optDouble("screenShotEyeZOffset", shipResourceConfig.screenShotEyeZOffset);
            shipResourceConfig.screenShotTargetXOffset = (float)jsonObject.optDouble("screenShotTargetXOffset", shipResourceConfig.screenShotTargetXOffset);
            shipResourceConfig.screenShotTargetYOffset = (float)jsonObject.optDouble("screenShotTargetYOffset", shipResourceConfig.screenShotTargetYOffset);
            shipResourceConfig.screenShotTargetZOffset = (float)jsonObject.optDouble("screenShotTargetZOffset", shipResourceConfig.screenShotTargetZOffset);
            shipResourceConfig.screenShotFov = (float)jsonObject.optDouble("screenShotFov", shipResourceConfig.screenShotFov);
            shipResourceConfig.screenShotAspect = (float)jsonObject.optDouble("screenShotAspect", shipResourceConfig.screenShotAspect);
            shipResourceConfig.screenShotDesignWidth = jsonObject.optInt("screenShotDesignWidth", shipResourceConfig.screenShotDesignWidth);
            shipResourceConfig.screenShotDesignHeight = jsonObject.optInt("screenShotDesignHeight", shipResourceConfig.screenShotDesignHeight);
            shipResourceConfig.bloomEnable = jsonObject.optBoolean("bloomEnable", shipResourceConfig.bloomEnable);
            shipResourceConfig.bloomStrength = (float)jsonObject.optDouble("bloomStrength", shipResourceConfig.bloomStrength);
            shipResourceConfig.bloomLevels = jsonObject.optInt("bloomLevels", shipResourceConfig.bloomLevels);
            // Unlike the other render settings, bloomMode falls back to an empty string rather
            // than the field's initial "add".
            shipResourceConfig.bloomMode = jsonObject.optString("bloomMode", "");

            shipResourceConfig.fogEnable = jsonObject.optBoolean("fogEnable", shipResourceConfig.fogEnable);
            shipResourceConfig.fogDistance = (float)jsonObject.optDouble("fogDistance", shipResourceConfig.fogDistance);
            shipResourceConfig.fogMaximumOpacity = (float)jsonObject.optDouble("fogMaximumOpacity", shipResourceConfig.fogMaximumOpacity);
            shipResourceConfig.fogHeight = (float)jsonObject.optDouble("fogHeight", shipResourceConfig.fogHeight);
            shipResourceConfig.fogHeightFalloff = (float)jsonObject.optDouble("fogHeightFalloff", shipResourceConfig.fogHeightFalloff);
            shipResourceConfig.fogColorRed = (float)jsonObject.optDouble("fogColorRed", shipResourceConfig.fogColorRed);
            shipResourceConfig.fogColorGreen = (float)jsonObject.optDouble("fogColorGreen", shipResourceConfig.fogColorGreen);
            shipResourceConfig.fogColorBlue = (float)jsonObject.optDouble("fogColorBlue", shipResourceConfig.fogColorBlue);
            shipResourceConfig.fogDensity = (float)jsonObject.optDouble("fogDensity", shipResourceConfig.fogDensity);
            shipResourceConfig.fogInScatteringStart = (float)jsonObject.optDouble("fogInScatteringStart", shipResourceConfig.fogInScatteringStart);
            shipResourceConfig.fogInScatteringSize = (float)jsonObject.optDouble("fogInScatteringSize", shipResourceConfig.fogInScatteringSize);
            shipResourceConfig.fogColorFromIbl = jsonObject.optBoolean("fogColorFromIbl", shipResourceConfig.fogColorFromIbl);

            shipResourceConfig.dofEnable = jsonObject.optBoolean("dofEnable", shipResourceConfig.dofEnable);
            shipResourceConfig.dofFocusDistance = (float)jsonObject.optDouble("dofFocusDistance", shipResourceConfig.dofFocusDistance);
            shipResourceConfig.dofBlurScale = (float)jsonObject.optDouble("dofBlurScale", shipResourceConfig.dofBlurScale);
            shipResourceConfig.dofMaxApertureDiameter = (float)jsonObject.optDouble("dofMaxApertureDiameter", shipResourceConfig.dofMaxApertureDiameter);

            // Each optional string list is copied element by element into an array of the same
            // length, with every element converted to text. When the key is absent or not an
            // array, the field stays null.
            JSONArray jsonArr = jsonObject.optJSONArray("hideNodeWhenScreenShot");
            if (jsonArr != null) {
                int len = jsonArr.length();
                shipResourceConfig.hideNodeWhenScreenShot = new String[len];
                for (int i = 0; i < len; ++i) {
                    String str = jsonArr.optString(i, "");
                    if (str != null) {
                        shipResourceConfig.hideNodeWhenScreenShot[i] = str;
                    } else {
                        shipResourceConfig.hideNodeWhenScreenShot[i] = "";
                    }
                }
            }

            // Each element must be a JSON object. If one is not, optJSONObject returns null, the
            // next call throws, and the catch below turns the whole load into result 2. An absent
            // loop defaults to 1 and an absent showTime to 0.
            JSONArray texAnimArr = jsonObject.optJSONArray("textureAnimationList");
            if (texAnimArr != null) {
                int len = texAnimArr.length();
                shipResourceConfig.textureAnimationList = new TextureAnimationDesc[len];
                TextureAnimationDesc desc;
                JSONObject nodeObj;
                for (int i = 0; i < len; ++i) {
                    desc = shipResourceConfig.textureAnimationList[i] = new TextureAnimationDesc();
                    nodeObj = texAnimArr.optJSONObject(i);
                    desc.materialName = nodeObj.optString("materialName", "");
                    desc.loop = nodeObj.optInt("loop", 1);
                    desc.showTime = (float)nodeObj.optDouble("showTime", 0);
                }
            }

            jsonArr = jsonObject.optJSONArray("maskMaterialList");
            if (jsonArr != null) {
                int len = jsonArr.length();
                shipResourceConfig.maskMaterialList = new String[len];
                for (int i = 0; i < len; ++i) {
                    String str = jsonArr.optString(i, "");
                    if (str != null) {
                        shipResourceConfig.maskMaterialList[i] = str;
                    } else {
                        shipResourceConfig.maskMaterialList[i] = "";
                    }
                }
            }

            jsonArr = jsonObject.optJSONArray("shadowNodeList");
            if (jsonArr != null) {
                int len = jsonArr.length();
                shipResourceConfig.shadowNodeList = new String[len];
                for (int i = 0; i < len; ++i) {
                    String str = jsonArr.optString(i, "");
                    if (str != null) {
                        shipResourceConfig.shadowNodeList[i] = str;
                    } else {
                        shipResourceConfig.shadowNodeList[i] = "";
                    }
                }
            }

            jsonArr = jsonObject.optJSONArray("fireNodeList");
            if (jsonArr != null) {
                int len = jsonArr.length();
                shipResourceConfig.fireNodeList = new String[len];
                for (int i = 0; i < len; ++i) {
                    String str = jsonArr.optString(i, "");
                    if (str != null) {
                        shipResourceConfig.fireNodeList[i] = str;
                    } else {
                        shipResourceConfig.fireNodeList[i] = "";
                    }
                }
            }

            // Lights follow the same rule that each element must be an object, and every absent
            // numeric key becomes 0.
            jsonArr = jsonObject.optJSONArray("lights");
            if (jsonArr != null) {
                int len = jsonArr.length();
                shipResourceConfig.lights = new LightConfig[len];
                LightConfig desc;
                JSONObject desJsonObject;
                for (int i = 0; i < len; ++i) {
                    desc = shipResourceConfig.lights[i] = new LightConfig();
                    desJsonObject = jsonArr.optJSONObject(i);
                    desc.type = desJsonObject.optString("type", "");
                    desc.temperature = (float)desJsonObject.optDouble("temperature", 0);
                    desc.xAxis = (float)desJsonObject.optDouble("xAxis", 0);
                    desc.yAxis = (float)desJsonObject.optDouble("yAxis", 0);
                    desc.zAxis = (float)desJsonObject.optDouble("zAxis", 0);
                    desc.xPos = (float)desJsonObject.optDouble("xPos", 0);
                    desc.yPos = (float)desJsonObject.optDouble("yPos", 0);
                    desc.zPos = (float)desJsonObject.optDouble("zPos", 0);
                    desc.intensity = (float)desJsonObject.optDouble("intensity", 0);
                    desc.coneInnerInDegree = (float)desJsonObject.optDouble("coneInnerInDegree", 0);
                    desc.coneOuterInDegree = (float)desJsonObject.optDouble("coneOuterInDegree", 0);
                    desc.falloff = (float)desJsonObject.optDouble("falloff", 0);
                }
            }

            // The environment block is optional. When present, its intensity key fills
            // iblIntensity and absent numbers become 0.
            JSONObject iblObject = jsonObject.optJSONObject("environment");
            if (iblObject != null) {
                EnvironmentConfig desc = new EnvironmentConfig();
                shipResourceConfig.environment = desc;
                desc.iblFileName = iblObject.optString("iblFileName", "");
                desc.skyBoxFileName = iblObject.optString("skyBoxFileName", "");
                desc.rotationInDegree = (float)iblObject.optDouble("rotationInDegree", 0);
                desc.xAxis = (float)iblObject.optDouble("xAxis", 0);
                desc.yAxis = (float)iblObject.optDouble("yAxis", 0);
                desc.zAxis = (float)iblObject.optDouble("zAxis", 0);
                desc.iblIntensity = (float)iblObject.optDouble("intensity", 0);
            }
            // Read before loading, but the sound is only prepared when the native load returns 0.
            String soundFile = jsonObject.optString("sound", "");

            // The native loader takes the filled config and writes entity handles into
            // p3OutEntity. When a sound is named, the first handle becomes its key, so the array
            // needs at least one element. The sound path always adds a separator after dir.
            int ret = nLoadResource(mNativePlayer, shipResourceConfig, p3OutEntity);
            if (ret == 0 && !soundFile.isEmpty()) {
                createAudio((int) p3OutEntity[0], dir + File.separator + soundFile);
            }
            return ret;
        } catch (Exception e) {
            // Parsing and native errors are logged and fall through to result 2.
            Log.e(TAG, e.getMessage());
        }
        return 2;
    }

    @Override
    public int playAnimation(long rootNode, long[] entityNodes, int timeSeconds, final IFAAnimationCallBack callBack) {
        // Every sound is paused before the new animation starts, so sound from a previous
        // animation does not carry into this one.
        stopSound(0); // stop all sound
        // Wraps the caller's callback so that each event is reposted to mMainHandler. Any sound
        // change runs just before the caller is told, on that same thread.
        return nPlayAnimation(mNativePlayer, rootNode, entityNodes, timeSeconds, new IFAAnimationCallBack() {
            @Override
            public void onPlayBegin(final long entity, final int entityIndexInGroup) {
                mMainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        // The start of a group starts this entity's sound from 0 ms.
                        playSound((int) entity, 0F);
                        callBack.onPlayBegin(entity, entityIndexInGroup);
                    }
                });
            }

            @Override
            public void onPlayNext(final long entity, final int entityIndexInGroup) {
                mMainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        // Moving on to the next entity only forwards the event; no sound is
                        // started or paused here.
                        callBack.onPlayNext(entity, entityIndexInGroup);
                    }
                });
            }

            @Override
            public void onPlayReset(final long entity, final int entityIndexInGroup) {
                mMainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        // A reset plays the entity's sound again from the start.
                        playSound((int) entity, 0F);
                        callBack.onPlayReset(entity, entityIndexInGroup);
                    }
                });
            }

            @Override
            public void onPlayComplete(final long entity, final int entityIndexInGroup) {
                mMainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        // Completion pauses only this entity's player and leaves the others as
                        // they are.
                        stopSound((int) entity);
                        callBack.onPlayComplete(entity, entityIndexInGroup);
                    }
                });
            }
        });
    }

    @Override
    public int addEntityToAnimation(long[] newEntities) {
        return nAddEntityToAnimation(mNativePlayer, newEntities);
    }

    @Override
    public void removeEntityFromAnimation(long[] entitySet) {
        nRemoveEntityFromAnimation(mNativePlayer, entitySet);
    }

    @Override
    public void addLoop(int loopTimes) {
        nAddLoop(mNativePlayer, loopTimes);
    }

    public void stopAnimation(boolean bResetAll) {
        // Only the native side is called; no MediaPlayer is paused here.
        nStopAnimation(mNativePlayer, bResetAll);
    }


    private void createAudio(int entity, String path) {
        // A player already stored for this key is reused. Otherwise a new, non-looping player on
        // the music stream is created.
        MediaPlayer player = mEntityToAudio.get(entity);
        if (player == null) {
            player = new MediaPlayer();
            player.setAudioStreamType(AudioManager.STREAM_MUSIC);
            player.setLooping(false);
        }
        try {
            // prepare() is synchronous, so the sound is ready to start once it returns. On any
            // failure the player is released and null is stored, so the entity keeps its key but
            // playSound and stopSound skip it.
            player.setDataSource(path);
            player.prepare();
        } catch (Exception e) {
            e.printStackTrace();
            player.release();
            player = null;
        }
        mEntityToAudio.put(entity, player);
    }

    private void playSound(int entity, float timeSeconds) {
        MediaPlayer player = mEntityToAudio.get(entity);
        if (player != null) {
            // The current volume is applied at every start. seekTo takes milliseconds, so a
            // timeSeconds of 1.5 seeks to 1500.
            player.setVolume(mAudioVolume, mAudioVolume);
            player.start();
            player.seekTo((int) (timeSeconds * 1000));
        }
    }

    private void stopSound(int entity) {
        // A positive key pauses one player, while 0 or below pauses every playing one. Pausing
        // keeps players prepared, so playSound can start them again.
        if (entity > 0) {
            MediaPlayer player = mEntityToAudio.get(entity);
            if (player != null && player.isPlaying())
            {
                player.pause();
            }
        } else {
            int key;
            MediaPlayer player;
            for (int i = 0; i < mEntityToAudio.size(); ++i) {
                key = mEntityToAudio.keyAt(i);
                player = mEntityToAudio.get(key);
                if (player != null && player.isPlaying())
                {
                    player.pause();
                }
            }
        }
    }

    private void destroyAudio(int entity) {
        // A positive key releases and removes one entry, while 0 or below releases every player
        // and empties the map. Removing the key keeps later lookups from returning a released
        // player.
        if (entity > 0) {
            MediaPlayer player = mEntityToAudio.get(entity);
            if (player != null) {
                player.release();
            }
            mEntityToAudio.remove(entity);
        } else {
            int key;
            MediaPlayer player;
            for (int i = 0; i < mEntityToAudio.size(); ++i) {
                key =     mEntityToAudio.keyAt(i);
                player = mEntityToAudio.get(key);
                if (player != null) {
                    player.release();
                }
            }
            mEntityToAudio.clear();
         }
    }

    /**
     * Native entry points, each taking the handle held in mNativePlayer as its first argument.
     * loadResource relies on nLoadResource returning 0 on success.
     */
    protected static native int nLoadResource(long handle, ShipResourceConfig shipResourceConfig, long[] p3OutEntity);

    protected static native int nPlayAnimation(long handle, long rootNode, long[] entityNodes, int timeSeconds, IFAAnimationCallBack callBack);

    protected static native void nDestroyEntity(long handle, long entityId);
    protected static native void nDestroyAll(long handle);

    /**
     * Give the entity that is currently animating and its elapsed time, which onEnterFrame uses as
     * seconds after a return from the background.
     */
    protected static native long nGetPlayingAnimationEntity(long playerPointer);

    protected static native float nGetAnimationCurrentTime(long playerPointer);

    protected static native int nAddEntityToAnimation(long handle, long[] newEntities);
    protected static native void nRemoveEntityFromAnimation(long handle, long[] entitySet);
    protected static native void nAddLoop(long handle, int loopTimes);

    protected static native void nSetColorFactor(long handle, long p_entity, int r, int g, int b);
    protected static native void nClearColorFactor(long handle, long p_entity);

    protected static native void nStopAnimation(long handle, boolean bResetAll);

    protected static native void nSetTextureWithImageData(long handle, long targetNode, int textureType, byte[] imageBytes, IFACustomTextureCallBack callBack);
    protected static native void nSetTextureWithImageFile(long handle, long targetNode, int textureType, String imageFile, IFACustomTextureCallBack callBack);
    protected static native void nClearTexture(long handle, long targetNode, int textureType);

    /**
     * Holder for one resource package, filled by loadResource and passed whole to nLoadResource.
     * Its fields are package-private with no accessors. The initial values here act as defaults
     * only for keys parsed with the field as fallback.
     */
    public class ShipResourceConfig {
        String type = "";            //船身body、机翼wing、animation
        String resourceDir = "";     //资源包根目录
        String fileName = "";        //模型文件名
        String nameMaterial = "";    //替换材质 name_material
        String rootNode = "RootNode";       //模型根节点
        String fireFileName = "";    //特效文件名
        /**
         * These stay null unless the matching key is present in config.json.
         */
        TextureAnimationDesc[] textureAnimationList;
        String[] maskMaterialList;
        String[] shadowNodeList;
        String[] fireNodeList;
        LightConfig[] lights;
        EnvironmentConfig environment;
        float screenShotEyeXOffset = 0.f;
        float screenShotEyeYOffset = 0.f;
        float screenShotEyeZOffset = -1.8f;
        float screenShotTargetXOffset = 0.f;
        float screenShotTargetYOffset = 2.7f;
        float screenShotTargetZOffset = 0.f;
        int screenShotDesignWidth = 1080;
        int screenShotDesignHeight = 1920;
        float screenShotFov = 45.f;
        float screenShotAspect = 1.f;
        boolean dragEnable = false;
        float minDragAngleX = 0.f;
        float maxDragAngleX = 0.f;
        float minDragAngleY = 0.f;
        float maxDragAngleY = 0.f;
        boolean bloomEnable = true;
        float bloomStrength = 0.01f;
        int bloomLevels = 12;
        String bloomMode = "add";
        boolean dofEnable = false;
        float dofFocusDistance = 10.f;
        float dofBlurScale = 1.f;
        float dofMaxApertureDiameter = 0.01f;
        boolean fogEnable = false;
        float fogDistance = 0.f;
        float fogMaximumOpacity = 1.0f;
        float fogHeight = 0.f;
        float fogHeightFalloff = 1.0f;
        float fogColorRed = 0.5f;
        float fogColorGreen = 0.5f;
        float fogColorBlue = 0.5f;
        float fogDensity = 0.1f;
        float fogInScatteringStart = 0.0f;
        float fogInScatteringSize = -1.f;
        boolean fogColorFromIbl = false;

        String[] hideNodeWhenScreenShot;

        String mountNode = "";
        String backgroundMaterial = "";
        String leftPortraitFrameMaterial = "";
        String leftPortraitIconMaterial = "";
        String rightPortraitFrameMaterial = "";
        String rightPortraitIconMaterial = "";
    };

}
