package com.zaltatro.fanxing.modul.mainframe.helper.loginguide;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.zaltatro.fanxing.allinone.common.user.event.LoginEvent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import de.greenrobot.event.EventBus;

/**
 * The login guide of a fresh install closes when the user goes back (the config does not force
 * it), and closes by itself once a login succeeds. No @Config: the app's start runs.
 */
@RunWith(RobolectricTestRunner.class)
public class LoginMainGuideActivityTest {

    @Test
    public void backClosesTheGuide() {
        LoginMainGuideActivity activity = Robolectric.buildActivity(LoginMainGuideActivity.class).setup().get();
        assertFalse(activity.isFinishing());
        activity.onBackPressed();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void aLoginClosesTheGuide() {
        ActivityController<LoginMainGuideActivity> controller = Robolectric.buildActivity(LoginMainGuideActivity.class).setup();
        assertFalse(controller.get().isFinishing());
        EventBus.getDefault().post(new LoginEvent(257));
        org.robolectric.shadows.ShadowLooper.idleMainLooper();
        assertTrue(controller.get().isFinishing());
    }
}
