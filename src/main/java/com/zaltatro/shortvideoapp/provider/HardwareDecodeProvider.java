/*
 * Lazily created singleton that answers the IHardwareDecodeHelper question by forwarding to
 * HardwareDecodeUtil.isSupported on each call, with no caching or logic of its own.
 */
package com.zaltatro.shortvideoapp.provider;

import com.zaltatro.common.route.module.shortvideo.IHardwareDecodeHelper;
import com.zaltatro.shortvideo.common.util.HardwareDecodeUtil;

public class HardwareDecodeProvider implements IHardwareDecodeHelper {
    private HardwareDecodeProvider() {
    }

    private static class SingletonHolder {
        private static final HardwareDecodeProvider INSTANCE
                = new HardwareDecodeProvider();
    }

    public static HardwareDecodeProvider getInstance() {
        return HardwareDecodeProvider.SingletonHolder.INSTANCE;
    }

    @Override
    public boolean isSupported() {
        return HardwareDecodeUtil.isSupported();
    }
}
