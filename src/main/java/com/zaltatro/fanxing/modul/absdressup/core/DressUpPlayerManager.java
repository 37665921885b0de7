/*
 * Manages two render players for avatar dress-up, a primary one and an exclusive one, each bound
 * to one SurfaceView, and shares one singleton instance. Nearly every public call takes a
 * SurfaceView and compares it by identity with the attached primary surface first, then the
 * exclusive one, and forwards to the matching player. If neither matches, or the player is null,
 * it returns -1 or does nothing. Both players are built from one asset config, read lazily from
 * config.json in the resource directory. A caller must attach a surface before it creates roles,
 * accessories or animations, and must detach it to destroy that player. Each player's last nonzero
 * result code is kept so callers can read it through getResultCode.
 */
package com.zaltatro.fanxing.modul.absdressup.core;

import android.view.SurfaceView;
import android.view.View;

import com.google.gson.Gson;
import com.zaltatro.fanxing.allinone.base.virtualrender.agent.FAVirtualAssetPlayer;
import com.zaltatro.fanxing.allinone.base.virtualrender.agent.IFAVirtualAssetPlayer;
import com.zaltatro.fanxing.allinone.base.virtualrender.define.FAVirtualAnimationCategory;
import com.zaltatro.fanxing.allinone.base.virtualrender.define.FAVirtualAnimationType;
import com.zaltatro.fanxing.allinone.base.virtualrender.define.FAVirtualFocusPart;
import com.zaltatro.fanxing.allinone.base.virtualrender.define.FAVirtualRoleSex;
import com.zaltatro.fanxing.allinone.common.base.Logger;
import com.zaltatro.fanxing.allinone.common.event.EventBus2;
import com.zaltatro.fanxing.allinone.base.famultitask.executor.TaskDispatcher;
import com.zaltatro.fanxing.allinone.watch.liveroominone.common.LiveRoomConfig;
import com.zaltatro.fanxing.allinone.watch.liveroominone.entity.DiyGiftEngineEvent;
import com.zaltatro.fanxing.modul.absdressup.dressapi.DressResourceManager;
import com.zaltatro.fanxing.modul.absdressup.entity.UserDressInfo;

import java.io.File;

public class DressUpPlayerManager {

    /**
     * The primary player. attachSurface keeps it across surface changes by rebinding it. It is
     * destroyed only by detachSurface or releasePrimarySurface.
     */
    private IFAVirtualAssetPlayer player;
    /**
     * The exclusive player is created anew on each successful attachExclusiveSurface. Only one can
     * exist at a time, because attach refuses while exclusiveSurfaceView is set.
     */
    private IFAVirtualAssetPlayer exclusivePlayer;
    /**
     * Built once by loadAssetConfig and then reused for every player created afterwards. It stays
     * null, and so blocks attaching, until a load succeeds.
     */
    private IFAVirtualAssetPlayer.AssetConfig assetConfig;
    /**
     * These are the routing keys for all surface-taking methods and are compared with ==, not
     * equals. Each is set only after its player exists and cleared on detach.
     */
    private View surfaceView, exclusiveSurfaceView;
    //主/独占播放器各自被创建的次数
    private int primaryAttachCount, exclusiveAttachCount;
    /**
     * Each result code stores only nonzero player results, so it keeps the most recent failure and
     * stays 0 until a call fails. Nothing shown resets it.
     */
    private int primaryResultCode;
    private int exclusiveResultCode;
    /**
     * The last animation that played successfully on the primary player. attachSurface stops it
     * when the player moves to a new surface.
     */
    private long currentAnimationId;

    private DressUpPlayerManager() {
    }

    /**
     * Uses the holder-class idiom: INSTANCE is created when InstanceHolder is first loaded, and
     * JVM class initialization makes that happen once.
     */
    public static DressUpPlayerManager getInstance() {
        return InstanceHolder.INSTANCE;
    }

    private static class InstanceHolder {
        private static final DressUpPlayerManager INSTANCE = new DressUpPlayerManager();
    }

