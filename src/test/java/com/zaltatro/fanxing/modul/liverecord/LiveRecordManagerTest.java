/*
 * Drives the live record singleton through a studio's life. A started live is cached in the shared
 * static cache, and a later recording takes its live type and room id from that live, overwriting
 * the values already on the record parameters. isRecording turns true only on the success callback
 * and false again on stop. Each test opens and closes the studio because the manager is shared
 * between tests.
 */
package com.zaltatro.fanxing.modul.liverecord;

import com.zaltatro.common.player.fxplayer.RecordParamer;
import com.zaltatro.fanxing.allinone.watch.mobilelive.user.entity.BeginLiveEntity;
import com.zaltatro.fanxing.allinone.watch.mobilelive.user.helper.MobileLiveStaticCache;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class LiveRecordManagerTest {

    @Test
    public void startedLiveStampsRecordAndTracksRecorder() {
        LiveRecordManager manager = LiveRecordManager.getInstance();
        manager.onCreateStudio();
        manager.setLiveType(2);
        BeginLiveEntity begin = new BeginLiveEntity();
        begin.roomId = 77L;
        manager.startLive(begin, true);
        assertSame(begin, MobileLiveStaticCache.getBeginLiveEntity());

        RecordParamer paramer = new RecordParamer();
        // Room 5 is set so the test can see it replaced by the started live's 77.
        paramer.roomId = 5L;
        manager.startRecord("rtmp://127.0.0.1/live", paramer, "live-1");
        assertEquals(2, paramer.liveType);
        assertEquals(77L, paramer.roomId);
        // Starting the record alone does not count as recording; only onRecordSuccess below flips
        // it.
        assertFalse(manager.isRecording());

        manager.onRecordSuccess();
        assertTrue(manager.isRecording());
        manager.onRecordStop();
        assertFalse(manager.isRecording());
        manager.onDestroyStudio();
    }

    @Test
    public void liveStartedWithItsTypeStampsItsRoomOnTheRecord() {
        LiveRecordManager manager = LiveRecordManager.getInstance();
        manager.onCreateStudio();
        BeginLiveEntity begin = new BeginLiveEntity();
        begin.roomId = 88L;
        // The type 3 given here is not checked; the test checks only that room id 88 reaches the
        // record.
        manager.startLiveWithType(begin, true, 3);

        RecordParamer paramer = new RecordParamer();
        manager.startRecord("rtmp://127.0.0.1/live", paramer, "live-2");
        assertEquals(88L, paramer.roomId);
        manager.onDestroyStudio();
    }
}
