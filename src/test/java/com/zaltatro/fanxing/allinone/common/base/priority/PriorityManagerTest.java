/*
 * Checks that PriorityManager passes resumeAll and stopAll on to a task held in a container it has
 * been given. The task is an ActivityPriorityTask with fixed readiness, priority and finish
 * answers, and lifecycle hooks that append to a list. Comparing that list with the exact expected
 * sequence shows which lifecycle calls arrived and in what order.
 */
package com.zaltatro.fanxing.allinone.common.base.priority;

import com.zaltatro.fanxing.allinone.common.base.BaseHost;
import com.zaltatro.fanxing.allinone.common.base.priority.impl.ActivityPriorityTask;
import com.zaltatro.fanxing.allinone.common.base.priority.impl.DefaultPriorityContainer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;

/**
 * The manager hands the host screen's resume and stop to each of its tasks.
 */
@RunWith(RobolectricTestRunner.class)
public class PriorityManagerTest {

    @Test
    public void resumeAndStopReachTheTasks() {
        final List<String> calls = new ArrayList<>();
        // The host is built with null because the test only needs some host object for the task's
        // constructor.
        ActivityPriorityTask task = new ActivityPriorityTask(new BaseHost(null)) {
            @Override
            public boolean checkReady() {
                return true;
            }

            @Override
            public void load() {
            }

            @Override
            public int getPriority() {
                return 1;
            }

            @Override
            public boolean shouldFinish() {
                return true;
            }

            @Override
            public void onResume() {
                calls.add("resume");
            }

            @Override
            public void onPause() {
                // Pause is recorded too, so the exact expected list also shows that neither
                // resumeAll nor stopAll called onPause.
                calls.add("pause");
            }

            @Override
            public void onStop() {
                calls.add("stop");
            }
        };
        DefaultPriorityContainer container = new DefaultPriorityContainer();
        // The task is the container's only member, placed in group 0 with the flag false.
        container.addToGroup(0, false, task);
        PriorityManager manager = new PriorityManager();
        manager.addContainer(container);

        // Resume comes before stop here, so the expected list is resume, then stop.
        manager.resumeAll();
        manager.stopAll();
        assertEquals(Arrays.asList("resume", "stop"), calls);
    }
}