    /**
     * Runs on this instance's lock, so a background preload and an attach call never build the
     * config twice. Every failure path leaves assetConfig null, so the next call tries again.
     */
    private synchronized void loadAssetConfig() {
        //已生成 assetConfig 直接使用
        if (assetConfig != null) {
            return;
        }

        // When the resource config is not ready, the method only logs, and callers see a null
        // assetConfig.
        if (DressResourceManager.getInstance().isConfigReady()) {
            try {
                String targetDirPath = DressResourceManager.getInstance().getResourceDir().getAbsolutePath();
                String json = com.zaltatro.fanxing.allinone.common.utils.file.FileUtils.readText(targetDirPath + File.separator + "config.json");

                Gson gson = new Gson();
                // Gson returns null for empty input, so that case is caught by the null check
                // below rather than by the catch.
                DressConfigEntity configEntity = gson.fromJson(json, DressConfigEntity.class);
                if (configEntity == null) {
                    Logger.error("DressConfigEntity 解析失败！");
                    return;
                }
                // Paths inside the config are resolved against targetDirPath, the directory that
                // config.json was read from.
                assetConfig = DressAssetConfigFactory.createAssetConfig(configEntity, targetDirPath);
            } catch (Exception e) {
                // Read and parse exceptions are swallowed here. The caller sees assetConfig still
                // null and attach returns false.
                e.printStackTrace();
            }
        } else {
            Logger.debug("config not ready!");
        }
    }

    /**
     * 内部会异步执行这个方法
     */
    public synchronized void preloadAssetConfig() {
        // Checking here avoids queuing a task once the config exists. A task already queued still
        // re-checks inside loadAssetConfig.
        if (assetConfig != null) {
            return;
        }

        // The task takes the same monitor inside loadAssetConfig, so it waits for any synchronized
        // call in progress to finish before it loads.
        TaskDispatcher.execute(new Runnable() {
            @Override
            public void run() {
                loadAssetConfig();
            }
        });
    }

    /**
     * Returns true only when a player is bound to this surface afterwards. Attaching the same
     * surface again returns false and changes nothing.
     */
    public synchronized boolean attachSurface(SurfaceView surfaceView) {
        if (surfaceView == null) {
            Logger.debug("Target surface cannot be null!");
            return false;
        }

        if (this.surfaceView == surfaceView) {
            Logger.debug("already attached!");
            return false;
        }

        // The engine-active flag and the DiyGiftEngineEvent are set before the config is checked,
        // so they also happen when attach later returns false.
        LiveRoomConfig.setAvatarEngineActive(true);

        EventBus2.getDefault().post(new DiyGiftEngineEvent());

        loadAssetConfig();

        if (assetConfig == null) {
            Logger.error("assetConfig create fail!");
            return false;
        }

        // primaryAttachCount counts only newly created players, not rebinds. Example: attach A
        // gives 1, attach B without a detach rebinds and stays 1, then detach B and attach C gives
        // 2.
        if (player == null) {
            IFAVirtualAssetPlayer.PlayerConfig playerConfig = new IFAVirtualAssetPlayer.PlayerConfig();
            playerConfig.surfaceView = surfaceView;
            playerConfig.effectLevel = getEffectLevel();

            player = FAVirtualAssetPlayer.create(playerConfig, assetConfig, null);
            primaryAttachCount++;
        } else {
            //已有播放器则重新绑定到新的 surface
            player.setFocusHeight(-1);
            // The existing player moves from the old surface to the new one and is resumed there.
            // currentAnimationId is not cleared here.
            player.rebindView(surfaceView);
            player.onResume();
            if (currentAnimationId > 0) {
                player.stopAnimation(currentAnimationId);
            }
        }

        if (player == null) {
            Logger.error("FAVirtualAssetPlayer create fail");
            return false;
        }

        // The surface is recorded only on success, so a failed attach leaves the previous value in
        // place.
        this.surfaceView = surfaceView;
        return true;
    }

