/*
 * Checks that the app's bus entry points resolve to greenrobot's default EventBus. Two assertSame
 * calls compare instances directly. A single subscriber, registered and unregistered through
 * different names, counts Ping deliveries to show that posts under any name reach the one bus.
 */
package com.zaltatro.fanxing.allinone.common.event;

import android.app.Application;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

/**
 * Every name of the app's bus is one bus, greenrobot's default: a subscriber registered under one
 * name gets what is posted under another, once, and nothing after it unregisters.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class EventBus2Test {

    public static class Ping {
    }

    public static class Subscriber {
        int count;

        /**
         * Counts each delivery; greenrobot finds this method by its onEvent name and its Ping
         * parameter.
         */
        public void onEvent(Ping ping) {
            count++;
        }
    }

    @Test
    public void allNamesShareOneBus() {
        assertSame(EventBus2.getDefault(), FxEventBus.getInstance());
        assertSame(EventBus2.getDefault(), com.zaltatro.fanxing.allinone.common.bus.EventBus2.getDefault());

        Subscriber subscriber = new Subscriber();
        EventDispatcher.getInstance().register(subscriber);
        EventBus2.getDefault().register(subscriber);
        // Three posts, each made through a different name, come before the unregister; the final
        // count of 3 means each was delivered exactly once.
        EventBus2.getDefault().post(new Ping());
        de.greenrobot.event.EventBus.getDefault().post(new Ping());
        com.zaltatro.fanxing.allinone.common.eventbus.EventBus2.getInstance().post(new Ping());
        // Unregistering through yet another name removes the subscriber from the shared bus, so
        // the two posts after it are not counted.
        EventCenter.getInstance().unregister(subscriber);
        EventBus2.getInstance().post(new Ping());
        de.greenrobot.event.EventBus.getDefault().post(new Ping());

        assertEquals(3, subscriber.count);
    }
}
