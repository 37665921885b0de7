/*
 * Drives AccumulatorBarDelegate directly with hand-made socket messages. A bar subclass records
 * each addProgress call instead of drawing. The bar carries the id the delegate looks up in the
 * root passed to bindView, so the id is set before binding. Mode changes and pushes are fed in
 * order, and the main looper is then idled to run the delegate's queued handling. tearDown removes
 * the delegate from SocketManager.
 */
package com.zaltatro.fanxing.allinone.watch.liveroominone.chaospk.delegate;

import android.app.Activity;
import android.os.Looper;
import android.widget.FrameLayout;

import com.zaltatro.fanxing.allinone.common.module.liveroom.LiveRoomMode;
import com.zaltatro.fanxing.allinone.common.socket.entity.SocketMessage;
import com.zaltatro.fanxing.allinone.res.ResourceIds;
import com.zaltatro.fanxing.allinone.watch.common.socket.manager.SocketManager;
import com.zaltatro.fanxing.allinone.watch.liveroominone.chaospk.widget.AccumulatorBarLayout;
import com.zaltatro.fanxing.allinone.watch.liveroominone.common.LiveRoomConfig;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/**
 * The chaos PK's accumulator bar takes the room's power pushes (302359) in PK mode, one at a time,
 * and adds each one's power to the bar.
 */
@RunWith(RobolectricTestRunner.class)
public class AccumulatorBarDelegateTest {

    /**
     * A field, so tearDown can unregister it even when the test fails.
     */
    private AccumulatorBarDelegate delegate;

    @After
    public void tearDown() {
        SocketManager.unregister(delegate);
    }

    /** A push of a later PK reaches the bar, though the PK before ended while its push was being handed on. */
    @Test
    public void aPushOfTheNextPkReachesTheBar() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        final List<Long> added = new ArrayList<>();
        AccumulatorBarLayout bar = new AccumulatorBarLayout(activity) {
            @Override
            public void addProgress(long progress) {
                added.add(progress);
            }
        };
        bar.setId(ResourceIds.IdRes.accumulator_bar);
        FrameLayout root = new FrameLayout(activity);
        root.addView(bar);
        delegate = new AccumulatorBarDelegate(activity, null);
        delegate.bindView(root);

        delegate.onLiveRoomModeChanged(LiveRoomMode.PK);
        // Trace: 10 is queued during the first PK, and NORMAL ends that PK before the looper runs.
        // A new PK starts and 20 is queued. After the idle only 20 is added, which gives [20].
        delegate.onSocketMessage(power(10));
        delegate.onLiveRoomModeChanged(LiveRoomMode.NORMAL);
        delegate.onLiveRoomModeChanged(LiveRoomMode.PK);
        delegate.onSocketMessage(power(20));
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals("[20]", added.toString());
    }

    /**
     * Builds a power push in the socket's JSON shape. roomid is taken from LiveRoomConfig, as a
     * string, so the push belongs to the current room.
     */
    private static SocketMessage power(long power) {
        return new SocketMessage(302359, "{\"cmd\":302359,\"roomid\":\"" + LiveRoomConfig.getRoomId()
                + "\",\"content\":{\"power\":" + power + "}}");
    }
}