    public synchronized int getAttachCount(SurfaceView surfaceView) {
        // The primary surface is checked first, so a view attached both ways reports the primary
        // count. Unknown or null views get 0.
        if (this.surfaceView != null && this.surfaceView == surfaceView) {
            //如果是primary的
            return primaryAttachCount;
        } else if (this.exclusiveSurfaceView != null && this.exclusiveSurfaceView == surfaceView) {
            return exclusiveAttachCount;
        } else {
            return 0;
        }
    }

    public synchronized int getResultCode(SurfaceView surfaceView) {
        // Returns the last nonzero result recorded for the matching player. 0 means no recorded
        // failure, or a surface that is not attached.
        if (this.surfaceView != null && this.surfaceView == surfaceView) {
            //如果是primary的
            return primaryResultCode;
        } else if (this.exclusiveSurfaceView != null && this.exclusiveSurfaceView == surfaceView) {
            return exclusiveResultCode;
        } else {
            return 0;
        }
    }

    public synchronized boolean attachExclusiveSurface(SurfaceView surfaceView) {
        if (surfaceView == null) {
            Logger.debug("Target surface cannot be null!");
            return false;
        }
        if (this.exclusiveSurfaceView == surfaceView) {
            Logger.debug("already attached!");
            return false;
        }

        // Only one exclusive surface may be attached at a time. The caller must detach the current
        // one before another can attach.
        if (this.exclusiveSurfaceView != null) {
            Logger.debug("没有可用引擎，等待独占者释放");
            return false;
        }

        // Unlike attachSurface, this path changes neither the engine-active flag nor posts an
        // event. It does share the same assetConfig.
        loadAssetConfig();

        if (assetConfig == null) {
            Logger.error("assetConfig create fail!");
            return false;
        }

        assert this.exclusiveSurfaceView == null;

        IFAVirtualAssetPlayer.PlayerConfig playerConfig = new IFAVirtualAssetPlayer.PlayerConfig();
        playerConfig.surfaceView = surfaceView;
        playerConfig.effectLevel = getEffectLevel();

        exclusivePlayer = FAVirtualAssetPlayer.create(playerConfig, assetConfig, null);
        // The count goes up before the null check, so it counts creation attempts, including ones
        // where create returned null.
        exclusiveAttachCount++;

        if (exclusivePlayer == null) {
            Logger.error("FAVirtualAssetPlayer create fail");
            return false;
        }

        this.exclusiveSurfaceView = surfaceView;

        return true;
    }

    /**
     * Only the player whose surface matches is destroyed, and the engine-active flag is cleared
     * only for the primary one. The exclusive slot is freed for the next attachExclusiveSurface.
     */
    public synchronized void detachSurface(SurfaceView surfaceView) {
        if (this.surfaceView != null && this.surfaceView == surfaceView) {
            LiveRoomConfig.setAvatarEngineActive(false);
            this.surfaceView = null;
            if (player != null) {
                player.onDestroy();
                player = null;
            }
        } else if (this.exclusiveSurfaceView != null && this.exclusiveSurfaceView == surfaceView) {
            this.exclusiveSurfaceView = null;
            if (exclusivePlayer != null) {
                exclusivePlayer.onDestroy();
                exclusivePlayer = null;
            }
        } else {
            Logger.debug("detach: surface not matched! ignore");
        }
    }

    public synchronized void releasePrimarySurface() {
        // Releases the primary player without matching any surface, and leaves the exclusive
        // player untouched.
        this.surfaceView = null;
        LiveRoomConfig.setAvatarEngineActive(false);
        if (player != null) {
            player.onDestroy();
            player = null;
        }
    }

    public long createRoleFromInfo(SurfaceView surfaceView, UserDressInfo dressInfo) {
        // This method is not synchronized. It builds the morph info outside the lock, and
        // createRole then takes the lock to create the role.
        if (dressInfo == null) {
            return -1;
        }

        final IFAVirtualAssetPlayer.CustomMorphInfo customMorphInfo = DressAssetConfigFactory.createCustomMorphInfo(dressInfo.getSex(), dressInfo.getFapbAvatarData());
        return createRole(surfaceView, dressInfo.getSex(), customMorphInfo);
    }

