package com.zaltatro.fanxing.modul.me.ui;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.zaltatro.common.msgcenter.entity.MsgEntity;
import com.zaltatro.fanxing.allinone.common.base.FanxingAppFacade;
import com.zaltatro.fanxing.core.common.session.UserSession;
import com.zaltatro.fanxing.modul.mainframe.ui.MainFramePagesTest;
import com.zaltatro.fanxing.push.msg.MsgManager;
import com.zaltatro.fanxing.push.msg.store.MsgStore;

import java.lang.reflect.Field;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * The system box's page opens as the message centre's system row opens it and shows the user's
 * stored system messages.
 */
@RunWith(RobolectricTestRunner.class)
public class SystemMsgActivityTest {
    private static final long ME = 1001L;

    // The IM store is a singleton that keeps the database of the first application that opened it.
    private static void forgetStore() throws Exception {
        Field instance = MsgStore.class.getDeclaredField("instance");
        instance.setAccessible(true);
        instance.set(null, null);
    }

    @Before
    public void setUp() throws Exception {
        forgetStore();
        UserSession.setKugouSession(ME, "token");
        UserSession.setLastLoginTime(System.currentTimeMillis());
        UserSession.setLoggedIn(true);
    }

    @After
    public void tearDown() throws Exception {
        UserSession.clearSession();
        UserSession.setLoggedIn(false);
        forgetStore();
    }

    @Test
    public void theSystemMessagesShow() {
        MsgEntity msg = new MsgEntity();
        msg.tag = "system";
        msg.msgid = 7;
        msg.addtime = 1600000000L;
        msg.message = "{\"content\":\"Welcome aboard\"}";
        MsgManager.getInstance().storeMessage(msg, ME);

        // The message centre's system row opens it from the page's activity.
        Activity from = Robolectric.buildActivity(Activity.class).setup().get();
        FanxingAppFacade.showMessageCenter(from);
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(SystemMsgActivity.class.getName(), intent.getComponent().getClassName());

        SystemMsgActivity page = Robolectric.buildActivity(SystemMsgActivity.class, intent).setup().get();
        View root = page.getWindow().getDecorView();
        MainFramePagesTest.awaitText("Welcome aboard", root);
    }
}
