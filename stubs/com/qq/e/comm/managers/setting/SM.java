// Stand-in for the Tencent ad SDK (GDT, com.qq.e, not served by any registry): the settings that
// its config server sends. There is no config server, so no setting is ever set and every lookup
// answers its default.
package com.qq.e.comm.managers.setting;

public class SM {

    private static final String SETTING_DIR = "e_qq_com_setting";

    public String getSettingDir() {
        return SETTING_DIR;
    }

    /** No config server sends settings, so every setting has its default. */
    public int getInteger(String key, int defaultValue) {
        return defaultValue;
    }
}
