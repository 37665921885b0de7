/*
 * Creates a MobileLiveEvaluationDelegate on a bare activity, with a MediaManager that records
 * every room message, enters room 1001 and dispatches two socket messages to it. The cmd 301101
 * message must leave the record empty. The cmd 304405 message must yield exactly one message, with
 * what 400020 and obj Boolean.TRUE.
 */
package com.zaltatro.fanxing.modul.mobilelive.viewer.ui;

import android.app.Activity;
import android.os.Message;

import com.zaltatro.fanxing.allinone.common.socket.entity.SocketMessage;
import com.zaltatro.fanxing.allinone.watch.common.socket.manager.SocketManager;
import com.zaltatro.fanxing.allinone.watch.common.socket.sender.SocketSender;
import com.zaltatro.fanxing.allinone.watch.liveroominone.media.MediaManager;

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
public class MobileLiveEvaluationDelegateTest {

    /**
     * Filled by handleMessage below, and read by the assertions after each dispatch.
     */
    private final List<Message> roomMessages = new ArrayList<>();
    private MobileLiveEvaluationDelegate delegate;

    @After
    public void tearDown() {
        // SocketSender is called statically. The delegate is registered for room 1001 with an
        // empty command array before onDestroy, and only when a test created one.
        if (delegate != null) {
            SocketSender.register(1001, false, delegate, new int[0]);
            delegate.onDestroy();
        }
    }

    @Test
    public void anEvaluationNoticeOnTheRoomSocketLightsTheRedDot() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        delegate = new MobileLiveEvaluationDelegate(activity, new MediaManager() {
            @Override
            public boolean handleMessage(Message msg) {
                // Message.obtain(msg) stores a copy, since the message handed in may be recycled
                // after it is handled.
                roomMessages.add(Message.obtain(msg));
                return true;
            }

            @Override
            public void requestLogin() {
            }
        });
        delegate.onEnterRoom(1001);

        SocketManager.dispatch(1001, new SocketMessage(301101, "{\"cmd\":301101}"));
        // The first message must not reach the room at all.
        assertEquals(0, roomMessages.size());

        SocketManager.dispatch(1001, new SocketMessage(304405, "{\"cmd\":304405}"));
        assertEquals(1, roomMessages.size());
        assertEquals(400020, roomMessages.get(0).what);
        assertEquals(Boolean.TRUE, roomMessages.get(0).obj);
    }
}
