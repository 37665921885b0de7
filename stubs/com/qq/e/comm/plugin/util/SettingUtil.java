// Stand-in for the Tencent ad SDK (GDT, com.qq.e, not served by any registry): the switches of its
// plug-in core, read from the SDK settings (a switch is on when its setting is 1).
package com.qq.e.comm.plugin.util;

import com.qq.e.comm.managers.GDTADManager;

public class SettingUtil {

    public static boolean isSwitchOn(String key) {
        return GDTADManager.getInstance().getSM().getInteger(key, 0) == 1;
    }
}
