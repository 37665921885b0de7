package com.zaltatro.fanxing.allinone.watch.miniprogram.external;

import static org.junit.Assert.assertTrue;

import com.zaltatro.fanxing.allinone.base.famp.core.config.MPConstant;
import com.zaltatro.fanxing.allinone.common.constant.ConfigProvider;
import com.zaltatro.fanxing.allinone.watch.miniprogram.MiniProgramLauncher;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The container's data requests (pGetData) reach the host once the host's mini-program APIs are
 * registered: the container's release switch is the host's config, through MpBridgeProvider.
 */
@RunWith(RobolectricTestRunner.class)
public class MpBridgeProviderTest {

    @Test
    public void theContainersReleaseSwitchComesFromTheHostsConfig() throws Exception {
        ConfigProvider.update(new JSONObject("{\"need_release_enabled\":1}"));
        try {
            // The host registers its APIs as the launcher class loads (before the first mini program opens).
            Class.forName(MiniProgramLauncher.class.getName(), true, MiniProgramLauncher.class.getClassLoader());
            assertTrue(MPConstant.needsRelease());
        } finally {
            ConfigProvider.clear();
        }
    }
}
