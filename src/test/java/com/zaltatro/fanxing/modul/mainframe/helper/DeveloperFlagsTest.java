/*
 * Checks that DeveloperFlags reads its two switches from ConfigProvider once and keeps those
 * values after later config updates, while the developer switch also follows whether Logger
 * logging is enabled when it is asked.
 */
package com.zaltatro.fanxing.modul.mainframe.helper;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.zaltatro.fanxing.allinone.common.base.Logger;
import com.zaltatro.fanxing.allinone.common.constant.ConfigProvider;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class DeveloperFlagsTest {

    @Test
    public void flagsAreReadOnceAndTheDeveloperOneNeedsDeveloperMode() throws Exception {
        // Another test of this process may have read them first.
        java.lang.reflect.Field initialized = DeveloperFlags.class.getDeclaredField("initialized");
        initialized.setAccessible(true);
        // The field is static, hence the null target; setting it to false makes the next call read
        // the config again.
        initialized.setBoolean(null, false);
        ConfigProvider.update(new JSONObject().put("config_switch_enabled", 1).put("developer_switch_enabled", 1));
        // Logging off stands for developer mode off, so the developer switch reads false although
        // its config value is 1.
        Logger.setLogEnabled(false);
        assertTrue(DeveloperFlags.isConfigSwitchOn());
        assertFalse(DeveloperFlags.isDeveloperSwitchOn());

        // Later changes of the config are not picked up; the developer switch shows once in
        // developer mode.
        ConfigProvider.update(new JSONObject().put("config_switch_enabled", 0));
        Logger.setLogEnabled(true);
        assertTrue(DeveloperFlags.isConfigSwitchOn());
        assertTrue(DeveloperFlags.isDeveloperSwitchOn());
    }
}
