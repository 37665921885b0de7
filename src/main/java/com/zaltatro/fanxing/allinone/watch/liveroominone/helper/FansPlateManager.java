/*
 * Keeps fan-plate style configs and intimacy-level configs in memory for the process, through a
 * lazily created singleton. Construction reads the config JSON last stored in shared preferences
 * and parses it. updateConfig stores a new string and parses it again. Parsing groups each plate's
 * configs by style type, so findPlateConfig can match a plate, a style type and a level, while
 * getPlateColors searches every config by level alone. Intimacy configs come separately from a
 * network request and are read through getIntimacyLevelConfig and getMaxLevel.
 */
package com.zaltatro.fanxing.allinone.watch.liveroominone.helper;

import android.text.TextUtils;
import android.util.Pair;
import android.util.SparseArray;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.zaltatro.fanxing.allinone.common.base.AppFacade;
import com.zaltatro.fanxing.allinone.common.base.BaseResponse;
import com.zaltatro.fanxing.allinone.common.base.Logger;
import com.zaltatro.fanxing.allinone.common.utils.SpHelper;
import com.zaltatro.fanxing.allinone.network.NetworkCallbacks;
import com.zaltatro.fanxing.allinone.watch.liveroominone.entity.FansPlateConfigEntity;
import com.zaltatro.fanxing.allinone.watch.liveroominone.entity.IntimacyLevelConfigDetailEntity;
import com.zaltatro.fanxing.allinone.watch.liveroominone.entity.IntimacyLevelConfigEntity;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

public class FansPlateManager {
    /**
     * Parsed plates keyed by plateId. Parsing only puts or replaces entries and never removes one,
     * so a plate left out of a later JSON keeps its earlier data.
     */
    private SparseArray<FansPlateConfigEntity> plateEntities = new SparseArray<>();
    private SparseArray<SparseArray<FansPlateConfigEntity.FansPlateConfig>> typeConfigs = new SparseArray<>();
    /**
     * Written by the network callback and read by the getters; volatile makes that write visible
     * to other threads. Null until a request succeeds.
     */
    private static volatile IntimacyLevelConfigDetailEntity intimacyConfig;
    private SparseArray<Object> cache = new SparseArray<>();

    private FansPlateManager() {
        loadLocalConfig();
    }

    /**
     * The JVM initialises this holder, and so creates the instance and loads the stored config, on
     * the first getInstance call, and it does so once.
     */
    private static class InstanceHolder {
        public static final FansPlateManager INSTANCE = new FansPlateManager();
    }

    public static FansPlateManager getInstance() {
        return InstanceHolder.INSTANCE;
    }

    private void loadLocalConfig() {
        parseConfigJson(readConfigCache());
    }

