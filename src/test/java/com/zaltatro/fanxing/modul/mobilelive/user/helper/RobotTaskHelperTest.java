/*
 * Calls RobotTaskHelper.fetchNewManTaskList against a local server and flattens the delivered
 * flipper items and red-dot flag into one string: "name progress;" per item, then a space and the
 * flag. The reply holds one task of type 1020 with a running level and two goals. The goal with
 * status 0 is kept and the one with status 1 is left out, so only one item appears. The test also
 * checks the path the request went to.
 */
package com.zaltatro.fanxing.modul.mobilelive.user.helper;

import android.app.Application;

import com.zaltatro.fanxing.allinone.base.net.agent.LocalServer;
import com.zaltatro.fanxing.modul.mainframe.adapter.viewholder.TaskFlipperViewHolder;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.io.IOException;
import java.util.List;
import java.util.concurrent.atomic.AtomicReference;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

import static com.zaltatro.fanxing.allinone.base.net.agent.LocalServer.await;
import static org.junit.Assert.assertEquals;

/**
 * The live helper's task flipper: the running goals of the new star's task become flipper items,
 * each with its progress, and the red dot may show.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class RobotTaskHelperTest {

    private LocalServer server;

    @Before
    public void setUp() throws IOException {
        server = new LocalServer("/");
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void runningNewManGoalsBecomeFlipperItems() {
        // Progress is finishValue over targetValue, so the kept goal with 3 of 10 gives 3/10, and
        // its name comes first in the item text.
        server.answer = "{\"status\":1,\"data\":{\"list\":[{\"type\":1020,\"levels\":[{\"taskStatus\":1,"
                + "\"startTime\":0,\"awardStatus\":0,\"details\":["
                + "{\"status\":0,\"name\":\"收礼\",\"finishValue\":3,\"targetValue\":10},"
                + "{\"status\":1,\"name\":\"done\",\"finishValue\":5,\"targetValue\":5}]}]}]}}";
        final AtomicReference<String> result = new AtomicReference<>();
        new RobotTaskHelper().fetchNewManTaskList(new Function2<List<TaskFlipperViewHolder.FlipperUiBean>, Boolean, Unit>() {
            @Override
            public Unit invoke(List<TaskFlipperViewHolder.FlipperUiBean> items, Boolean redDot) {
                StringBuilder text = new StringBuilder();
                for (TaskFlipperViewHolder.FlipperUiBean item : items) {
                    text.append(item.getName()).append(' ').append(item.getProgress()).append(';');
                }
                // For the one kept item this gives its name, a space, 3/10 and a semicolon, then a
                // space and the red-dot flag, true here.
                result.set(text + " " + redDot);
                return Unit.INSTANCE;
            }
        });
        // Blocks until the callback has set the string.
        await(result);
        assertEquals("收礼 3/10; true", result.get());
        assertEquals("/platform/rewardtask/rewardTaskService/searchTaskList", server.path);
    }
}
