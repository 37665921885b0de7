package com.zaltatro.fanxing.allinone.watch.liveroominone.helper.condition;

import android.app.Application;
import android.os.Looper;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.time.Duration;
import java.util.concurrent.atomic.AtomicInteger;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/**
 * A group's task runs once, when the last of its conditions is achieved, whether a condition came
 * before or after the group was added; a delayed achievement counts only after its delay, and a
 * finished group uses its conditions up.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ConditionRepoManagerTest {

    @After
    public void tearDown() {
        ConditionRepoManager.INSTANCE.clear();
    }

    @Test
    public void groupRunsOnceWhenAllConditionsAreAchieved() {
        final AtomicInteger runs = new AtomicInteger();
        Runnable task = new Runnable() {
            @Override
            public void run() {
                runs.incrementAndGet();
            }
        };
        ConditionRepoManager.INSTANCE.achieve("room_info");
        ConditionRepoManager.INSTANCE.add(new ConditionRepo("repo", task, "room_info", "init_complete"));
        assertEquals(0, runs.get());

        ConditionRepoManager.INSTANCE.achieveDelay("init_complete", 300);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(299));
        assertEquals(0, runs.get());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1));
        assertEquals(1, runs.get());

        ConditionRepoManager.INSTANCE.achieve("init_complete");
        assertEquals(1, runs.get());

        // the group used up its conditions: the next room's group waits for them again
        ConditionRepoManager.INSTANCE.add(new ConditionRepo("repo", task, "room_info", "init_complete"));
        assertEquals(1, runs.get());
        ConditionRepoManager.INSTANCE.achieve("room_info");
        ConditionRepoManager.INSTANCE.achieve("init_complete");
        assertEquals(2, runs.get());
    }
}
