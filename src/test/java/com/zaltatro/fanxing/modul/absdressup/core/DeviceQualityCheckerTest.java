package com.zaltatro.fanxing.modul.absdressup.core;

import static org.junit.Assert.assertEquals;

import com.zaltatro.fanxing.allinone.common.constant.ConfigProvider;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * The dress-up quality level comes from the device profile graded against the twelve online
 * thresholds: a device that reaches all three levels gets the best quality, level 1.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class DeviceQualityCheckerTest {

    @Test
    public void deviceReachingEveryThresholdGetsTheBestQuality() throws Exception {
        // Cores and SDK level need 1; the frequency and memory, which the test machine may not
        // tell (-1), need -1.
        ConfigProvider.update(new JSONObject("{\"profile_param1\":1,\"profile_param2\":1,\"profile_param3\":1,"
                + "\"profile_param4\":-1,\"profile_param5\":-1,\"profile_param6\":-1,"
                + "\"profile_param7\":-1,\"profile_param8\":-1,\"profile_param9\":-1,"
                + "\"profile_param10\":1,\"profile_param11\":1,\"profile_param12\":1}"));
        try {
            assertEquals(1, DeviceQualityChecker.getQualityLevel());
        } finally {
            ConfigProvider.clear();
        }
    }
}
