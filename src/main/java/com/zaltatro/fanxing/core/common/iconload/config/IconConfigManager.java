/*
 * Holds the icon settings (file suffixes and densities) in a single lazily created instance. On
 * first use the constructor reads the settings from the JSON cached in SharedPreferences, and only
 * if nothing is cached does it parse config.txt in the star-level icon folder. updateConfig
 * replaces the settings in memory and writes them back under the same preference key, so the next
 * process start reads the cached copy instead of the file. Every getter returns a fixed default
 * while no settings are loaded, and two static helpers keep a separate local zip URL under a
 * second key.
 */
package com.zaltatro.fanxing.core.common.iconload.config;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.zaltatro.fanxing.allinone.common.base.Logger;
import com.zaltatro.fanxing.allinone.common.log.LogUtils;
import com.zaltatro.fanxing.allinone.common.utils.FileNames;
import com.zaltatro.fanxing.allinone.common.utils.SpHelper;
import com.zaltatro.fanxing.allinone.watch.gift.core.view.gdxanim.util.FileUtils;
import com.zaltatro.fanxing.allinone.watch.gift.core.view.gdxanim.util.JsonUtil;
import com.zaltatro.fanxing.core.common.iconload.path.IconPaths;
import com.zaltatro.fanxing.livebase.LiveDelegateHolder;

import java.io.File;

/**
 * 图标配置类
 */
public class IconConfigManager {

    /**
     * Stays null if the cache is empty and config.txt cannot be parsed, which is why every getter
     * checks it before use.
     */
    private IconConfig config;
    private Gson gson = new Gson();

    /**
     * The holder class is initialized only on the first getInstance call, and the JVM runs that
     * initialization once, so initConfig runs once per process.
     */
    private static class InstanceHolder {
        public static final IconConfigManager INSTANCE = new IconConfigManager();
    }

    public static IconConfigManager getInstance() {
        return InstanceHolder.INSTANCE;
    }

    private IconConfigManager() {
        initConfig();
    }

    /**
     * 初始化配置
     */
    private void initConfig() {
        // 从缓存中获取
        config = loadCachedConfig();
        // The file on disk is only a fallback: any non-empty cached JSON wins, even if config.txt
        // was updated later.
        if (config == null) {
            Logger.debug("star_level_icon", "IconConfigManager: initConfig: from disk");
            // 从本地文件配置
            String json = FileUtils.reader(IconPaths.getStarLevelPath() + File.separator + FileNames.toFileName("config.txt"));
            config = JsonUtil.parse(json, IconConfig.class);
        }
        Logger.debug("star_level_icon", "IconConfigManager: initConfig: mIconConfig = " + (config == null ? "" : config.toString()));
        LogUtils.info("star_level_icon", "IconConfigManager", "updateConfig: initConfig: mIconConfig = " + (config != null ? config.toString() : ""));
    }

    /**
     * 更新配置
     */
    public void updateConfig(IconConfig newConfig) {
        // Memory and preferences are updated together, so the next process start loads this config
        // through loadCachedConfig rather than from the file.
        this.config = newConfig;
        saveConfig(config);

        Logger.debug("star_level_icon", "IconConfigManager: updateConfig: mIconConfig = " + (config == null ? "" : config.toString()));
        LogUtils.info("star_level_icon", "IconConfigManager", "updateConfig: mIconConfig = " + (config != null ? config.toString() : ""));
    }

    public String getFakeSuffix() {
        if (config != null) {
            return config.getSuffix_fake();
        }
        // The defaults ".p", ".png", ".webp" and ".gif" are the suffixes BaseMapProcessor appends
        // to icon paths when no config is loaded.
        return ".p";
    }

    public String getRealSuffix() {
        if (config != null) {
            return config.getSuffix_real();
        }
        return ".png";
    }

    public String getWebpSuffix() {
        if (config != null) {
            return config.getSuffix_webp();
        }
        return ".webp";
    }

    public String getGifSuffix() {
        if (config != null) {
            return config.getSuffix_gif();
        }
        return ".gif";
    }

    public int getDensity() {
        if (config != null) {
            return config.getDensity();
        }
        // Default density used when no config is loaded; getGifDensity falls back to 480 in the
        // same way.
        return 320;
    }

    public int getGifDensity() {
        if (config != null) {
            return config.getGifDensity();
        }
        return 480;
    }

    /**
     * 保存配置
     */
    private void saveConfig(IconConfig newConfig) {
        SpHelper.put(LiveDelegateHolder.getDelegate().getApplication(), "key_icon_config_info", gson.toJson(newConfig));
    }

    /**
     * 获取缓存的配置
     */
    private IconConfig loadCachedConfig() {
        // The "" default means nothing has been stored yet, and in that case null is returned so
        // initConfig falls back to the file.
        String saveConfigJson = SpHelper.get(LiveDelegateHolder.getDelegate().getApplication(), "key_icon_config_info", "");
        if (!TextUtils.isEmpty(saveConfigJson)) {
            return gson.fromJson(saveConfigJson, new TypeToken<IconConfig>() {
            }.getType());
        }
        return null;

    }

    /**
     * 设置本地zip包链接
     */
    public static void setLocalZipUrl(String url) {
        // Stored under its own key, independent of the icon config; reading with no stored value
        // gives "".
        SpHelper.put(LiveDelegateHolder.getDelegate().getApplication(), "sp_key_local_zip_url", url);
    }

    /**
     * 获取本地zip链接
     */
    public static String getLocalZipUrl() {
        return SpHelper.get(LiveDelegateHolder.getDelegate().getApplication(), "sp_key_local_zip_url", "");
    }
}
