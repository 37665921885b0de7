/*
 * Opens the developer settings page and finds the print-log checkbox in its preference fragment.
 * It then drives the checkbox's change listener with true and false, checking Logger's static flag
 * after each call. The flag is set off before the activity is built, so the box must start
 * unchecked. tearDown turns it off again so later tests do not inherit it.
 */
package com.zaltatro.fanxing.modul.setting.ui;

import android.preference.CheckBoxPreference;
import android.preference.PreferenceFragment;

import com.zaltatro.fanxing.R;
import com.zaltatro.fanxing.allinone.common.base.Logger;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/**
 * The developer settings page opens on the debug preferences, and its log switch turns the app's
 * log on and off.
 */
@RunWith(RobolectricTestRunner.class)
public class SettingReleaseDebugActivityTest {

    @After
    public void tearDown() {
        Logger.setLogEnabled(false);
    }

    @Test
    public void theLogSwitchTurnsTheLogOnAndOff() {
        Logger.setLogEnabled(false);
        SettingReleaseDebugActivity activity = Robolectric.buildActivity(SettingReleaseDebugActivity.class).setup().get();
        // setup() has already taken the activity through resume, so the fragment is in its
        // container and its preferences are loaded.
        PreferenceFragment fragment = (PreferenceFragment) activity.getFragmentManager().findFragmentById(R.id.fa_fragment_container);
        CheckBoxPreference printLog = (CheckBoxPreference) fragment.findPreference("enable_print_log");
        assertFalse(printLog.isChecked());

        // Calling the change listener directly tests what it does to Logger without going through
        // a click on the preference view.
        printLog.getOnPreferenceChangeListener().onPreferenceChange(printLog, true);
        assertTrue(Logger.isLogEnabled());
        printLog.getOnPreferenceChangeListener().onPreferenceChange(printLog, false);
        assertFalse(Logger.isLogEnabled());
    }
}
