package com.zaltatro.fanxing.hook;

import com.zaltatro.fanxing.allinone.common.constant.ConfigProvider;

/**
 * The local switch of the native memory detection, as the debug settings leave it.
 */
public class MemoryDetectSwitch {
    private static final MemoryDetectSwitch INSTANCE = new MemoryDetectSwitch();

    public static MemoryDetectSwitch getInstance() {
        return INSTANCE;
    }

    public boolean isEnabled() {
        return ConfigProvider.getInt("native_memory_detect_local_switch", 0) == 1;
    }
}