    public synchronized long createRole(SurfaceView surfaceView, @FAVirtualRoleSex int sex, IFAVirtualAssetPlayer.CustomMorphInfo customMorphInfo) {
        // Single-element out parameter for the new role's id. It stays 0 if the player writes
        // nothing.
        final long[] objInstanceIds = new long[1];

        if (this.surfaceView != null && this.surfaceView == surfaceView) {
            if (player != null) {
                int result;
                if (customMorphInfo == null) {
                    // A null morph info uses the overload without custom morphing.
                    result = player.createRole(sex, objInstanceIds);
                } else {
                    result = player.createRole(sex, customMorphInfo, objInstanceIds);
                }

                Logger.debug("result createRole is: " + result + "\t" + objInstanceIds[0]);
                if (result != 0) {
                    primaryResultCode = result;
                }
                // Returns whatever id the player wrote, even when result is nonzero. -1 means only
                // that the surface or player was missing, so callers test for a positive id.
                return objInstanceIds[0];
            }
        } else if (this.exclusiveSurfaceView != null && this.exclusiveSurfaceView == surfaceView) {
            if (exclusivePlayer != null) {
                int result;
                if (customMorphInfo == null) {
                    result = exclusivePlayer.createRole(sex, objInstanceIds);
                } else {
                    result = exclusivePlayer.createRole(sex, customMorphInfo, objInstanceIds);
                }

                Logger.debug("result createRole is: " + result + "\t" + objInstanceIds[0]);
                if (result != 0) {
                    exclusiveResultCode = result;
                }
                return objInstanceIds[0];
            }
        }
        return -1;
    }

    public synchronized int updateCustomMorph(SurfaceView surfaceView, long roleID, IFAVirtualAssetPlayer.CustomMorphInfo customMorphInfo) {
        // Ids of 0 or less skip the player entirely and return -1, as an unmatched surface does.
        // Otherwise the player's own result is returned.
        if (roleID > 0) {
            if (this.surfaceView != null && this.surfaceView == surfaceView) {
                if (player != null) {
                    int result = player.updateCustomMorph(roleID, customMorphInfo);

                    Logger.debug("result updateCustomMorph is: " + result + "\t" + roleID);
                    if (result != 0) {
                        primaryResultCode = result;
                    }
                    return result;
                }
            } else if (this.exclusiveSurfaceView != null && this.exclusiveSurfaceView == surfaceView) {
                if (exclusivePlayer != null) {
                    int result = exclusivePlayer.updateCustomMorph(roleID, customMorphInfo);
                    Logger.debug("result updateCustomMorph is: " + result + "\t" + roleID);
                    if (result != 0) {
                        exclusiveResultCode = result;
                    }
                    return result;
                }
            }
        }

        return -1;
    }

    public synchronized long createAccessories(SurfaceView surfaceView, IFAVirtualAssetPlayer.AccessoriesInfo accessoriesInfo) {
        final long[] objInstanceIds = new long[1];

        // Returns the new accessory instance id through the out array, as createRole does. The
        // result code is recorded separately.
        if (this.surfaceView != null && this.surfaceView == surfaceView) {
            if (player != null) {
                int result = player.createAccessories(accessoriesInfo, objInstanceIds);
                Logger.debug("result createAccessories is: " + result + "\t" + objInstanceIds[0] + "\t" + accessoriesInfo.id + "\ttype: " + accessoriesInfo.type);
                if (result != 0) {
                    primaryResultCode = result;
                }
                return objInstanceIds[0];
            }
        } else if (this.exclusiveSurfaceView != null && this.exclusiveSurfaceView == surfaceView) {
            if (exclusivePlayer != null) {
                int result = exclusivePlayer.createAccessories(accessoriesInfo, objInstanceIds);
                Logger.debug("result createAccessories is: " + result + "\t" + objInstanceIds[0]);
                if (result != 0) {
                    exclusiveResultCode = result;
                }
                return objInstanceIds[0];
            }
        }
        return -1;
    }

