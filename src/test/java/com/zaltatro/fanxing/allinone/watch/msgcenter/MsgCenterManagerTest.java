package com.zaltatro.fanxing.allinone.watch.msgcenter;

import android.content.Context;

import com.zaltatro.fanxing.core.common.preference.PreferenceHelper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

/**
 * The application registers the message center's service at its start: the chat pages find it,
 * and its notification setting is the message settings page's switch.
 */
@RunWith(RobolectricTestRunner.class)
public class MsgCenterManagerTest {

    @Test
    public void serviceOfTheStartFollowsTheNotifySwitch() {
        MsgCenterManager.MsgCenterService service = MsgCenterManager.getInstance();
        assertNotNull(service);
        Context context = RuntimeEnvironment.getApplication();
        PreferenceHelper.putString(context, "notify_switch", "1");
        assertFalse(service.getNotifySetting().isEnabled());
        PreferenceHelper.putString(context, "notify_switch", "0");
        assertTrue(service.getNotifySetting().isEnabled());
    }
}
