/*
 * Feeds two cmd 331 socket messages straight into a StarUpgradeNoticeView and collects what it
 * posts on the default EventBus. Only the message with roomid "0" may come out, as one notice that
 * carries its nickname, the star-level flag and its starlevel as richLevel. The one with roomid
 * "99" must post nothing.
 */
package com.zaltatro.fanxing.modul.mobilelive.user.ui;

import android.app.Activity;
import android.app.Application;

import com.zaltatro.fanxing.allinone.common.socket.entity.SocketMessage;
import com.zaltatro.fanxing.allinone.watch.mobilelive.viewer.entity.UserUpgradeNotice;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;

import de.greenrobot.event.EventBus;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/**
 * A star-level upgrade in the star's own room (socket cmd 331) becomes an upgrade line for the
 * chat; one of another room is dropped.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class StarUpgradeNoticeViewTest {

    /**
     * EventBus finds the handler by the method name onEvent and its parameter type, so only
     * UserUpgradeNotice posts land in the list; class and method are public for that lookup.
     */
    public static class Receiver {
        final List<UserUpgradeNotice> notices = new ArrayList<>();

        public void onEvent(UserUpgradeNotice notice) {
            notices.add(notice);
        }
    }

    @Test
    public void ownRoomUpgradeBecomesChatLine() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        StarUpgradeNoticeView view = new StarUpgradeNoticeView(activity, null);
        Receiver receiver = new Receiver();
        EventBus.getDefault().register(receiver);
        // The default bus is shared by the whole process, so the receiver is unregistered in
        // finally even when onPush throws, which keeps it out of later tests.
        try {
            SocketMessage other = new SocketMessage(331, "{\"roomid\":\"99\",\"content\":{\"starlevel\":12,\"nickname\":\"Bo\"}}");
            view.onPush(other);
            SocketMessage own = new SocketMessage(331, "{\"roomid\":\"0\",\"content\":{\"starlevel\":12,\"nickname\":\"Ann\"}}");
            view.onPush(own);
        } finally {
            EventBus.getDefault().unregister(receiver);
        }
        // One notice, not two: the roomid 99 message has been dropped.
        assertEquals(1, receiver.notices.size());
        assertEquals("Ann", receiver.notices.get(0).nickName);
        assertTrue(receiver.notices.get(0).isStarLevelMsg);
        assertEquals(12, receiver.notices.get(0).richLevel);
    }
}
