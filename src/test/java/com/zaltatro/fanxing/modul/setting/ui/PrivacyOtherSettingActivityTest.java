/*
 * Checks that the other privacy settings page shows three switches checked once a local server has
 * answered. setUp starts the server and sets its answer before the test builds the activity.
 * tearDown stops it. The reply arrives after setup() returns, so the test polls instead of
 * asserting right away.
 */
package com.zaltatro.fanxing.modul.setting.ui;

import android.os.Looper;

import com.zaltatro.common.widget.Switch;
import com.zaltatro.fanxing.R;
import com.zaltatro.fanxing.allinone.base.net.agent.LocalServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.IOException;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The other privacy settings open on the switches as the server keeps them.
 */
@RunWith(RobolectricTestRunner.class)
public class PrivacyOtherSettingActivityTest {

    private LocalServer server;

    @Before
    public void setUp() throws IOException {
        server = new LocalServer("/");
        // Every field in this answer is on (1 or true), so all three switches are expected to end
        // up checked.
        server.answer = "{\"switchStatus\":1,\"richProgressSwitch\":true,\"isShowFansList\":1,\"isShowFollowList\":1}";
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void theSwitchesShowTheServersSettings() {
        PrivacyOtherSettingActivity activity = Robolectric.buildActivity(PrivacyOtherSettingActivity.class).setup().get();
        Switch richLevel = (Switch) activity.findViewById(R.id.fx_setting_privacy_not_show_richlevel_switch_btn);
        Switch notRecommend = (Switch) activity.findViewById(R.id.fx_setting_privacy_not_recommend_to_star_switch_btn);
        Switch richValue = (Switch) activity.findViewById(R.id.fx_setting_privacy_rich_value_switch_btn);

        // The loop stops as soon as all three switches read checked, or after ten seconds. The
        // assertions below then name whichever switch stayed off.
        long end = System.currentTimeMillis() + 10000;
        while (!(richLevel.isChecked() && notRecommend.isChecked() && richValue.isChecked())
                && System.currentTimeMillis() < end) {
            // idle() runs the main-thread work that has been posted, such as the handler for the
            // server's reply. The short sleep gives background threads time to deliver it.
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                return;
            }
        }
        assertTrue(richLevel.isChecked());
        assertTrue(notRecommend.isChecked());
        assertTrue(richValue.isChecked());
    }
}
