/*
 * Builds the settings and help page, taps its privacy center entry and checks the intent that tap
 * started: it must name the privacy center and carry KEY_PRIVACY_CENTER_FROM_LOGIN as true.
 */
package com.zaltatro.fanxing.core.modul.user.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.zaltatro.fanxing.R;
import com.zaltatro.fanxing.modul.setting.ui.PrivacyCenterActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * The privacy center entry of the settings and help page opens the privacy center.
 */
@RunWith(RobolectricTestRunner.class)
public class SettingAndHelpActivityTest {

    @Test
    public void privacyCenterEntryOpensThePrivacyCenter() {
        SettingAndHelpActivity activity = Robolectric.buildActivity(SettingAndHelpActivity.class).setup().get();
        activity.findViewById(R.id.item_about_privacy_center).performClick();
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(PrivacyCenterActivity.class.getName(), started.getComponent().getClassName());
        // With false as the default, a missing extra fails this assertion just as an extra set to
        // false would.
        assertTrue(started.getBooleanExtra("KEY_PRIVACY_CENTER_FROM_LOGIN", false));
    }
}
