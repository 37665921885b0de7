/*
 * Tests H5Dispatcher's routing with Recorder handlers that append "name:cmd" to a shared list, so
 * the list's order shows which handlers ran and in what sequence. The first test sets up a
 * pre-handler, a default handler and two handlers that both claim command 102, then dispatches,
 * unregisters and dispatches again. The second test dispatches from a separate thread and drains
 * the main Looper to see where the handler ran and that it stops running after release.
 */
package com.zaltatro.fanxing.allinone.browser.h5;

import android.app.Application;
import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * A page's command reaches every pre-handler, then the handler registered for its number, or the
 * default handler; a command from the page's thread is handled on the main thread.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class H5DispatcherTest {

    private static class Recorder extends H5CommandHandler {
        final String name;
        final List<String> log;

        Recorder(String name, List<String> log) {
            this.name = name;
            this.log = log;
        }

        @Override
        public void handle(H5Bridge bridge) {
            log.add(name + ":" + bridge.getCmd());
        }
    }

    /**
     * Builds a bridge carrying only a command number, which is the only field these handlers read.
     */
    private static H5Bridge command(int cmd) {
        H5Bridge bridge = new H5Bridge();
        bridge.setCmd(cmd);
        return bridge;
    }

    @Test
    public void registeredDefaultAndUnregisteredCommandsGoWhereTheyBelong() {
        List<String> log = new ArrayList<>();
        H5Dispatcher dispatcher = new H5Dispatcher();
        dispatcher.addPreHandler(new Recorder("pre", log));
        dispatcher.setDefaultHandler(new Recorder("default", log));
        // first claims 101 and 102, then second also claims 102; the expected log has second
        // handling 102 while 101 stays with first.
        dispatcher.register(new Recorder("first", log), 101, 102);
        dispatcher.register(new Recorder("second", log), 102);

        dispatcher.dispatch(command(101));
        dispatcher.dispatch(command(102));
        // No handler claims 999, so the default is expected to take it.
        dispatcher.dispatch(command(999));
        // After this, 101 is expected to fall to the default, while the pre-handler still logs it
        // first.
        dispatcher.unregister(101);
        dispatcher.dispatch(command(101));

        assertEquals("[pre:101, first:101, pre:102, second:102, pre:999, default:999, pre:101, default:101]",
                log.toString());
    }

    @Test
    public void aCommandFromAnotherThreadIsHandledOnTheMainThreadAndNotAfterRelease() throws Exception {
        final List<String> log = new ArrayList<>();
        final List<Boolean> onMain = new ArrayList<>();
        final H5Dispatcher dispatcher = new H5Dispatcher();
        dispatcher.register(new H5CommandHandler() {
            @Override
            public void handle(H5Bridge bridge) {
                // Records whether the handler is running on the main Looper's thread.
                onMain.add(Looper.myLooper() == Looper.getMainLooper());
                log.add("cmd:" + bridge.getCmd());
            }
        }, 5);

        Thread page = new Thread(new Runnable() {
            @Override
            public void run() {
                dispatcher.dispatch(command(5));
            }
        });
        page.start();
        // join ensures dispatch has returned on the page thread before the main Looper is drained.
        page.join();
        // Drains the main Looper so that any work dispatch posted to it runs now, before the
        // assertions.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("[cmd:5]", log.toString());
        assertTrue(onMain.get(0));

        // After release, a further dispatch, even with the Looper drained, must not reach the
        // handler, so the log stays at one entry.
        dispatcher.release();
        dispatcher.dispatch(command(5));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, log.size());
    }
}