    public synchronized int putOnAccessories(SurfaceView surfaceView, long objInstanceId, long roleID) {
        // Both ids must be positive before any player is called. Example: objInstanceId 5 with
        // roleID 0 returns -1.
        if (objInstanceId > 0 && roleID > 0) {
            if (this.surfaceView != null && this.surfaceView == surfaceView) {
                if (player != null) {
                    int result = player.putOnAccessories(objInstanceId, roleID);
                    Logger.debug("result putOnAccessories is: " + result + "\t" + roleID + "\t" + objInstanceId);
                    if (result != 0) {
                        primaryResultCode = result;
                    }
                    return result;
                }
            } else if (this.exclusiveSurfaceView != null && this.exclusiveSurfaceView == surfaceView) {
                if (exclusivePlayer != null) {
                    int result = exclusivePlayer.putOnAccessories(objInstanceId, roleID);
                    Logger.debug("result putOnAccessories is: " + result);
                    if (result != 0) {
                        exclusiveResultCode = result;
                    }
                    return result;
                }
            }
        }
        return -1;
    }

    public synchronized int takeOffAccessoriesByType(SurfaceView surfaceView, long roleID, int type) {
        // roleID is passed through without a range check, unlike in putOnAccessories.
        if (this.surfaceView != null && this.surfaceView == surfaceView) {
            if (player != null) {
                int result = player.takeOffAccessoriesByType(roleID, type);
                Logger.debug("result takeOffAccessories is: " + result + "\ttype: " + type);
                if (result != 0) {
                    primaryResultCode = result;
                }
                return result;
            }
        } else if (this.exclusiveSurfaceView != null && this.exclusiveSurfaceView == surfaceView) {
            if (exclusivePlayer != null) {
                int result = exclusivePlayer.takeOffAccessoriesByType(roleID, type);
                Logger.debug("result takeOffAccessories is: " + result);
                if (result != 0) {
                    exclusiveResultCode = result;
                }
                return result;
            }
        }
        return -1;
    }

    //通过服饰信息装备服饰
    public synchronized long equipAccessories(SurfaceView surfaceView, long roleID, IFAVirtualAssetPlayer.AccessoriesInfo info) {
        // The nested calls re-enter this instance's lock, which Java monitors allow. The take-off
        // and put-on results are not returned here, but they are still recorded as result codes.
        long objectInstanceId = createAccessories(surfaceView, info);

        if (objectInstanceId > 0) {
            // Removing the worn accessory of the same type before putting on the new one makes the
            // new item replace it. Example: equipping a type-3 item first takes off the role's
            // current type-3 item.
            takeOffAccessoriesByType(surfaceView, roleID, info.type);
            putOnAccessories(surfaceView, objectInstanceId, roleID);
        }

        return objectInstanceId;
    }

    public synchronized int preloadAccessories(SurfaceView surfaceView, long roleID, IFAVirtualAssetPlayer.PreloadAccessoriesCallBack callBack, long... accessoriesIds) {
        if (this.surfaceView != null && this.surfaceView == surfaceView) {
            if (player != null) {
                // The varargs array is passed on unchanged. The callback is handed to the player,
                // and the return value is only the immediate result.
                int result = player.preloadAccessories(accessoriesIds, roleID, callBack);
                Logger.debug("result preloadAccessories is: " + result);
                if (result != 0) {
                    primaryResultCode = result;
                }
                return result;
            }
        } else if (this.exclusiveSurfaceView != null && this.exclusiveSurfaceView == surfaceView) {
            if (exclusivePlayer != null) {
                int result = exclusivePlayer.preloadAccessories(accessoriesIds, roleID, callBack);
                Logger.debug("result preloadAccessories is: " + result);
                if (result != 0) {
                    exclusiveResultCode = result;
                }
                return result;
            }
        }
        return -1;
    }

