// Stand-in for the Tencent ad SDK (GDT, com.qq.e, not served by any registry): the settings that
// its config server sends. There is no config server, so no setting is ever set and every lookup
// answers its default.
package com.qq.e.comm.managers.setting;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class SM {

    private static final String SETTING_DIR = "e_qq_com_setting";

    private final Map<String, Object> settings = new ConcurrentHashMap<String, Object>();

    public String getSettingDir() {
        return SETTING_DIR;
    }

    public int getInteger(String key, int defaultValue) {
        Object value = key == null ? null : settings.get(key);
        return value instanceof Integer ? (Integer) value : defaultValue;
    }
}
