/*
 * Checks that a level-up push on room 2002's socket, once the notifier has entered that room,
 * becomes exactly one message to the room's MediaContext. That message carries a GiftDto built
 * from the push, with the push's level as its first argument. The test's MediaContext keeps a copy
 * of every message it gets. tearDown hands the notifier back to SocketManager for room 2002 and
 * destroys it, so a later test does not hear the room through it.
 */
package com.zaltatro.fanxing.allinone.watch.liveroominone.kucy.ui;

import android.app.Activity;
import android.os.Message;

import com.zaltatro.fanxing.allinone.common.socket.entity.SocketMessage;
import com.zaltatro.fanxing.allinone.watch.common.socket.manager.SocketManager;
import com.zaltatro.fanxing.allinone.watch.gift.agent.GiftDto;
import com.zaltatro.fanxing.allinone.watch.liveroominone.media.MediaContext;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class KucyPrivilegeNotifierTest {

    /**
     * Holds copies made with Message.obtain(msg), so the asserts read fields that stay as they
     * were even if the sender recycles the original message after handleMessage returns.
     */
    private final List<Message> roomMessages = new ArrayList<>();
    private KucyPrivilegeNotifier notifier;

    @After
    public void tearDown() {
        if (notifier != null) {
            SocketManager.subscribeRoom(2002, false, notifier, new int[0]);
            notifier.onDestroy();
        }
    }

    @Test
    public void aLevelUpNoticePlaysTheLevelsPrivilegeAnimation() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        notifier = new KucyPrivilegeNotifier(activity, new MediaContext() {
            @Override
            public boolean handleMessage(Message msg) {
                roomMessages.add(Message.obtain(msg));
                return true;
            }
        });
        // Enters the same room id that the push below is dispatched to; the expected single
        // message depends on the notifier hearing room 2002.
        notifier.onEnterRoom(2002);

        // No looper is idled after the dispatch, so the asserts expect the push to reach the
        // MediaContext on the calling thread.
        SocketManager.dispatch(2002, new SocketMessage(304401,
                "{\"cmd\":304401,\"content\":{\"name\":\"Ann\",\"logo\":\"\",\"level\":15}}"));

        assertEquals(1, roomMessages.size());
        assertEquals(889, roomMessages.get(0).what);
        GiftDto gift = (GiftDto) roomMessages.get(0).obj;
        assertEquals(2166, gift.giftid);
        assertEquals(1, gift.number);
        // The push's numeric level 15 is expected back as the string "15" in the gift's first
        // argument.
        assertEquals("15", gift.args[0]);
    }
}
