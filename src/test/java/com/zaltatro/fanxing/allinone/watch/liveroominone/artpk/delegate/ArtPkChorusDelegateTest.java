/*
 * Subscribes an ArtPkChorusDelegate to room 3003, dispatches a chorus push (300433) and a score
 * push (300434) through SocketManager, and checks the room messages the delegate passes to its
 * MediaContext. Dispatch reaches the delegate before it returns, so the messages are checked right
 * away with no looper idling. The chorus info is also stored in LiveRoomConfig, which is cleared
 * after the case.
 */
package com.zaltatro.fanxing.allinone.watch.liveroominone.artpk.delegate;

import android.app.Activity;
import android.os.Message;

import com.zaltatro.fanxing.allinone.common.socket.entity.SocketMessage;
import com.zaltatro.fanxing.allinone.watch.common.socket.manager.SocketManager;
import com.zaltatro.fanxing.allinone.watch.liveroominone.artpk.entity.PkChorusScoreEntity;
import com.zaltatro.fanxing.allinone.watch.liveroominone.common.LiveRoomConfig;
import com.zaltatro.fanxing.allinone.watch.liveroominone.entity.PKChorusInfoEntity;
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
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;

/**
 * Runs under a bare Application, so only what the delegate itself sets up is in play.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class ArtPkChorusDelegateTest {

    /**
     * Copies of every message the delegate sends to the room, in the order sent.
     */
    private final List<Message> roomMessages = new ArrayList<>();
    private ArtPkChorusDelegate delegate;

    @After
    public void tearDown() {
        // Only runs when the case got as far as creating the delegate.
        if (delegate != null) {
            // SocketManager is shared by every case, so the delegate is taken off room 3003 before
            // it is destroyed.
            SocketManager.subscribeRoom(3003, false, delegate, new int[0]);
            delegate.onDestroy();
        }
        LiveRoomConfig.setChorusInfo(null);
    }

    @Test
    public void chorusAndScorePushesReachTheRoom() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        delegate = new ArtPkChorusDelegate(activity, new MediaContext() {
            @Override
            public boolean handleMessage(Message msg) {
                // Message.obtain copies the message, since the one handed in may be reused once
                // handling returns.
                roomMessages.add(Message.obtain(msg));
                return true;
            }
        });
        // Entering the room is what subscribes the delegate to room 3003's pushes.
        delegate.onEnterRoom(3003);

        // "chrousId" is spelled as the parser reads it; status 4 is expected to map to
        // STATUS_CHORUS_ING.
        SocketManager.dispatch(3003, new SocketMessage(300433,
                "{\"cmd\":300433,\"content\":{\"chrousId\":7,\"status\":4,\"krcId\":\"k1\",\"show\":1}}"));
        SocketManager.dispatch(3003, new SocketMessage(300434,
                "{\"cmd\":300434,\"content\":{\"scoreItems\":[{\"kugouId\":11,\"score\":2}]}}"));

        // One room message per push, in dispatch order.
        assertEquals(2, roomMessages.size());
        assertEquals(205331, roomMessages.get(0).what);
        PKChorusInfoEntity info = (PKChorusInfoEntity) roomMessages.get(0).obj;
        assertEquals(7, info.chrousId);
        assertEquals(PKChorusInfoEntity.STATUS_CHORUS_ING, info.status);
        // fromReq is false because the info came from a push, not a request.
        assertFalse(info.fromReq);
        // The same object is stored as the room's current chorus info.
        assertSame(info, LiveRoomConfig.getChorusInfo());
        assertEquals(205335, roomMessages.get(1).what);
        List<?> scores = (List<?>) roomMessages.get(1).obj;
        assertEquals(11, ((PkChorusScoreEntity) scores.get(0)).kugouId);
    }
}