    /**
     * Null or empty JSON leaves the current state untouched. Each entity with a non-empty list
     * gets a bucket for each known style type (100–103, 200–203), filled in JSON order. A config
     * of any other type stays in entity.list but in no bucket. Entities with an empty list are not
     * stored.
     */
    private void parseConfigJson(String json) {
        if (TextUtils.isEmpty(json)) {
            return;
        }
        cache.clear();
        try {
            Gson gson = new Gson();
            Type type = new TypeToken<List<FansPlateConfigEntity>>(){}.getType();
            // A malformed string throws here, before any entity is stored, and the catch below
            // logs it.
            List<FansPlateConfigEntity> list = gson.fromJson(json, type);
            if (list != null && list.size() > 0) {
                for (FansPlateConfigEntity entity : list) {
                    if (entity != null && entity.list != null && entity.list.size() > 0) {
                        SparseArray<List<FansPlateConfigEntity.FansPlateConfig>> configs = new SparseArray<>();
                        configs.put(100, new ArrayList<FansPlateConfigEntity.FansPlateConfig>());
                        configs.put(101, new ArrayList<FansPlateConfigEntity.FansPlateConfig>());
                        configs.put(102, new ArrayList<FansPlateConfigEntity.FansPlateConfig>());
                        configs.put(103, new ArrayList<FansPlateConfigEntity.FansPlateConfig>());
                        configs.put(200, new ArrayList<FansPlateConfigEntity.FansPlateConfig>());
                        configs.put(201, new ArrayList<FansPlateConfigEntity.FansPlateConfig>());
                        configs.put(202, new ArrayList<FansPlateConfigEntity.FansPlateConfig>());
                        configs.put(203, new ArrayList<FansPlateConfigEntity.FansPlateConfig>());
                        for (FansPlateConfigEntity.FansPlateConfig config : entity.list) {
                            if (config != null) {
                                List<FansPlateConfigEntity.FansPlateConfig> temp = configs.get(config.type);
                                if (temp != null) {
                                    temp.add(config);
                                }
                            }
                        }
                        entity.localSparseArray = configs;
                        plateEntities.put(entity.plateId, entity);
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            Logger.error("new_fans", "FansPlateManager: parse: json解析异常");
        }
    }

    /**
     * 更新本地缓存，并更新到内存
     */
    public void updateConfig(String json) {
        // Storing first lets the string survive a restart. An empty string is neither stored nor
        // parsed, so the previous config stays in use.
        saveConfigCache(json);
        parseConfigJson(json);
    }

    /**
     * 清空缓存
     */
    public void clearConfigCache() {
        // Only the stored string is removed; configs already parsed stay in memory.
        SpHelper.remove(AppFacade.getApplication(), "key_fans_plate_config_new_v4");
    }

    private void saveConfigCache(String json) {
        if (TextUtils.isEmpty(json)) {
            return;
        }

        SpHelper.put(AppFacade.getApplication(), "key_fans_plate_config_new_v4", json);
    }

    private String readConfigCache() {
        return SpHelper.get(AppFacade.getApplication(), "key_fans_plate_config_new_v4", "");
    }

    public void fetchIntimacyConfig() {
        // Requests only when nothing usable is held. onFail and onNetworkError do nothing, so a
        // later call simply requests again.
        if (intimacyConfig == null || intimacyConfig.levelIntimacyMap == null || intimacyConfig.levelIntimacyMap.isEmpty()) {
            NewFansProtocolManager.requestIntimacyLevelConfig(new NetworkCallbacks.NetworkCallback<IntimacyLevelConfigDetailEntity>() {
                @Override
                public void onSuccess(BaseResponse rootJson) {
                    onDetailLoaded((IntimacyLevelConfigDetailEntity) rootJson);
                }

                @Override
                public void onFail(Integer errorCode, String msg) {

                }

                @Override
                public void onNetworkError() {

                }

                public void onDetailLoaded(IntimacyLevelConfigDetailEntity entity) {
                    intimacyConfig = entity;
                }
            });
        }
    }

    /**
     * Returns the first config in the plateType bucket whose inclusive range levelMin..levelMax
     * holds the level. With ranges 1–9 and 10–19, level 12 gives the second. Returns null when the
     * plate, bucket or range is missing. It also writes localNameColor on the shared config
     * object: specialNameColor from level 30 up, nameColor below it. That field therefore reflects
     * the latest lookup.
     */
    public FansPlateConfigEntity.FansPlateConfig findPlateConfig(int plateId, int level, int plateType) {
        FansPlateConfigEntity entity = plateEntities.get(plateId);
        if (entity != null && entity.localSparseArray != null && entity.localSparseArray.size() > 0 && entity.localSparseArray.get(plateType) != null) {
            for (FansPlateConfigEntity.FansPlateConfig config : entity.localSparseArray.get(plateType)) {
                if (config != null && level >= config.levelMin && level <= config.levelMax) {
                    config.localNameColor = level >= 30 ? entity.specialNameColor : entity.nameColor;
                    return config;
                }
            }
        }

        return null;
    }

    /**
     * The plate's gradient (left, right colour) at a fan level: the first loaded plate config whose
     * level range holds it, else the default plate colours. Never null.
     */
    public Pair<String, String> getPlateColors(int level) {
        // SparseArray walks keys in ascending order, and entity.list holds every style type. The
        // lowest plateId with a matching range and both colours set wins.
        for (int i = 0; i < plateEntities.size(); i++) {
            FansPlateConfigEntity entity = plateEntities.valueAt(i);
            if (entity == null || entity.list == null) {
                continue;
            }
            for (FansPlateConfigEntity.FansPlateConfig config : entity.list) {
                if (config != null && level >= config.levelMin && level <= config.levelMax
                        && !TextUtils.isEmpty(config.bgColorLeft) && !TextUtils.isEmpty(config.bgColorRight)) {
                    return new Pair<>(config.bgColorLeft, config.bgColorRight);
                }
            }
        }
        return new Pair<>("#FF9A6BFF", "#FF6B8BFF");
    }

    /**
     * 获取指定等级亲密度配置项
     */
    public IntimacyLevelConfigEntity getIntimacyLevelConfig(int level) {
        if (intimacyConfig != null && intimacyConfig.levelIntimacyMap != null && intimacyConfig.levelIntimacyMap.size() > 0) {
            // Entries are keyed by the level as a decimal string, so level 5 looks up "5"; an
            // unknown level gives null.
            return intimacyConfig.levelIntimacyMap.get(String.valueOf(level));
        }

        return null;
    }

    public int getMaxLevel(){
        // -1 means no intimacy config has been loaded yet.
        if (intimacyConfig != null){
            return intimacyConfig.maxLevel;
        }
        return -1;
    }


}
