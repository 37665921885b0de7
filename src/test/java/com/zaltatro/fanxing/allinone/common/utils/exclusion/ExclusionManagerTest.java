/*
 * Creates ExclusionTask objects whose callbacks write "show" and "dismiss" lines to a log, then
 * checks in what order the ExclusionManager singleton lets them show. A task reports itself active
 * from that same log, and the other two tests add a registered component or a DialogExclusion that
 * holds every task back until it is gone.
 */
package com.zaltatro.fanxing.allinone.common.utils.exclusion;

import android.app.Application;
import android.content.DialogInterface;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;

/**
 * Only one popup request shows at a time: the next waits until the shown one is dismissed, and an
 * active component holds every request back until it leaves.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ExclusionManagerTest {

    /**
     * An instance field, so JUnit's new test instance per method gives each test an empty log;
     * only the manager itself carries over.
     */
    private final List<String> log = new ArrayList<>();

    private ExclusionTask task(final String name) {
        return new ExclusionTask(RuntimeEnvironment.getApplication(), new ExclusionTask.Callback() {
            @Override
            public void onShow(ExclusionTask task) {
                log.add("show " + name);
            }

            @Override
            public void onDismiss(ExclusionTask task) {
                log.add("dismiss " + name);
            }

            @Override
            public boolean isActive(ExclusionTask task) {
                // Activity is derived from the log, so a task counts as active exactly between its
                // show and dismiss entries.
                return log.contains("show " + name) && !log.contains("dismiss " + name);
            }
        });
    }

    @Before
    @After
    public void release() {
        // The manager is a singleton: an earlier page may have left a request or a component in it.
        ExclusionManager.getInstance().release();
    }

    @Test
    public void requestsShowOneAtATimeInOrder() {
        ExclusionTask first = task("a");
        ExclusionTask second = task("b");
        first.show();
        // b is held while a is active, so only a has been logged.
        second.show();
        assertEquals("[show a]", log.toString());

        // Dismissing a logs its dismiss first and only then lets b show, which fixes the order
        // seen in the log.
        first.dismiss();
        assertEquals("[show a, dismiss a, show b]", log.toString());
    }

    @Test
    public void anActiveComponentHoldsRequestsBack() {
        final boolean[] active = {true};
        ExclusionComponent component = new ExclusionComponent() {
            @Override
            public boolean isActive() {
                return active[0];
            }
        };
        // A registered component that answers isActive true blocks the task, so nothing is logged.
        ExclusionManager.getInstance().register(component);
        task("c").show();
        assertEquals(0, log.size());

        // The flag is cleared and the component unregistered before the log is checked; only after
        // both does c show.
        active[0] = false;
        ExclusionManager.getInstance().unregister(component);
        assertEquals("[show c]", log.toString());
    }

    @Test
    public void aSelfShownDialogHoldsRequestsUntilClosed() {
        // A DialogExclusion built with a null argument holds tasks back once a dialog is added to
        // it.
        DialogExclusion exclusion = new DialogExclusion(null);
        exclusion.addDialog(new DialogInterface() {
            @Override
            public void cancel() {
            }

            @Override
            public void dismiss() {
                log.add("dialog closed");
            }
        });
        task("d").show();
        assertEquals(0, log.size());

        // requestDismiss closes the added dialog through its dismiss first, and the held task
        // shows after that, as the log order shows.
        exclusion.requestDismiss();
        assertEquals("[dialog closed, show d]", log.toString());
    }
}
