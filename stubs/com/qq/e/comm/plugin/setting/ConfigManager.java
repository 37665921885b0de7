// Stand-in for the Tencent ad SDK (GDT, com.qq.e, not served by any registry): the configuration
// of its plug-in core. There is no config server: it keeps the values that the SDK passes to
// config, and a per-app setting answers null.
package com.qq.e.comm.plugin.setting;

import com.qq.e.comm.adevent.ADListener;
import com.qq.e.comm.util.GDTLogger;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class ConfigManager {

    private static final ConfigManager INSTANCE = new ConfigManager();

    private final Map<Integer, String> configs = new ConcurrentHashMap<Integer, String>();

    public static ConfigManager getInstance() {
        return INSTANCE;
    }

    public void init() {
        GDTLogger.d("ConfigManager init");
    }

    /** Keeps the value under its key; a null value removes it. */
    public void config(int key, String value, ADListener listener) {
        if (value == null) {
            configs.remove(key);
        } else {
            configs.put(key, value);
        }
    }

    /** No config server sends per-app settings, so there is none. */
    public String getString(String appId, String key) {
        return null;
    }
}
