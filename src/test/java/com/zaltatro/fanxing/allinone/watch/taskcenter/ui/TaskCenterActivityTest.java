package com.zaltatro.fanxing.allinone.watch.taskcenter.ui;

import android.content.Intent;
import android.os.Looper;

import com.zaltatro.fanxing.allinone.base.net.agent.LocalServer;
import com.zaltatro.fanxing.core.common.session.UserSession;
import com.zaltatro.fanxing.modul.information.entity.LiveHelperItem;
import com.zaltatro.fanxing.modul.information.ui.LiveHelperActivity;
import com.zaltatro.fanxing.modul.mainframe.ui.MainFramePagesTest;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.IOException;

import static org.robolectric.Shadows.shadowOf;

/**
 * The task center of a logged-in user, opened from the live helper's entry: its rows name the
 * tasks that the server answers, with their progress.
 */
@RunWith(RobolectricTestRunner.class)
public class TaskCenterActivityTest {

    private LocalServer server;

    @Before
    public void setUp() throws IOException {
        server = new LocalServer("/");
        server.answer = "{\"status\":1,\"data\":{}}";
        UserSession.setKugouSession(1001L, "token");
        UserSession.setLoggedIn(true);
    }

    @After
    public void tearDown() {
        server.stop();
        UserSession.clearSession();
        UserSession.setLoggedIn(false);
    }

    @Test
    public void theTaskRowsShowTheTasksNamesAndProgress() {
        server.answers.put("/fxservice/taskcenter/queryTaskGroup", "{\"status\":1,\"data\":{\"list\":[{\"taskList\":"
                + "[{\"taskId\":7,\"taskName\":\"Watch a live\",\"finishNum\":1,\"targetNum\":3,\"status\":0}]}]}}");
        LiveHelperActivity helper = Robolectric.buildActivity(LiveHelperActivity.class).setup().get();
        LiveHelperItem item = new LiveHelperItem();
        item.requestType = 3;
        helper.onItemClick(null, 0, item);
        Intent intent = shadowOf(helper).getNextStartedActivity();

        TaskCenterActivity page = Robolectric.buildActivity(TaskCenterActivity.class, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        MainFramePagesTest.awaitText("Watch a live(1/3)", page.getWindow().getDecorView());
    }
}