    public synchronized long createAnimation(SurfaceView surfaceView, @FAVirtualAnimationCategory int category, @FAVirtualAnimationType int type, String animId) {
        long[] objectInstanceIds = new long[1];

        if (this.surfaceView != null && this.surfaceView == surfaceView) {
            if (player != null) {
                // The animation instance id returned here is what playAnimation, stopAnimation and
                // destroyAsset expect as their id.
                int result = player.createAnimation(category, type, objectInstanceIds, animId);
                Logger.debug("result createAnimation is: " + result + "\t" + objectInstanceIds[0] + "\tcategory: " + category + "\ttype: " + type + "\tanimId: " + animId);
                if (result != 0) {
                    primaryResultCode = result;
                }
                return objectInstanceIds[0];
            }
        } else if (this.exclusiveSurfaceView != null && this.exclusiveSurfaceView == surfaceView) {
            if (exclusivePlayer != null) {
                int result = exclusivePlayer.createAnimation(category, type, objectInstanceIds, animId);
                Logger.debug("result createAnimation is: " + result + "\t" + objectInstanceIds[0] + "\tcategory: " + category + "\ttype: " + type + "\tanimId: " + animId);
                if (result != 0) {
                    exclusiveResultCode = result;
                }
                return objectInstanceIds[0];
            }
        }
        return -1;
    }

    public synchronized int playAnimation(SurfaceView surfaceView, long animID, long roleID, long childAnimId, IFAVirtualAssetPlayer.PlayAnimationConfig playAnimationConfig) {
        if (this.surfaceView != null && this.surfaceView == surfaceView) {
            if (player != null) {
                // Only a successful primary play updates currentAnimationId. Exclusive plays are
                // not tracked.
                int result = player.playAnimation(animID, roleID, childAnimId, playAnimationConfig);
                Logger.debug("result playAnimation is: " + result);
                if (result != 0) {
                    primaryResultCode = result;
                } else {
                    currentAnimationId = animID;
                }
                return result;
            }
        } else if (this.exclusiveSurfaceView != null && this.exclusiveSurfaceView == surfaceView) {
            if (exclusivePlayer != null) {
                int result = exclusivePlayer.playAnimation(animID, roleID, childAnimId, playAnimationConfig);
                Logger.debug("result playAnimation is: " + result);
                if (result != 0) {
                    exclusiveResultCode = result;
                }
                return result;
            }
        }
        return -1;
    }

    /**
     * Results are not checked or recorded, so result codes do not change.
     */
    public synchronized void stopAnimation(SurfaceView surfaceView, long objectInstanceID) {
        if (this.surfaceView != null && this.surfaceView == surfaceView) {
            if (player != null) {
                player.stopAnimation(objectInstanceID);
            }
        } else if (this.exclusiveSurfaceView != null && this.exclusiveSurfaceView == surfaceView) {
            if (exclusivePlayer != null) {
                exclusivePlayer.stopAnimation(objectInstanceID);
            }
        }
    }

    /**
     * Lifecycle forwarding: the matching player is resumed here and paused in pausePlayer.
     * Unmatched surfaces are ignored without a log.
     */
    public synchronized void resumePlayer(SurfaceView surfaceView) {
        if (this.surfaceView != null && this.surfaceView == surfaceView) {
            if (player != null) {
                player.onResume();
                Logger.debug("onResume");
            }
        } else if (this.exclusiveSurfaceView != null && this.exclusiveSurfaceView == surfaceView) {
            if (exclusivePlayer != null) {
                exclusivePlayer.onResume();
                Logger.debug("onResume");
            }
        }
    }

    public synchronized void pausePlayer(SurfaceView surfaceView) {
        if (this.surfaceView != null && this.surfaceView == surfaceView) {
            if (player != null) {
                player.onPause();
                Logger.debug("onPause");
            }
        } else if (this.exclusiveSurfaceView != null && this.exclusiveSurfaceView == surfaceView) {
            if (exclusivePlayer != null) {
                exclusivePlayer.onPause();
                Logger.debug("onPause");
            }
        }
    }

