/*
 * Reads the platform value from AppFacade on every call, caching nothing.
 */
package com.zaltatro.fanxing.allinone.common.base;

/** 平台参数入口，取自 {@link AppFacade}。 */
public final class PlatformEnv {
    private PlatformEnv() {
    }

    public static int getPlatform() {
        return AppFacade.getPlatform();
    }
}
