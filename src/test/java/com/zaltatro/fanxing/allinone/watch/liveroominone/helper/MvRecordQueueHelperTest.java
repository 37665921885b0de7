/*
 * Checks the acquire counting and the record lookup of the MvRecordQueueHelper singleton for one
 * room.
 */
package com.zaltatro.fanxing.allinone.watch.liveroominone.helper;

import com.zaltatro.fanxing.allinone.common.module.mv.MvStatusInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class MvRecordQueueHelperTest {

    /** An MV order acquires its room: the room is found until each acquire is released. */
    @Test
    public void orderedRoomIsFoundUntilReleasedAndContinuingRecordWins() {
        // This is a singleton, so the test releases every acquire and removes its record, leaving
        // no state for room 4242.
        MvRecordQueueHelper helper = MvRecordQueueHelper.getInstance();
        helper.acquire(4242L);
        helper.acquire(4242L);
        // Two acquires and no record yet, so findCurrent gives 1.
        assertEquals(Long.valueOf(1L), helper.findCurrent(4242L));

        MvStatusInfo continuing = new MvStatusInfo();
        continuing.videoId = 77L;
        continuing.roomId = 4242L;
        continuing.status = 1;
        continuing.title = "t";
        continuing.actorName = "a";
        helper.add(continuing);
        // A record with status 1 for the room takes over, and findCurrent gives its videoId, 77.
        assertEquals(Long.valueOf(77L), helper.findCurrent(4242L));
        helper.removeRecord(77L);

        helper.releaseCount(4242L);
        // The count goes from 2 to 1 and the room is still found; at 0, findCurrent gives null.
        assertEquals(Long.valueOf(1L), helper.findCurrent(4242L));
        helper.releaseCount(4242L);
        assertNull(helper.findCurrent(4242L));
    }
}