    /**
     * The second argument is always true for both players.
     */
    public synchronized void setFocusPart(SurfaceView surfaceView, @FAVirtualFocusPart int part) {
        if (this.surfaceView != null && this.surfaceView == surfaceView) {
            if (player != null) {
                player.setFocusPart(part, true);
                Logger.debug("focus " + part);
            }
        } else if (this.exclusiveSurfaceView != null && this.exclusiveSurfaceView == surfaceView) {
            if (exclusivePlayer != null) {
                exclusivePlayer.setFocusPart(part, true);
                Logger.debug("focus " + part);
            }
        }
    }

    /**
     * Sets a focus height on the matching player. resetFocusHeight below reverses it through the
     * player's own reset.
     */
    public synchronized void setFocusHeight(SurfaceView surfaceView, int height) {
        if (this.surfaceView != null && this.surfaceView == surfaceView) {
            if (player != null) {
                player.setFocusHeight(height);
                Logger.debug("setFocusHeight " + height);
            }
        } else if (this.exclusiveSurfaceView != null && this.exclusiveSurfaceView == surfaceView) {
            if (exclusivePlayer != null) {
                exclusivePlayer.setFocusHeight(height);
                Logger.debug("setFocusHeight " + height);
            }
        }
    }

    public synchronized void resetFocusHeight(SurfaceView surfaceView) {
        if (this.surfaceView != null && this.surfaceView == surfaceView) {
            if (player != null) {
                player.resetFocusHeight();
                Logger.debug("resetFocusHeight");
            }
        } else if (this.exclusiveSurfaceView != null && this.exclusiveSurfaceView == surfaceView) {
            if (exclusivePlayer != null) {
                exclusivePlayer.resetFocusHeight();
                Logger.debug("resetFocusHeight");
            }
        }
    }

    public synchronized void destroyAsset(long objInstanceId) {
        // Acts on the primary player without any surface check. Ids of 0 or less are ignored,
        // which covers the -1 and 0 failure returns above.
        if (player != null && objInstanceId > 0) {
            player.destroyAsset(objInstanceId);
            Logger.debug("destroyAsset: " + objInstanceId);
        }
    }

    public synchronized void destroyExclusiveAsset(long objInstanceId) {
        // The exclusive counterpart of destroyAsset, with the same positive-id rule.
        if (exclusivePlayer != null && objInstanceId > 0) {
            exclusivePlayer.destroyAsset(objInstanceId);
            Logger.debug("destroyExclusiveAsset: " + objInstanceId);
        }
    }

    public synchronized void setFps(SurfaceView surfaceView, int fps) {
        // Applies a frame rate to the matching player. resetFps reverts it through the player's
        // own reset.
        if (this.surfaceView != null && this.surfaceView == surfaceView) {
            if (player != null) {
                player.setFPS(fps);
                Logger.debug("setFPS");
            }
        } else if (this.exclusiveSurfaceView != null && this.exclusiveSurfaceView == surfaceView) {
            if (exclusivePlayer != null) {
                exclusivePlayer.setFPS(fps);
                Logger.debug("setFPS");
            }
        }
    }

    public synchronized void resetFps(SurfaceView surfaceView) {
        if (this.surfaceView != null && this.surfaceView == surfaceView) {
            if (player != null) {
                player.resetFPS();
                Logger.debug("resetFPS");
            }
        } else if (this.exclusiveSurfaceView != null && this.exclusiveSurfaceView == surfaceView) {
            if (exclusivePlayer != null) {
                exclusivePlayer.resetFPS();
                Logger.debug("resetFPS");
            }
        }
    }

    //将机型等级转换为播放器的 effectLevel
    private int getEffectLevel() {
        // The quality level becomes the player's effect level one to one. Any value other than 1
        // or 2 maps to 3, and this is read each time a player is created.
        int level = DeviceQualityChecker.getQualityLevel();
        if (level == 1) {
            return 1;
        } else if (level == 2) {
            return 2;
        } else {
            return 3;
        }
    }

}
