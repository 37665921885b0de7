/*
 * Maps game IDs to the config keys that decide whether a game may be opened. Two parallel static
 * maps, keyed by game ID, hold a feature-switch key and a minimum-device-version key. isEnabled
 * requires an ID to be registered in both maps and then asks AppConstants to confirm both
 * settings. The prefixes map holds a string prefix for the default game ID and plays no part in
 * the enable checks.
 */
package com.zaltatro.fanxing.allinone.watch.liveroominone.gamepk.config;

import com.zaltatro.fanxing.allinone.common.constant.AppConstants;
import com.zaltatro.fanxing.allinone.common.constant.FAConstantKey;

import java.util.HashMap;
import java.util.Map;

public class GameConfigMap {

    /**
     * Not final, so reassigning it after class loading does not move the prefix entry, which stays
     * under the value it held when the static block ran.
     */
    public static long defaultGameId = 90001L;

    public static final Map<Long, String> prefixes = new HashMap<>();

    static {
        prefixes.put(defaultGameId, "fa_starwar_");
    }

    /**
     * 开放键值对
     */
    public static final Map<Long, FAConstantKey> enableKeys = new HashMap<>();

    /**
     * 开放版本
     */
    public static final Map<Long, FAConstantKey> deviceVersionKeys = new HashMap<>();

    static {
        //大富翁开放键值对
        enableKeys.put(90002L, FAConstantKey.fx_pk_game_rich_enable);
        //大富翁开放版本
        deviceVersionKeys.put(90002L, FAConstantKey.fx_pk_game_rich_support_device_version);
        //三国战开放键值对
        enableKeys.put(30001L, FAConstantKey.fx_pk_game_threekingdoms_enable);
        //三国战开放版本
        deviceVersionKeys.put(30001L, FAConstantKey.fx_pk_game_threekindoms_support_device_version);
    }

    /**
     * 根据游戏ID判断是否能开启游戏
     * @param gameId 游戏ID
     * @return 是否能开启
     */
    public static boolean isEnabled(long gameId) {
        // An ID missing from either map makes the result false before AppConstants is consulted.
        // The null checks short-circuit, so neither AppConstants call ever receives a null key.
        FAConstantKey enable = enableKeys.get(gameId);
        FAConstantKey version = deviceVersionKeys.get(gameId);
        return enable != null && version != null && AppConstants.getBooleanConfig(enable)
                && AppConstants.isDeviceVersionSupported(version);
    }

    public static FAConstantKey getEnableKey(long gameId) {
        return enableKeys.get(gameId);
    }

    public static FAConstantKey getDeviceVersionKey(long gameId) {
        return deviceVersionKeys.get(gameId);
    }

    /**
     * Checks registration only, not the config values. An ID present in just one of the two maps
     * counts as absent, so the static blocks here make only 90002 and 30001 count.
     */
    public static boolean hasGame(long gameId) {
        return enableKeys.containsKey(gameId) && deviceVersionKeys.containsKey(gameId);
    }
}
