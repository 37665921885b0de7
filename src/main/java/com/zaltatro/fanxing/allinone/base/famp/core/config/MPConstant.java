/*
 * Reads and caches, once per process, a host switch that says whether a release is needed. It also
 * builds a javascript: URL that sets window.miniAppConfig from MPEnv's environment type and app
 * version plus the SDK version. refreshAsync fills the cache on a pool thread, so later
 * needsRelease calls need not wait on the host.
 */
package com.zaltatro.fanxing.allinone.base.famp.core.config;

import com.zaltatro.fanxing.allinone.base.facore.thread.ThreadPoolUtil;
import com.zaltatro.fanxing.allinone.base.famp.core.data.FampDataFetcher;
import com.zaltatro.fanxing.allinone.base.famp.core.env.MPEnv;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

public class MPConstant {
    /**
     * A null value means not fetched yet. Once it is set, nothing in the shown code resets it, so
     * the first answer holds for the rest of the process.
     */
    private static Boolean cachedSwitch;

    @Retention(RetentionPolicy.SOURCE)
    public @interface Scene {
        public static final int TYPE_DEFAULT = 0;
        public static final int TYPE_SEND_GIFT = 1;
        public static final int TYPE_STAR_CLOSE = 3;
        public static final int TYPE_SWITCH_TAB = 2;
    }

    public static void refreshAsync() {
        ThreadPoolUtil.execute(new Runnable() {
            @Override
            public void run() {
                MPConstant.needsRelease();
            }
        });
    }

    public static boolean needsRelease() {
        if (cachedSwitch == null) {
            try {
                Integer refreshStatus = (Integer) FampDataFetcher.fetchSync("get_switch_need_release");
                // fetchSync returns null if no answer came within its wait. Unboxing that null
                // throws, and the catch below then caches false permanently.
                cachedSwitch = Boolean.valueOf(refreshStatus.intValue() == 1);
            } catch (Exception e) {
                cachedSwitch = false;
            }
        }
        if (cachedSwitch != null) {
            return cachedSwitch.booleanValue();
        }
        return false;
    }

    public static String getInjectScript() {
        return "javascript:window.miniAppConfig={env:" + MPEnv.getInstance().getEnvType() + ", appVer:'" + MPEnv.getInstance().getAppVersion() + "',sdkVer:'1.0.9'}";
    }
}
